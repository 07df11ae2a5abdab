/*
 * Shows a list of named items, each with a checkbox, for one classification type fixed at
 * construction. During binding, each checkbox is set from the item's isCheck, and the row's
 * position is stored as a tag on the row container. A tap on that container reads the tag back and
 * passes the view, the position and the classification type to the listener registered through
 * ItemSelectClickListener. The adapter never writes isCheck itself.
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

public class HomeCrmAdapter extends RecyclerView.Adapter<HomeCrmAdapter.AllTypeHolder> {
    private List<ClassFollowResult.ResponseBean.DataBean> mFollowList;
    private Context mContext;
    private ItemSelectClickListener mOnItemClickListener;
    /**
     * Passed unchanged with every click, so a listener shared by several adapters can tell which
     * list a click came from.
     */
    private int mClassificationType;

    public HomeCrmAdapter(Context context, List<ClassFollowResult.ResponseBean.DataBean> FollowList, int ClassificationType) {
        mFollowList = FollowList;
        mContext = context;
        mClassificationType = ClassificationType;
    }

    /**
     * Stores the listener that receives row clicks; until one is set, clicks are ignored.
     */
    public void ItemSelectClickListener(ItemSelectClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public AllTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.choose_crmtype_item, null);
        AllTypeHolder allTypeHolder = new AllTypeHolder(view);
        return allTypeHolder;
    }

    @Override
    public void onBindViewHolder(AllTypeHolder holder, final int position) {
        holder.mTv_all_financial.setText(mFollowList.get(position).getName());
        // The checkbox only mirrors the data, so a changed check state shows up only after the
        // item's isCheck changes and the row is bound again.
        holder.mCheck.setChecked(mFollowList.get(position).isCheck());
        // Holders are reused, so the tag is rewritten on every bind and a click reports the
        // position of the item currently shown in the row.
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
            // Only taps on the row container are forwarded; the TextView and CheckBox lookups
            // serve display alone.
            mAll_financial_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The cast unboxes the Integer tag set in onBindViewHolder, and the tag is always
                // set before the row can be shown.
                mOnItemClickListener.OnItemClick(v, (Integer) mAll_financial_ll.getTag(), mClassificationType);
            }
        }
    }
}
