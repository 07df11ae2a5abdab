/*
 * Shows clue search results, one row per item with registration date, company name, industry and
 * phone, plus a checkbox. Each bind sets the checkbox from the item's check flag and stores the
 * row position twice: as the checkbox's plain tag and as a keyed tag on the row layout. Clicks on
 * either view are forwarded with that position to the optional ItemClickListener. The checkbox
 * state is rebuilt from the model on every bind, so a tick that the listener does not copy into
 * the item is lost when the row is rebound.
 */
package com.dorrovio.dmptest.bot.mode.clue.adapter;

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
import com.dorrovio.dmptest.bot.mode.clue.result.FindClueResult;

import java.util.List;

public class SeachClueAdapter extends RecyclerView.Adapter<SeachClueAdapter.SearchHodler> {
    private Context mContext;
    private List<FindClueResult.ResponseBean.DataBean> mList;
    /**
     * May stay null, in which case checkbox and row clicks are ignored.
     */
    private ItemClickListener mItemClickListener;

    public SeachClueAdapter(Context context, List<FindClueResult.ResponseBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public SearchHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_clue_item, null);

        SearchHodler searchHodler = new SearchHodler(view);
        return searchHodler;
    }

    @Override
    public void onBindViewHolder(SearchHodler holder, int position) {
        holder.mTv_clue_date.setText(mList.get(position).getRegistrationDate());
        holder.mTv_company_name.setText(mList.get(position).getCompanyName());
        holder.mTv_company_type.setText(mList.get(position).getIndustry());
        holder.mTv_company_phone.setText(mList.get(position).getPhone());

        // Restored from the model on every bind because holders are reused. Without this, a box
        // ticked at row 2 would still appear ticked when its holder is rebound at row 12.
        holder.mCb.setChecked(mList.get(position).isCheck());
        holder.mCb.setTag(position);

        // A keyed tag must use a resource id as its key, and this string resource's id serves that
        // purpose. onClick reads the tag back with the same key.
        holder.mLl_clue.setTag(R.string.app_name, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class SearchHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mTv_clue_date;
        private final TextView mTv_company_name;
        private final TextView mTv_company_type;
        private final TextView mTv_company_phone;
        private final CheckBox mCb;
        private LinearLayout mLl_clue;

        public SearchHodler(View itemView) {
            super(itemView);
            mCb = (CheckBox) itemView.findViewById(R.id.cb);
            mTv_company_name = (TextView) itemView.findViewById(R.id.tv_company_name);
            mTv_clue_date = (TextView) itemView.findViewById(R.id.tv_clue_date);
            mTv_company_type = (TextView) itemView.findViewById(R.id.tv_company_type);
            mTv_company_phone = (TextView) itemView.findViewById(R.id.tv_company_phone);
            mLl_clue = (LinearLayout) itemView.findViewById(R.id.ll_clue);

            // Both views share this holder as their click listener; onClick separates them by id.
            mCb.setOnClickListener(this);
            mLl_clue.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {


            switch (view.getId()) {
                case R.id.cb:
                    if (mItemClickListener != null) {
                        // Reads the plain tag written in onBindViewHolder, autoboxed from the int
                        // position.
                        mItemClickListener.OnItemClick(view, (Integer) mCb.getTag());
                    }
                    break;
                case R.id.ll_clue:
                    if (mItemClickListener != null) {
                        // Must use the same key as the bind, since this adapter never sets a plain
                        // tag on the row layout.
                        mItemClickListener.OnItemClick(view, (Integer) mLl_clue.getTag(R.string.app_name));

                    }
                    break;
                // Any other view id is ignored.
                default:
                    break;
            }

        }
    }
}
