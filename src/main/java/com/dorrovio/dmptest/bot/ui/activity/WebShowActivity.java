/*
 * Renders one of two inline HTML strings in a WebView, chosen by the "flag" int extra.
 */
package com.dorrovio.dmptest.bot.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.dorrovio.dmptest.bot.R;

/**
 * Help page in a WebView; the int extra flag chooses the page (2: creating a WiFi ad).
 */
public class WebShowActivity extends BaseActivity {

    private static final String WIFI_HELP = "<h3>如何创建Wi-Fi广告</h3>"
            + "<p>1. 选择门店：广告在该门店的Wi-Fi下投放。</p>"
            + "<p>2. 选择投放方式：即时投放发给所选设备下的手机；Wi-Fi人群投放发给所选人群。</p>"
            + "<p>3. 测试预览：输入一台安卓手机连接的Wi-Fi名称和MAC地址，先发送一次测试广告。</p>"
            + "<p>4. 填写广告活动名后提交。</p>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_show);
        // A missing extra reads as 0, so any flag other than 2 shows the "no help yet"
        // placeholder. The HTML is loaded as UTF-8 so the Chinese text renders.
        String html = getIntent().getIntExtra("flag", 0) == 2 ? WIFI_HELP : "<p>暂无帮助内容</p>";
        ((WebView) findViewById(R.id.web_show)).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
