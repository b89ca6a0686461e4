/*
 * Lazily builds one Volley request queue on the application context and hands that same queue to
 * every caller.
 */
package belrovik.com.kycmobile.Network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import belrovik.com.kycmobile.MyApplication;

/**
 * The one started Volley request queue of the app.
 */
public class MyVolley {
    private static MyVolley mInstance;
    private RequestQueue mRequestQueue;

    private MyVolley() {
        // newRequestQueue also starts the queue.
        mRequestQueue = Volley.newRequestQueue(MyApplication.getInstance());
    }

    /**
     * Synchronized so that two threads making the first call cannot each build a queue; that first
     * call must come after MyApplication.onCreate.
     */
    public static synchronized MyVolley getInstance() {
        if (mInstance == null) mInstance = new MyVolley();
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
