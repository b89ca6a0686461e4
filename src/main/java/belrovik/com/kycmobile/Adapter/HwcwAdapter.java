/*
 * Shows one subject's home work or class work entries in a RecyclerView, one row_hwcw row each
 * with the chosen text and its time. The type given at construction fixes which of the model's two
 * texts every row shows, for the adapter's whole life.
 */
package belrovik.com.kycmobile.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import belrovik.com.kycmobile.Pojo.HwcwPojo;
import belrovik.com.kycmobile.R;

/**
 * One row per item: its home work text for type "hw" (or none, as HomeWorkActivity titles it
 * Home Work), its class work text for any other type, and its time.
 */
public class HwcwAdapter extends RecyclerView.Adapter<HwcwAdapter.MyViewHolder> {
    private List<HwcwPojo> mList;
    private String mType;

    public HwcwAdapter(List<HwcwPojo> list, String type) {
        mList = list;
        mType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so this adapter needs no context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hwcw, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HwcwPojo pojo = mList.get(position);
        // Example: type "cw" gives false, so rows show class work; null or "hw" gives true. The
        // comparison is case-sensitive, so "HW" counts as class work.
        boolean homeWork = mType == null || mType.equals("hw");
        holder.work.setText(homeWork ? pojo.getHomeWork() : pojo.getClassWork());
        holder.time.setText(pojo.getTime());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView work, time;

        MyViewHolder(View itemView) {
            super(itemView);
            work = (TextView) itemView.findViewById(R.id.work);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
