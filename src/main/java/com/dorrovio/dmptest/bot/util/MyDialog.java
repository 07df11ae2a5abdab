package com.dorrovio.dmptest.bot.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Loading dialog with a spinner. showDialog only creates it; callers show it.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    public static MyDialog showDialog(Context context) {
        return new MyDialog(context);
    }
}
