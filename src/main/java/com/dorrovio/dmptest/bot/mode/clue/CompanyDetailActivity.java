/*
 * Shows read-only company details for one discovered lead. onCreate binds ten text views and
 * immediately calls getdetail with the discoveryClewId from the Intent. getdetail sends that id as
 * JSON through DiscoveryDetailCase. A successful reply replaces mBean, and set copies its fields
 * into the views. The only interaction is the back button.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.clue.request.DiscoveryDetailCase;
import com.dorrovio.dmptest.bot.mode.clue.result.DiscoverydetailResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.ui.activity.BaseActivity;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

import org.json.JSONObject;

public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIv_back;
    private String mDiscoveryClewId;
    private TextView mTv_company_name, mTv_company_industy, mTv_company_type, mTv_company_establish, mTv_legal_person,
            mTv_business, mTv_company_product, mTv_company_web, mTv_company_adress, mTv_company_introduce;
    /**
     * Starts as an empty bean so it is not null before the reply arrives. set is only called from
     * onSuccess, after the bean has been replaced.
     */
    private DiscoverydetailResult.ResponseBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        mBean = new DiscoverydetailResult.ResponseBean();
        mDiscoveryClewId = getIntent().getStringExtra("discoveryClewId");
        mTv_company_name = (TextView) findViewById(R.id.tv_company_name);
        mTv_company_industy = (TextView) findViewById(R.id.tv_company_industy);
        mTv_company_type = (TextView) findViewById(R.id.tv_company_type);
        mTv_company_establish = (TextView) findViewById(R.id.tv_company_establish);
        mTv_legal_person = (TextView) findViewById(R.id.tv_legal_person);
        mTv_business = (TextView) findViewById(R.id.tv_business);
        mTv_company_product = (TextView) findViewById(R.id.tv_company_product);
        mTv_company_web = (TextView) findViewById(R.id.tv_company_web);
        mTv_company_adress = (TextView) findViewById(R.id.tv_company_adress);
        mTv_company_introduce = (TextView) findViewById(R.id.tv_company_introduce);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mIv_back.setOnClickListener(this);
        getdetail();
    }

    /**
     * A failed request does nothing, so the views keep their layout text. An encoding or JSON
     * exception only prints a stack trace.
     */
    public void getdetail() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The id is sent as the string taken from the Intent, not parsed into a number the way
            // ClueUpdateActivity parses its ids.
            jsonObject.put("discoveryClewId", mDiscoveryClewId);
            DiscoveryDetailCase discoverDetailCase = new DiscoveryDetailCase(1, URLEncoder.encode(Token.gettoken(), "utf-8"), jsonObject.toString());
            discoverDetailCase.execute(new PureSubscriber<DiscoverydetailResult>() {
                @Override
                public void onFailure(Throwable throwable) {

                }

                @Override
                public void onSuccess(DiscoverydetailResult data) {
                    mBean = data.getResponse();
                    set();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the ten bean fields one-to-one onto the ten views bound in onCreate. The date, website
     * and address are shown exactly as returned, with no formatting.
     */
    public void set() {
        mTv_company_name.setText(mBean.getCompanyName());
        mTv_company_industy.setText(mBean.getIndustry());
        mTv_company_type.setText(mBean.getCompanyType());
        mTv_company_establish.setText(mBean.getRegistrationDate());
        mTv_legal_person.setText(mBean.getLegalPerson());
        mTv_business.setText(mBean.getBusinessScope());
        mTv_company_product.setText(mBean.getMainProduct());
        mTv_company_web.setText(mBean.getOfficialWebsite());
        mTv_company_adress.setText(mBean.getRegisteredAddress());
        mTv_company_introduce.setText(mBean.getEnterpriseIntroduction());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
