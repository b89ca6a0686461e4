/*
 * Shows a month calendar marked with events fetched from the server, and opens a day screen when a
 * date is tapped. onCreate binds the views through ButterKnife, installs the calendar listener,
 * then checkInternetAndFetch posts the request. parseResponse groups the returned events by their
 * dateStart text in mEventStringList, and initEventsOnCalendar turns each entry into a calendar
 * Event whose data is that entry's detail map. onDayClick later reads this map back from the first
 * Event on the tapped day, so the map keys written in parseResponse and read in the listener must
 * stay in step.
 */
package belrovik.com.kycmobile.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belrovik.com.kycmobile.Constant.Endpoints;
import belrovik.com.kycmobile.Network.MyVolley;
import belrovik.com.kycmobile.R;
import belrovik.com.kycmobile.Storage.MySharedPreferences;
import belrovik.com.kycmobile.Utilities.Utils;

public class EventCalendarActivity extends AppCompatActivity {
    private static final String TAG = "EventCalendarActivity";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.compactcalendar_view)
    CompactCalendarView mCompactCalendarView;
    @Bind(R.id.calendar_heading)
    TextView mCalendarHeading;

    /**
     * Heading pattern: the full month name followed by a four-digit year.
     */
    private SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    /**
     * A single y gives the full year, a single M an unpadded month and dd a two-digit day, so
     * splitting on "-" in onDayClick yields exactly three parts: year, month and day.
     */
    private SimpleDateFormat ymddDateFormat = new SimpleDateFormat("y-M-dd", Locale.getDefault());

    private MySharedPreferences sp;
    private ProgressDialog pd;

    /**
     * Keyed by the raw dateStart text; each value holds details, shortName and dateEnd for the
     * first event read with that start.
     */
    private HashMap<String, HashMap<String, String>> mEventStringList;
    /**
     * Collects the Event objects handed to the calendar; only initEventsOnCalendar adds to it.
     */
    private List<Event> mEventList;

    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_calendar);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Event");

        mCompactCalendarView.setUseThreeLetterAbbreviation(true);

        mEventStringList = new HashMap<>();
        mEventList = new ArrayList<>();


        // Shows the current month before any scroll; onMonthScroll replaces the text afterwards.
        mCalendarHeading.setText(dateFormatMonth.format(new Date(System.currentTimeMillis())));
        mCompactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                List<Event> events = mCompactCalendarView.getEvents(dateClicked);
                String date = ymddDateFormat.format(dateClicked);
                String dateParts[] = date.split("-");
                Intent intent = new Intent(EventCalendarActivity.this, EventsActivity.class);
                intent.putExtra("year", dateParts[0]);
                intent.putExtra("month", dateParts[1]);
                intent.putExtra("day", dateParts[2]);
                // Only the first event of the day is passed on; with no events the intent carries
                // just the three date parts.
                if (events.size() > 0) {
                    // The cast holds because initEventsOnCalendar stores a HashMap<String, String>
                    // as each Event's data.
                    HashMap<String, String> eventDetailObject = (HashMap) events.get(0).getData();
                    intent.putExtra("details", eventDetailObject.get("details"));
                    intent.putExtra("shortName", eventDetailObject.get("shortName"));
                }


                // EventsActivity opens only when the formatted y-M-dd text is not a key of
                // mEventStringList, whose keys are the dateStart strings from the server.
                if (!mEventStringList.containsKey(ymddDateFormat.format(dateClicked)))
                    startActivity(intent);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                mCalendarHeading.setText(dateFormatMonth.format(firstDayOfNewMonth));
            }
        });
        sp = MySharedPreferences.getInstance(EventCalendarActivity.this);
        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.processing));
        mRequestQueue = MyVolley.getInstance().getRequestQueue();
        checkInternetAndFetch();

    }

    private void checkInternetAndFetch() {
        if (Utils.isNetworkAvailable()) {
            fetchEventInBackground();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void fetchEventInBackground() {
        pd.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Endpoints.EVENTS,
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

                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", sp.getKey("mobile"));
                params.put("api", sp.getKey("apiKey"));
                return params;
            }
        };
        mRequestQueue.add(stringRequest);
    }

    private void parseResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getString("error").equals("true")) {
                JSONArray eventsArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < eventsArray.length(); i++) {
                    JSONObject eventObject = eventsArray.getJSONObject(i);
                    String dateStart = eventObject.getString("dateStart");
                    String dateEnd = eventObject.getString("dateEnd");
                    String details = eventObject.getString("details");
                    String shortName = eventObject.getString("shortName");

                    // For duplicate start values the first event read is kept, and later events
                    // with the same dateStart are skipped.
                    if (!mEventStringList.containsKey(dateStart)) {
                        HashMap<String, String> aEvent = new HashMap<>();
                        aEvent.put("details", details);
                        aEvent.put("shortName", shortName);
                        aEvent.put("dateEnd", dateEnd);

                        mEventStringList.put(dateStart, aEvent);

                    }
                }
                // Runs once after the whole array is read, so each distinct start appears once on
                // the calendar.
                initEventsOnCalendar();
            } else {
                // When error is "true", the server message is shown as a long toast and nothing is
                // added to the calendar.
                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showParsingErrorAlert(this);
        }
    }

    private void initEventsOnCalendar() {
        Calendar calendar = Calendar.getInstance();

        for (Map.Entry<String, HashMap<String, String>> aEvent : mEventStringList.entrySet()) {
            String eventDate = aEvent.getKey();
            HashMap<String, String> eventDetailObject = aEvent.getValue();
            // dateStart must be a whole number of milliseconds for Long.parseLong, which throws
            // NumberFormatException otherwise; reading getTimeInMillis straight back returns the
            // same value.
            calendar.setTimeInMillis(Long.parseLong(eventDate));
            // Every event gets the accent colour, and its detail map becomes the Event data that
            // onDayClick reads back.
            Event ev1 = new Event(ContextCompat.getColor(this, R.color.accent), calendar.getTimeInMillis(), eventDetailObject);
            mEventList.add(ev1);

        }
        // The whole list is handed over in a single addEvents call after the loop.
        mCompactCalendarView.addEvents(mEventList);
    }

}
