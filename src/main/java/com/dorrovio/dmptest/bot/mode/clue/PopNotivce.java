/*
 * Shows a full-screen notice popup that dims the host Activity's window. Two tappable ranges in
 * the text open AgreeActivity. The agree button stays unclickable during a ten-second countdown,
 * then turns blue and becomes clickable. Tapping it sends the consent request with the stored
 * email, closes the popup and asks HomePageActivity.activity to reload its data. Closing the popup
 * by any route cancels the countdown and restores full window opacity.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.clue.request.ConsentAnnouncementCase;
import com.dorrovio.dmptest.bot.mode.clue.result.AgreeResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.HomePageActivity;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

public class PopNotivce extends PopupWindow implements View.OnClickListener {
    /**
     * Must be an Activity: the constructor and the dismiss listener cast it to reach the window,
     * and the countdown uses it to load the enabled button background.
     */
    private Context mContext;
    private final Button mBt_agree;
    private final TextView mTv_agree;
    /**
     * Sent with the consent request in agree().
     */
    private String mEmail;
    private MyCountDownTimer myCountDownTimer;
    public PopNotivce(Context context, String email) {
        this.mContext = context;
        this.mEmail = email;
        // Dims the host window to 70% opacity while the popup is up; the dismiss listener sets it
        // back to 1.
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = 0.7f;   //  外部透明度，从1到0，1为不透明，0为全透明。
        ((Activity)mContext).getWindow().setAttributes(lp);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_notice_item, null);
        setContentView(contentView);
        mBt_agree = contentView.findViewById(R.id.bt_agree);
        mTv_agree = contentView.findViewById(R.id.tv_agree);

        SpannableStringBuilder style=new SpannableStringBuilder();

        style.append("尊敬的合作伙伴：\n\n" +
                "       为贯彻落实国务院相关部署要求，着力整治骚扰电话扰民问题，工信部最新发布《综合整治骚扰电话专项行动方案》、《关于推进综合整治骚扰电话专项行动的工作方案》等方案对整治骚扰电话进行相关指导。\n\n" +
                "       请各位合作伙伴认真阅读并遵守，平台将响应国家要求并严格依据指导方案，终止合作并追究相关法律责任。感谢您的配合，我们期待与合作伙伴们携手共进，共同维护平台运营秩序。");


        // Both tappable ranges open AgreeActivity and differ only in the "flag" extra: "1" here,
        // "0" in the second span.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent=new Intent(mContext,AgreeActivity.class);
                intent.putExtra("flag","1");
                mContext. startActivity(intent);

            }
        };

        ClickableSpan clickableSpan1=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(mContext,AgreeActivity.class);
                intent.putExtra("flag","0");
                mContext. startActivity(intent);
            }
        };
        // Offsets are character indices into the appended notice text. They must stay within its
        // length, or setSpan throws, and they must be moved if the wording changes.
        style.setSpan(clickableSpan,52,68,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan1,69,92,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_agree.setText(style);

        ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.parseColor("#007aff"));
        ForegroundColorSpan foregroundColorSpan1=new ForegroundColorSpan(Color.parseColor("#007aff"));
        style.setSpan(foregroundColorSpan,52,68,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan1,69,92,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpans; the text is set again
        // after the colour spans are added.
        mTv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        mTv_agree.setText(style);

        mBt_agree.setOnClickListener(this);
        mTv_agree.setOnClickListener(this);

        // Must come after setOnClickListener, which makes a view clickable again; the button
        // ignores taps until the countdown's onFinish enables it.
        mBt_agree.setClickable(false);


        this.setOutsideTouchable(false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        setAnimationStyle(R.style.take_photo_anim);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Stops the countdown when the popup closes before ten seconds, so onTick and
                // onFinish no longer touch the button.
                myCountDownTimer.cancel();
                WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
                lp.alpha = 1f;   //  外部透明度，从1到0，1为不透明，0为全透明。
                ((Activity)mContext).getWindow().setAttributes(lp);
            }
        });


        // Ten seconds in one-second steps; agreeing is only possible once it runs out.
        myCountDownTimer = new MyCountDownTimer(10*1000,1000);

        myCountDownTimer.start();

    }

    /**
     * Replaces the context used for intents, toasts, the drawable and the dismiss handler, so it
     * must still be an Activity.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void onClick(View view) {
        // Only the agree button is handled; taps on the notice text fall through the switch.
        // agree() only starts the request, so the popup closes and the home page reloads without
        // waiting for the result, and HomePageActivity.activity must be set by then.
        switch (view.getId()){
            case R.id.bt_agree:
                agree();
                this.dismiss();
                HomePageActivity.activity.getData();
                break;
        }

    }

    public void agree(){
        try {
            // The token is URL-encoded as UTF-8. An exception while setting up the request is only
            // printed, and a successful response needs no action.
            new ConsentAnnouncementCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), mEmail)
                    .execute(new PureSubscriber<AgreeResult>() {

                        @Override
                        public void onFailure(Throwable e) {
                            ToastUtils.showShort(mContext, "网络请求失败");
                        }

                        @Override
                        public void onSuccess(AgreeResult data) {

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture,long countDownInterval) {

            super(millisInFuture, countDownInterval);

        }

        /**
         * l is the milliseconds left; integer division drops the fraction, so 9,400 ms shows
         * 同意(9s).
         */
        @Override

        public void onTick(long l) {

            //获取剩余秒数

            mBt_agree.setText("同意("+l/1000+"s)");

        }

        @Override

        public void onFinish() {

            // Clears the seconds, switches to the blue background and only then lets the button
            // take clicks.
            mBt_agree.setText("同意");

            mBt_agree.setBackground(mContext.getDrawable(R.drawable.bt_agree_blue));
            mBt_agree.setClickable(true);

        }

    }

}
