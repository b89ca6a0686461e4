/*
 * Lists subjects as row_subject cells and makes each cell a link to that subject's work screen.
 * The type string is stored once and forwarded unchanged with every tap, together with the tapped
 * subject's id and name. The next screen uses them to know which subject to load and whether to
 * show home work or class work.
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

import belrovik.com.kycmobile.Activities.HomeWorkCommonActivity;
import belrovik.com.kycmobile.Pojo.SubjectPojo;
import belrovik.com.kycmobile.R;

/**
 * One cell per subject. Tapping a cell opens HomeWorkCommonActivity for that subject, with the
 * type handed in.
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.MyViewHolder> {
    private Context mContext;
    private List<SubjectPojo> mList;
    /**
     * May be null; it is passed on as is.
     */
    private String mType;

    public SubjectAdapter(Context context, List<SubjectPojo> list, String type) {
        mContext = context;
        mList = list;
        mType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_subject, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SubjectPojo pojo = mList.get(position);
        holder.name.setText(pojo.getName());
        // Replaced on each bind, so a recycled cell opens the subject it now shows; pojo is final
        // so the anonymous listener can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomeWorkCommonActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("id", pojo.getId());
                // The name travels as "title", which the next screen uses as its heading.
                intent.putExtra("title", pojo.getName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.subject_name);
        }
    }
}
