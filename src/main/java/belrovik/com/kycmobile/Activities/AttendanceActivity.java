/*
 * Shows the absence records for the stored mobile number as a list. onCreate prepares the progress
 * dialog, the preference store and the RecyclerView, then checkInternetConnection either posts the
 * request or shows a no-internet snackbar. The Volley success listener dismisses the dialog and
 * hands the body to parseResponse, which fills attendancelist and only then attaches a new
 * AttendanceAdapter through setupAdapter. The dialog, the request queue and the list are fields
 * shared between these steps, so onCreate must create them before the fetch starts.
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

import belrovik.com.kycmobile.Adapter.AttendanceAdapter;
import belrovik.com.kycmobile.Constant.Endpoints;
import belrovik.com.kycmobile.Network.MyVolley;
import belrovik.com.kycmobile.Pojo.AttendanceModal;
import belrovik.com.kycmobile.R;
import belrovik.com.kycmobile.Storage.MySharedPreferences;
import belrovik.com.kycmobile.Utilities.Utils;

public class AttendanceActivity extends AppCompatActivity {

    private static final String TAG = "AttendanceActivity";
    /**
     * Filled only by parseResponse and handed to the adapter afterwards; it starts empty, so the
     * screen shows no rows until a successful response arrives.
     */
    public List<AttendanceModal> attendancelist;
    ProgressDialog pd;
    RecyclerView rv;
    View layoutForSnackbar;
    private MySharedPreferences sp;
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        layoutForSnackbar = findViewById(R.id.attendance_layout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Attendance");
        mRequestQueue = MyVolley.getInstance().getRequestQueue();

        attendancelist = new ArrayList<>();

        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.processing));
        // The user cannot dismiss the dialog; it stays up until the success or the error listener
        // calls pd.dismiss().
        pd.setCancelable(false);

        sp = MySharedPreferences.getInstance(this);

        rv = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AttendanceActivity.this);
        rv.setLayoutManager(layoutManager);

        // Runs last because the fetch and the parser use pd, sp, mRequestQueue and rv, which must
        // already be set.
        checkInternetConnection();

    }

    private void checkInternetConnection() {
        if (Utils.isNetworkAvailable()) {
            doCollingBackground();
        } else {
            Utils.noInternetSnackBar(AttendanceActivity.this, layoutForSnackbar);
        }
    }

    private void doCollingBackground() {

        pd.show();

        // POST whose form fields come from getParams below, read from the stored preferences when
        // the request is sent.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Endpoints.ATTENDANCE_NOTIFICATION,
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
                // Every Volley failure, whether from the network or the server, is reported
                // through the same alert used for JSON that cannot be parsed.
                Utils.showParsingErrorAlert(AttendanceActivity.this);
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

            // Any value other than the text "true" counts as success; a boolean true also reads
            // back as "true", and a missing "error" key throws JSONException into the catch below.
            if (!jsonObject.getString("error").equals("true")) {

                JSONArray jsonArray = jsonObject.getJSONArray("data");

                // An empty data array still reaches setupAdapter and gives an empty list; an
                // element missing a field throws and stops the loop, leaving the earlier records
                // in attendancelist but attaching no adapter.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject json = jsonArray.getJSONObject(i);

                    String id = json.getString("id");
                    String absentDate = json.getString("absentDate");
                    String studentId = json.getString("studentId");
                    // The fourth constructor argument is an empty string for every record.
                    AttendanceModal notification = new AttendanceModal(id, absentDate, studentId, "");
                    attendancelist.add(notification);

                }

                setupAdapter();

            } else {
                // When error is "true", the server's message goes to a red snackbar and the list
                // stays empty.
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

        // The adapter is built over the same list object, so it sees every record parsed above.
        AttendanceAdapter adapter = new AttendanceAdapter(AttendanceActivity.this, attendancelist);
        rv.setAdapter(adapter);

    }
}
