/*
 * Lets the user choose a text scale from radio buttons and stores it under ZITISIZE in
 * settingSpUtil. On opening, the button whose tag equals the stored value (default "1.0") is
 * checked. Tapping any button saves its tag, posts the string event "字体更改" on the default EventBus
 * and closes the screen. BaseActivity reads the same key in onCreate, so screens created
 * afterwards use the new scale.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 字体设置：字号存于 settingSpUtil 的 ZITISIZE
 */

public class UpdateZiTiSize_Activity extends BaseActivity {
    private ImageView mBack;
    private TextView mName;
    private RadioGroup mZitisize_rg;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_update_zi_ti_size;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mBack = (ImageView) findViewById(R.id.title_back);
        mName = (TextView) findViewById(R.id.title_name);
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mName.setText("字体设置");
        mZitisize_rg = (RadioGroup) findViewById(R.id.zitisize_rg);
        String size = DoctorBaseAppliction.settingSpUtil.getString("ZITISIZE", "1.0");
        // Every child of the group must be a RadioButton with a String tag. If no tag equals the
        // stored value, no button is checked.
        for (int i = 0; i < mZitisize_rg.getChildCount(); i++) {
            RadioButton rb = (RadioButton) mZitisize_rg.getChildAt(i);
            if (size.equals(rb.getTag())) {
                rb.setChecked(true);
            }
        }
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
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is saved as-is and later passed to Float.parseFloat in BaseActivity.
                // Each tag must therefore be numeric text such as "1.2", or the next screen's
                // onCreate throws.
                DoctorBaseAppliction.settingSpUtil.putString("ZITISIZE", (String) v.getTag());
                // Screens that are already open keep their old scale, because BaseActivity applies
                // it only on creation; this posted event is the only signal they get.
                EventBus.getDefault().post("字体更改");
                finish();
            }
        };
        for (int i = 0; i < mZitisize_rg.getChildCount(); i++) {
            mZitisize_rg.getChildAt(i).setOnClickListener(listener);
        }
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("字体设置");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("字体设置");
        MobclickAgent.onPause(this);
    }
}
