/*
 * Shows a list of selectable entries in a RecyclerView, each row with a checkbox bound to the
 * entry's checked state and a label from its name. A tap on a row's layout reports the row
 * position and this adapter's type, parsed as a number, to the listener set through
 * setOnItemClickListener. The adapter never changes the checked state itself; the listener must
 * update the list and notify the adapter.
 */
package com.dorrovio.dmptest.bot.mode.customer.result;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemSelectClickListener;

import java.util.List;

public class CusTypeAdapter extends RecyclerView.Adapter<CusTypeAdapter.CusTypeHodler> {
    private List<FollowStatueResult.ResponseBean.DataBean> mFollowList;
    private Context mContext;
    private ItemSelectClickListener mOnItemClickListener;
    /**
     * Parsed with Integer.valueOf on each click, so it must hold a decimal integer; null or other
     * text throws at click time.
     */
    private String Type;

    public CusTypeAdapter(Context context, List<FollowStatueResult.ResponseBean.DataBean> followList, String type) {
        mFollowList = followList;
        mContext = context;
        Type = type;
    }

    public void setOnItemClickListener(ItemSelectClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public CusTypeAdapter.CusTypeHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout's width and height settings from the
        // item layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cus_type_item, null);
        CusTypeHodler allTypeHolder = new CusTypeHodler(view);
        return allTypeHolder;
    }


    @Override
    public void onBindViewHolder(CusTypeAdapter.CusTypeHodler holder, int position) {
        holder.mCheck.setChecked(mFollowList.get(position).isCheck());
        holder.mTv_type.setText(mFollowList.get(position).getName());
        // Stores the bound position on the clicked view, so onClick reports the position as of the
        // last bind.
        holder.mRl_type.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed in was null; the list is kept by reference, so outside changes
        // show up once the adapter is notified.
        return mFollowList.size();
    }

    public class CusTypeHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final RelativeLayout mRl_type;
        private final CheckBox mCheck;
        private final TextView mTv_type;

        public CusTypeHodler(View itemView) {
            super(itemView);
            mRl_type = (RelativeLayout) itemView.findViewById(R.id.rl_type);
            mCheck = (CheckBox) itemView.findViewById(R.id.cb_type);
            mTv_type = (TextView) itemView.findViewById(R.id.tv_type);
            mRl_type.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnItemClick(v, (Integer) mRl_type.getTag(),Integer.valueOf(Type));
            }
        }
    }
}
