/*
 * Shows four options in a bottom popup and writes the tapped choice into the CreateSmsActivity
 * held in CreateSmsActivity_2. tv_a sets send object type 2 and stops there. The other three set
 * send object type 1, store their segment type in m_crowd_type and start ChooseSmsActivity with it
 * under request 1702, so the crowd is picked in that activity's result.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.CreateSmsActivity;
import com.dorrovio.dmptest.bot.ui.activity.ChooseSmsActivity;

/**
 * Bottom popup choosing whom the open CreateSmsActivity sends to: "已有客户" (existing customers,
 * picked by source) or a crowd kind (到店 "2", 广告 "4", WiFi "3"), whose crowd is then picked
 * under request 1702. A new kind empties the chosen send object.
 */
public class Pop_new_cus_selsect extends PopupWindow implements View.OnClickListener {
    /**
     * Cast to Activity when starting the crowd picker, so any tap other than tv_a needs an
     * Activity context.
     */
    private Context mContext;

    public Pop_new_cus_selsect(Context context, View.OnClickListener itemsOnClick, int flag) {
        super();
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_new_cus_select, null);
        view.findViewById(R.id.tv_a).setOnClickListener(this);
        view.findViewById(R.id.tv_b).setOnClickListener(this);
        view.findViewById(R.id.tv_c).setOnClickListener(this);
        view.findViewById(R.id.tv_d).setOnClickListener(this);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
    }

    @Override
    public void onClick(View v) {
        CreateSmsActivity sms = CreateSmsActivity.CreateSmsActivity_2;
        String kind = ((TextView) v).getText().toString();
        // Comparing labels means choosing the same kind again keeps the send object already
        // picked.
        if (!kind.equals(sms.crowd_name.getText().toString())) {
            sms.tv_send_object.setText("请选择");
        }
        sms.crowd_name.setText(kind);
        // Dismissed before the picker starts, so the popup is gone when the user returns.
        dismiss();
        if (v.getId() == R.id.tv_a) {
            sms.mSendObjType = 2;
        } else {
            // tv_b gives "2", tv_c gives "4", and any other id (tv_d) gives "3".
            String segmentType = v.getId() == R.id.tv_b ? "2" : v.getId() == R.id.tv_c ? "4" : "3";
            sms.m_crowd_type = Integer.valueOf(segmentType);
            sms.mSendObjType = 1;
            Intent intent = new Intent(mContext, ChooseSmsActivity.class);
            // The segment type goes out as a string extra, while m_crowd_type keeps the same value
            // as an Integer.
            intent.putExtra("segmentType", segmentType);
            ((Activity) mContext).startActivityForResult(intent, 1702);
        }
    }
}
