/*
 * Shows a web page for a carousel item. The title and URL arrive as the intent extras "titleName"
 * and "weburl"; the title goes into the title bar, and the URL loads in a JavaScript-enabled
 * WebView that keeps navigation inside the view and fits wide pages to the screen. A chrome client
 * set in initListener drives a progress bar while the page loads. The WebView cache is cleared on
 * destroy, and resume and pause bracket the page for analytics.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 说明：轮播图标题详情界面
 */
public class LunBoTitle_Info_Activity extends BaseActivity {
    private WebView mWeb_id;
    private TextView mName;
    private ImageView mBack;
    private TextView mTv;
    private ProgressBar mProgressbar_id;


    /**
     * Both fields are filled from the intent in initViews. If an extra is missing, getStringExtra
     * returns null and the field stays null.
     */
    String titleName;
    private String weburl;
    private String txt = "<div>\n" +
            "<a style=\"font-size: 3s0px\" href=\"https://www.blog.example/\">示例作者</a>\n" +
            "</div>\n" +
            "<img src=\"https://www.blog.example/upload/file/2018/05/01/qrcode_for_gh_placeholder_258_1.jpg\">\n";
    String text;


    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_lun_bo_title__info_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reading the extras is wrapped so that any exception is only printed, and the screen
        // still opens with whatever values were read.
        try {
            titleName = getIntent().getStringExtra("titleName");
            weburl = getIntent().getStringExtra("weburl");
            LogUtil.e("titleName：" + titleName);
            LogUtil.e("weburl：" + weburl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mName = (TextView) findViewById(R.id.title_name);
        mBack = (ImageView) findViewById(R.id.title_back);
        mTv = (TextView) findViewById(R.id.tv);
        mProgressbar_id = (ProgressBar) findViewById(R.id.progressbar_id);


        mName.setText(titleName);
        mName.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);


        mWeb_id = (WebView) findViewById(R.id.web_id);
        WebSettings webSettings = mWeb_id.getSettings();//WebView的设置
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWeb_id.setWebViewClient(new WebViewClient());//让网页重定向
        mWeb_id.loadUrl(weburl);//网页URL
        // This client is replaced by the progress-tracking one set in initListener.
        mWeb_id.setWebChromeClient(new WebChromeClient());//网页加载进度条

        //下面是自适应网页信息
        webSettings.setUseWideViewPort(true);
        // Wide viewport together with overview mode lays the page out at its own width and zooms
        // out to fit the screen. The zoom settings below let the user scale it back up.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);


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

        mWeb_id.setWebChromeClient(new WebChromeClient() {//进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value, for example 40, sets the bar to that
                // position and makes it visible, so a later navigation shows it again.
                if (newProgress == 100) {
                    mProgressbar_id.setVisibility(View.GONE);
                } else {
                    mProgressbar_id.setProgress(newProgress);
                    mProgressbar_id.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public Context context() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) removes the WebView's disk cache files as well as the in-memory cache.
        mWeb_id.clearCache(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This label must match the one passed to onPageEnd in onPause so that analytics pairs the
        // start and end of this page.
        MobclickAgent.onPageStart("轮播图详情界面");
        //设置录制本次页面的开始。
        MobclickAgent.onResume(this);         //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("轮播图详情界面");
        //结束记录时长，和开启采集的时间一致性
        MobclickAgent.onPause(this);
    }
}
