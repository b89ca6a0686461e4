/*
 * Drives the home work and class work screens: the subject grid for a work type, a tapped
 * subject's entries, and the error path with a rejected key. The type extra picks both the grid's
 * title and whether entries show home work or class work text. It is passed unchanged from the
 * grid to the entries screen.
 */
package belrovik.com.kycmobile;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import belrovik.com.kycmobile.Activities.HomeWorkActivity;
import belrovik.com.kycmobile.Activities.HomeWorkCommonActivity;

public class HomeWorkTest extends ScreenTest {

    @Test
    public void homeWorkShowsSubjectsWithRowsAndASubjectsHomeWork() throws Exception {
        signIn(ASHA_MOBILE, ASHA_KEY, "501");
        HomeWorkActivity screen = Robolectric.buildActivity(HomeWorkActivity.class,
                new Intent().putExtra("type", "hw")).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);

        assertEquals("Home Work", screen.getSupportActionBar().getTitle());
        // Both screens show the user id that signIn stored.
        assertEquals("501", ((TextView) screen.findViewById(R.id.user_id)).getText().toString());
        // English and History have rows only for another class.
        assertEquals(asList(asList("Mathematics"), asList("Science")), rows(grid));

        // Tapping the first cell records the intent instead of starting a screen, so the intent is
        // used here to build the entries screen and check what it does with it.
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(asList("hw", "1", "Mathematics"),
                asList(next.getStringExtra("type"), next.getStringExtra("id"), next.getStringExtra("title")));
        HomeWorkCommonActivity work = Robolectric.buildActivity(HomeWorkCommonActivity.class, next).setup().get();
        assertEquals("Mathematics", work.getSupportActionBar().getTitle());
        assertEquals("501", ((TextView) work.findViewById(R.id.user_id)).getText().toString());
        // Entries show the home work text and its time; with "hw" the class work text is never
        // shown.
        assertEquals(asList(
                asList("Exercise 4.2, questions 1 to 10", "2026-12-14 09:10"),
                asList("Worksheet on rounding decimals", "2026-12-15 09:05")),
                rows((RecyclerView) work.findViewById(R.id.recyclerView)));
    }

    @Test
    public void classWorkRowsShowTheirClassWork() throws Exception {
        signIn(ASHA_MOBILE, ASHA_KEY, "501");
        // Starts the entries screen directly with type "cw", so HwcwAdapter takes its class work
        // branch.
        Intent intent = new Intent().putExtra("type", "cw").putExtra("id", "2").putExtra("title", "Science");
        HomeWorkCommonActivity work = Robolectric.buildActivity(HomeWorkCommonActivity.class, intent).setup().get();

        assertEquals(asList(asList("Parts of a plant cell", "2026-12-14 11:20")),
                rows((RecyclerView) work.findViewById(R.id.recyclerView)));
    }

    @Test
    public void aWrongKeyShowsTheServersMessage() throws Exception {
        signIn(ASHA_MOBILE, "key-wrong", "501");
        HomeWorkActivity screen = Robolectric.buildActivity(HomeWorkActivity.class,
                new Intent().putExtra("type", "cw")).setup().get();

        // The title comes from the type extra, so it is set even when the request fails.
        assertEquals("Class Work", screen.getSupportActionBar().getTitle());
        assertEquals("Invalid mobile number or api key", textOf(snackbar(screen.findViewById(R.id.layout))));

        // The entries screen reports the same server message over its own root view.
        HomeWorkCommonActivity work = Robolectric.buildActivity(HomeWorkCommonActivity.class, new Intent()
                .putExtra("type", "hw").putExtra("id", "1").putExtra("title", "Mathematics")).setup().get();
        assertEquals("Invalid mobile number or api key", textOf(snackbar(work.findViewById(R.id.activity_homework))));
    }
}
