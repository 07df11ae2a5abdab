/*
 * Bottom popup with a yes and a no choice. A tap on either stores the answer as repeatTrans on the
 * static activity instance chosen by flag, writes 是 or 否 into that activity's mTv_repeat, and
 * dismisses. The chosen static instance must be set before a click, because it is dereferenced
 * without a check.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.conversion.CreateTaskActivity;
import com.dorrovio.dmptest.bot.mode.customer.conversion.EditConversionActivity;

/**
 * 重复转化选择弹窗: 是/否. Flag 0 writes into CreateTaskActivity's static instance, any other flag
 * into EditConversionActivity's.
 */
public class Pop_crowd_dismiss extends PopupWindow implements View.OnClickListener {
    private View view;
    private int flag;

    public Pop_crowd_dismiss(Context context, View.OnClickListener itemsOnClick, int flag) {
        this.flag = flag;
        this.view = LayoutInflater.from(context).inflate(R.layout.pop_crowd_dismiss, null);
        view.findViewById(R.id.tv_yes).setOnClickListener(this);
        view.findViewById(R.id.tv_no).setOnClickListener(this);
        // Together with setFocusable(true) below, taps outside the popup and the back key dismiss
        // it.
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
        // A touch released above pop_layout dismisses the popup.
        this.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < view.findViewById(R.id.pop_layout).getTop()) {
                    dismiss();
                }
                // Returning true consumes every touch on the root view, including those that don't
                // dismiss, so none reach the views behind.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only tv_yes and tv_no have this listener, so any view other than tv_yes means "no".
        boolean repeat = v.getId() == R.id.tv_yes;
        TextView label;
        // For example, flag 1 or -1 both go to the EditConversionActivity branch; only 0 selects
        // CreateTaskActivity.
        if (flag == 0) {
            CreateTaskActivity.createTaskActivity.repeatTrans = repeat;
            label = CreateTaskActivity.createTaskActivity.mTv_repeat;
        } else {
            EditConversionActivity.editConversionActivity.repeatTrans = repeat;
            label = EditConversionActivity.editConversionActivity.mTv_repeat;
        }
        label.setText(repeat ? "是" : "否");
        dismiss();
    }
}
