/*
 * RecyclerView adapter that lists seed crowds, each with a name and a checkbox. Binding shows the
 * row's name and its isCheck state and stores the row's position as the tag of the clickable row
 * layout. A click on that layout sends the view, that position and Type parsed as an integer to
 * the listener set through setOnItemClickListener.
 */
package com.dorrovio.dmptest.bot.mode.customer.conversion;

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
import com.dorrovio.dmptest.bot.mode.customer.result.SeedList;

import java.util.List;

public class SeedAdapter extends RecyclerView.Adapter<SeedAdapter.SeedHodler> {

    private Context mContext;
    private List<SeedList.RowsBean> mList;
    private ItemSelectClickListener mOnItemClickListener;
    /**
     * Must hold a decimal integer, because each click parses it with Integer.valueOf. For example,
     * "3" reaches the listener as 3.
     */
    private String Type;

    public SeedAdapter(Context mContext, List<SeedList.RowsBean> list,String Type) {
        this.mContext = mContext;
        this.mList = list;
        this.Type=Type;
    }

    public void setOnItemClickListener(ItemSelectClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    @Override
    public SeedHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.seed_type_item, null);
        SeedHodler seedHodler = new SeedHodler(view);

        return seedHodler;
    }

    @Override
    public void onBindViewHolder(final SeedHodler holder, final int position) {
        holder.mTv_seed_crowd.setText(mList.get(position).getName());
        // The checkbox only mirrors isCheck from the list, and the adapter never changes that
        // flag. A new state therefore shows only after the list entry is changed and the row is
        // bound again.
        holder.mCb_seed_crowd.setChecked(mList.get(position).isCheck());
        // The tag is rewritten on every bind, so a recycled holder reports the position of the row
        // it now shows rather than of an earlier one.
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
            // Without a listener, clicks on a row are ignored.
            if (mOnItemClickListener != null) {
               mOnItemClickListener.OnItemClick(v,(int)mRl_type.getTag(),Integer.valueOf(Type));
            }
        }
    }
}
