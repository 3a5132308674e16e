/*
 * Supplies its layout, binds a SmartRefreshLayout and a RecyclerView, loads nothing beyond what
 * the superclass does, and reports page start and end to Umeng analytics.
 */
package com.zallevia.livingathome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * TongZhiGongGao_Fragment
 */
public class TongZhiGongGao_Fragment extends BaseFragment  {

	private int pageNo = 1;
    private int totalPage;
    private SmartRefreshLayout mSmart_id;
    private RecyclerView mRecy_id;



	@Override
	protected Object provideBindView() {
		return this;
	}

	@Override
	protected int provideLayoutId() {
		return R.layout.tongzhigonggao_fragment;
	}

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mSmart_id= (SmartRefreshLayout) view.findViewById(R.id.smart_id);
        mRecy_id= (RecyclerView) view.findViewById(R.id.recy_id);
    }

    @Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd here and onPageStart in onResume use the same label, which pairs them into one
		// page visit; onResume runs before onPause, so each visit opens before it closes.
		MobclickAgent.onPageEnd("通知公告");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("通知公告");
	}
}
