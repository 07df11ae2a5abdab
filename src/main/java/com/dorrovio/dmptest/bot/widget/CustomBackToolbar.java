/*
 * Horizontal title bar built in code from two styled attributes. It holds a fixed back label that
 * finishes the hosting activity, a centred title that takes all spare width, and a right-hand
 * label that the screen reaches through getmRightTv to attach its own click handler.
 */
package com.dorrovio.dmptest.bot.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;

/**
 * Title bar: "返回" on the left finishes the activity, the title (attribute backTitle) in the
 * middle, and a right-hand text (attribute rightText) whose click the screen sets.
 */
public class CustomBackToolbar extends LinearLayout {
    private TextView mRightTv;

    public CustomBackToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(16, 16, 16, 16);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomBackToolbar);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        TextView title = new TextView(context);
        title.setText(a.getString(R.styleable.CustomBackToolbar_backTitle));
        title.setGravity(Gravity.CENTER);
        mRightTv = new TextView(context);
        mRightTv.setText(a.getString(R.styleable.CustomBackToolbar_rightText));
        // Both strings are read before recycle, since the TypedArray may not be used afterwards. A
        // missing attribute yields null, which shows as an empty label.
        a.recycle();
        addView(back);
        // Width 0 with weight 1 lets the title take whatever width the two side labels leave,
        // which keeps it between them.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightTv);
    }

    public TextView getmRightTv() {
        return mRightTv;
    }
}
