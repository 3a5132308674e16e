/*
 * Shows the wearable-device screen: it gives BaseActivity its layout, turns on the title bar with
 * a fixed heading and back arrow, and looks up the text views of the layout's value rows. The back
 * arrow only finishes the activity. The resume and pause hooks bracket the page for analytics
 * under one fixed label.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 说明：可穿戴设备
 */
public class KeChuanDaiSheBei_Activity extends BaseActivity {
    /**
     * Title-bar views. initViews sets both to visible itself, so whatever visibility the layout
     * gives them does not matter here.
     */
    private TextView mName;
    private ImageView mBack;


    /**
     * Eleven value fields, one per row of the layout. initViews only binds them and leaves their
     * text as the layout defines it.
     */
    private TextView mZuoyan_tv;
    private TextView mYouyan_tv;
    private TextView mZuoer_tv;
    private TextView mYouer_tv;
    private TextView mShuifenlv_tv;
    private TextView mGuliang_tv;
    private TextView mTizhizhishu_tv;
    private TextView mJichudaixielv_tv;
    private TextView mJiroulv_tv;
    private TextView mNeizangzhifanglv_tv;
    private TextView mYaowei_tv;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_ke_chuan_dai_she_bei_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mName = (TextView) findViewById(R.id.title_name);
        mBack = (ImageView) findViewById(R.id.title_back);

        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mName.setText("可穿戴设备");


        mZuoyan_tv = (TextView) findViewById(R.id.zuoyan_tv);
        mYouyan_tv = (TextView) findViewById(R.id.youyan_tv);
        mZuoer_tv = (TextView) findViewById(R.id.zuoer_tv);
        mYouer_tv = (TextView) findViewById(R.id.youer_tv);
        mShuifenlv_tv = (TextView) findViewById(R.id.shuifenlv_tv);
        mGuliang_tv = (TextView) findViewById(R.id.guliang_tv);
        mTizhizhishu_tv = (TextView) findViewById(R.id.tizhizhishu_tv);
        mJichudaixielv_tv = (TextView) findViewById(R.id.jichudaixielv_tv);
        mJiroulv_tv = (TextView) findViewById(R.id.jiroulv_tv);
        mNeizangzhifanglv_tv = (TextView) findViewById(R.id.neizangzhifanglv_tv);
        mYaowei_tv = (TextView) findViewById(R.id.yaowei_tv);


    }

    @Override
    protected void initListener() {
        super.initListener();
        // This reads mBack, so initListener must run after initViews has assigned it; otherwise
        // this call throws a NullPointerException.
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
        // The label passed here must match the one given to onPageEnd in onPause so that analytics
        // can pair the start and end of this page.
        MobclickAgent.onPageStart("可穿戴设备");
        //设置录制本次页面的开始。
        MobclickAgent.onResume(this);         //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("可穿戴设备");
        //结束记录时长，和开启采集的时间一致性
        MobclickAgent.onPause(this);
    }
}
