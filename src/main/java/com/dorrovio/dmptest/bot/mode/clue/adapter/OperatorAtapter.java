/*
 * Binds a list of maps to rows of the all_financial_type layout, showing "name" as text and
 * "boolean" as the box state. At bind time the row's position is stored as the tag of its
 * all_financial_ll view; a tap reads that tag and passes it to the ItemClickListener. The adapter
 * never changes the maps, so it shows new states only after the host notifies it.
 */
package com.dorrovio.dmptest.bot.mode.clue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operator rows: key "name" is shown, key "boolean" ticks the box. A row tap is reported to the
 * listener with the row's position; the host flips the flag and notifies.
 */
public class OperatorAtapter extends RecyclerView.Adapter<OperatorAtapter.OperatorHolder> {
    private Context mContext;
    /**
     * Each map must hold a non-null Boolean under "boolean", or the cast and unboxing in
     * onBindViewHolder throw.
     */
    private ArrayList<HashMap<String, Object>> mList;
    private ItemClickListener mItemClickListener;

    public OperatorAtapter(Context context, ArrayList<HashMap<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public OperatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied.
        return new OperatorHolder(LayoutInflater.from(mContext).inflate(R.layout.all_financial_type, null));
    }

    @Override
    public void onBindViewHolder(OperatorHolder holder, int position) {
        // String.valueOf shows the text "null" when a map has no "name".
        holder.mTv_name.setText(String.valueOf(mList.get(position).get("name")));
        holder.mCb.setChecked((Boolean) mList.get(position).get("boolean"));
        // Reset on every bind, so a recycled holder reports the position it currently shows.
        holder.mLl.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class OperatorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mTv_name;
        private final CheckBox mCb;
        private final View mLl;

        public OperatorHolder(View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_all_financial);
            mCb = (CheckBox) itemView.findViewById(R.id.cb);
            mLl = itemView.findViewById(R.id.all_financial_ll);
            mLl.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored; the view passed is the tapped
            // all_financial_ll row.
            if (mItemClickListener != null) {
                mItemClickListener.OnItemClick(view, (Integer) mLl.getTag());
            }
        }
    }
}
