/*
 * Lists customers to call, showing each customer id with a dialed or not-dialed label and phone
 * icon. Taps on the icon go to an ItemClickListener with the row position. The position travels as
 * a keyed tag on the icon, written during bind and read in the holder's click handler.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.customer.result.ConversionCallResult;

import java.util.List;

public class ConversionCallAdapter extends RecyclerView.Adapter<ConversionCallAdapter.CallHodler> {

    private Context mContext;
    private ItemClickListener mItemClickListener;
    /**
     * Held by reference as passed in; the row count and the bound values follow this list.
     */
    private List<ConversionCallResult.ResponseBean.DataBean> mTotalList;

    public ConversionCallAdapter(Context context, List<ConversionCallResult.ResponseBean.DataBean> totalList) {
        mContext = context;
        mTotalList = totalList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public CallHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.conversion_call_item,null);
        CallHodler callHodler = new CallHodler(view);
        return callHodler;
    }

    @Override
    public void onBindViewHolder(CallHodler holder, final int position) {
       holder.mTv_cus.setText(mTotalList.get(position).getCustomerId());
        // isOverDial picks both the label and the icon, so the two always agree. Both are set on
        // every bind because a recycled holder keeps the previous row's values.
        if (mTotalList.get(position).isOverDial()) {
            holder.mTv_call.setText("已拨打");
            holder.mIv_call.setImageResource(R.mipmap.phone3);
        } else {
            holder.mTv_call.setText("未拨打");
            holder.mIv_call.setImageResource(R.mipmap.phone5);
        }
        // View.setTag with a key requires an application resource id as that key, so a string
        // resource id serves as the key. The holder reads the same key back.
        holder.mIv_call.setTag(R.string.app_name,position);
    }

    @Override
    public int getItemCount() {
        return mTotalList.size();
    }

    public class CallHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mTv_cus;
        private final ImageView mIv_call;
        private final TextView mTv_call;

        public CallHodler(View itemView) {
            super(itemView);
            mTv_cus = (TextView) itemView.findViewById(R.id.tv_cus);
            mTv_call = (TextView) itemView.findViewById(R.id.tv_call);
            mIv_call = (ImageView) itemView.findViewById(R.id.iv_call);
            // Only the call icon is clickable, not the whole row.
            mIv_call.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener!=null) {
                // Clicks that arrive before setItemClickListener is called are dropped.
                mItemClickListener.OnItemClick(v, (Integer) mIv_call.getTag(R.string.app_name));
            }
        }
    }
}
