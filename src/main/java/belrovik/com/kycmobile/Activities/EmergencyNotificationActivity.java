/*
 * Shows the emergency messages for the stored mobile number as a list. onCreate prepares the
 * progress dialog, the preferences and the RecyclerView, then checkInternetConnection posts the
 * request or shows a no-internet snackbar. The Volley listener dismisses the dialog and passes the
 * body to parseResponse, which builds one EmergencyNotificationModal per data element into
 * notificationlist and only afterwards attaches EmergencyNotificationAdapter in setupAdapter. The
 * dialog, the request queue and the list are fields shared across these steps, so they must exist
 * before the fetch starts.
 */
package belrovik.com.kycmobile.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belrovik.com.kycmobile.Adapter.EmergencyNotificationAdapter;
import belrovik.com.kycmobile.Constant.Endpoints;
import belrovik.com.kycmobile.Network.MyVolley;
import belrovik.com.kycmobile.Pojo.EmergencyNotificationModal;
import belrovik.com.kycmobile.R;
import belrovik.com.kycmobile.Storage.MySharedPreferences;
import belrovik.com.kycmobile.Utilities.Utils;

public class EmergencyNotificationActivity extends AppCompatActivity {

    private static final String TAG = "EmergencyNotificationActivity";
    /**
     * Empty until parseResponse succeeds; setupAdapter builds the adapter over this same list
     * instance.
     */
    public List<EmergencyNotificationModal> notificationlist;
    ProgressDialog pd;
    RecyclerView rv;
    View layoutForSnackbar;
    private MySharedPreferences sp;
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        layoutForSnackbar = findViewById(R.id.emergency_layout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Emergency Msgs");
        mRequestQueue = MyVolley.getInstance().getRequestQueue();

        notificationlist = new ArrayList<>();

        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.processing));
        // The user cannot dismiss the dialog; only the success or the error listener removes it.
        pd.setCancelable(false);

        sp = MySharedPreferences.getInstance(this);

        rv = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(EmergencyNotificationActivity.this);
        rv.setLayoutManager(layoutManager);

        // Called last, after every field that the request and the parser use has been set.
        checkInternetConnection();

    }

    private void checkInternetConnection() {
        if (Utils.isNetworkAvailable()) {
            doCollingBackground();
        } else {
            Utils.noInternetSnackBar(EmergencyNotificationActivity.this, layoutForSnackbar);
        }
    }

    private void doCollingBackground() {

        pd.show();

        // The POST form fields come from getParams below and are filled from the stored
        // preferences when the request is sent.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Endpoints.EMERGENCY_NOTIFICATION,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        pd.dismiss();
                        Log.e("Response", response);
                        parseResponse(response);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                // Every Volley failure, whether from the network or the server, shows the same
                // alert as a JSON parse failure.
                Utils.showParsingErrorAlert(EmergencyNotificationActivity.this);
                Log.e(TAG, "HUS: doCollingBackground: onErrorResponse " + error.getMessage());

            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("api", sp.getKey("apiKey"));
                params.put("mobile", sp.getKey("mobile"));
                return params;

            }

        };

        mRequestQueue.add(stringRequest);

    }

    private void parseResponse(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);

            // Any value other than the text "true" is treated as success; a boolean true also
            // reads back as "true", and a missing key throws into the catch.
            if (!jsonObject.getString("error").equals("true")) {

                JSONArray jsonArray = jsonObject.getJSONArray("data");

                // An empty data array gives an empty list but still attaches the adapter; an
                // element missing a field throws, leaving the earlier messages in the list and no
                // adapter set.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject json = jsonArray.getJSONObject(i);

                    String id = json.getString("id");
                    // addedDate must hold a whole number for Long.parseLong, whose result
                    // Utils.getDate turns into the display form; a non-numeric value throws
                    // NumberFormatException, which is not a JSONException, so the catch below does
                    // not receive it.
                    String date = Utils.getDate(Long.parseLong(json.getString("addedDate")));
                    // The raw "addedDate" text is kept alongside the formatted value in date.
                    String addedDate = json.getString("addedDate");
                    String schoolId = json.getString("schoolId");
                    String message = json.getString("message");
                    String addedBy = json.getString("addedBy");
                    // Two constructor arguments, between the formatted date and the raw addedDate,
                    // are passed as empty strings for every message.
                    EmergencyNotificationModal notification = new EmergencyNotificationModal(id, date, "", "", addedDate, schoolId, message, addedBy);
                    notificationlist.add(notification);

                }

                setupAdapter();

            } else {
                // When error is "true", the server's message goes to a red snackbar and no adapter
                // is attached.
                String msg = jsonObject.getString("message");
                Utils.showRedSnackbar(layoutForSnackbar, msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "HUS: parseResponse: " + e.getMessage());
            Utils.showParsingErrorAlert(this);
        }
    }

    private void setupAdapter() {

        // The adapter receives the activity and the list filled by parseResponse.
        EmergencyNotificationAdapter adapter = new EmergencyNotificationAdapter(EmergencyNotificationActivity.this,
                notificationlist);
        rv.setAdapter(adapter);

    }
}
