/*
 * Binds the four TextView fields of EventDetailActivity to their layout views and releases them
 * again; ButterKnife.bind in that activity finds this class by its name.
 */
package belrovik.com.kycmobile.Activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import belrovik.com.kycmobile.R;

public class EventDetailActivity$$ViewBinder<T extends EventDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is missing from the layout, and
    // castView converts the found View to a TextView.
    view = finder.findRequiredView(source, R.id.heading, "field 'mHeading'");
    target.mHeading = finder.castView(view, R.id.heading, "field 'mHeading'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.startDate, "field 'mStartDate'");
    target.mStartDate = finder.castView(view, R.id.startDate, "field 'mStartDate'");
    view = finder.findRequiredView(source, R.id.endDate, "field 'mEndDate'");
    target.mEndDate = finder.castView(view, R.id.endDate, "field 'mEndDate'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the views be released along with the activity.
    target.mHeading = null;
    target.mDescription = null;
    target.mStartDate = null;
    target.mEndDate = null;
  }
}
