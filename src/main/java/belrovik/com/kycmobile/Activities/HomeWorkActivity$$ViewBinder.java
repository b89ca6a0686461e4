/*
 * Connects HomeWorkActivity's three view fields to the views with the ids R.id.layout,
 * R.id.recyclerView and R.id.user_id, and sets them back to null on unbind. findRequiredView
 * reports the field name when an id is not found, and castView converts the found view to the
 * field's type.
 */
package belrovik.com.kycmobile.Activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import belrovik.com.kycmobile.R;

public class HomeWorkActivity$$ViewBinder<T extends HomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayoutForSnackbar'");
    target.mLayoutForSnackbar = finder.castView(view, R.id.layout, "field 'mLayoutForSnackbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.user_id, "field 'mUserId'");
    target.mUserId = finder.castView(view, R.id.user_id, "field 'mUserId'");
  }

  @Override
  public void unbind(T target) {
    target.mLayoutForSnackbar = null;
    target.mRecyclerView = null;
    target.mUserId = null;
  }
}
