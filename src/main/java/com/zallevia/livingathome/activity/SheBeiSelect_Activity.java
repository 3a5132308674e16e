/*
 * Device selection screen: a title bar, five device rows that each open their own screen, and a
 * text field showing the value stored under "OLDYIJIANHUJIAOMOBILE" with a link to
 * UpdateMobile_Activity. The stored value is read in onResume rather than in initViews, so a value
 * changed while another screen was on top shows up on return without recreating this screen. Apart
 * from Back, every click handler starts an activity and leaves this screen on the stack, so Back
 * from those screens returns here.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SheBeiSelect_Activity extends BaseActivity {


    private ImageView mBack;
    private TextView mName;
    private TextView mUpdate_tv;
    private LinearLayout mZhushikuai_line;
    private LinearLayout mShougongneng_line;
    private LinearLayout mShouzhishenzhan_line;
    private LinearLayout mRenzhikangfu_line;
    private LinearLayout mNaojijiekou_line;
    /**
     * Display-only despite the _ed id; onResume replaces its text every time, so any text set in
     * the layout is overwritten.
     */
    private TextView mMobile_ed;

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_she_bei_select_;
    }

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mName = (TextView) findViewById(R.id.title_name);
        mBack = (ImageView) findViewById(R.id.title_back);
        mName.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);

        mName.setText("设备选择");

        mUpdate_tv = (TextView) findViewById(R.id.update_tv);
        mMobile_ed= (TextView) findViewById(R.id.mobile_ed);


        mZhushikuai_line = (LinearLayout) findViewById(R.id.zhushikuai_line);
        mShouzhishenzhan_line = (LinearLayout) findViewById(R.id.shouzhishenzhan_line);
        mShougongneng_line = (LinearLayout) findViewById(R.id.shougongneng_line);
        mNaojijiekou_line = (LinearLayout) findViewById(R.id.naojijiekou_line);
        mRenzhikangfu_line = (LinearLayout) findViewById(R.id.renzhikangfu_line);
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

        // On return from UpdateMobile_Activity, onResume reads the stored value into mMobile_ed
        // again.
        mUpdate_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SheBeiSelect_Activity.this, UpdateMobile_Activity.class);
                startActivity(intent);
            }
        });

        // Each of the five device rows from here on starts exactly one activity and does not
        // finish this screen.
        mZhushikuai_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SheBeiSelect_Activity.this, ZhuShiKuai_Activity.class);
                startActivity(intent);
            }
        });

        mShougongneng_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SheBeiSelect_Activity.this, ShouGongNeng_Activity.class);
                startActivity(intent);
            }
        });


        mShouzhishenzhan_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SheBeiSelect_Activity.this, ShouZhiShenZhan_Activity.class);
                startActivity(intent);
            }
        });

        mRenzhikangfu_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SheBeiSelect_Activity.this, LaoNianRenZhi_Activity.class);
                startActivity(intent);
            }
        });

        mNaojijiekou_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SheBeiSelect_Activity.this, NaoJiJieKou_Activity.class);
                startActivity(intent);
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
        // With "" passed as the default argument, the field shows an empty string when nothing is
        // stored under the key.
        mMobile_ed.setText(DoctorBaseAppliction.spUtil.getString("OLDYIJIANHUJIAOMOBILE", ""));

        // Analytics reports this page as "设备数据", a different string from the "设备选择" title; onPause
        // must end the same name.
        MobclickAgent.onPageStart("设备数据"); //统计页面
        MobclickAgent.onResume(this);  //友盟统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("设备数据"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);  //友盟统计页面
    }
}
