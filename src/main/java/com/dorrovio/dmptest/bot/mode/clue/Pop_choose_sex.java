package com.dorrovio.dmptest.bot.mode.clue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;

/**
 * Bottom popup choosing a contact's sex. The choice ("男" or "女") is written into the sex field of
 * the contact form that opened it: flag 0 the add form, 1 the edit form.
 */
public class Pop_choose_sex extends PopupWindow implements View.OnClickListener {
    private int mFlag;

    public Pop_choose_sex(Context context, View.OnClickListener itemsOnClick, int flag) {
        mFlag = flag;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_choose_sex, null);
        view.findViewById(R.id.tv_man).setOnClickListener(this);
        view.findViewById(R.id.tv_woman).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_photo_anim);
    }

    @Override
    public void onClick(View view) {
        String sex = ((TextView) view).getText().toString();
        if (mFlag == 0) {
            AddContactActivity.sAddContactActivity.mTv_sex.setText(sex);
        } else {
            EditContactActivity.sEditContactActivity.mTv_sex.setText(sex);
        }
        dismiss();
    }
}
