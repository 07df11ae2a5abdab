/*
 * Shows rows built from a list of maps rather than beans. The map's "link" value is shown as a
 * heading, and its "list" value, a contact bean, supplies the name, duties and phone. There is no
 * click handling; each bind only copies these values into the holder's four text views.
 */
package com.dorrovio.dmptest.bot.mode.clue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.clue.result.LinkmalistResult;

import java.util.ArrayList;
import java.util.HashMap;

public class LinkManAdapter extends RecyclerView.Adapter<LinkManAdapter.LinkHolder> {
    private ArrayList<HashMap<String, Object>> mTotalList;
    private Context mContext;
    /**
     * Holds the bean of the row most recently bound and is overwritten on each bind; the initial
     * empty instance is replaced at the first bind.
     */
    private LinkmalistResult.ResponseBean.DataBean mBean = new LinkmalistResult.ResponseBean.DataBean();

    public LinkManAdapter(Context context, ArrayList<HashMap<String, Object>> totalList) {
        mContext = context;
       mTotalList = totalList;
    }


    @Override
    public LinkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.link_man_item, null);
        LinkHolder linkHolder = new LinkHolder(view);
        return linkHolder;
    }

    @Override
    public void onBindViewHolder(LinkHolder holder, int position) {
        // The cast expects a DataBean under "list". Any other type throws ClassCastException, and
        // a missing key gives null, which fails at getLinkman.
        mBean = (LinkmalistResult.ResponseBean.DataBean) mTotalList.get(position).get("list");
        mTotalList.get(position).get("link");
        // String.valueOf turns a missing "link" entry into the text "null" instead of throwing.
        holder.mTv_link_man.setText(String.valueOf(mTotalList.get(position).get("link")));
        holder.mTv_name.setText(mBean.getLinkman());
        holder.mTv_duty.setText(mBean.getDuties());
        holder.mTv_phone.setText(mBean.getPhone());



    }

    @Override
    public int getItemCount() {
        return mTotalList.size();
    }

    /**
     * Only caches the four text views and registers no listeners.
     */
    public class LinkHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_link_man;
        private final TextView mTv_name;
        private final TextView mTv_duty;
        private final TextView mTv_phone;

        public LinkHolder(View itemView) {
            super(itemView);

            mTv_link_man = (TextView) itemView.findViewById(R.id.tv_link_man);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_duty = (TextView) itemView.findViewById(R.id.tv_duty);
            mTv_phone = (TextView) itemView.findViewById(R.id.tv_phone);


        }
    }
}
