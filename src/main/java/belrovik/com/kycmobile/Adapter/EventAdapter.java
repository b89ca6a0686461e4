/*
 * Binds event models to row_event rows showing short name, details, start date and end date, and
 * makes each row a link to that event's detail screen. The click listener captures the bound
 * model, so a tap sends that row's four texts as string extras. The detail screen finds them only
 * under these exact keys. All work happens on bind, reading the list the caller owns.
 */
package belrovik.com.kycmobile.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import belrovik.com.kycmobile.Activities.EventDetailActivity;
import belrovik.com.kycmobile.Pojo.EventPojo;
import belrovik.com.kycmobile.R;

/**
 * One row per event. Tapping a row opens EventDetailActivity with that event.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.MyViewHolder> {
    /**
     * Kept by reference and read on each bind and count.
     */
    private List<EventPojo> mList;
    private Context mContext;

    public EventAdapter(List<EventPojo> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_event, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final EventPojo pojo = mList.get(position);
        holder.shortName.setText(pojo.getShortName());
        holder.details.setText(pojo.getDetails());
        holder.startDate.setText(pojo.getStartDate());
        holder.endDate.setText(pojo.getEndDate());
        // Set on every bind, so a recycled row's listener is replaced and always opens the event
        // now shown in it, not the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EventDetailActivity.class);
                intent.putExtra("shortName", pojo.getShortName());
                intent.putExtra("details", pojo.getDetails());
                // EventDetailActivity reads this spelling.
                intent.putExtra("starDate", pojo.getStartDate());
                intent.putExtra("endDate", pojo.getEndDate());
                // The context handed to the constructor starts the screen, so it should be the
                // activity hosting the list.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView shortName, details, startDate, endDate;

        MyViewHolder(View itemView) {
            super(itemView);
            shortName = (TextView) itemView.findViewById(R.id.short_name);
            details = (TextView) itemView.findViewById(R.id.details);
            startDate = (TextView) itemView.findViewById(R.id.start_date);
            endDate = (TextView) itemView.findViewById(R.id.end_date);
        }
    }
}
