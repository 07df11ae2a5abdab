/*
 * Binds conversion task entries to rows of a RecyclerView. The list passed in is kept by
 * reference, so the owning screen changes it and then calls notify methods. Each row shows the
 * task's name, a status label from getType and several counts. Tapping a row opens
 * CrmConversionDetailActivity for that task. Tapping the row's switch, which is shown only for
 * status "0", is passed to the ItemClickListener together with the row's position.
 */
package com.dorrovio.dmptest.bot.mode.customer.conversion;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.ItemClickListener;
import com.dorrovio.dmptest.bot.mode.customer.result.ConversionListResult;

import java.util.List;

public class ConDetailAdapter extends RecyclerView.Adapter<ConDetailAdapter.ConDetailHodler> {
    private Context mContext;
    /**
     * The same list object the caller passed in, not a copy, so the caller's clear and addAll
     * calls show here after a notify call.
     */
    private List<ConversionListResult.ResponseBean.DataBean> mTotalList;
    /**
     * May be null, in which case switch taps are ignored.
     */
    private ItemClickListener mItemClickListener;


    public ConDetailAdapter(Context context, List<ConversionListResult.ResponseBean.DataBean> totalList) {
        this.mContext = context;
        this.mTotalList = totalList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    //设置条目布局
    @Override
    public ConDetailHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_detali_item, null);
        ConDetailHodler conDetailHodler = new ConDetailHodler(view);
        return conDetailHodler;
    }

    //加载数据
    @Override
    public void onBindViewHolder(final ConDetailHodler holder, final int position) {
        // Holders are recycled, so the switch's visibility and closed state are set on every bind.
        // Otherwise a switch left open or hidden by an earlier row would carry over. Only status
        // "0" shows the switch.
        if (mTotalList.get(position).getTaskStatus().equals("0")) {
            holder.mSwich.setVisibility(View.VISIBLE);
            holder.mSwich.setOpened(false);
        } else {
            holder.mSwich.setVisibility(View.GONE);
        }
        holder.mTv_con_name.setText(mTotalList.get(position).getName());
        holder.mTv_con_state.setText(getType(mTotalList.get(position).getTaskStatus()));
        holder.mTv_message_time.setText(mTotalList.get(position).getSuccessCount());
        holder.mTv_effective.setText(mTotalList.get(position).getEffectiveDevCount());
        holder.mTv_invalid.setText(mTotalList.get(position).getDupDevCount());
        holder.mTv_predict_num.setText(mTotalList.get(position).getExpectedGuestCount());
        holder.mTv_touch_num.setText(mTotalList.get(position).getCompletedDevCount());
        //根据position来获得taskid 跳转到详情页

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CrmConversionDetailActivity.class);
                // The detail screen receives the task id and the raw status code under the keys
                // "taskId" and "statues".
                intent.putExtra("taskId", mTotalList.get(position).getTaskId());
                intent.putExtra("statues",mTotalList.get(position).getTaskStatus());
                mContext.startActivity(intent);

            }
        });

        // Stores the position on the switch under the R.string.app_name key so the holder's
        // onClick can report which row was tapped. Rewriting it on each bind keeps it right after
        // recycling.
        holder.mSwich.setTag(R.string.app_name, position);
    }

    @Override
    public int getItemCount() {
        return mTotalList.size();
    }

    //条目控件持有者，开关点击回调给监听器
    public class ConDetailHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final SwitchView mSwich;
        private final TextView mTv_con_name;
        private final TextView mTv_con_state;
        private final TextView mTv_message_time;
        private final TextView mTv_effective;
        private final TextView mTv_invalid;
        private final TextView mTv_predict_num;
        private final TextView mTv_touch_num;

        public ConDetailHodler(View itemView) {
            super(itemView);
            mSwich = (SwitchView) itemView.findViewById(R.id.swich);
            mTv_con_name = (TextView) itemView.findViewById(R.id.tv_con_name);
            mTv_con_state = (TextView) itemView.findViewById(R.id.tv_con_state);
            mTv_message_time = (TextView) itemView.findViewById(R.id.tv_message_time);
            mTv_effective = (TextView) itemView.findViewById(R.id.tv_effective);
            mTv_invalid = (TextView) itemView.findViewById(R.id.tv_invalid);
            mTv_predict_num = (TextView) itemView.findViewById(R.id.tv_predict_num);
            mTv_touch_num = (TextView) itemView.findViewById(R.id.tv_touch_num);
            mSwich.setOnClickListener(this);
        }
        //开启按钮开启
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Passes the switch view itself, so the listener can tell this tap apart by the id
                // R.id.swich.
                mItemClickListener.OnItemClick(v, (Integer) mSwich.getTag(R.string.app_name));
            }
        }
    }
    //将状态码转换为状态名称
    public String getType(String type) {
        // Maps "0", "1" and "2" to their labels. Any other value, including "3" or an unknown
        // code, gives the last label. For example, "2" gives the third label.
        return (type.equals("0") ? "未投放" : (type.equals("1") ? "等待中" : (type.equals("2") ? "投放中" : "已结束")));


    }
}
