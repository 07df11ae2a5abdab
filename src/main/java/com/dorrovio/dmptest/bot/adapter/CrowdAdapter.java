/*
 * Binds a list of customer-group rows into list items. Each row is a map of string keys to values,
 * and each item shows a title, a count, a date, a calculating/finished label, an on/off switch and
 * an optional details area. getView reuses the ViewHold tagged on a recycled view, fills the
 * widgets from the row's map, and reattaches click listeners that capture the current position.
 * Taps go to three callbacks, OnCheck, OnClick and Details; if one is still null when tapped, the
 * exception is caught and printed.
 */
package com.dorrovio.dmptest.bot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.util.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 线下转化客户群适配器
 */

public class CrowdAdapter extends BaseAdapter {
    /**
     * One map per item; getView reads the keys content1 to content5, status and id. The caller's
     * list object itself is kept, not a copy.
     */
    private ArrayList<HashMap<String,Object>> list;
    private LayoutInflater inflater;
    private Context context;
    private OnCheck onCheck;
    private OnClick onClick;
    private Details details;
    /**
     * Compared with "3" in getView to choose how the status flag maps to the calculating/finished
     * label.
     */
    private String mFlag;
    public interface OnCheck{
        /**
         * Called from a switch tap with the requested state (the opposite of the current one), the
         * row's content3 flag, its id, its title and its position.
         */
        void setInfo(boolean opened, boolean showDetails, String id,String name,int position );
    }
    public interface OnClick {
        /**
         * Called when a row's details area is tapped, with the row id and position.
         */
        void setInfo(String id,int position);
    }
    public void setDetails(Details details) {
        this.details = details;
    }
    public interface Details{
        /**
         * Called when a row's outer layout is tapped, with the row id and position.
         */
        void setDetails(String id,int position);
    }
    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public void setOnCheck(OnCheck onCheck) {
        this.onCheck = onCheck;
    }

    public CrowdAdapter(Context context, ArrayList<HashMap<String,Object>> list,String mFlag){
        this.context = context;
        this.list = list;
        this.mFlag = mFlag;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHold viewHold;
        // A new row is inflated only when no recycled view is given, and its widgets are cached in
        // a ViewHold stored as the view's tag; recycled views get their holder back from that tag.
        if(null == convertView){
            viewHold = new ViewHold();
            convertView =inflater.inflate(R.layout.listview_crowd, null);
            viewHold.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHold.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            viewHold.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHold.swich = (SwitchView) convertView.findViewById(R.id.swich);
            viewHold.tv_calculate = (TextView) convertView.findViewById(R.id.tv_calculate);
            viewHold.line_details = (LinearLayout) convertView.findViewById(R.id.line_details);
            viewHold.image = (ImageView) convertView.findViewById(R.id.image);
            viewHold.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            convertView.setTag(viewHold);
        }else{
            viewHold = (ViewHold) convertView.getTag();
        }
        // A missing key or a value of the wrong type throws here, and the exception is printed;
        // widgets not yet set keep whatever the recycled row last showed.
        try{
            viewHold.tv_title.setText(list.get(position).get("content1").toString());
            viewHold.tv_count.setText(list.get(position).get("content2").toString());
            viewHold.tv_date.setText(list.get(position).get("content5").toString());
            // With mFlag "3" the status meaning is inverted: false shows 计算中 (calculating) and
            // true shows 已结束 (finished). For any other flag, true shows calculating. For example,
            // status true under flag "3" gives 已结束.
            if(mFlag.equals("3")){
                if(!((boolean) list.get(position).get("status"))){
                    viewHold.tv_calculate.setText("计算中");
                }else{
                    viewHold.tv_calculate.setText("已结束");

                }
            }else{
                if(((boolean) list.get(position).get("status"))){
                    viewHold.tv_calculate.setText("计算中");
                }else{
                    viewHold.tv_calculate.setText("已结束");
                }
            }
            // content4 holds 0 or 1 as text and turns the switch off or on. Any other value leaves
            // the switch's state and visibility as the recycled row had them.
            switch (Integer.parseInt(list.get(position).get("content4").toString())) {
                case 0:
                    viewHold.swich.setOpened(false);
                    viewHold.swich.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    viewHold.swich.setOpened(true);
                    viewHold.swich.setVisibility(View.VISIBLE);
                    break;
            }
            // When content3 is true the details area is shown, and when false it is hidden; the
            // same flag is passed to OnCheck as showDetails.
            if(((boolean) list.get(position).get("content3"))){
                viewHold.line_details.setVisibility(View.VISIBLE);
            }else{
                viewHold.line_details.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Tapping the image asks for confirmation before toggling. With content4 at 0 the message
        // asks to start converting customers, with 1 it asks to stop, and for any other value no
        // message is set.
        viewHold.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog customDialog = new CustomDialog(context);
                customDialog.setTitle("消息提示");
                if(Integer.parseInt(list.get(position).get("content4").toString())==0){
                    customDialog.setMessage("是否要开始转换客户？");
                }else if (Integer.parseInt(list.get(position).get("content4").toString())==1){
                    customDialog.setMessage("是否要停止转换客户？");
                }
                customDialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            // The confirmation goes through the switch listener below, so OnCheck
                            // gets the same arguments as from a direct switch tap.
                            viewHold.swich.performClick();//我们设置了OnClickListener() ，所以这里需要手动触发其点击事件
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        customDialog.dismiss();
                    }
                });
                customDialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        customDialog.dismiss();
                    }
                });
                customDialog.show();
            }
        });
        // Listeners are set again on every bind, so each captures this row's current position
        // rather than the position the recycled view first showed.
        viewHold.swich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // view is the switch itself, and findViewById also matches a view's own id, so
                    // this lookup returns it.
                    SwitchView sv = (SwitchView)view.findViewById(R.id.swich);
                    // The inverse of the current state is sent as the requested one, so an open
                    // switch sends false.
                    onCheck.setInfo(!sv.isOpened(),(boolean)list.get(position).get("content3"),list.get(position).get("id").toString(),list.get(position).get("content1").toString(), position );
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        viewHold.line_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onClick.setInfo(list.get(position).get("id").toString(),position);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        viewHold.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    details.setDetails(list.get(position).get("id").toString(),position);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's widgets so recycled views skip the findViewById lookups; getView creates one
     * per inflated row.
     */
    public static class ViewHold{
        private TextView tv_title;
        private TextView tv_count;
        private TextView tv_date;
        private SwitchView swich;
        private TextView tv_calculate;
        private LinearLayout line_details;
        private ImageView image;
        private LinearLayout linearLayout;

    }
}
