/*
 * Serves as a menu screen: initViews shows the title bar and binds five row layouts, and
 * initListener gives each row a click handler that starts another activity. The first three rows
 * open PingGuShuJu_Qian_Activity, PingGuHou_Acativity and NaoDianShuJu_Activity with no extras.
 * The last two both open SelectGuanKa_Activity and differ only in the integer "type" extra. Resume
 * and pause bracket the page for analytics under a single label.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class LaoNianRenZhi_Activity extends BaseActivity {
    private TextView mName;
    private ImageView mBack;
    /**
     * The clickable rows of the menu. Each one is bound in initViews and gets exactly one launch
     * handler in initListener.
     */
    private RelativeLayout mPingguqian_relative;
    private RelativeLayout mPingguhou_relative;
    private RelativeLayout mNaodian_relative;
    private RelativeLayout mChangjingguanka_relative;
    private RelativeLayout mChangjingfeiguanka_relative;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_lao_nian_ren_zhi_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mName = (TextView) findViewById(R.id.title_name);
        mBack = (ImageView) findViewById(R.id.title_back);

        mName.setText("老年认知康复");
        mName.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mPingguqian_relative = (RelativeLayout) findViewById(R.id.pingguqian_relative);
        mPingguhou_relative = (RelativeLayout) findViewById(R.id.pingguhou_relative);
        mNaodian_relative = (RelativeLayout) findViewById(R.id.naodian_relative);
        mChangjingguanka_relative = (RelativeLayout) findViewById(R.id.changjingguanka_relative);
        mChangjingfeiguanka_relative = (RelativeLayout) findViewById(R.id.changjingfeiguanka_relative);


    }


    @Override
    protected void initListener() {
        super.initListener();
        // Every handler in this method reads a field set in initViews, so initViews must already
        // have run, or these setOnClickListener calls throw on a null field.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPingguqian_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a plain launch without finish(), so this menu stays on the back stack
                // and pressing back on the opened screen returns here.
                Intent intent = new Intent(LaoNianRenZhi_Activity.this, PingGuShuJu_Qian_Activity.class);
                startActivity(intent);
            }
        });
        mPingguhou_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LaoNianRenZhi_Activity.this, PingGuHou_Acativity.class);
                startActivity(intent);
            }
        });
        mNaodian_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LaoNianRenZhi_Activity.this, NaoDianShuJu_Activity.class);
                startActivity(intent);
            }
        });
        // Both scene rows open the same SelectGuanKa_Activity. Only the "type" extra tells them
        // apart: 1 for this row and 0 for the changjingfeiguanka row below, so the receiving
        // screen has to read that extra.
        mChangjingguanka_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LaoNianRenZhi_Activity.this, SelectGuanKa_Activity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        mChangjingfeiguanka_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LaoNianRenZhi_Activity.this, SelectGuanKa_Activity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public Context context() {
        return null;
    }


    //友盟统计页面部分
    @Override
    protected void onResume() {
        super.onResume();
        // This label must match the one passed to onPageEnd in onPause so the page's time is
        // counted as one visit.
        MobclickAgent.onPageStart("认知康复界面");
        //设置录制本次页面的开始。
        MobclickAgent.onResume(this);         //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("认知康复界面");
        //结束记录时长，和开启采集的时间一致性
        MobclickAgent.onPause(this);
    }
}
