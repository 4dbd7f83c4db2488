package com.velsatia.elephant.widget;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.utils.StringUtils;

/**
 * 网页页面
 * <p>
 * extras: url, title, show_actionbar ("N" 隐藏标题栏), help_id (帮助条目, 接在 url 后面: url/help_id)
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String url = getIntent().getStringExtra("url");
        String helpId = getIntent().getStringExtra("help_id");
        if (StringUtils.isNotNull(helpId)) {
            url = url + "/" + helpId;
        }
        setTitleText(getIntent().getStringExtra("title"));
        if ("N".equals(getIntent().getStringExtra("show_actionbar"))) {
            findViewById(R.id.actionbar).setVisibility(View.GONE);
        }

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
