/*
 * Shows a paged list of ZhuShiKuai_Bean rows in a RecyclerView inside a SmartRefreshLayout.
 * initData asks for page 1. Pull-to-refresh clears the list and starts again from page 1, and
 * load-more moves pageNo forward within the page count the server sent. Each successful response
 * appends its rows to mlist, the list the adapter was built with, and then notifies the adapter.
 * pageNo and totalPage hold the paging state shared by both listeners and the request callbacks.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.adapter.ZhuShiKuai_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.ZhuShiKuai_Bean;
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

public class ZhuShiKuai_Activity extends BaseActivity {


    private ImageView mBack;
    private TextView mName;
    private RecyclerView mRecy_id;
    private SmartRefreshLayout mSmart_id;
    private ZhuShiKuai_Adapter mAdapter;

    /**
     * One-based page index. Pull-to-refresh resets it to 1 and load-more increments it before
     * checking the limit, and lowers it again when past the limit or when the request fails.
     */
    private int pageNo = 1;
    /**
     * Set from getCount() of the last successful response and 0 until one arrives. So a load-more
     * before then moves to page 2, fails the check against 0, and shows the toast.
     */
    private int totalPage;
    /**
     * Holds the rows of every page fetched so far, in the order they arrived. It is only cleared
     * and appended to, never reassigned, because this object is the one passed to the adapter in
     * initViews.
     */
    private ArrayList<ZhuShiKuai_Bean.DataBean.ZhushikuaiListBean> mlist = new ArrayList<>();

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_zhu_shi_kuai_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mName = findViewById(R.id.title_name);
        mBack = findViewById(R.id.title_back);
        mSmart_id = findViewById(R.id.smart_id);
        mRecy_id = findViewById(R.id.recy_id);

        mName.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mName.setText("助食筷");

        mRecy_id.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ZhuShiKuai_Adapter(this,mlist);
        mRecy_id.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        requestZhuShiKuaiData();
    }

    /**
     * Sends the current pageNo, a fixed page size of 8 and the OLDID value from shared
     * preferences. The wait dialog opened here is closed in both callbacks.
     */
    private void requestZhuShiKuaiData(){
        showWaitDialog();
        Map<String,Object> map = new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("oldID",DoctorBaseAppliction.spUtil.getString("OLDID",""));
        map.put("pageCount",8);
         DoctorNetService.requestZhuShiKuaiList("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=zhushikuai&data=",map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                hideWaitDialog();
                LogUtil.e(e.getMessage());
                // A failed load-more lowers pageNo again, so the next one asks for the same page.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onNext(Object o) {
                hideWaitDialog();
                ZhuShiKuai_Bean zhuShiKuai_bean = (ZhuShiKuai_Bean) o;
                // Only status "0" updates totalPage and appends rows. Any other status leaves the
                // list and the page count as they were.
                if (zhuShiKuai_bean.getStatus().equals("0")){
                    totalPage = zhuShiKuai_bean.getData().getCount();
                    mlist.addAll(zhuShiKuai_bean.getData().getZhushikuaiList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    protected void initListener() {
        super.initListener();
        // mBack and mSmart_id are assigned in initViews, so that method must have run before these
        // listeners are attached.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSmart_id.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the check and lowered again past the limit. With totalPage 3,
                // two pulls load pages 2 and 3, and the third pull shows the toast.
                pageNo++;
                if (pageNo <= totalPage) {
                    requestZhuShiKuaiData();
                    refreshlayout.finishLoadmore();
                }else{
                    pageNo--;
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                // Clearing before the request matters because onNext appends. Without it a refresh
                // would show page 1 again below the old rows.
                mlist.clear();
                mAdapter.notifyDataSetChanged();
                requestZhuShiKuaiData();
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
        // This page name must match the one passed to onPageEnd in onPause so the Umeng start and
        // end calls pair up.
        MobclickAgent.onPageStart("助食筷界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("助食筷界面");
        MobclickAgent.onPause(this);
    }
}
