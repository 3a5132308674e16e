/*
 * Title-bar screen for filtering alarm records, opened from the right-hand title text of the alarm
 * list. It shows the back icon, a title and a right-hand text, closes itself when back is tapped,
 * and reports page start and end to Umeng under a single page name.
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
 * 报警记录筛选
 */

public class BaoJingJiLuShaiXuan_Activity extends BaseActivity {
    private ImageView back;
    private TextView mName, mRight_tv;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_bao_jing_ji_lu_shai_xuan_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        back = (ImageView) findViewById(R.id.title_back);
        mName = (TextView) findViewById(R.id.title_name);
        mRight_tv = (TextView) findViewById(R.id.title_right_tv);
        back.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        // All three title-bar views are made visible here, unlike the map screen, which hides the
        // right-hand text.
        mRight_tv.setVisibility(View.VISIBLE);
        mName.setText("报警记录");
        mRight_tv.setText("确定");
    }

    @Override
    protected void initListener() {
        super.initListener();
        back.setOnClickListener(new View.OnClickListener() {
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
        // Must use the same page name as onPageEnd in onPause so the visit is paired.
        MobclickAgent.onPageStart("报警记录筛选");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("报警记录筛选");
        MobclickAgent.onPause(this);
    }
}
