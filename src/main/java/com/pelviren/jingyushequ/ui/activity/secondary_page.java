/*
 * Activity that shows a single web page. It uses the BaseActivity hooks to set a title bar with a
 * back icon and the app name, then loads the URL passed in the "jump_url" intent extra into a
 * WebView. MainActivity reuses it unchanged.
 */
package com.pelviren.jingyushequ.ui.activity;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelviren.jingyushequ.R;
import com.pelviren.jingyushequ.base.BaseActivity;

/**
 * 二级页面：显示 jump_url 指向的网页
 */
public class secondary_page extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_secondary_page;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        initTitle(R.drawable.back, getString(R.string.app_name));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage is on so pages that keep state in localStorage work.
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links the page follows open inside this WebView and are not
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("jump_url"));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }
}
