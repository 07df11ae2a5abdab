/*
 * Builds a confirm dialog in code: a vertical layout holds the title, the message, and a row with
 * the no button to the left of the yes button. Callers set the texts and attach one listener per
 * button. A click only forwards to that listener, so the listener has to dismiss the dialog.
 */
package com.dorrovio.dmptest.bot.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog with a title, a message and yes / no buttons. The buttons do not dismiss it:
 * their listeners do.
 */
public class CustomDialog extends Dialog {
    private TextView titleTv;
    private TextView messageTv;
    private Button yesBt;
    private Button noBt;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public CustomDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, so the spacing varies with screen density.
        root.setPadding(40, 30, 40, 30);
        titleTv = new TextView(context);
        messageTv = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        noBt = new Button(context);
        yesBt = new Button(context);
        // The no button is added first, so it sits to the left of yes.
        buttons.addView(noBt);
        buttons.addView(yesBt);
        root.addView(titleTv);
        root.addView(messageTv);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * For a String argument this overload is chosen over Dialog.setTitle(CharSequence), so the
     * text goes into the title view inside the layout.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * The label and the listener are set together; until this is called, the yes button has no
     * text and does nothing.
     */
    public void setYesOnclickListener(String label, final onYesOnclickListener listener) {
        yesBt.setText(label);
        yesBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here dismisses the dialog; that is the listener's job.
                listener.onYesClick();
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
