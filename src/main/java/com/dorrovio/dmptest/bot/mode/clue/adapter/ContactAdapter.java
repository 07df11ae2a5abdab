/*
 * Shows contact records in a RecyclerView, one row per entry with the contact's name and duties.
 * onBindViewHolder fills a reused holder and stores the row position as a tag on the detail
 * layout. The holder's click handler reads that tag back and passes the clicked view and position
 * to the optional ItemClickListener. The adapter keeps the caller's list object itself, not a
 * copy.
 */
package com.dorrovio.dmptest.bot.mode.clue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.clue.result.LinkmalistResult;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {
    private Context mContext;
    private ArrayList<LinkmalistResult.ResponseBean.DataBean> mList;
    /**
     * May stay null; clicks are then dropped rather than forwarded.
     */
    private ItemClickListener mItemClickListener;

    /**
     * Can be set at any time, because onClick reads this field when the click happens.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    public ContactAdapter(Context context, ArrayList<LinkmalistResult.ResponseBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Called only when a new holder is needed, so per-row data is filled in onBindViewHolder
        // instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_item, null);
        ContactHolder contactHolder = new ContactHolder(view);
        return contactHolder;
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        holder.mTv_contact_name.setText(mList.get(position).getLinkman());
        holder.mTv_contact_position.setText(mList.get(position).getDuties());
        // Rewritten on every bind, so a holder first bound at position 0 and later rebound at
        // position 7 reports 7.
        holder.mLl_detail.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return mList.size();
    }

    public class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private final TextView mTv_contact_name;
        private final TextView mTv_contact_position;
        private LinearLayout mLl_detail;

        public ContactHolder(View itemView) {
            super(itemView);
            mTv_contact_name = (TextView) itemView.findViewById(R.id.tv_contact_name);

            mTv_contact_position = (TextView) itemView.findViewById(R.id.tv_contact_position);
            mLl_detail = (LinearLayout) itemView.findViewById(R.id.ll_detail);

            // Only the detail layout is clickable here; taps elsewhere in the row do not reach the
            // listener.
            mLl_detail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (mItemClickListener != null) {
                // The Integer cast matches the int that onBindViewHolder autoboxed into the tag.
                mItemClickListener.OnItemClick(view, (Integer) mLl_detail.getTag());
            }
        }
    }
}
