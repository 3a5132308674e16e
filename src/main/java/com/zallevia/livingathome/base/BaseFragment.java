/*
 * Mirrors BaseActivity for fragments. onCreateView inflates provideLayoutId, then runs
 * provideBindView, initViews with the inflated root, initListener and initData before returning
 * the view. The wait dialog reuses BaseActivity.createWaitDialog.
 */
package com.zallevia.livingathome.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：加载布局，依次调用 initViews、initListener、initData
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private Dialog mWaitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(provideLayoutId(), container, false);
        provideBindView();
        initViews(view);
        initListener();
        initData();
        return view;
    }

    protected abstract Object provideBindView();

    protected abstract int provideLayoutId();

    protected void initViews(View view) {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    public void showWaitDialog() {
        if (mWaitDialog == null) {
            // The dialog is built on the host activity, so this must be called while the fragment
            // is attached.
            mWaitDialog = BaseActivity.createWaitDialog(getActivity());
        }
        mWaitDialog.show();
    }

    public void hideWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
}
