/*
 * Checks the attendance and emergency screens against the test server. Rows come from the server's
 * data for the signed-in parent, a rejected key shows the server's message in a red snackbar, and
 * no connection shows a notice without sending anything. Each test signs in first, because the
 * screens read the stored mobile, key and user id when they start.
 */
package belrovik.com.kycmobile;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import belrovik.com.kycmobile.Activities.AttendanceActivity;
import belrovik.com.kycmobile.Activities.EmergencyNotificationActivity;
import belrovik.com.kycmobile.Utilities.Utils;

public class AttendanceEmergencyTest extends ScreenTest {

    @Test
    public void attendanceListsTheChildsAbsences() throws Exception {
        signIn(ASHA_MOBILE, ASHA_KEY, "501");
        AttendanceActivity screen = Robolectric.buildActivity(AttendanceActivity.class).setup().get();

        assertEquals("Attendance", screen.getSupportActionBar().getTitle());
        // One inner list per row, holding that row's texts in layout order; an attendance row has
        // only the date.
        assertEquals(asList(asList("2026-11-03"), asList("2026-11-17"), asList("2026-12-02")),
                rows((RecyclerView) screen.findViewById(R.id.recyclerView)));
    }

    @Test
    public void emergencyListsTheSchoolsMessages() throws Exception {
        // Signs in as a different parent; the one expected row is that parent's school's message.
        signIn("9800000003", "key-meena-90be", "503");
        EmergencyNotificationActivity screen = Robolectric.buildActivity(EmergencyNotificationActivity.class).setup().get();

        assertEquals("Emergency Msgs", screen.getSupportActionBar().getTitle());
        // The expected date goes through the same formatter the app uses, so the test passes in
        // any default time zone.
        assertEquals(asList(asList("Water supply cut; students should bring bottles", Utils.getDate(1796810400000L), "Head teacher")),
                rows((RecyclerView) screen.findViewById(R.id.recyclerView)));
    }

    @Test
    public void aWrongKeyShowsTheServersMessageInRed() throws Exception {
        signIn(ASHA_MOBILE, "key-wrong", "501");
        AttendanceActivity screen = Robolectric.buildActivity(AttendanceActivity.class).setup().get();

        Snackbar.SnackbarLayout snackbar = snackbar(screen.findViewById(R.id.attendance_layout));
        assertEquals("Invalid mobile number or api key", textOf(snackbar));
        // setBackgroundColor leaves a ColorDrawable, which is how the color can be read back.
        assertEquals(Color.RED, ((ColorDrawable) snackbar.getBackground()).getColor());
    }

    @Test
    public void withoutConnectionItSaysSoAndSendsNothing() throws Exception {
        signIn(ASHA_MOBILE, ASHA_KEY, "501");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Utils.isNetworkAvailable returns false before any request is
        // built.
        shadowOf(cm).setActiveNetworkInfo(null);
        EmergencyNotificationActivity screen = Robolectric.buildActivity(EmergencyNotificationActivity.class).setup().get();

        assertEquals("No Internet Connection", textOf(snackbar(screen.findViewById(R.id.emergency_layout))));
        // The progress dialog opens only with a request.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
