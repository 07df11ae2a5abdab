/*
 * Binds a list of BTestdata to item_unlock rows and sets each row's tv_parent text to that entry's
 * name. The entries' child rows are never read, so nothing is shown under the name.
 */
package com.dorrovio.dmptest.bot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.BTestdata;

import java.util.ArrayList;

/**
 * Locked platforms: one row per parent, showing only its name (its children stay hidden).
 */
public class LockAdapter extends RecyclerView.Adapter<LockAdapter.LockHolder> {
    private Context mContext;
    /**
     * Kept as the list the caller passed in; getItemCount and onBindViewHolder both read it on
     * every call.
     */
    private ArrayList<BTestdata> mList;

    public LockAdapter(Context context, ArrayList<BTestdata> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public LockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item_unlock layout as UnLockAdapter, with only tv_parent filled here.
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new LockHolder(LayoutInflater.from(mContext).inflate(R.layout.item_unlock, parent, false));
    }

    @Override
    public void onBindViewHolder(LockHolder holder, int position) {
        holder.mParentTv.setText(mList.get(position).getString());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class LockHolder extends RecyclerView.ViewHolder {
        private final TextView mParentTv;

        LockHolder(View itemView) {
            super(itemView);
            mParentTv = (TextView) itemView.findViewById(R.id.tv_parent);
        }
    }
}
