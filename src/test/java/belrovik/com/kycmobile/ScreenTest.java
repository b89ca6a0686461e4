/*
 * Base for the screen tests: it starts the test server once per run, writes the sign-in values
 * that screens read, and provides helpers that pump the main looper until asynchronous answers are
 * shown. rows and snackbar both wait through waitUntil, so a test reads the screen only after
 * Volley's answer has been delivered.
 */
package belrovik.com.kycmobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belrovik.com.kycmobile.Storage.MySharedPreferences;
import server.SchoolServer;

/**
 * Screens under test run against the school server's stand-in, on the port that the build's
 * kyc.baseUrl names, signed in as a parent of stubs/school-data.txt.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected static final String ASHA_MOBILE = "9800000001", ASHA_KEY = "key-asha-7f3a";

    @BeforeClass
    public static void startServer() throws IOException {
        try {
            // The port comes from the stub.port system property, and the data file is resolved
            // against the working directory.
            SchoolServer.start(Integer.getInteger("stub.port"), Paths.get("stubs", "school-data.txt"));
        } catch (BindException alreadyServing) {
            // Started by an earlier test class of this run.
        }
    }

    /** What the app's sign-in stores. */
    protected static void signIn(String mobile, String apiKey, String userId) {
        MySharedPreferences sp = MySharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Overwrites any earlier values, so a later signIn in the same test switches to another
        // user or key.
        sp.setKey(MySharedPreferences.KEY_MOBILE, mobile);
        sp.setKey(MySharedPreferences.KEY_APIKEY, apiKey);
        sp.setKey(MySharedPreferences.KEY_USER_ID, userId);
    }

    /** Runs the main looper, where Volley delivers answers, until done holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for the screen");
            // Advances simulated time so that queued main-thread work runs, then sleeps in real
            // time so Volley's network threads can answer, before rechecking the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Waits for the list's adapter and returns the texts of each row, as laid out. */
    protected static List<List<String>> rows(RecyclerView rv) throws InterruptedException {
        // Equal counts mean every row is laid out, so a list taller than the test screen would
        // never meet this and would time out. An adapter with no items passes as soon as it is
        // set.
        waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount());
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(texts(rv.getChildAt(i), new ArrayList<>()));
        return rows;
    }

    private static List<String> texts(View view, List<String> into) {
        // Pre-order walk: a view's own text comes before its children's, which follow the layout's
        // child order.
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** The snackbar shown over the screen's root view, once it is there. */
    protected static Snackbar.SnackbarLayout snackbar(View root) throws InterruptedException {
        ViewGroup parent = (ViewGroup) root.getParent();
        // Snackbar adds its layout as the last child of the parent it picks; this assumes that
        // parent is the root's parent.
        waitUntil(() -> parent.getChildAt(parent.getChildCount() - 1) instanceof Snackbar.SnackbarLayout);
        return (Snackbar.SnackbarLayout) parent.getChildAt(parent.getChildCount() - 1);
    }

    protected static String textOf(Snackbar.SnackbarLayout snackbar) {
        return ((TextView) snackbar.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }
}
