/*
 * Shows the title of one of two documents, chosen by the flag extra, with a back control that
 * closes the screen.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;

/**
 * 协议: shows the document that the consent notice links to; extra "flag" "1" or "0" names it.
 */
public class AgreeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // The literal is compared first, so a missing flag extra (null) causes no exception. It
        // falls to the else branch, the same as "0" or any other value.
        if ("1".equals(getIntent().getStringExtra("flag"))) {
            tv_title.setText("《综合整治骚扰电话专项行动方案》");
        } else {
            tv_title.setText("《关于推进综合整治骚扰电话专项行动的工作方案》");
        }
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only tv_back is registered with this listener, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
