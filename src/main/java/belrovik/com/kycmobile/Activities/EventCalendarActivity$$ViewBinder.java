/*
 * Fills the three view fields of EventCalendarActivity from its layout and clears them again;
 * ButterKnife.bind in that activity reaches this class through its $$ViewBinder name.
 */
package belrovik.com.kycmobile.Activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import belrovik.com.kycmobile.R;

public class EventCalendarActivity$$ViewBinder<T extends EventCalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, and castView converts each found View to its field's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.compactcalendar_view, "field 'mCompactCalendarView'");
    target.mCompactCalendarView = finder.castView(view, R.id.compactcalendar_view, "field 'mCompactCalendarView'");
    view = finder.findRequiredView(source, R.id.calendar_heading, "field 'mCalendarHeading'");
    target.mCalendarHeading = finder.castView(view, R.id.calendar_heading, "field 'mCalendarHeading'");
  }

  @Override public void unbind(T target) {
    // Setting the fields to null drops the activity's references to the views.
    target.mToolbar = null;
    target.mCompactCalendarView = null;
    target.mCalendarHeading = null;
  }
}
