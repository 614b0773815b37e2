/*
 * Fragment whose whole view is a WebView built in code. It enables JavaScript and DOM storage,
 * exposes the host activity to page scripts under the name "android", and loads whatever address
 * getUrl returns. Subclasses change only getUrl.
 */
package com.pelviren.jingyushequ.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelviren.jingyushequ.Constants;

/**
 * 社区页；服务、个人页继承它，只换地址
 */
public class HomeFragment extends Fragment {

    /**
     * Override point: onCreateView calls it each time the view is created to pick the page to
     * load.
     */
    protected String getUrl() {
        return Constants.HOMEUrl;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView is made on each view creation, so the page loads again whenever the
        // fragment's view is rebuilt.
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // 页面通过 window.android 调用 Main3Activity 的 @JavascriptInterface 方法
        webView.addJavascriptInterface(getActivity(), "android");
        webView.loadUrl(getUrl());
        return webView;
    }
}
