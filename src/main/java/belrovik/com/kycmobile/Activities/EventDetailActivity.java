/*
 * Displays one event's name, description, start date and end date, all taken from string extras of
 * the launching Intent, and uses the name as the toolbar title.
 */
package belrovik.com.kycmobile.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import belrovik.com.kycmobile.R;

public class EventDetailActivity extends AppCompatActivity {
    @Bind(R.id.heading)
    TextView mHeading;
    @Bind(R.id.description)
    TextView mDescription;
    @Bind(R.id.startDate)
    TextView mStartDate;
    @Bind(R.id.endDate)
    TextView mEndDate;
    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife.
     */
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        ButterKnife.bind(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Intent intent = getIntent();
        String endDate, startDate, shortName, details;
        endDate = intent.getStringExtra("endDate");
        // The start date is read from the extra named "starDate"; getStringExtra returns null for
        // any extra that is absent.
        startDate = intent.getStringExtra("starDate");
        details = intent.getStringExtra("details");
        shortName = intent.getStringExtra("shortName");
        mHeading.setText(shortName);
        mDescription.setText(details);
        mStartDate.setText(startDate);
        mEndDate.setText(endDate);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(shortName);
    }
}
