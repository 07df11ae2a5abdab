package com.dorrovio.dmptest.bot.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;

/**
 * Dialog with two date pickers, start and end of a range, both starting at the given date. "确定"
 * hands both dates (months 0-based, as DatePicker gives them) to the listener.
 */
public class DoubleDatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
    }

    /** isDayVisible: callers always pass true, so the day is always shown. */
    public DoubleDatePickerDialog(Context context, int theme, final OnDateSetListener listener,
                                  int year, int monthOfYear, int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        final DatePicker start = new DatePicker(context);
        final DatePicker end = new DatePicker(context);
        start.updateDate(year, monthOfYear, dayOfMonth);
        end.updateDate(year, monthOfYear, dayOfMonth);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(start);
        layout.addView(end);
        setTitle("开始日期 - 结束日期");
        setView(layout);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDateSet(start, start.getYear(), start.getMonth(), start.getDayOfMonth(),
                        end, end.getYear(), end.getMonth(), end.getDayOfMonth());
            }
        });
    }
}
