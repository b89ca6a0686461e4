/*
 * Shows a two-column grid of the subjects that have at least one homework or classwork entry.
 * onCreate sets the title from the "type" extra, and fetchHWCWInBG posts the stored credentials to
 * HWCW_ALL. parseResponseHWCW collects the distinct subject ids from the rows and only then calls
 * fetchSubjectMaster, so the two requests always run in that order. parseSubjectResponse keeps the
 * subjects whose id was collected, and setupRc passes them with mType to SubjectAdapter.
 */
package belrovik.com.kycmobile.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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

import belrovik.com.kycmobile.Adapter.SubjectAdapter;
import belrovik.com.kycmobile.Constant.Endpoints;
import belrovik.com.kycmobile.Network.MyVolley;
import belrovik.com.kycmobile.Pojo.SubjectPojo;
import belrovik.com.kycmobile.R;
import belrovik.com.kycmobile.Storage.MySharedPreferences;
import belrovik.com.kycmobile.Utilities.Utils;

public class HomeWorkActivity extends AppCompatActivity{
    private static final String TAG = HomeWorkActivity.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binder. That binder assigns it
     * directly, so it cannot be private.
     */
    @Bind(R.id.layout)
    LinearLayout mLayoutForSnackbar;

    private MySharedPreferences sp;
    private ProgressDialog pd;
    private RequestQueue mRequestQueue;

    private List<SubjectPojo> mList;
    /**
     * Distinct subject ids seen in the homework and classwork rows. parseResponseHWCW fills it and
     * parseSubjectResponse reads it, which is why the subject request waits for the first reply.
     */
    private List<String> mNotEmptySubjectList;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Subjects passed to the adapter, in the order the subject endpoint returns them.
     */
    private List<SubjectPojo> mSubjectList;
    /**
     * Null when the intent has no "type" extra. It is passed unchanged to SubjectAdapter.
     */
    private String mType;

    @Bind(R.id.user_id)
    TextView mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work);
        // Must come after setContentView so the ids resolve, and before mUserId is used below.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Intent intent = getIntent();
        if(intent.hasExtra("type")){
            mType = intent.getStringExtra("type");
            setSupportActionBar(toolbar);
            // "hw" gives the Home Work title and any other value gives Class Work. With no extra
            // the title is Home Work and mType stays null.
            if(mType.equals("hw")) {
                getSupportActionBar().setTitle("Home Work");
            } else {
                getSupportActionBar().setTitle("Class Work");
            }
        } else {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Home Work");
        }
        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.processing));
        mRequestQueue = MyVolley.getInstance().getRequestQueue();
        sp = MySharedPreferences.getInstance(this);
        // Shows the stored "id" preference in the header view.
        mUserId.setText(sp.getKey("id"));

        mList = new ArrayList<>();
        mNotEmptySubjectList = new ArrayList<>();
        mSubjectList = new ArrayList<>();

        // Two columns per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        checkInternetAndFetchHWCW();
    }

    private void checkInternetAndFetchHWCW() {
        if (Utils.isNetworkAvailable()) {
            fetchHWCWInBG();
        } else {
            // Only a snackbar is shown. No request is queued and nothing retries later.
            Utils.noInternetSnackBar(this, mLayoutForSnackbar);
        }
    }

    private void fetchHWCWInBG() {
        pd.show();
        StringRequest request = new StringRequest(Request.Method.POST, Endpoints.HWCW_ALL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        parseResponseHWCW(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Log.e(TAG, "HUS: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", sp.getKey("mobile"));
                params.put("api", sp.getKey("apiKey"));
                return params;
            }
        };
        // The first attempt waits 20000 ms, with Volley's default retry count and backoff
        // multiplier, so a slow POST may be sent more than once.
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    private void parseResponseHWCW(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String error = jsonObject.getString("error");
            if (!error.equals("true")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    // Each row is a positional array: 0 id, 1 subject id, 2 daily update id, 3
                    // classwork, 4 homework, 5 time. A row with fewer than six elements throws
                    // JSONException.
                    JSONArray currentArray = dataArray.getJSONArray(i);
                    String id = currentArray.getString(0);
                    String subId = currentArray.getString(1);
                    String daiId = currentArray.getString(2);
                    String cw = currentArray.getString(3);
                    String hw = currentArray.getString(4);
                    String time = currentArray.getString(5);
                    // The contains check keeps each subject once. For example, rows with subject
                    // ids 4, 7 and 4 give the list [4, 7].
                    if(!mNotEmptySubjectList.contains(subId))
                        mNotEmptySubjectList.add(subId);
                }
                // Reached only when the first reply parsed without error. An error reply or bad
                // JSON means no subject request is sent.
                fetchSubjectMaster();
            } else {
                Utils.showRedSnackbar(mLayoutForSnackbar, jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showParsingErrorAlert(this);
        }
    }

    private void fetchSubjectMaster() {
        // The dialog was dismissed when the first reply arrived and is shown again for the second
        // request.
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Endpoints.SUBJECTS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                parseSubjectResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Log.e(TAG, "HUS: onErrorResponse: " + error.getMessage());
                Toast.makeText(getApplicationContext(), "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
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

    private void parseSubjectResponse(String response) {
        // Logs the whole reply at error level.
        Log.e(TAG, "HUS: parseSubjectResponse: " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String error = jsonObject.getString("error");
            if (!error.equals("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String id = object.getString("id");
                    String name = object.getString("name");
                    String shortName = object.getString("shortName");
                    // Plain string match against the ids from the first reply, so "4" and "04"
                    // count as different subjects.
                    if(mNotEmptySubjectList.contains(id)) {
                        SubjectPojo pojo = new SubjectPojo();
                        pojo.setId(id);
                        pojo.setShortName(shortName);
                        pojo.setName(name);
                        mSubjectList.add(pojo);
                    }
                }
                // Runs even when no subject matched, which leaves the grid empty.
                setupRc();
            } else {
                String message = jsonObject.getString("message");
                Utils.showRedSnackbar(mLayoutForSnackbar, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showParsingErrorAlert(this);
        }
    }

    private void setupRc() {
        SubjectAdapter mAdapter = new SubjectAdapter(this, mSubjectList, mType);
        mRecyclerView.setAdapter(mAdapter);
    }
}
