/*
 * Shows a popup with two choices: create a new task or view the conversion list. Building it dims
 * the host Activity window to 70% opacity. Either click starts the matching Activity and then
 * dismisses the popup, and the dismiss listener restores full opacity.
 */
package com.dorrovio.dmptest.bot.mode.customer.conversion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorrovio.dmptest.bot.R;

public class CreatePopWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private PopupWindow mPopWindow1;

    /**
     * The context must be an Activity, because its window attributes are cast and changed both
     * here and on dismiss.
     */
    public CreatePopWindow(Context context) {
        mContext = context;
        WindowManager.LayoutParams lp=((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = 0.7f;
        ((Activity) mContext).getWindow().setAttributes(lp);


        View contentView = LayoutInflater.from(context).inflate( R.layout.create_pop,null);
        setContentView(contentView);
        contentView.findViewById(R.id.creat_tv).setOnClickListener(this);
        contentView.findViewById(R.id.check_tv).setOnClickListener(this);
        //宽高设置
        setOutsideTouchable(true);
        // The popup is 500 pixels high and fills the parent's width. Touching outside it dismisses
        // it.
        setHeight(500);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.take_photo_anim);

        //设置窗体关闭
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Opacity is reset to 1 on every dismissal, whether from a menu click or an
                // outside touch.
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                        .getAttributes();

                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Each option starts its screen with a plain startActivity, without waiting for a
            // result. It then calls dismiss() so the window is undimmed.
            case R.id.creat_tv:
                Intent intent = new Intent(mContext,CreateTaskActivity.class);
                mContext.startActivity(intent);
                dismiss();
                break;
            case R.id.check_tv:
                Intent intent1 = new Intent(mContext,ConversionDetailActivity.class);
                mContext.startActivity(intent1);
                dismiss();
                break;

        }
    }
}
