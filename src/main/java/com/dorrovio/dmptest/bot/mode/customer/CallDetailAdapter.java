/*
 * Turns a list of call-record detail beans into RecyclerView rows built from the listview_crc
 * layout. Each row's holder looks up its five TextViews once when the row is inflated.
 * onBindViewHolder then reads the bean at that position and fills in duration, time of day, date,
 * number and fee. The list is kept by reference, so the owning activity changes the rows by
 * changing that list and calling notifyDataSetChanged.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.result.CallRecordDetailResult;

import java.util.List;

public class CallDetailAdapter extends RecyclerView.Adapter<CallDetailAdapter.CallDetailHolder> {

    private List<CallRecordDetailResult.ResponseBean.DataBean> mTotalList;
    private Context mContext;
    private  String mCustomerId;
    /**
     * Only the list reference is stored, not a copy, so anything the activity appends to or clears
     * from its list shows up here after a notify.
     */
    public CallDetailAdapter(Context context, List<CallRecordDetailResult.ResponseBean.DataBean> totalList,String customerId) {
        this.mContext = context;
        this.mCustomerId = customerId;
        this.mTotalList = totalList;
    }

    @Override
    public CallDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root gives the row no LayoutParams from the RecyclerView, so the
        // root's own layout width and height attributes are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_crc,null);
        CallDetailHolder callHolder = new CallDetailHolder(view);
        return callHolder;
    }

    @Override
    public void onBindViewHolder(CallDetailHolder holder, int position) {
        holder.tv_answerTime.setText("时长"+mTotalList.get(position).getTalkTime()+"秒");//通话时间，单位为秒
        // For a value shaped yyyy-MM-dd HH:mm:ss, substring(10) keeps " HH:mm:ss" with its leading
        // space, while the next line keeps the first ten characters, the date; a value shorter
        // than ten characters throws StringIndexOutOfBoundsException.
        holder.tv_calltime.setText(mTotalList.get(position).getCallDateTime().substring(10));//时间，带回的为yyyy-MM-dd 00:00:00
        holder.tv_call_time.setText(mTotalList.get(position).getCallDateTime().substring(0,10));
        holder.tv_phoneA.setText(mTotalList.get(position).getCustomerId());//电话
        // The fee is shown exactly as returned, framed as "费用…元".
        holder.tv_deductDspFee.setText("费用"+mTotalList.get(position).getTalkFee()+"元");//收费

    }

    @Override
    public int getItemCount() {
        // The count is the shared list's size, so clearing that list in the activity empties the
        // view at the next notify.
        return mTotalList.size();
    }


    /**
     * Caches the row's five TextViews so that binding a recycled row needs no findViewById calls.
     */
    public class CallDetailHolder extends RecyclerView.ViewHolder{

        private TextView tv_answerTime;
        private TextView tv_calltime;
        private TextView tv_phoneA;
        private TextView tv_deductDspFee;
        private TextView tv_call_time;

        public CallDetailHolder(View itemView) {
            super(itemView);
            tv_answerTime = (TextView)itemView.findViewById(R.id.tv_answerTime);
            tv_calltime = (TextView)itemView.findViewById(R.id.tv_calltime);
            tv_phoneA = (TextView)itemView.findViewById(R.id.tv_phoneA);
            tv_deductDspFee = (TextView)itemView.findViewById(R.id.tv_deductDspFee);
            tv_call_time = (TextView)itemView.findViewById(R.id.tv_call_time);
        }
    }


}
