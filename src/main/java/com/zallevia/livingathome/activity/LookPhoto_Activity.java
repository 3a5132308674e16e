/*
 * Shows the photo paths passed in the "photolist" extra as a horizontal pager, one picture per
 * page, with a back button that closes the screen. A horizontal LinearLayoutManager lays the items
 * side by side, a PagerSnapHelper settles each swipe on a single item, and LookPhoto_Adapter
 * renders the strings.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.adapter.LookPhoto_Adapter;
import com.zallevia.livingathome.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 查看图片：一页一张
 */

public class LookPhoto_Activity extends BaseActivity {
    private ImageView mBack;
    private TextView mName;
    private RecyclerView mRecy_id;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_look_photo;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mBack = (ImageView) findViewById(R.id.title_back);
        mName = (TextView) findViewById(R.id.title_name);
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mName.setText("查看图片");
        ArrayList<String> photolist = getIntent().getStringArrayListExtra("photolist");
        mRecy_id = (RecyclerView) findViewById(R.id.recy_id);
        mRecy_id.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Without the snap helper the list would scroll freely and could stop between two photos.
        new PagerSnapHelper().attachToRecyclerView(mRecy_id);
        // A missing extra becomes an empty list, so the adapter is never handed null and the
        // screen simply shows nothing.
        mRecy_id.setAdapter(new LookPhoto_Adapter(this, photolist != null ? photolist : new ArrayList<String>()));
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
        // Page start and page end use the same fixed name so the analytics agent can pair them.
        MobclickAgent.onPageStart("查看图片");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("查看图片");
        MobclickAgent.onPause(this);
    }
}
