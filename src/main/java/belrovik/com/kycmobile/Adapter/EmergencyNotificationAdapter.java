/*
 * Shows emergency messages in a RecyclerView, one row_emergency row per model, with its message,
 * date and author. The view holder looks up the three text views once per inflated row, and
 * onBindViewHolder only sets their texts. A recycled row is therefore refilled from whichever
 * model sits at its new position.
 */
package belrovik.com.kycmobile.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import belrovik.com.kycmobile.Pojo.EmergencyNotificationModal;
import belrovik.com.kycmobile.R;

public class EmergencyNotificationAdapter extends RecyclerView.Adapter<EmergencyNotificationAdapter.MyViewHolder> {
    private Context mContext;
    private List<EmergencyNotificationModal> mList;

    public EmergencyNotificationAdapter(Context context, List<EmergencyNotificationModal> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_emergency, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EmergencyNotificationModal modal = mList.get(position);
        holder.message.setText(modal.getMessage());
        // getDate is the already formatted date the model was built with, not the raw added date,
        // so no formatting happens here.
        holder.date.setText(modal.getDate());
        holder.addedBy.setText(modal.getAddedBy());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once in the constructor; a row layout without one of these ids would leave
         * that field null.
         */
        TextView message, date, addedBy;

        MyViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            date = (TextView) itemView.findViewById(R.id.date);
            addedBy = (TextView) itemView.findViewById(R.id.added_by);
        }
    }
}
