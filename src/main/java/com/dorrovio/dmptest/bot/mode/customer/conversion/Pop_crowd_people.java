/*
 * Bottom pop window that offers four crowd types to the task creation or editing page. Picking one
 * writes the label, text color and type code straight into the static instance of
 * CreateTaskActivity when flag is 0, or of EditConversionActivity for any other flag. It also puts
 * that page's seed crowd label back to the prompt 请选择 and then dismisses the window. A release on
 * the root view above pop_layout dismisses it too.
 */
package com.dorrovio.dmptest.bot.mode.customer.conversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;

/**
 * 创建任务的人群选择popwindow
 */
public class Pop_crowd_people extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View view;
    private TextView tv_a;
    private TextView tv_b;
    private TextView tv_c;
    private TextView tv_d;
    /**
     * Picks the target page: 0 writes into CreateTaskActivity, and every other value writes into
     * EditConversionActivity.
     */
    private int flag;

    public Pop_crowd_people(final Context mContext, View.OnClickListener itemsOnClick, int flag) {
        this.mContext = mContext;
        this.flag = flag;
        // Must be inflated before initView, which looks up the four options inside this view.
        this.view = LayoutInflater.from(mContext).inflate(R.layout.own_crowd_type, null);
        initView();
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
        // The root view takes every touch, because the listener always returns true. On release, a
        // point above the top of pop_layout closes the window. With pop_layout at top 400, a
        // release at y 120 dismisses it and one at y 500 does not.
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
        tv_d = (TextView) view.findViewById(R.id.tv_d);
        tv_a.setOnClickListener(this);
        tv_b.setOnClickListener(this);
        tv_c.setOnClickListener(this);
        tv_d.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Codes written per option: tv_a 到店人群 "2", tv_b 广告人群 "4", tv_c wifi人群 "3", tv_d 自有人群 "5".
        // The detail page's getSeedCrow maps "2", "3" and "4" back to labels and shows "5" as 自有人群
        // through its fallback.
        switch (v.getId()) {
            case R.id.tv_a:
                if (flag == 0) {
                    // The target page's static instance and its public fields are written
                    // directly. That page must therefore be open whenever this pop window is used
                    // with the matching flag.
                    CreateTaskActivity.createTaskActivity.mTv_crowd_type.setText("到店人群");
                    CreateTaskActivity.createTaskActivity.mTv_crowd_type.setTextColor(mContext.getResources().getColor(R.color.text3));
                    // Each choice resets the seed crowd label to the prompt, including a choice of
                    // the type that is already selected.
                    CreateTaskActivity.createTaskActivity.mTv_seed_crowd.setText("请选择");
                    CreateTaskActivity.createTaskActivity.m_crowd_type = "2";
                } else {
                    EditConversionActivity.editConversionActivity.mTv_crowd_type.setText("到店人群");
                    EditConversionActivity.editConversionActivity.mTv_crowd_type.setTextColor(mContext.getResources().getColor(R.color.text3));
                    EditConversionActivity.editConversionActivity.mTv_seed_crowd.setText("请选择");
                    EditConversionActivity.editConversionActivity.m_crowd_type = "2";
                }
                //关闭当前的popwindow
                dismiss();
                break;
            case R.id.tv_b:
                if (flag == 0) {
                    CreateTaskActivity.createTaskActivity.mTv_crowd_type.setText("广告人群");
                    CreateTaskActivity.createTaskActivity.mTv_crowd_type.setTextColor(mContext.getResources().getColor(R.color.text3));
                    CreateTaskActivity.createTaskActivity.mTv_seed_crowd.setText("请选择");
                    CreateTaskActivity.createTaskActivity.m_crowd_type = "4";
                } else {
                    EditConversionActivity.editConversionActivity.mTv_crowd_type.setText("广告人群");
                    EditConversionActivity.editConversionActivity.mTv_crowd_type.setTextColor(mContext.getResources().getColor(R.color.text3));
                    EditConversionActivity.editConversionActivity.mTv_seed_crowd.setText("请选择");
                    EditConversionActivity.editConversionActivity.m_crowd_type = "4";
                }

                //关闭当前的popwindow
                dismiss();
                break;
            case R.id.tv_c:
                if (flag == 0) {
                    CreateTaskActivity.createTaskActivity.mTv_crowd_type.setText("wifi人群");
                    CreateTaskActivity.createTaskActivity.mTv_crowd_type.setTextColor(mContext.getResources().getColor(R.color.text3));
                    CreateTaskActivity.createTaskActivity.mTv_seed_crowd.setText("请选择");
                    CreateTaskActivity.createTaskActivity.m_crowd_type = "3";
                } else {
                    EditConversionActivity.editConversionActivity.mTv_crowd_type.setText("wifi人群");
                    EditConversionActivity.editConversionActivity.mTv_crowd_type.setTextColor(mContext.getResources().getColor(R.color.text3));
                    EditConversionActivity.editConversionActivity.mTv_seed_crowd.setText("请选择");
                    EditConversionActivity.editConversionActivity.m_crowd_type = "3";
                }

                //关闭当前的popwindow
                dismiss();
                break;
            case R.id.tv_d:
                if (flag == 0) {
                    CreateTaskActivity.createTaskActivity.mTv_crowd_type.setText("自有人群");
                    CreateTaskActivity.createTaskActivity.mTv_crowd_type.setTextColor(mContext.getResources().getColor(R.color.text3));
                    CreateTaskActivity.createTaskActivity.mTv_seed_crowd.setText("请选择");
                    CreateTaskActivity.createTaskActivity.m_crowd_type = "5";
                } else {
                    EditConversionActivity.editConversionActivity.mTv_crowd_type.setText("自有人群");
                    EditConversionActivity.editConversionActivity.mTv_crowd_type.setTextColor(mContext.getResources().getColor(R.color.text3));
                    EditConversionActivity.editConversionActivity.mTv_seed_crowd.setText("请选择");
                    EditConversionActivity.editConversionActivity.m_crowd_type = "5";
                }

                //关闭当前的popwindow
                dismiss();
                break;
        }
    }
}
