/*
 * Binds a list of message records to RecyclerView rows, each showing the receiving time split into
 * two parts, the message text and its type. The list passed to the constructor is kept by
 * reference, so the owner can change it and call a notify method to refresh the rows. Each bound
 * row stores its position as a view tag. A tap on the row reads that tag back and forwards the
 * view and position to the listener set by setItemClickListener, if one is set.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.customer.result.MessageList;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHodler> {
    private Context mContext;
    private List<MessageList.ResponseBean.DataBean> mTotalList;
    private ItemClickListener mItemClickListener;
    public MessageAdapter(Context context, List<MessageList.ResponseBean.DataBean> totalList) {
        this.mContext=context;
        this.mTotalList=totalList;
    }
    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public MessageAdapter.MessageHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_item, null);
        MessageHodler messageHodler = new MessageHodler(view);
        return messageHodler;
    }

    @Override

    public void onBindViewHolder(MessageAdapter.MessageHodler holder, int position) {

        // substring(0,11) keeps characters 0 to 10 and substring(10) keeps index 10 onward, so the
        // receiving time must have at least 11 characters or this throws
        // StringIndexOutOfBoundsException.
        holder.mTv_message_year.setText(mTotalList.get(position).getReceivingTime().substring(0,11));
        holder.mTv_message_time.setText(mTotalList.get(position).getReceivingTime().substring(10));
        holder.mTv_message_content.setText(mTotalList.get(position).getMessage());
        holder.mMessage_name_tv.setText(mTotalList.get(position).getMessageType());

        // setTag with a key needs a resource id, which app_name supplies. The stored position is
        // what onClick reads back, so it is refreshed on every rebind.
        holder.itemView.setTag(R.string.app_name,position);
    }

    @Override
    public int getItemCount() {
        return mTotalList.size();
    }
    public class MessageHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mTv_message_content;
        private final TextView mMessage_name_tv;
        private final TextView mTv_message_time;
        private final TextView mTv_message_year;

        public MessageHodler(View itemView) {
            super(itemView);
            mMessage_name_tv = (TextView) itemView.findViewById(R.id.message_name_tv);
            mTv_message_time = (TextView) itemView.findViewById(R.id.tv_message_time);
            mTv_message_year = (TextView) itemView.findViewById(R.id.tv_message_year);
            mTv_message_content = (TextView) itemView.findViewById(R.id.tv_message_content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are ignored.
            if (mItemClickListener != null) {
                mItemClickListener.OnItemClick(v, (Integer) itemView.getTag(R.string.app_name));
            }
        }
    }
}
