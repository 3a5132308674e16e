/*
 * Gives every screen the same startup order and a wait dialog that is created on first use.
 * onCreate applies the stored ZITISIZE scale and sets the layout from provideLayoutId. It then
 * runs provideBindView, initViews, initListener and initData, so views already exist in each of
 * the three hooks.
 */
package com.zallevia.livingathome.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;

/**
 * Activity 基类：设置字体大小和布局，依次调用 initViews、initListener、initData
 */
public abstract class BaseActivity extends AppCompatActivity implements IView {

    protected Context mContext;
    private Dialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //字体大小
        Configuration config = new Configuration(getResources().getConfiguration());
        config.fontScale = Float.parseFloat(DoctorBaseAppliction.settingSpUtil.getString("ZITISIZE", "1.0"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(provideLayoutId());
        provideBindView();
        initViews();
        initListener();
        initData();
    }

    protected abstract Activity provideBindView();

    protected abstract int provideLayoutId();

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * The dialog is built on the first call and reused on later ones.
     */
    public void showWaitDialog() {
        if (mWaitDialog == null) {
            mWaitDialog = createWaitDialog(this);
        }
        mWaitDialog.show();
    }

    public void hideWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Shared with BaseFragment. Touching outside the dialog does not close it.
     */
    static Dialog createWaitDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_wait);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
