/*
 * Bottom popup listing up to three SMS kinds for the CreateSmsActivity that is open, which it
 * reaches through that class's static CreateSmsActivity_2 field. Tapping an entry copies the
 * entry's label into the screen's tv_smstype. When the kind changed, it also resets tv_sms to the
 * placeholder, so a template chosen under the old kind is not kept.
 */
package com.dorrovio.dmptest.bot.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.CreateSmsActivity;

/**
 * Bottom popup choosing the SMS kind (短信 / 彩信 / 闪信) of the open CreateSmsActivity; flag is the
 * number of kinds offered. A new kind drops the chosen template, which belongs to the old one.
 */
public class PopWin_sms_type extends PopupWindow implements View.OnClickListener {
    private View view;

    public PopWin_sms_type(Context context, View.OnClickListener itemsOnClick, int flag) {
        super();
        this.view = LayoutInflater.from(context).inflate(R.layout.pop_sms_type, null);
        view.findViewById(R.id.tv_sms_a).setOnClickListener(this);
        view.findViewById(R.id.tv_sms_b).setOnClickListener(this);
        view.findViewById(R.id.tv_sms_c).setOnClickListener(this);
        setFlag(flag);
        this.setOutsideTouchable(true);
        this.setContentView(this.view);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
    }

    public void setFlag(int flag) {
        // Only the third entry depends on flag: a flag of 2 hides it, and any flag of 3 or more
        // shows it. The first two entries are not touched here.
        view.findViewById(R.id.tv_sms_c).setVisibility(flag >= 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        CreateSmsActivity sms = CreateSmsActivity.CreateSmsActivity_2;
        // The kind is read from the tapped view's label, so the layout text itself is the value
        // stored and compared.
        String kind = ((TextView) v).getText().toString();
        if (!kind.equals(sms.tv_smstype.getText().toString())) {
            sms.tv_sms.setText("请选择");
        }
        sms.tv_smstype.setText(kind);
        dismiss();
    }
}
