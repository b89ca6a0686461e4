/*
 * Checks that preferences written through the application context can be read through an
 * activity's context, and the reverse, and what keys never set return. It runs under Robolectric
 * but needs no server, so it does not extend ScreenTest.
 */
package belrovik.com.kycmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belrovik.com.kycmobile.Activities.EventDetailActivity;
import belrovik.com.kycmobile.Storage.MySharedPreferences;

@RunWith(RobolectricTestRunner.class)
public class MySharedPreferencesTest {

    @Test
    public void whatOneContextStoresEveryScreenReads() {
        MySharedPreferences.getInstance(RuntimeEnvironment.getApplication()).setKey(MySharedPreferences.KEY_EMAIL, "asha@example.org");
        // The one-argument setter stores true, as the read below expects.
        MySharedPreferences.getInstance(RuntimeEnvironment.getApplication()).setBooleanKey(MySharedPreferences.KEY_STATE);

        EventDetailActivity screen = Robolectric.buildActivity(EventDetailActivity.class).setup().get();
        MySharedPreferences sp = MySharedPreferences.getInstance(screen);
        assertEquals("asha@example.org", sp.getKey(MySharedPreferences.KEY_EMAIL));
        assertTrue(sp.getBooleanKey(MySharedPreferences.KEY_STATE));

        // Written through the activity's instance and read through the application's, so both must
        // reach the same store.
        sp.setBooleanKey(MySharedPreferences.KEY_STATE, false);
        assertFalse(MySharedPreferences.getInstance(RuntimeEnvironment.getApplication()).getBooleanKey(MySharedPreferences.KEY_STATE));
    }

    @Test
    public void keysNeverStoredReadAsNullAndFalse() {
        // Depends on each test starting with empty preferences.
        MySharedPreferences sp = MySharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertNull(sp.getKey(MySharedPreferences.KEY_NAME));
        assertFalse(sp.getBooleanKey("never stored"));
    }
}
