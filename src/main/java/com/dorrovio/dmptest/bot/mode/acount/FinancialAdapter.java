/*
 * RecyclerView adapter that shows each settle record's type name and signed fee. Tapping a row
 * opens FinancialDetailActivity with the type's number, the type name and the time string given to
 * the constructor. The number comes from matching the record's type name against the "typename"
 * entries of the map list and reading that entry's "typenumber". The click handler casts the
 * context to Activity, so the adapter needs an Activity context.
 */
package com.dorrovio.dmptest.bot.mode.acount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.acount.request.BFinancialResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FinancialAdapter extends RecyclerView.Adapter<FinancialAdapter.FinancialHolder> {
    /**
     * The list is stored as given, so the item count follows whatever list the caller passed in.
     */
    private List<BFinancialResult.ResponseBean.DataBean> mList;
    private Context mContext;
    /**
     * mNumber is shared across clicks: if no map matches the tapped type, the number from the
     * previous click is sent, or null on the first click.
     */
    private String mNumber, mTime;
    /**
     * Each map is read through its "typename" and "typenumber" keys.
     */
    private ArrayList<HashMap<String, Object>> mHashMaps;

    public FinancialAdapter(Context context, List<BFinancialResult.ResponseBean.DataBean> list, String time, ArrayList<HashMap<String, Object>> hashMaps) {
        mContext = context;
        mList = list;
        mTime = time;
        mHashMaps = hashMaps;
    }

    @Override
    public FinancialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the parent's layout params are not applied to the
        // item root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_financial, null);
        FinancialHolder financialHolder = new FinancialHolder(view);
        return financialHolder;
    }

    @Override
    public void onBindViewHolder(FinancialHolder holder, final int position) {
        holder.mTitleTv.setText(mList.get(position).getSettleType());
        // Only the exact type name "充值" is shown as income, with a plus sign and the trade_money
        // color. Any other type gets a minus, so a fee of 50 shows as "-50" in red_homepage.
        if (mList.get(position).getSettleType().equals("充值")){
            holder.mTvMoney.setText("+" + mList.get(position).getFee());
            holder.mTvMoney.setTextColor(mContext.getResources().getColor(R.color.trade_money));
        } else {
            holder.mTvMoney.setText("-" + mList.get(position).getFee());
            holder.mTvMoney.setTextColor(mContext.getResources().getColor(R.color.red_homepage));
        }

        // A new listener is set on every bind, and it captures this bind's position for the
        // lookup.
        holder.mRlfinancial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FinancialDetailActivity.class);
                // Find the type number whose type name matches this item's settle type
                for (int i=0; i<mHashMaps.size(); i++){
                    if (mList.get(position).getSettleType().equals(mHashMaps.get(i).get("typename"))){
                        mNumber = mHashMaps.get(i).get("typenumber").toString();
                    }
                }
                intent.putExtra("number", mNumber);
                intent.putExtra("type", mList.get(position).getSettleType());
                intent.putExtra("mTime", mTime);
                ((Activity)mContext).startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the title, amount and clickable row views once per holder, so binding does not have
     * to search for them again.
     */
    public class FinancialHolder extends RecyclerView.ViewHolder {

        private final TextView mTitleTv;
        private final TextView mTvMoney;
        private final RelativeLayout mRlfinancial;

        public FinancialHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView)itemView.findViewById(R.id.tv_title);
            mTvMoney = (TextView)itemView.findViewById(R.id.tv_money);
            mRlfinancial = (RelativeLayout)itemView.findViewById(R.id.rl_financial);
        }
    }
}
