/*
 * Binds a caller-owned list of maps, one per filter row, to RecyclerView rows; each row shows the
 * "typename" text with a check box. The adapter keeps the same list object, so the caller flips a
 * "boolean" entry and then notifies the adapter to redraw. onBindViewHolder stores the row
 * position as the tag of the row layout, and the holder's click reads it back for the listener.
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
import com.dorrovio.dmptest.bot.mode.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the task status filter: the name under "typename", checked when "boolean" is true. A row
 * tap reports the row view (id all_financial_ll) and its position to the listener.
 */
public class ConversionAdapter extends RecyclerView.Adapter<ConversionAdapter.TypeHolder> {
    private Context mContext;
    /**
     * Each map must hold "boolean" as a non-null Boolean; unboxing a null there throws in
     * onBindViewHolder.
     */
    private ArrayList<HashMap<String, Object>> mList;
    private ItemClickListener mItemClickListener;

    public ConversionAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes are not applied from
        // the RecyclerView.
        return new TypeHolder(LayoutInflater.from(mContext).inflate(R.layout.all_financial_type, null));
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        // String.valueOf turns a missing "typename" into the text "null" rather than throwing.
        holder.mTv_all_financial.setText(String.valueOf(mList.get(position).get("typename")));
        holder.mCheck.setChecked((Boolean) mList.get(position).get("boolean"));
        // The tag is rewritten on every bind, so a click reports the position this holder was last
        // bound to.
        holder.mAll_financial_ll.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class TypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final LinearLayout mAll_financial_ll;
        private final TextView mTv_all_financial;
        private final CheckBox mCheck;

        public TypeHolder(View itemView) {
            super(itemView);
            mAll_financial_ll = (LinearLayout) itemView.findViewById(R.id.all_financial_ll);
            mTv_all_financial = (TextView) itemView.findViewById(R.id.tv_all_financial);
            mCheck = (CheckBox) itemView.findViewById(R.id.cb);
            // Only the row layout has the click listener; the holder's onClick reads the tag from
            // that same view.
            mAll_financial_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, row taps do nothing.
            if (mItemClickListener != null) {
                mItemClickListener.OnItemClick(v, (int) mAll_financial_ll.getTag());
            }
        }
    }
}
