/*
 * Displays a list of strings in a RecyclerView, one wifi_item row per entry, with the string
 * written into that row's mac_tv text view. onCreateViewHolder inflates a row and caches its text
 * view in a MacViewHolder, and onBindViewHolder then sets the text for the bound position.
 */
package com.dorrovio.dmptest.bot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;

import java.util.List;

public class WIFICrowdAdapter extends RecyclerView.Adapter<WIFICrowdAdapter.MacViewHolder> {

    private Context context;
    /**
     * Kept by reference; size and entries are read directly from it, so changes show once the
     * RecyclerView is notified.
     */
    private List<String> mMacList;

    public WIFICrowdAdapter(Context context, List<String> mMacList) {
        this.context = context;
        this.mMacList = mMacList;
    }

    @Override
    public MacViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wifi_item, null);
        MacViewHolder macViewHolder = new MacViewHolder(view);
        return macViewHolder;
    }

    @Override
    public void onBindViewHolder(final MacViewHolder holder,  int position) {
        holder.mMMacTv.setText(mMacList.get(position));
    }



    @Override
    public long getItemId(int i) {
        // The position serves as the id; RecyclerView uses it only when stable ids are enabled.
        return i;
    }

    @Override
    public int getItemCount() {
        return mMacList.size();
    }

    /*item样式ViewHolder*/
    public class MacViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once when the holder is created, so binding only sets the text.
         */
        private final TextView mMMacTv;

        public MacViewHolder(View itemView) {
            super(itemView);
            mMMacTv = (TextView) itemView.findViewById(R.id.mac_tv);
        }
    }
}
