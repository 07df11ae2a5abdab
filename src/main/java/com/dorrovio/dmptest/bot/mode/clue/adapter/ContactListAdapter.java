/*
 * Shows contact rows with name, duties and phone, plus a phone icon. On each bind, both the name
 * text and the phone icon receive the row position as their own tag. One shared click handler
 * tells the two views apart by id and forwards the clicked view and that position to the optional
 * ItemClickListener. The receiver can then branch on the view's id, for example to open details or
 * to act on the phone number.
 */
package com.dorrovio.dmptest.bot.mode.clue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.clue.result.LinkmalistResult;

import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactHodler> {
    private Context mContext;
    private List<LinkmalistResult.ResponseBean.DataBean> mList;
    /**
     * May stay null, in which case both kinds of click are ignored.
     */
    private ItemClickListener mItemClickListener;

    public ContactListAdapter(Context context, List<LinkmalistResult.ResponseBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ContactHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, null);
        ContactHodler contactHodler = new ContactHodler(view);
        return contactHodler;
    }

    @Override
    public void onBindViewHolder(ContactHodler holder, int position) {
        holder.mTv_contact_name.setText(mList.get(position).getLinkman());
        holder.mTv_contact_position.setText(mList.get(position).getDuties());
        holder.mTv_contact_phone.setText(mList.get(position).getPhone());
        // Set again on every bind because holders are recycled, so the icon always reports the
        // position it currently shows.
        holder.mIm_phone.setTag(position);

        // The name view carries its own copy of the position so that each clickable view can
        // report its row without looking anything up.
        holder.mTv_contact_name.setTag(position);


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ContactHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mTv_contact_name;
        private final TextView mTv_contact_position;
        private final TextView mTv_contact_phone;
        private final ImageView mIm_phone;

        public ContactHodler(View itemView) {
            super(itemView);
            mIm_phone = (ImageView) itemView.findViewById(R.id.im_phone);
            mTv_contact_name = (TextView) itemView.findViewById(R.id.tv_contact_name);
            mTv_contact_position = (TextView) itemView.findViewById(R.id.tv_contact_position);
            mTv_contact_phone = (TextView) itemView.findViewById(R.id.tv_contact_phone);


            // Both views share this holder as their listener; onClick tells them apart by id.
            mTv_contact_name.setOnClickListener(this);
            mIm_phone.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The clicked view is forwarded unchanged, so the listener can make the same id check.
            switch (view.getId()) {
                case R.id.tv_contact_name:
                    if (mItemClickListener != null) {
                        mItemClickListener.OnItemClick(view, (Integer) mTv_contact_name.getTag());
                    }
                    break;

                case R.id.im_phone:

                    if (mItemClickListener != null) {
                        mItemClickListener.OnItemClick(view, (Integer) mIm_phone.getTag());
                    }
                    break;


                // Any other view id is ignored.
                default:
                    break;
            }
        }
    }
}
