/*
 * Binds store rows to item views that show a name and a checkbox. A click on the check area is
 * passed to an ItemClickListener together with the row's position. The adapter keeps the list it
 * is given, so the owner's changes to that list appear after a notify call. Each position is saved
 * as a view tag at bind time and read back on click.
 */
package com.dorrovio.dmptest.bot.mode.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.wifi.store.BStoreResult;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreHolder> {
    private List<BStoreResult.RowsBean> mRowsBeen;
    private Context mContext;
    public StoreAdapter(List<BStoreResult.RowsBean>  rowsBeen,Context context){
        mRowsBeen = rowsBeen;
        mContext = context;

    }
    private ItemClickListener itemClickListener;
    private ItemClickDataListener<List<BStoreResult.RowsBean>> mItemClickDataListener;
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public void setItemClickDataListener(ItemClickDataListener<List<BStoreResult.RowsBean>> itemClickDataListener){
        mItemClickDataListener = itemClickDataListener;
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_store,null);
        StoreHolder storeHolder = new StoreHolder(view);
        return storeHolder;
    }

    @Override
    public void onBindViewHolder(final StoreHolder holder, int position) {
        //数据赋值
        holder.mStoreType.setText(mRowsBeen.get(position).getShop_name());
        // The tag is rewritten on every bind, so a recycled view reports the position it now
        // shows, not the one it was created for.
        holder.itemView.setTag(R.string.app_name,position);
        // Check state is read from the row bean, not the view, so a recycled checkbox never
        // carries over another row's mark.
        holder.mChooseCheck.setChecked(mRowsBeen.get(position).isChecked());
    }

    @Override
    public int getItemCount() {

        // The count is read straight from the shared list, so rows the owner appends or clears are
        // counted on the next notify.
        return mRowsBeen.size();
    }

    class StoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final TextView mStoreType;
        private final CheckBox mChooseCheck;
        private final RelativeLayout mRlCheck;
        public StoreHolder(View itemView) {
            super(itemView);
            //获取控件
            mStoreType = (TextView) itemView.findViewById(R.id.tv_store);

            mChooseCheck = (CheckBox) itemView.findViewById(R.id.choose_check);
            mRlCheck = (RelativeLayout) itemView.findViewById(R.id.rl_check);
            // Only the check area is made clickable, so taps elsewhere on the row do nothing.
            mRlCheck.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is set.
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(v, (Integer) itemView.getTag(R.string.app_name));
            }
        }
    }

    public interface ItemClickListener {
        void OnItemClick(View v, int position);
    }

    public interface ItemClickDataListener<T> {
        void OnItemClick(View v, List<BStoreResult.RowsBean> rowsBeen);
    }
}
