/*
 * Lists alarm records page by page and opens one on the map screen when tapped. requestBaoJingList
 * sends the current pageNo and appends a successful page to mlist, which the adapter holds by
 * reference, so notifyDataSetChanged is enough to redraw. Pull-to-refresh resets pageNo to 1 and
 * empties the list; load-more advances pageNo only while it stays within totalPage, and a failed
 * request walks it back. initData starts the first load, and the title's right-hand text opens the
 * filter screen.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.adapter.BaoJingXinXi_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.BaoJingXinXiList_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 报警信息
 */

public class BaoJingXinXi_Activity extends BaseActivity {
    private TextView mName, mTitle_right_tv;
    private ImageView mBack;
    private SmartRefreshLayout mSmart_id;
    private RecyclerView mRecy_id;
    /**
     * Shared with the adapter; it is only ever appended to or cleared, never replaced, so the
     * adapter keeps seeing the same list.
     */
    private ArrayList<BaoJingXinXiList_Bean.DataBean.ListBean> mlist = new ArrayList<>();
    private BaoJingXinXi_Adapter mAdapter;
    /**
     * 1-based page number of the last page requested.
     */
    private int pageNo = 1;
    /**
     * Set from the count field of a successful response and used as the last page number; it is 0
     * until then, so any load-more before the first success is refused.
     */
    private int totalPage;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_bao_jing_xin_xi_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mBack = (ImageView) findViewById(R.id.title_back);
        mName = (TextView) findViewById(R.id.title_name);
        mTitle_right_tv = (TextView) findViewById(R.id.title_right_tv);
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mTitle_right_tv.setVisibility(View.VISIBLE);
        mName.setText("报警信息");
        mTitle_right_tv.setText("筛选");
        mSmart_id = (SmartRefreshLayout) findViewById(R.id.smart_id);
        mRecy_id = (RecyclerView) findViewById(R.id.recy_id);
        mRecy_id.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaoJingXinXi_Adapter(this, mlist);
        mRecy_id.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        requestBaoJingList();
    }

    /**
     * Sends the current pageNo; the caller decides the page before calling.
     */
    private void requestBaoJingList() {
        showWaitDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        map.put("pageNo", pageNo);
        DoctorNetService.requestBaoJingXinXiList("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=baojingxinxilist&data=", map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                LogUtil.e(e.getMessage());
                hideWaitDialog();
                //加载更多失败：退回页码，下次仍请求这一页
                if (pageNo > 1) {
                    // Example: load-more raises pageNo from 1 to 2, the request fails, and pageNo
                    // drops back to 1 so the next load-more asks for page 2 again.
                    pageNo--;
                }
            }

            @Override
            public void onNext(Object info) {
                hideWaitDialog();
                BaoJingXinXiList_Bean bean = (BaoJingXinXiList_Bean) info;
                // Only status "0" adds rows; any other status leaves the list and pageNo as they
                // are.
                if (bean.getStatus().equals("0")) {
                    totalPage = bean.getData().getCount();
                    mlist.addAll(bean.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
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
        mTitle_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaoJingXinXi_Activity.this,BaoJingJiLuShaiXuan_Activity.class);
                startActivity(intent);
            }
        });
        // mAdapter is created in initViews, so initViews must run before this method or this call
        // would throw.
        mAdapter.setOnClickItem(new BaoJingXinXi_Adapter.onClickItem() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(BaoJingXinXi_Activity.this, BaiDuMap_Activity.class);
                // Position indexes mlist directly, which matches the rows because the adapter
                // draws from this same list; BaiDuMap_Activity reads the extra with a default of
                // 0.
                intent.putExtra("id", mlist.get(position).getId());
                startActivity(intent);
            }
        });
        mSmart_id.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with totalPage 3 and pageNo 3, pageNo becomes 4, fails the check, goes
                // back to 3 and the toast shows.
                pageNo++;
                if (pageNo <= totalPage) {
                    requestBaoJingList();
                } else {
                    pageNo--;
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
                // The load-more spinner is stopped at once, not when the response arrives.
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                // Clearing and notifying before the request empties the screen at once; the new
                // first page is appended when it arrives.
                mlist.clear();
                mAdapter.notifyDataSetChanged();
                requestBaoJingList();
                refreshlayout.finishRefresh();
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
        MobclickAgent.onPageStart("报警信息");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("报警信息");
        MobclickAgent.onPause(this);
    }
}
