/*
 * Binds a list of BTestdata to item_unlock rows. Each row gets the parent's name in tv_parent and
 * one plain TextView per child name in the ll_children container below it. Holders are recycled,
 * so each bind rebuilds the child views for the row's current parent.
 */
package com.dorrovio.dmptest.bot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.BTestdata;

import java.util.ArrayList;

/**
 * Unlocked platforms: one row per parent, showing its name and under it the names of its children.
 */
public class UnLockAdapter extends RecyclerView.Adapter<UnLockAdapter.UnLockHolder> {
    private Context mContext;
    private ArrayList<BTestdata> mList;

    public UnLockAdapter(Context context, ArrayList<BTestdata> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public UnLockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnLockHolder(LayoutInflater.from(mContext).inflate(R.layout.item_unlock, parent, false));
    }

    @Override
    public void onBindViewHolder(UnLockHolder holder, int position) {
        holder.mParentTv.setText(mList.get(position).getString());
        // A recycled holder still carries the child views of the row it showed before. Without
        // clearing, a parent with 2 children bound into a holder that last showed 3 would display
        // 5 names.
        holder.mChildrenLl.removeAllViews();
        // A parent with an empty child list adds no views, so its row shows just the name.
        for (BTestdata.detailbean child : mList.get(position).getDetailbeen()) {
            // Child views are created in code with the adapter's context and default TextView
            // styling, not inflated from a layout.
            TextView tv = new TextView(mContext);
            tv.setText(child.getName());
            holder.mChildrenLl.addView(tv);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class UnLockHolder extends RecyclerView.ViewHolder {
        private final TextView mParentTv;
        private final LinearLayout mChildrenLl;

        UnLockHolder(View itemView) {
            super(itemView);
            mParentTv = (TextView) itemView.findViewById(R.id.tv_parent);
            mChildrenLl = (LinearLayout) itemView.findViewById(R.id.ll_children);
        }
    }
}
