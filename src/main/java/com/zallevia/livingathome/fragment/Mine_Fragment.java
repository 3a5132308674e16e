/*
 * Shows a profile (name, sex, age, mobile and photo) read from the app's preference store, and
 * opens one of three other screens when its row is tapped. initViews binds the widgets,
 * initListener attaches the row clicks and initData fills the text and photo, so both later
 * methods need initViews to have run first. Page start and end are reported to the analytics agent
 * from onResume and onPause under the same page name so each start has a matching end.
 */
package com.zallevia.livingathome.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.KeChuanDaiSheBei_Activity;
import com.zallevia.livingathome.activity.RenYuanBangDing_Activity;
import com.zallevia.livingathome.activity.Setting_Activity;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的
 */
public class Mine_Fragment extends BaseFragment {

    private ImageView mTouxiang_img;
    private TextView mName_tv, mSex_tv, mAge_tv, mMobile_tv;
    private LinearLayout mRenyuanbangding_line, mKechuandaishebei_line, mSetting_line;

    @Override
    protected Object provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Each lookup assumes mine_fragment contains these ids; a missing id yields null and a
        // crash in initListener or initData.
        mTouxiang_img = (ImageView) view.findViewById(R.id.touxiang_img);
        mName_tv = (TextView) view.findViewById(R.id.name_tv);
        mSex_tv = (TextView) view.findViewById(R.id.sex_tv);
        mAge_tv = (TextView) view.findViewById(R.id.age_tv);
        mMobile_tv = (TextView) view.findViewById(R.id.mobile_tv);
        mRenyuanbangding_line = (LinearLayout) view.findViewById(R.id.renyuanbangding_line);
        mKechuandaishebei_line = (LinearLayout) view.findViewById(R.id.kechuandaishebei_line);
        mSetting_line = (LinearLayout) view.findViewById(R.id.setting_line);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRenyuanbangding_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RenYuanBangDing_Activity.class));
            }
        });
        mKechuandaishebei_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), KeChuanDaiSheBei_Activity.class));
            }
        });
        mSetting_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Setting_Activity.class));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Each read passes an empty string as the default value for a missing key.
        mName_tv.setText(DoctorBaseAppliction.spUtil.getString("OLDNAME", ""));
        String sex = DoctorBaseAppliction.spUtil.getString("SEX", "");
        // Maps the stored text "0" to 男 and "1" to 女; any other value, such as "2" or an empty
        // string, leaves nothing after the colon.
        mSex_tv.setText("性别：" + (sex.equals("0") ? "男" : sex.equals("1") ? "女" : ""));
        mAge_tv.setText("年龄：" + DoctorBaseAppliction.spUtil.getString("AGE", ""));
        mMobile_tv.setText("手机号：" + DoctorBaseAppliction.spUtil.getString("MOBILE", ""));
        // Glide loads the stored photo URL into the avatar view off the main thread.
        Glide.with(getContext()).load(DoctorBaseAppliction.spUtil.getString("PHOTOURL", "")).into(mTouxiang_img);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的");
    }
}
