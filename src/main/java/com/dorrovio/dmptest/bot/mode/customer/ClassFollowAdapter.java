/*
 * Renders selectable option rows, each with a name and a checkbox mirroring the item's check flag,
 * and forwards row taps to an ItemSelectClickListener. The adapter never changes check flags
 * itself: the listener updates the shared list and calls notifyItemChanged, and the next bind
 * redraws the checkbox. Each tap carries the row position, read back from a tag set at bind time,
 * plus the classification type fixed at construction.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemSelectClickListener;
import com.dorrovio.dmptest.bot.mode.customer.result.ClassFollowResult;

import java.util.List;

public class ClassFollowAdapter extends RecyclerView.Adapter<ClassFollowAdapter.AllTypeHolder> {

    /**
     * Held by reference as passed in, so check flags the listener changes on these items show on
     * the next bind.
     */
    private List<ClassFollowResult.ResponseBean.DataBean> mFollowList;
    private Context mContext;
    private ItemSelectClickListener mOnItemClickListener;
    private int mClassificationType;


    public ClassFollowAdapter(Context context, List<ClassFollowResult.ResponseBean.DataBean> followList,int classificationType) {
        mFollowList = followList;
        mContext = context;
        mClassificationType = classificationType;
    }


    /**
     * Until this is called, row taps are dropped by the holder's null check.
     */
    public void ItemSelectClickListener(ItemSelectClickListener listener) {
        mOnItemClickListener = listener;
    }
    @Override
    public AllTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.all_financial_type,null);
        AllTypeHolder allTypeHolder = new AllTypeHolder(view);
        return allTypeHolder;
    }

    @Override
    public void onBindViewHolder(AllTypeHolder holder, final int position) {
        holder.mTv_all_financial.setText(mFollowList.get(position).getName());
        holder.mCheck.setChecked(mFollowList.get(position).isCheck());
        // Stores the bound position on the clickable layout so the holder's click handler can
        // report it. Rebinding a recycled holder overwrites the tag with the new position.
        holder.mAll_financial_ll.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mFollowList.size();
    }

    public class AllTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mTv_all_financial;
        private final LinearLayout mAll_financial_ll;
        private final CheckBox mCheck;

        public AllTypeHolder(View itemView) {
            super(itemView);
            mTv_all_financial = (TextView) itemView.findViewById(R.id.tv_all_financial);
            mAll_financial_ll = (LinearLayout) itemView.findViewById(R.id.all_financial_ll);
            mCheck = (CheckBox) itemView.findViewById(R.id.cb);
            // Only the inner layout is clickable, so the position tag and the click source are
            // always that same view.
            mAll_financial_ll.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener!=null) {
                // Reports the layout view itself, so listeners can switch on
                // R.id.all_financial_ll.
                mOnItemClickListener.OnItemClick(v, (int) mAll_financial_ll.getTag(),mClassificationType);
            }
        }

    }
}
