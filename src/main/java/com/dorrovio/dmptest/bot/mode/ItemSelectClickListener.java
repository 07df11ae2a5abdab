package com.dorrovio.dmptest.bot.mode;

import android.view.View;

/**
 * Tap on a row of one of several lists, told apart by classificationType.
 */
public interface ItemSelectClickListener {
    void OnItemClick(View v, int position, int classificationType);
}
