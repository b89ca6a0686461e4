/*
 * Connects HomeWorkCommonActivity's mUserId field to the view with id R.id.user_id when binding,
 * and sets it back to null on unbind.
 */
package belrovik.com.kycmobile.Activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import belrovik.com.kycmobile.R;

public class HomeWorkCommonActivity$$ViewBinder<T extends HomeWorkCommonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_id, "field 'mUserId'");
    target.mUserId = finder.castView(view, R.id.user_id, "field 'mUserId'");
  }

  @Override
  public void unbind(T target) {
    target.mUserId = null;
  }
}
