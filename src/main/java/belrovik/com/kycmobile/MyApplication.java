/*
 * Publishes the running Application through a static field; getInstance returns null until
 * onCreate has run, so context-free helpers must not be called earlier.
 */
package belrovik.com.kycmobile;

import android.app.Application;

/**
 * Holds the application context for the helpers that take none (MyVolley, Utils).
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static MyApplication getInstance() {
        return mInstance;
    }
}
