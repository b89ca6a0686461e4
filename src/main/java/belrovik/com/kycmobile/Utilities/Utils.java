/*
 * Static helpers the screens share: a connectivity check through the application context, three
 * ways to tell the user something went wrong, and a date formatter.
 */
package belrovik.com.kycmobile.Utilities;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import belrovik.com.kycmobile.MyApplication;

public class Utils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null and so false; a network that exists but is still connecting
        // also counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void noInternetSnackBar(Context context, View view) {
        Snackbar.make(view, "No Internet Connection", Snackbar.LENGTH_LONG).show();
    }

    public static void showRedSnackbar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // Colors the snackbar's own view, not just the text, so the whole bar turns red.
        snackbar.getView().setBackgroundColor(Color.RED);
        snackbar.show();
    }

    public static void showParsingErrorAlert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage("The server's answer could not be read.")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Epoch milliseconds as dd-MM-yyyy, the way EventsActivity shows dates.
     */
    public static String getDate(long millis) {
        // Builds a new formatter on each call, using the default zone and locale, so the same
        // instant can print as different days under different default zones.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date(millis));
    }
}
