package com.dorrovio.dmptest.bot.mode;

import android.view.View;

/**
 * Tap on a list row or on one of its views.
 */
public interface ItemClickListener {
    void OnItemClick(View v, int position);
}
