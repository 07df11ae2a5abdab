/*
 * Popup offering the hosting activity two actions: open a phone-number edit screen with the stored
 * number, or log out. Creating it dims the activity window to 70% opacity, and dismissing it
 * restores full opacity. The context must be an Activity, because the constructor and both actions
 * cast it to one.
 */
package com.dorrovio.dmptest.bot.mode.customer;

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
import com.dorrovio.dmptest.bot.ui.activity.ChangePhoneNMActivity;
import com.dorrovio.dmptest.bot.ui.activity.EditPhoneNMActivity;
import com.dorrovio.dmptest.bot.ui.activity.LoginActivity;

public class PutPhonePopWindow extends PopupWindow implements View.OnClickListener {


    private Context mContext;
    private SharedPreferences mSharedPreferences;

    public PutPhonePopWindow(Context context, SharedPreferences sharedPreferences) {
        this.mContext = context;
        this.mSharedPreferences = sharedPreferences;
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // Window alpha is set here in the constructor, so the dimming starts when the popup is
        // created, not when it is shown.
        lp.alpha = 0.7f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.put_phone_item, null);
        setContentView(contentView);
        contentView.findViewById(R.id.put_phone_tv).setOnClickListener(this);
        contentView.findViewById(R.id.login_ed).setOnClickListener(this);
        setOutsideTouchable(true);
        // Height is a fixed 500 pixels.
        setHeight(500);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets a tap outside close the popup, which runs the
        // dismiss listener below.
        setFocusable(true);
        setAnimationStyle(R.style.take_photo_anim);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.put_phone_tv:
                // Two package names go to EditPhoneNMActivity with an integer flag of 234; any
                // other package goes to ChangePhoneNMActivity with the string flag "2". Both use
                // request code 543, so the result arrives in the host activity's onActivityResult.
                if (mContext.getPackageName().equals("com.dorrovio.dmptest.bot") || mContext.getPackageName().equals("com.dorrovio.dmptest.tkb")) {
                    this.dismiss();
                    Intent it = new Intent(mContext, EditPhoneNMActivity.class);
                    it.putExtra("phoneNM", this.getTel());
                    it.putExtra("flag", 234);
                    ((Activity) mContext).startActivityForResult(it, 543);
                } else {
                    this.dismiss();
                    Intent it = new Intent(mContext, ChangePhoneNMActivity.class);
                    it.putExtra("phoneNM", this.getTel());
                    it.putExtra("flag", "2");
                    ((Activity) mContext).startActivityForResult(it, 543);
                }
                break;
            case R.id.login_ed:
                this.dismiss();
                // Stored email and password are blanked before LoginActivity starts, and then the
                // host activity finishes.
                this.clear();
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                ((Activity) mContext).finish();
                break;
        }
    }

    public void clear() {
        SharedPreferences.Editor editors = mSharedPreferences.edit();
        editors.putString("email", "");
        editors.putString("password", "");
        // commit writes synchronously, so the blanks are stored before the login screen opens.
        editors.commit();
    }

    public String getTel() {
        // Reads "tel" from the "phone" preferences, not from the preferences passed in, and
        // returns an empty string when none is stored.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("phone", Context.MODE_PRIVATE);
        return sharedPreferences.getString("tel", "");
    }
}
