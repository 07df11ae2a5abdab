/*
 * Shows a bottom popup with three crowd-type choices that writes the picked one straight into the
 * screen held by the static EditConversionActivity.editConversionActivity. A choice sets that
 * screen's crowd-type text and colour, resets its seed-crowd text to the prompt, and stores a code
 * in m_crowd_type. The popup then dismisses itself. A tap released above the popup's content panel
 * also dismisses it.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.conversion.EditConversionActivity;

/**
 * 人群类型选择弹窗
 */

public class Edit_pop_window extends PopupWindow implements View.OnClickListener {
    private View view;
    private TextView tv_a;
    private TextView tv_b;
    private TextView tv_c;
    private Context mContext;
    private int flag;
    public Edit_pop_window(final Context context, View.OnClickListener itemsOnClick, int flag) {
        super();
        this.mContext = context ;
        this.flag = flag;
        this.view = LayoutInflater.from(context).inflate(R.layout.view_crowd_type, null);
        this.initView();
        this.setOutsideTouchable(true);
        this.setContentView(this.view);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
        // The touch listener returns true, so it consumes every touch on the root. On ACTION_UP it
        // compares the release y with pop_layout's top inside the root. For example, with a top at
        // 400, a release at y=250 dismisses and a release at y=500 does not.
        this.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
    public void initView() {
        tv_a = (TextView) view.findViewById(R.id.tv_a);

        tv_b = (TextView) view.findViewById(R.id.tv_b);
        tv_c = (TextView) view.findViewById(R.id.tv_c);

        tv_a.setOnClickListener(this);
        tv_b.setOnClickListener(this);
        tv_c.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Codes are not in option order: tv_a stores "2", tv_b stores "4" and tv_c stores "3".
        switch (v.getId()) {
            case R.id.tv_a:
                // EditConversionActivity.editConversionActivity must be set while the popup is
                // shown, since every choice writes through it.
                EditConversionActivity.editConversionActivity.mTv_crowd_type.setText("到店人群");
                EditConversionActivity.editConversionActivity.mTv_crowd_type.setTextColor(mContext.getResources().getColor(R.color.text3));
                // Each choice sets the seed-crowd field back to its prompt text, so a seed crowd
                // shown earlier does not stay next to a new crowd type.
                EditConversionActivity.editConversionActivity.mTv_seed_crowd.setText("请选择");
                EditConversionActivity.editConversionActivity.m_crowd_type = "2";
                dismiss();
                break;
            case R.id.tv_b:
                EditConversionActivity.editConversionActivity.mTv_crowd_type.setText("广告人群");
                EditConversionActivity.editConversionActivity.mTv_crowd_type.setTextColor(mContext.getResources().getColor(R.color.text3));
                EditConversionActivity.editConversionActivity.mTv_seed_crowd.setText("请选择");
                EditConversionActivity.editConversionActivity.m_crowd_type = "4";
                dismiss();
                break;
            case R.id.tv_c:
                EditConversionActivity.editConversionActivity.mTv_crowd_type.setText("wifi人群");
                EditConversionActivity.editConversionActivity.mTv_crowd_type.setTextColor(mContext.getResources().getColor(R.color.text3));
                EditConversionActivity.editConversionActivity.mTv_seed_crowd.setText("请选择");
                EditConversionActivity.editConversionActivity.m_crowd_type = "3";
                dismiss();
                break;
        }
    }
}
