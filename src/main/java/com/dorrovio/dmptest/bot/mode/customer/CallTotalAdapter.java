/*
 * Shows one row per call summary entry with its date and talk fee, and opens the call detail
 * screen for the tapped entry. The adapter reads the list it was given on every bind and count, so
 * the owner must notify it after changing that list.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.result.CallTotalResult;

import java.util.List;

public class CallTotalAdapter extends RecyclerView.Adapter<CallTotalAdapter.CallHolder> {

    private Context mContext;
    /**
     * Held by reference as passed in. The item count and every bound row follow whatever this list
     * holds at that moment.
     */
    private List<CallTotalResult.ResponseBean.DataBean> mTotalList;

    public CallTotalAdapter(Context context, List<CallTotalResult.ResponseBean.DataBean> totalList) {
        mContext = context;
        mTotalList = totalList;
    }


    @Override
    public CallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps the layout params
        // declared on its root view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_crg,parent,false);
        CallHolder callHolder = new CallHolder(view);
        return callHolder;
    }

    @Override
    public void onBindViewHolder(CallHolder holder, final int position) {
        holder.tv_date.setText(mTotalList.get(position).getCallDateTime());
        holder.tv_fee.setText(mTotalList.get(position).getTalkFee());
        // 条目点击查看通话记录详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so the click opens details for
                // the entry at that index of the list when the click happens.
                Intent intent = new Intent(mContext,CallRecordDetailActiviry.class);
                // The detail screen receives the entry's call date under "date" and the fixed
                // value "1" under "Flag".
                intent.putExtra("date",mTotalList.get(position).getCallDateTime());
                intent.putExtra("Flag","1");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTotalList.size();
    }

    public class CallHolder extends RecyclerView.ViewHolder {

        private  TextView tv_date;
        private  TextView tv_fee;

        public CallHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_fee = (TextView) itemView.findViewById(R.id.tv_fee);
        }
    }
}
