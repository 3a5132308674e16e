/*
 * Shows a paged list of community activities from the server, with pull-to-refresh, load-more and
 * an optional date range picked on a separate filter screen. pageNo, totalPage, mStartTime and
 * mEndTime are shared state. Every request reads them, and refresh, load-more and the filter
 * result change them before calling requestHuoDongListData. Each response is appended to mlist, so
 * any path that wants a fresh list first clears mlist and sets pageNo back to 1. Tapping a row
 * opens a detail screen with that row's title, time and picture list.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.adapter.HuoDongShiTuList_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.HuoDongShiTuList_Bean;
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

public class HuoDongShiTu_Activity extends BaseActivity {

    private TextView mName;
    private ImageView mBack;
    private RecyclerView mRecy_id;
    private Button mFabu_btn;
    private HuoDongShiTuList_Adapter mAdapter;
    /**
     * Holds every loaded page in order; the adapter renders this list directly, so each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<HuoDongShiTuList_Bean.DataBean.ListBean> mlist = new ArrayList<>();
    private TextView mTitle_right_tv;
    private SmartRefreshLayout mSmart_id;
    /**
     * Set from each successful response's count field and compared with pageNo as the last page
     * that can be loaded; it stays 0 until the first response arrives.
     */
    private int totalPage;
    private int pageNo = 1;
    /**
     * Both bounds stay null until the filter screen returns a result, so requests before that put
     * null for startT and endT.
     */
    private String mStartTime;
    private String mEndTime;

    @Override
    protected Activity provideBindView() {
        return HuoDongShiTu_Activity.this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_huo_dong_shi_tu_;
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mName = (TextView) findViewById(R.id.title_name);
        mBack = (ImageView) findViewById(R.id.title_back);
        mTitle_right_tv = (TextView) findViewById(R.id.title_right_tv);
        mTitle_right_tv.setText("筛选");

        mName.setText("活动视图");
        mName.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mTitle_right_tv.setVisibility(View.VISIBLE);

        mSmart_id = (SmartRefreshLayout) findViewById(R.id.smart_id);
        mRecy_id = (RecyclerView) findViewById(R.id.recy_id);

        mAdapter = new HuoDongShiTuList_Adapter(HuoDongShiTu_Activity.this, mlist);
        mRecy_id.setLayoutManager(new LinearLayoutManager(HuoDongShiTu_Activity.this));
        mRecy_id.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initData() {
        super.initData();

        requestHuoDongListData();
    }

    /**
     * Builds the query from ids in shared preferences plus the current pageNo and date bounds. The
     * wait dialog is shown here and closed in both callbacks.
     */
    private void requestHuoDongListData() {
        showWaitDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("shequid", DoctorBaseAppliction.spUtil.getString("OLDSHEQUID", ""));
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        map.put("pageNo", pageNo);
        map.put("startT", mStartTime);
        map.put("endT", mEndTime);
        DoctorNetService.requestHuoDongListData("http://203.0.113.1:813/yanglaojujia/api/app_yanglaojujia?act=shequhuodong&data=",
                map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                LogUtil.e(e.getMessage());
                hideWaitDialog();
                //加载更多失败：退回页码，下次仍请求这一页
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onNext(Object infoResult) {
                hideWaitDialog();
                HuoDongShiTuList_Bean bean = (HuoDongShiTuList_Bean) infoResult;
                // Only status 0 changes anything: the page's rows are appended rather than
                // replacing mlist, which is why refresh and the filter result clear it first. Any
                // other status leaves mlist and totalPage as they were and shows no message.
                if (bean.getStatus() == 0) {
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
        mTitle_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HuoDongShiTu_Activity.this, HuoDongShaiXuan_Activity.class);
                startActivity(intent);
            }
        });
        mAdapter.setOnClickItem(new HuoDongShiTuList_Adapter.onClickItem() {
            @Override
            public void onClick(int i) {
                Intent intent = new Intent(HuoDongShiTu_Activity.this, HuoDongXiangQing_Activity.class);
                intent.putExtra("title", mlist.get(i).getFuwu_name());
                // The time is sent as a string because the detail screen reads it with
                // getStringExtra and parses it back into a long.
                intent.putExtra("time", mlist.get(i).getFuwu_hdtime() + "");
                // The cast assumes the picture list is already an ArrayList; the detail screen
                // reads it back under "photocount".
                intent.putStringArrayListExtra("photocount", (ArrayList<String>) mlist.get(i).getFuwu_tupain());
                startActivity(intent);
            }
        });
        mSmart_id.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNo is raised before the check and lowered again when it passes totalPage.
                // Example: with totalPage 3 and pageNo 3 it becomes 4, 4 > 3, so it returns to 3
                // and the toast shows. With pageNo 2 it becomes 3 and page 3 is requested.
                ++pageNo;
                if (pageNo <= totalPage) {
                    requestHuoDongListData();
                    refreshlayout.finishLoadmore();
                } else {
                    pageNo--;
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to page 1 and empties the list before asking, so the response does not
                // duplicate rows; any chosen date range is kept.
                pageNo = 1;
                mlist.clear();
                mAdapter.notifyDataSetChanged();
                requestHuoDongListData();
                refreshlayout.finishRefresh();
            }
        });
        mTitle_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HuoDongShiTu_Activity.this, HuoDongShaiXuan_Activity.class);
                intent.putExtra("titleName", "活动视图筛选");
                // Request code 300 pairs with the check in onActivityResult; the filter screen
                // gets its title through "titleName".
                startActivityForResult(intent, 300);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 for request 300 is handled, and it reads startTime and endTime from
        // the returned Intent. Other results, such as backing out of the filter screen, leave the
        // list and the range as they were.
        if (requestCode == 300 && resultCode == 200) {
            mStartTime = data.getStringExtra("startTime");
            mEndTime = data.getStringExtra("endTime");
            //请求数据
            pageNo = 1;
            mlist.clear();
            mAdapter.notifyDataSetChanged();
            requestHuoDongListData();
        }
    }

    //停留统计
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("活动视图"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same page name as onPageStart in onResume, so the analytics agent pairs the two calls.
        MobclickAgent.onPageEnd("活动视图");
        MobclickAgent.onPause(this);
    }
}
