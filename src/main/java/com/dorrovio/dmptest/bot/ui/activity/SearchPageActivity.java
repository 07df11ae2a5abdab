/*
 * Takes a search term and applies it to the screen named in the "activity" extra, then closes.
 * Only "ConversionDetailActivity" is handled: the term goes into the static
 * ConversionDetailActivity instance, which resets its name filter, page and list and then reloads.
 * For any other caller, and for cancel, the screen simply finishes.
 */
package com.dorrovio.dmptest.bot.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.conversion.ConversionDetailActivity;

/**
 * Search page: the caller names itself in the "activity" extra; for the conversion task list the
 * query becomes its name filter and the list reloads from page 1.
 */
public class SearchPageActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEt_search;
    private String mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_page);
        mActivity = getIntent().getStringExtra("activity");
        mEt_search = (EditText) findViewById(R.id.et_search);
        ((TextView) findViewById(R.id.tv_search)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // With a missing extra, equals returns false, so the search only closes the
                // screen.
                if ("ConversionDetailActivity".equals(mActivity)) {
                    ConversionDetailActivity list = ConversionDetailActivity.conversionDetailActivity;
                    list.mName = mEt_search.getText().toString().trim();
                    // Resetting to page 1 and clearing the accumulated rows before loading keeps
                    // the new filter's results from being appended to the old ones.
                    list.mPage = 1;
                    list.mTotalList.clear();
                    list.loaData(list.mClueType, list.mPage, list.mName);
                }
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
