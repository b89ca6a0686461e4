/*
 * Lists the homework and classwork entries for the one subject whose id arrives in the "id" extra.
 * onCreate reads the extras and sets up the views. checkInternetConnection then has lodingData
 * post the stored credentials to HWCW_ALL, the same endpoint HomeWorkActivity uses. parseResponse
 * keeps only rows whose subject id equals mId, builds HwcwPojo items in reply order, and
 * setAdapter shows them with mType.
 */
package belrovik.com.kycmobile.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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

import belrovik.com.kycmobile.Adapter.HwcwAdapter;
import belrovik.com.kycmobile.Constant.Endpoints;
import belrovik.com.kycmobile.Network.MyVolley;
import belrovik.com.kycmobile.Pojo.HwcwPojo;
import belrovik.com.kycmobile.R;
import belrovik.com.kycmobile.Storage.MySharedPreferences;
import belrovik.com.kycmobile.Utilities.Utils;

public class HomeWorkCommonActivity extends AppCompatActivity {
    private static final String TAG = HomeWorkCommonActivity.class.getSimpleName();
    /**
     * Entries for mId only, appended by parseResponse in reply order.
     */
    public List<HwcwPojo> hwcwList;
    private RecyclerView rv;
    private RequestQueue mRequestQueue;
    private MySharedPreferences sp;

    private ProgressDialog pd;
    /**
     * Both come from intent extras. mId must be present, because parseResponse calls equals on it
     * for every row.
     */
    private String mType, mId;

    /**
     * Anchor for the no-internet and server-message snackbars.
     */
    private View layoutForSnackbar;

    /**
     * Set by ButterKnife.bind through the generated binder, so it cannot be private.
     */
    @Bind(R.id.user_id) TextView mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_work);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        layoutForSnackbar = findViewById(R.id.activity_homework);
        sp = MySharedPreferences.getInstance(this);

        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        mId = intent.getStringExtra("id");
        String sub = intent.getStringExtra("title");
        setSupportActionBar(toolbar);
        // The title is the "title" extra as given.
        getSupportActionBar().setTitle(sub);

        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.processing));

        hwcwList = new ArrayList<>();
        mRequestQueue = MyVolley.getInstance().getRequestQueue();

        rv = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);

        mUserId.setText(sp.getKey("id"));

        checkInternetConnection();
    }

    private void checkInternetConnection() {
        if(Utils.isNetworkAvailable())
            lodingData();
        else
            Utils.noInternetSnackBar(this, layoutForSnackbar);
    }

    /**
     * Same request as in HomeWorkActivity, but here any network failure shows the parsing-error
     * alert instead of a toast.
     */
    private void lodingData() {
        pd.show();
        StringRequest request = new StringRequest(StringRequest.Method.POST, Endpoints.HWCW_ALL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        parseResponse(response);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed first so the dialog is gone before the alert appears.
                pd.dismiss();
                // networkResponse is null on timeouts and connection failures
                if (error.networkResponse != null) {
                    Log.e(TAG, "HUS: lodingData: onErrorResponse: " + error.networkResponse.statusCode);
                }
                Log.e(TAG, "HUS: lodingData: onErrorResponse: " + error.getMessage());
                Utils.showParsingErrorAlert(HomeWorkCommonActivity.this);
            }
        })   {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("api", sp.getKey("apiKey"));
                param.put("mobile", sp.getKey("mobile"));
                return param;
            }
        };
        // The first attempt waits 20000 ms, with Volley's default retries and backoff, so the POST
        // may be sent again on timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    private void parseResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String error = obj.getString("error");
            if(!error.equals("true")){
                JSONArray data = obj.getJSONArray("data");
                for(int i = 0; i<data.length(); i ++){
                    // Positional row: 0 id, 1 subject id, 2 daily update id, 3 classwork, 4
                    // homework, 5 time. A shorter row throws JSONException and shows the alert.
                    JSONArray array = data.getJSONArray(i);
                    String id = array.getString(0);
                    String subId = array.getString(1);
                    String daiId = array.getString(2);
                    String cw = array.getString(3);
                    String hw = array.getString(4);
                    String time = array.getString(5);
                    // Exact string comparison of the subject id with the id this screen was opened
                    // for. Rows for other subjects are skipped.
                    if(mId.equals(subId)){
                        HwcwPojo pojo = new HwcwPojo();
                        pojo.setId(id);
                        pojo.setClassWork(cw);
                        pojo.setDailyUpdateId(daiId);
                        pojo.setHomeWork(hw);
                        pojo.setTime(time);
                        pojo.setSubjectId(subId);
                        hwcwList.add(pojo);
                    }
                }
                // Runs even with no matching rows, which gives an empty list.
                setAdapter();
            } else {
                String message = obj.getString("message");
                Utils.showRedSnackbar(layoutForSnackbar, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "HUS: parseResponse: " + e.getMessage());
            Utils.showParsingErrorAlert(this);
        }

    }

    private void setAdapter() {
        // mType is passed unchanged from the "type" extra and may be null.
        HwcwAdapter adapter = new HwcwAdapter(hwcwList, mType);
        rv.setAdapter(adapter);
    }
}
