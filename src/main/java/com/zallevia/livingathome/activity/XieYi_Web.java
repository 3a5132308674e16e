/*
 * Shows a web page inside the app under a title bar. The title comes from the "totalbarName"
 * extra, and the address comes from the "webUrl" extra, which is passed through
 * OkHttpUtils.serverUrl before loading.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.okutils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 服务协议 / 隐私协议
 */

public class XieYi_Web extends BaseActivity {
    private ImageView mBack;
    private TextView mName;
    private WebView mWeb_id;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_xie_yi_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mBack = (ImageView) findViewById(R.id.title_back);
        mName = (TextView) findViewById(R.id.title_name);
        mWeb_id = (WebView) findViewById(R.id.web_id);
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mName.setText(getIntent().getStringExtra("totalbarName"));
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        mWeb_id.setWebViewClient(new WebViewClient());
        mWeb_id.loadUrl(OkHttpUtils.serverUrl(getIntent().getStringExtra("webUrl")));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page name is the title text, so each title passed in is tracked as its own
        // page. Start and end read the same text, and nothing here changes it after initViews.
        MobclickAgent.onPageStart(mName.getText().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mName.getText().toString());
        MobclickAgent.onPause(this);
    }
}
