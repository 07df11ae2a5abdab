/*
 * Shows the activity_choose_crm_mark layout and nothing more: no views are looked up, no extras
 * are read and no result is set.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorrovio.dmptest.bot.R;

public class ChooseCrmMarkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_crm_mark);
    }
}
