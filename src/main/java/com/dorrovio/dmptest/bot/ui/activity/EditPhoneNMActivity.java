/*
 * Saving first validates the trimmed input with CreateSmsActivity.isMobile, before anything is
 * written. An invalid number shows a toast and leaves both the stored preference and the result
 * untouched.
 */
package com.dorrovio.dmptest.bot.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.CreateSmsActivity;
import com.dorrovio.dmptest.bot.util.ToastUtils;

/**
 * Edits the phone number kept in the "phone" preferences (key "tel"), prefilled from the extra
 * "phoneNM"; saving returns the new number to the caller as "phoneNM" with RESULT_OK.
 */
public class EditPhoneNMActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEt_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        mEt_phone = (EditText) findViewById(R.id.et_phone);
        mEt_phone.setText(getIntent().getStringExtra("phoneNM"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                String tel = mEt_phone.getText().toString().trim();
                if (!CreateSmsActivity.isMobile(tel)) {
                    ToastUtils.showShort(this, "请输入正确的手机号");
                    break;
                }
                // commit() writes the preference synchronously, so the new number is stored before
                // the result is set and the screen closes.
                getSharedPreferences("phone", MODE_PRIVATE).edit().putString("tel", tel).commit();
                setResult(RESULT_OK, new Intent().putExtra("phoneNM", tel));
                finish();
                break;
            // Back finishes without setResult, so the caller gets RESULT_CANCELED and the stored
            // number keeps its old value.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
