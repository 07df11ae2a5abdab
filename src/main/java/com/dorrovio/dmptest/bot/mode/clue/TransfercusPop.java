/*
 * A bottom popup on the clue detail screen offers two actions: edit the clue, or turn it into a
 * customer. While it is shown, the host window is dimmed, and dismissing it restores full opacity.
 * Each action reads the clue detail, position and customer id from ClueDetailActivity's static
 * instance and starts the matching screen.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorrovio.dmptest.bot.R;

public class TransfercusPop extends PopupWindow implements View.OnClickListener{

    private Context mContext;
    private SharedPreferences mSharedPreferences;

    /**
     * The context is cast to Activity to change its window, so it must be an Activity.
     */
    public TransfercusPop(Context context ,SharedPreferences share) {
        this.mContext = context;
        this.mSharedPreferences = share;

        //设置背景颜色变暗
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity)mContext).getWindow().setAttributes(lp);

        View view = LayoutInflater.from(mContext).inflate(R.layout.transfer_cus_pop, null);
        setContentView(view);

        View tv_edite = view.findViewById(R.id.tv_edite);
        View tv_transfer_cus = view.findViewById(R.id.tv_transfer_cus);

        tv_edite.setOnClickListener(this);
        tv_transfer_cus.setOnClickListener(this);

        this.setOutsideTouchable(true);
        // The height is fixed at 500 pixels, and the width fills the parent.
        this.setHeight(500);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true); //设置为焦点
        this.setAnimationStyle(R.style.take_photo_anim);
        this.setOnDismissListener(new OnDismissListener() {
            // The dismiss listener runs for both actions and for outside touches, so the dimming
            // is always undone.
            @Override
            public void onDismiss() {
                // 恢复背景颜色
                WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity)mContext).getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_edite:
                dismiss();
                Intent intent = new Intent(mContext,ClueUpdateActivity.class);
                intent.putExtra("list", ClueDetailActivity.mClueDetailActivity.mCrmDetailList);
                intent.putExtra("mPosition", ClueDetailActivity.mClueDetailActivity.mPosition);
                mContext.startActivity(intent);
                break;
            case R.id.tv_transfer_cus:
                dismiss();
                Intent intent1 = new Intent(mContext, TransferCusActivity.class);

                // The extra keys "mCustomerId" and "list" are the ones TransferCusActivity reads
                // in onCreate.
                intent1.putExtra("mCustomerId", ClueDetailActivity.mClueDetailActivity.mCustomerId);
                intent1.putExtra("list", ClueDetailActivity.mClueDetailActivity.mCrmDetailList);

                mContext.startActivity(intent1);
                break;
            default:
                break;
        }
    }

}
