/*
 * Shows a paged list of non-level game records for the game id passed in the launching intent,
 * loaded from a remote endpoint into a RecyclerView. initViews reads the id and binds the adapter
 * to mlist, initData asks for page 1, and the refresh layout either appends the next page or
 * clears the list and starts again at page 1. pageNo, totalPage and mlist are shared between the
 * request callbacks and these listeners. While the page is in the foreground it also reports
 * itself to MobclickAgent analytics.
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
import com.zallevia.livingathome.adapter.WuGuanKaList_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.FeiGuanKa_Bean;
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

public class WuGuanKaList_Activity extends BaseActivity {

    private ImageView mBack;
    private TextView mName;
    private RecyclerView mRecy_id;
    private SmartRefreshLayout mSmart_id;
    private int pageNo = 1;
    private WuGuanKaList_Adapter mAdapter;
    /**
     * Given to the adapter in initViews and after that only changed in place, with addAll or clear
     * each followed by notifyDataSetChanged.
     */
    private ArrayList<FeiGuanKa_Bean.DataBean.ListBean> mlist = new ArrayList<>();
    /**
     * Taken from the count field of each successful reply and compared with pageNo as a page
     * count; it stays 0 until the first reply arrives.
     */
    private int totalPage;
    private int mGameid;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_guan_ka_list_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Becomes 0 when the intent has no "gameid" extra. Every request sends this value as
        // gameId.
        mGameid = getIntent().getIntExtra("gameid", 0);
        mName = findViewById(R.id.title_name);
        mBack = findViewById(R.id.title_back);
        mSmart_id = findViewById(R.id.smart_id);
        mRecy_id = findViewById(R.id.recy_id);
        mName.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mName.setText("非关卡");
        mRecy_id.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WuGuanKaList_Adapter(this, mlist);
        mRecy_id.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        requestWuData();
    }

    /**
     * Asks for the page in pageNo at 11 rows per page, with the OLDID, USERTYPE and USERID values
     * from shared preferences. A value that is not stored is sent as an empty string. It uses
     * mGameid and mAdapter, so initViews must run before it.
     */
    private void requestWuData() {
        showWaitDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageCount", 11);
        map.put("gameId", mGameid);
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        DoctorNetService.requestWuGuanKaList("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=youxifeiguanqialeilist&data=",
                map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable throwable) {
                hideWaitDialog();
                LogUtil.e(throwable.getMessage());
                // A failed load-more lowers pageNo again, so the next one asks for the same page.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onNext(Object info) {
                hideWaitDialog();
                FeiGuanKa_Bean bean = (FeiGuanKa_Bean) info;
                // With any other status the list and totalPage stay as they were, and the user is
                // shown nothing.
                if (bean.getStatus().equals("0")) {
                    // Rows are appended, so each load-more keeps the earlier pages above the new
                    // one.
                    mlist.addAll(bean.getData().getList());
                    totalPage = bean.getData().getCount();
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
        mSmart_id.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNo is raised before the check and lowered again when there is no page to
                // fetch. With totalPage 3, two load-mores fetch pages 2 and 3, and the third shows
                // the no-more toast. Before the first reply totalPage is 0, so load-more only shows
                // the toast.
                pageNo++;
                if (pageNo <= totalPage) {
                    requestWuData();
                    refreshlayout.finishLoadmore();
                } else {
                    pageNo--;
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 and clearing the list first makes the reply to this request
                // the whole list. totalPage keeps its old value until that reply arrives.
                pageNo = 1;
                mlist.clear();
                mAdapter.notifyDataSetChanged();
                requestWuData();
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
        // Paired with onPageEnd and onPause under the same page name, so the time spent on this
        // screen is recorded.
        MobclickAgent.onPageStart("场景数据无关卡界面"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("场景数据无关卡界面");
        MobclickAgent.onPause(this);
    }
}
