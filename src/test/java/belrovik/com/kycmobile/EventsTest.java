/*
 * Covers the event calendar, the day's event list and the detail screen, signed in as one parent
 * whose school's events the server holds. The calendar test waits for the month's markers, then
 * taps a day cell and checks the day screen it would open. The list tests feed that day screen its
 * year, month and day extras directly. Answers arrive asynchronously through Volley, so every
 * check waits on the main looper first.
 */
package belrovik.com.kycmobile;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import belrovik.com.kycmobile.Activities.EventCalendarActivity;
import belrovik.com.kycmobile.Activities.EventDetailActivity;
import belrovik.com.kycmobile.Activities.EventsActivity;

public class EventsTest extends ScreenTest {

    @Before
    public void signInAsha() {
        // The data's dates are noon UTC; the screens read them in the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        signIn(ASHA_MOBILE, ASHA_KEY, "501");
    }

    @Test
    public void theCalendarMarksEachEventDayAndOpensTheTappedDay() throws Exception {
        EventCalendarActivity screen = Robolectric.buildActivity(EventCalendarActivity.class).setup().get();
        CompactCalendarView calendar = screen.findViewById(R.id.compactcalendar_view);
        // The last listed day having its marker shows the answer has been applied; the counts
        // below are checked only after that.
        waitUntil(() -> !calendar.getEvents(new Date(1799150400000L)).isEmpty());

        int accent = ContextCompat.getColor(screen, R.color.accent);
        // Pairs of an instant and the number of events expected on its day; every marker must use
        // the accent color.
        long[][] daysAndCounts = {{1796731200000L, 2}, {1797595200000L, 1}, {1799150400000L, 1}};
        for (long[] day : daysAndCounts) {
            List<Event> events = calendar.getEvents(new Date(day[0]));
            assertEquals(day[1], events.size());
            for (Event event : events) assertEquals(accent, event.getColor());
        }
        assertTrue(calendar.getEvents(new Date(1796990400000L)).isEmpty()); // another school's

        // Tap 18 December 2026 (Sports day) in its month's grid: weeks start on Monday, and the
        // calendar reads its first week two and a half rows down.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(1797595200000L);
        // Shows the tapped day's month before the grid math. getTime returns its own Date, so
        // moving day to the 1st below does not change the month shown.
        calendar.setCurrentDate(day.getTime());
        day.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7; adding 5 and taking mod 7 makes
        // Monday 0 through Sunday 6, which is the 1st's column, and adding 17 steps on to the
        // 18th. Example: if the 1st is a Wednesday, (4 + 5) % 7 = 2 and cell = 19, which is column
        // 5, row 2.
        int cell = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 17;
        float width = calendar.getWidth() / 7f, height = calendar.getHeightPerDay();
        float x = (cell % 7 + 0.5f) * width, y = (cell / 7 + 2.5f) * height;
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart read as a tap, not as a scroll or a long
        // press.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventsActivity.class.getName(), next.getComponent().getClassName());
        // All extras are strings, and the month is one-based here, unlike Calendar's.
        assertEquals(asList("2026", "12", "18", "Sports day"), asList(next.getStringExtra("year"),
                next.getStringExtra("month"), next.getStringExtra("day"), next.getStringExtra("shortName")));
    }

    @Test
    public void aDayListsTheEventsStartingThenAndOpensTheirDetail() throws Exception {
        Intent intent = new Intent().putExtra("year", "2026").putExtra("month", "12").putExtra("day", "08");
        EventsActivity screen = Robolectric.buildActivity(EventsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        // Only events starting on that day are listed, each with dates as dd-MM-yyyy; the second
        // one spans three days but appears once.
        assertEquals(asList(
                asList("Science fair", "Projects shown in the main hall", "08-12-2026", "08-12-2026"),
                asList("Art week", "Paintings by class 5 on show", "08-12-2026", "10-12-2026")), rows(list));

        // The click records an intent instead of starting a screen. That intent then builds the
        // detail screen, so the extra keys EventAdapter writes must match the keys the detail
        // screen reads.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, next).setup().get();
        assertEquals("Art week", detail.getSupportActionBar().getTitle());
        assertEquals(asList("Art week", "Paintings by class 5 on show", "08-12-2026", "10-12-2026"), asList(
                text(detail, R.id.heading), text(detail, R.id.description), text(detail, R.id.startDate), text(detail, R.id.endDate)));
    }

    @Test
    public void aOneDigitDayListsItsEvents() throws Exception {
        // A day without a leading zero must find the same two events as the padded form.
        Intent intent = new Intent().putExtra("year", "2026").putExtra("month", "12").putExtra("day", "8");
        EventsActivity screen = Robolectric.buildActivity(EventsActivity.class, intent).setup().get();
        assertEquals(2, rows((RecyclerView) screen.findViewById(R.id.recyclerView)).size());
    }

    @Test
    public void aWrongKeyShowsTheServersMessageOnBothEventScreens() throws Exception {
        signIn(ASHA_MOBILE, "key-wrong", "501");
        Robolectric.buildActivity(EventCalendarActivity.class).setup();
        // Both event screens report the server's message as a toast rather than as a snackbar.
        waitUntil(() -> "Invalid mobile number or api key".equals(ShadowToast.getTextOfLatestToast()));

        // Cleared so the next wait cannot be satisfied by the calendar's toast.
        ShadowToast.reset();
        Intent intent = new Intent().putExtra("year", "2026").putExtra("month", "12").putExtra("day", "08");
        Robolectric.buildActivity(EventsActivity.class, intent).setup();
        waitUntil(() -> "Invalid mobile number or api key".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDatePickersDateIsWrittenToTheLabel() throws Exception {
        Intent intent = new Intent().putExtra("year", "2026").putExtra("month", "12").putExtra("day", "18");
        EventsActivity screen = Robolectric.buildActivity(EventsActivity.class, intent).setup().get();
        // Waits until the day's first answer has arrived before the picker is used.
        rows((RecyclerView) screen.findViewById(R.id.recyclerView));

        screen.findViewById(R.id.down).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so this picks the 5th of the first month of 2027.
        picker.updateDate(2027, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label shows day/month/year, without zero padding and with the month one-based.
        waitUntil(() -> text(screen, R.id.date).equals("5/1/2027"));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
