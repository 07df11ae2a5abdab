/*
 * Binds a list of CRM customer records to RecyclerView rows and routes two kinds of taps. The
 * constructor's flag decides which detail screen a row tap opens. Taps on a row's call icon go to
 * an optional ItemClickListener instead. The list is held by reference, so the caller must notify
 * the adapter after changing it.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.clue.ClueDetailActivity;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmCusListResult;
import com.dorrovio.dmptest.bot.util.IsEmpty;

import java.util.List;

public class CrmListAdapter extends RecyclerView.Adapter<CrmListAdapter.CrmHolder> {
    private Context mContext;
    private List<CrmCusListResult.ResponseBean.DataBean> mList;
    /**
     * Only the exact string "1" opens CrmDetailActivity; any other value opens ClueDetailActivity.
     * It must be non-null, because a row tap calls equals on it.
     */
    private String Flag;
    private ItemClickListener mOnItemClickListener;

    public CrmListAdapter(Context context,
                          List<CrmCusListResult.ResponseBean.DataBean> list, String flag) {
        this.mContext = context;
        this.mList = list;
        Flag = flag;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public CrmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row's root gets no layout params from its XML, so RecyclerView
        // gives it default ones.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_customer, null);
        CrmHolder crmHolder = new CrmHolder(view);
        return crmHolder;
    }

    @Override
    public void onBindViewHolder(CrmHolder holder, int position) {
        holder.tv_phone.setText(mList.get(position).getCustomerId());
        // An empty customer name empties tv_customer, so a recycled row keeps no earlier name.
        if (!IsEmpty.string(mList.get(position).getCustomerName()))
            holder.tv_customer.setText(mList.get(position).getCustomerName());
        else
            holder.tv_customer.setText("");
        holder.tv_title.setText(mList.get(position).getCustType());
        holder.tv_state.setText(mList.get(position).getFollowState());
        holder.tv_head.setText(mList.get(position).getCharger());
        holder.tv_note.setText(mList.get(position).getDescription());
        // The call icon shows whether the customer has been dialled: phone3 when isOverDial is
        // true, phone5 otherwise.
        if (mList.get(position).isOverDial()) {
            holder.iv_call.setImageResource(R.mipmap.phone3);
        } else {
            holder.iv_call.setImageResource(R.mipmap.phone5);
        }
        // The position is stored on the icon so CrmHolder.onClick can report which row's icon was
        // tapped; it is rewritten on every bind, so a recycled holder reports its current row.
        holder.iv_call.setTag(position);
        // A new listener is set on every bind and captures this bind's position. A tap sends the
        // customer id and the position (as a String) to the chosen detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Flag.equals("1")) {
                    Intent intent = new Intent(mContext, CrmDetailActivity.class);
                    intent.putExtra("mCustomerId", mList.get(position).getCustomerId());
                    intent.putExtra("position", String.valueOf(position));
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ClueDetailActivity.class);
                    intent.putExtra("mCustomerId", mList.get(position).getCustomerId());
                    intent.putExtra("position", String.valueOf(position));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The holder handles only the call icon's clicks; whole-row clicks are wired in
     * onBindViewHolder.
     */
    public class CrmHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        private TextView tv_title, tv_state, tv_customer, tv_head, tv_note,tv_phone;
        private ImageView iv_call;

        public CrmHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_customer = (TextView) itemView.findViewById(R.id.tv_customer);
            tv_head = (TextView) itemView.findViewById(R.id.tv_head);
            tv_note = (TextView) itemView.findViewById(R.id.tv_note);
            iv_call = (ImageView) itemView.findViewById(R.id.iv_call);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            iv_call.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // If no listener has been set, taps on the call icon do nothing.
            if (null != mOnItemClickListener) {
                mOnItemClickListener.OnItemClick(v, (Integer) iv_call.getTag());
            }
        }
    }
}
