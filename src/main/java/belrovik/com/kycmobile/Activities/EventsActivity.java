/*
 * Shows the events that start on one day, chosen by the launching screen. onCreate turns the
 * "year", "month" and "day" extras into a key in the same form that ymmddDateFormat prints, sets
 * up the views, and calls checkInternetAndFetch, which posts the stored mobile number and API key
 * to the events endpoint. parseResponse turns each event's millisecond timestamps into dates,
 * keeps only events whose start day equals the key, and setAdapter hands eventList to the
 * RecyclerView. The progress dialog is shown before the request and dismissed in both Volley
 * callbacks. Tapping the date label or the arrow opens a date picker that only rewrites that
 * label.
 */
package belrovik.com.kycmobile.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belrovik.com.kycmobile.Adapter.EventAdapter;
import belrovik.com.kycmobile.Constant.Endpoints;
import belrovik.com.kycmobile.Network.MyVolley;
import belrovik.com.kycmobile.Pojo.EventPojo;
import belrovik.com.kycmobile.R;
import belrovik.com.kycmobile.Storage.MySharedPreferences;
import belrovik.com.kycmobile.Utilities.Utils;

public class EventsActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv;
    TextView date;
    ImageView dropdown;
    public List<EventPojo> eventList;
    private MySharedPreferences sp;
    private ProgressDialog pd;
    private RequestQueue mRequestQueue;
    private static final String TAG = EventsActivity.class.getSimpleName();

    /**
     * Used for the start and end dates shown to the user. It formats in the device's default time
     * zone, so the shown day can differ from the server's day for the same timestamp.
     */
    private SimpleDateFormat ddmmyyDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    /**
     * Prints the start day in the same form as dateString so the two can be compared as strings. A
     * single "y" prints the full year with no padding.
     */
    private SimpleDateFormat ymmddDateFormat = new SimpleDateFormat("y-MM-dd", Locale.getDefault());

    /**
     * calendar, day, year and month hold today's date as of onCreate. They are used only as the
     * date first selected in the picker, and month is 0-based as Calendar.MONTH returns it.
     */
    private Calendar calendar;
    private int day;
    private int year;
    private int month;

    /**
     * Key for the day being shown, built once in onCreate and compared with every event's start
     * day in parseResponse.
     */
    private String dateString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Event");
        Intent intent = getIntent();
        // The launching intent must carry "year", "month" and "day" as string extras. A month that
        // is not a whole number makes parseInt throw before anything else is set up.
        Bundle bundle = intent.getExtras();
        String y = bundle.getString("year");
        String m = bundle.getString("month");
        String d = bundle.getString("day");

        // Pads a one-digit month and day so the key lines up with the MM and dd fields of
        // ymmddDateFormat. For example, month "3" becomes "03" and "11" is kept; day "5" becomes
        // "05" and "05" is kept. The month extra is therefore expected to be 1-based.
        dateString = y + "-" + ((Integer.parseInt(m) < 10)?"0" + m:m) + "-" + ((d.length() < 2)?"0" + d:d);

        // Captures today only to seed the date picker. The events listed are still filtered by
        // dateString from the extras.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        eventList = new ArrayList<>();
        rv = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        date = (TextView) findViewById(R.id.date);
        date.setOnClickListener(this);
        dropdown = (ImageView) findViewById(R.id.down);
        dropdown.setOnClickListener(this);
        sp = MySharedPreferences.getInstance(this);
        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.processing));
        // Shared queue from MyVolley. Responses come back on the main thread, so the callbacks can
        // touch pd and the views directly.
        mRequestQueue = MyVolley.getInstance().getRequestQueue();

        // The fetch runs once per onCreate. Nothing in this class fetches again after that.
        checkInternetAndFetch();
    }

    /**
     * Without a network only a toast appears and no request is queued, so the list stays without
     * an adapter.
     */
    private void checkInternetAndFetch() {
        if (Utils.isNetworkAvailable()) {
            fetchEventInBackground();
        }
        else{
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void fetchEventInBackground() {
        // Shown before queuing. Both the success and the error listener dismiss it, so it does not
        // stay on screen after either outcome.
        pd.show();
        StringRequest request = new StringRequest(Request.Method.POST, Endpoints.EVENTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        parseResponse(response);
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
                // Volley calls getParams when it builds the form body, so the values are read from
                // preferences at send time.
                Map<String, String> params = new HashMap<>();
                params.put("mobile", sp.getKey("mobile"));
                params.put("api", sp.getKey("apiKey"));
                return params;
            }
        };
        mRequestQueue.add(request);
    }

    /**
     * The reply must carry "error" and, unless it is "true", a "data" array of objects with every
     * field read below. A missing key or a non-object item throws JSONException, which shows the
     * parsing-error alert.
     */
    private void parseResponse(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            String error = jsonObject.getString("error");
            if (!error.equals("true")) {
                JSONArray list = jsonObject.getJSONArray("data");
                for (int i = 0; i < list.length(); i++) {
                    // A new Calendar for each event. It is set to the end time first and then to
                    // the start time, and the later lines rely on that order.
                    Calendar calendar = Calendar.getInstance();
                    JSONObject object = list.getJSONObject(i);
                    String id = object.getString("id");
                    String dateEnd = object.getString("dateEnd");
                    String dateStart = object.getString("dateStart");
                    String details = object.getString("details");
                    String division = object.getString("division");
                    String schoolId = object.getString("schoolId");
                    String shortName = object.getString("shortName");
                    String stdId = object.getString("stdId");
                    String active = object.getString("active");

                    // dateEnd and dateStart must be epoch milliseconds written as decimal text for
                    // Long.parseLong to accept them.
                    calendar.setTimeInMillis(Long.parseLong(dateEnd));
                    String endDate = ddmmyyDateFormat.format(calendar.getTime());
                    calendar.setTimeInMillis(Long.parseLong(dateStart));
                    String startDate = ddmmyyDateFormat.format(calendar.getTime());

                    // calendar still holds dateStart at this point, so the key is the start day.
                    // An event that spans several days is listed only on its start day.
                    String updatedDate = ymmddDateFormat.format(calendar.getTime());

                    // Exact string match. A one-digit year or any other difference in form from
                    // the extras never matches.
                    if(dateString.equals(updatedDate)){
                        EventPojo pojo = new EventPojo();
                        pojo.setId(id);
                        pojo.setEndDate(endDate);
                        pojo.setStartDate(startDate);
                        pojo.setDetails(details);
                        pojo.setDivision(division);
                        pojo.setSchoolId(schoolId);
                        pojo.setShortName(shortName);
                        pojo.setStdId(stdId);
                        pojo.setActive(active);
                        eventList.add(pojo);
                    }
                }
                // Runs even when no event matched, which gives the RecyclerView an empty adapter.
                setAdapter();
            } else {
                // When error is "true" the reply must also carry "message", or the JSONException
                // path shows the parsing alert instead.
                String message = jsonObject.getString("message");
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showParsingErrorAlert(this);
        }

    }

    /**
     * Builds a new EventAdapter over the same eventList object on every call and replaces whatever
     * adapter was set before.
     */
    private void setAdapter() {
        EventAdapter adapter = new EventAdapter(eventList, this);
        rv.setAdapter(adapter);
    }

    /**
     * The picker opens on today's date from onCreate. Picking a date changes only the label and
     * triggers no new fetch or filter.
     */
    private void getaDate() {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                date.setText("");
                // monthOfYear is 0-based, hence the +1. Parts are not padded, so the fifth of
                // March shows as 5/3 followed by the year.
                date.append(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                EventsActivity.this, dateSetListener, year, month, day);
        datePickerDialog.show();
    }


    @Override
    public void onClick(View v) {
        // Both the label and the arrow open the same picker. Clicks from any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.date:
                getaDate();
                break;
            case R.id.down:
                getaDate();
                break;
        }
    }
}
