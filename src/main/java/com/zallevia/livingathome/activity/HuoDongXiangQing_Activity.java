/*
 * Shows one activity's title, formatted date and pictures, all read from the launching Intent's
 * extras. A tap on the picture strip opens the full photo viewer. initViews reads the extras and
 * adds one ImageView per picture string to mLl, and Picasso loads each image in the background.
 * initListener then attaches the tap handler to that same container.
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
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.utils.HcUtils;
import com.zallevia.livingathome.utils.LogUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HuoDongXiangQing_Activity extends BaseActivity {

    private TextView mName;
    private ImageView mTitle_back;
    private ImageView mImageView;
    private String mTitle;
    private String mTime;
    private TextView mTime_tv;
    private TextView mPhoto_count_tv;
    private LinearLayout mLl;
    private ArrayList<String> mPhotocount;
    private TextView mTitle_tv;
    private int counter = 0;

    @Override
    protected Activity provideBindView() {
        return HuoDongXiangQing_Activity.this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_huo_dong_xiang_qing_;
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mName = (TextView) findViewById(R.id.title_name);
        mTitle_back = (ImageView) findViewById(R.id.title_back);

        mName.setVisibility(View.VISIBLE);
        mTitle_back.setVisibility(View.VISIBLE);
        mName.setText("活动详情");

        mTime_tv = (TextView) findViewById(R.id.time_tv);
        mPhoto_count_tv = (TextView) findViewById(R.id.photo_count_tv);
        mTitle_tv = (TextView) findViewById(R.id.title_tv);

        mLl = (LinearLayout) findViewById(R.id.ll);

        try {
            mTitle = getIntent().getStringExtra("title");
            // The time arrives as a string holding a long; it is parsed below with Long.valueOf
            // and formatted by HcUtils.getData.
            mTime = getIntent().getStringExtra("time");
            mPhotocount = getIntent().getStringArrayListExtra("photocount");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPhoto_count_tv.setText("图片 " + mPhotocount.size() + " 张");
        // With no pictures the strip is hidden, so its tap handler that opens the viewer cannot be
        // reached.
        if (mPhotocount.size() <= 0) {
            mLl.setVisibility(View.GONE);
        } else {
            mLl.setVisibility(View.VISIBLE);
        }

        String data = HcUtils.getData(Long.valueOf(mTime));
        mTime_tv.setText(data);
        mTitle_tv.setText(mTitle);
        for (int i = 0; i < mPhotocount.size(); i++) {

            // Each pass creates a new ImageView and stores it in the same field, so after the loop
            // mImageView refers only to the last picture. setPadding takes pixels, so the gap does
            // not scale with screen density.
            mImageView = new ImageView(HuoDongXiangQing_Activity.this);
            Picasso.with(HuoDongXiangQing_Activity.this).load(mPhotocount.get(i)).into(mImageView);
            mImageView.setPadding(20, 30, 20, 10);

            LogUtil.e(mPhotocount.get(i));

            mLl.addView(mImageView);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        mTitle_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (mLl != null) {
            mLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole strip is one tap target: any tap opens the viewer with the full
                    // list under "photolist", not with the picture that was tapped.
                    Intent intent = new Intent(HuoDongXiangQing_Activity.this, LookPhoto_Activity.class);
                    intent.putStringArrayListExtra("photolist", mPhotocount);
                    startActivity(intent);
                }
            });
        }
    }


    //停留统计
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("活动视图详情"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same page name as onPageStart in onResume, so the agent can pair the start and end of
        // the visit.
        MobclickAgent.onPageEnd("活动视图详情");
        MobclickAgent.onPause(this);
    }
}
