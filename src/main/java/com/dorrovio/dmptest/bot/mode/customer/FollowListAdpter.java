/*
 * Binds follow-up records into rows of listview_record_a, showing each record's content, date and
 * type. The adapter keeps a reference to the list it was given, not a copy, so its item count
 * follows that list. The owner must call notifyDataSetChanged after adding or clearing items.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.result.FollowResult;

import java.util.List;

public class FollowListAdpter extends RecyclerView.Adapter<FollowListAdpter.FollowViewHolder> {
    private Context mContext;
    /**
     * The same list object the caller passed in, so changes the caller makes show up here once the
     * adapter is notified.
     */
    private List<FollowResult.ResponseBean.DataBean> mTotalList;

    public FollowListAdpter(Context context, List<FollowResult.ResponseBean.DataBean> totalList) {
        mContext = context;
        mTotalList = totalList;
    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed to inflate, the layout params on the row's root element are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_record_a, null);
        FollowViewHolder followViewHolder = new FollowViewHolder(view);
        return followViewHolder;
    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, int position) {
        // Each bind reads the record at the given position, so position must stay below the size
        // of the shared list at bind time.
        holder.mTv_record.setText(mTotalList.get(position).getFollowContent());
        holder.mTv_date.setText(mTotalList.get(position).getFollowDate());
        holder.mTv_type.setText(mTotalList.get(position).getFollowType());
    }

    @Override
    public int getItemCount() {
        return mTotalList.size();
    }

    /**
     * Looks up the three TextViews once per row view, so binding does not search the view tree
     * again.
     */
    public class FollowViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_record;
        private final TextView mTv_date;
        private final TextView mTv_type;

        public FollowViewHolder(View itemView) {
            super(itemView);
            mTv_record = (TextView) itemView.findViewById(R.id.tv_record);
            mTv_date = (TextView) itemView.findViewById(R.id.tv_date);
            mTv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
