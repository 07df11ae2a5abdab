/*
 * Dialog built from the dialog_edit2 layout that collects two texts and hands them, trimmed, to
 * the yes listener. The no listener gets no values. Neither button dismisses the dialog; the
 * listeners must do that.
 */
package com.dorrovio.dmptest.bot.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;

/**
 * Dialog with a title, two text fields (the phone's WiFi name and MAC address) and yes / no
 * buttons. The buttons do not dismiss it: their listeners do.
 */
public class EditDialog2 extends Dialog {
    private TextView titleTv;
    private EditText nameEt;
    /**
     * This field supplies the second value, which the yes listener receives as mac.
     */
    private EditText passwordEt;
    private Button yesBt;
    private Button noBt;

    public interface onYesOnclickListener {
        void onYesClick(String ssid, String mac);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public EditDialog2(Context context) {
        super(context);
        // The layout is set before the lookups; any id missing from dialog_edit2 would leave its
        // field null.
        setContentView(R.layout.dialog_edit2);
        titleTv = (TextView) findViewById(R.id.tv_title);
        nameEt = (EditText) findViewById(R.id.et_name);
        passwordEt = (EditText) findViewById(R.id.et_password);
        yesBt = (Button) findViewById(R.id.bt_yes);
        noBt = (Button) findViewById(R.id.bt_no);
    }

    /**
     * For a String argument this overload is chosen over Dialog.setTitle(CharSequence), so the
     * text goes into the layout's tv_title.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setYesOnclickListener(String label, final onYesOnclickListener listener) {
        yesBt.setText(label);
        yesBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read when the button is tapped; an empty field arrives as "".
                listener.onYesClick(nameEt.getText().toString().trim(), passwordEt.getText().toString().trim());
            }
        });
    }

    public void setNoOnclickListener(String label, final onNoOnclickListener listener) {
        noBt.setText(label);
        noBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }
}
