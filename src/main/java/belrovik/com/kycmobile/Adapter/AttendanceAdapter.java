/*
 * Shows a list of absences in a RecyclerView: each row inflates row_attendance, and its one text
 * view gets the absent date of the model at that position. The adapter reads the caller's list on
 * every bind and count, so the caller keeps that list and must notify the adapter after changing
 * it.
 */
package belrovik.com.kycmobile.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import belrovik.com.kycmobile.Pojo.AttendanceModal;
import belrovik.com.kycmobile.R;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.MyViewHolder> {
    private Context mContext;
    private List<AttendanceModal> mList;

    public AttendanceAdapter(Context context, List<AttendanceModal> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_attendance, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the date is shown; the model's other fields never reach the row.
        holder.absentDate.setText(mList.get(position).getAbsentDate());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView absentDate;

        MyViewHolder(View itemView) {
            super(itemView);
            absentDate = (TextView) itemView.findViewById(R.id.absent_date);
        }
    }
}
