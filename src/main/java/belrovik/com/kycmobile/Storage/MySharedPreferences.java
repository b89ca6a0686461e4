/*
 * Stores string and boolean values in a private SharedPreferences file named "kyc" through one
 * shared instance. getInstance stores the application context that the constructor needs, so it
 * must run before any accessor. Writes use apply(), which returns before the disk write finishes.
 */
package belrovik.com.kycmobile.Storage;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {
    public static final String KEY_APIKEY = "apiKey";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_NAME = "name";
    public static final String KEY_STATE = "state";
    public static final String KEY_USER_ID = "id";
    private static SharedPreferences mSharedPreference;
    private static MySharedPreferences mInstance;
    private static Context mContext;
    private String KEY_DEFAULT = null;
    private String KEY_PREFERENCE_NAME = "kyc";

    public MySharedPreferences() {
        mSharedPreference = mContext.getSharedPreferences(KEY_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static MySharedPreferences getInstance(Context context) {
        // Overwritten on every call, although only the first call's context opens the file.
        mContext = context.getApplicationContext();
        if (mInstance == null) mInstance = new MySharedPreferences();
        return mInstance;
    }

    /**
     * The one-argument form always stores true.
     */
    public void setBooleanKey(String key) {
        mSharedPreference.edit().putBoolean(key, true).apply();
    }

    public void setBooleanKey(String key, boolean state) {
        mSharedPreference.edit().putBoolean(key, state).apply();
    }

    /**
     * An absent key reads as false.
     */
    public boolean getBooleanKey(String key) {
        return mSharedPreference.getBoolean(key, false);
    }

    public void setKey(String key, String value) {
        mSharedPreference.edit().putString(key, value).apply();
    }

    /**
     * An absent key returns null, since KEY_DEFAULT is null.
     */
    public String getKey(String key) {
        return mSharedPreference.getString(key, KEY_DEFAULT);
    }
}
