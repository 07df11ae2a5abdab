/*
 * Shows crowd rows as a name next to a check box whose state comes from each row's check flag. The
 * row list is kept by reference, so the activity that owns it can append or toggle rows and then
 * notify. Tapping the clickable container reports the view, the position stored in its tag at bind
 * time and the type string parsed as an integer. The adapter itself never changes the flag.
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
import com.dorrovio.dmptest.bot.mode.customer.result.OwnCrowResult;

import java.util.List;

public class OwnAdapter extends RecyclerView.Adapter<OwnAdapter.SeedHodler> {
    private Context mContext;
    private List<OwnCrowResult.RowsBean> mList;
    /**
     * Parsed with Integer.valueOf on every click, so it must hold a decimal number such as "10";
     * otherwise a click throws NumberFormatException.
     */
    private String Type;
    private ItemSelectClickListener mOnItemClickListener;

    public OwnAdapter(Context context, List<OwnCrowResult.RowsBean> list, String type) {
        this.mContext = context;
        this.mList = list;
        this.Type = type;
    }

    public void setOnItemClickListener(ItemSelectClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public SeedHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.seed_type_item, null);
        SeedHodler seedHodler = new SeedHodler(view);
        return seedHodler;
    }

    @Override
    public void onBindViewHolder(OwnAdapter.SeedHodler holder, int position) {
        holder.mTv_seed_crowd.setText(this.mList.get(position).getName());
        holder.mCb_seed_crowd.setChecked(this.mList.get(position).isCheck());
        // The tag goes on the container, not on itemView, because only the container has the click
        // listener.
        holder.mRl_type.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class SeedHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mTv_seed_crowd;
        private final CheckBox mCb_seed_crowd;
        private final LinearLayout mRl_type;

        public SeedHodler(View itemView) {
            super(itemView);
            mTv_seed_crowd = (TextView) itemView.findViewById(R.id.tv_seed_crowd);
            mCb_seed_crowd = (CheckBox) itemView.findViewById(R.id.cb_seed_crowd);
            mRl_type = (LinearLayout) itemView.findViewById(R.id.rl_crow_type);
            mRl_type.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the tap does nothing.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnItemClick(v, (Integer) mRl_type.getTag(), Integer.valueOf(Type));
            }
        }
    }
}
