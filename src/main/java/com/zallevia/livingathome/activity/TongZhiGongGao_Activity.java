/*
 * Shows a paged list of notices or policy items for the current user, switched by two tabs, and
 * opens a detail screen when an item is tapped. Each list request builds its parameters from
 * stored user identifiers, the current type, the page number and an optional time range, then
 * appends the returned items to one shared list that every adapter instance displays. onResume, a
 * tab change and pull-to-refresh all reset to page one and clear the list before fetching again.
 * Load-more advances the page only while it stays within the page count reported by the last
 * response. The filter screen returns the time range, which the next fetch picks up.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.adapter.TongZhiGongGao_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.TongZhiList_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;
import com.zzhoujay.richtext.RichText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Owns the list state (type, page, page count, items, time range) that the request callbacks, tab
 * listener and refresh listener all read and change.
 */
public class TongZhiGongGao_Activity extends BaseActivity {

    private TextView mName;
    private ImageView mBack;
    private TextView mTitle_right_tv;
    private SmartRefreshLayout mSmart_id;
    private RecyclerView mRecy_id;
    private TabLayout mTab_id;
    private int type=1;//查询类型 1:通知公告；2：政策
    private TongZhiGongGao_Adapter mAdapter;
    /**
     * Every adapter created here is given this list; items are added to or cleared from it, and
     * the current adapter is then notified.
     */
    private ArrayList<TongZhiList_Bean.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Page numbers start at 1; every reset sets this back to 1 before the list is cleared.
     */
    private int pageNo=1;
    /**
     * Stays 0 until the first successful response, so a load-more before then goes past it and is
     * undone.
     */
    private int totalPage;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_tong_zhi_gong_gao_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mName = (TextView) findViewById(R.id.title_name);
        mBack = (ImageView) findViewById(R.id.title_back);
        mTitle_right_tv = (TextView) findViewById(R.id.title_right_tv);
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mTitle_right_tv.setVisibility(View.VISIBLE);
        mName.setText("通知公告");
        mTitle_right_tv.setText("筛选");
        mSmart_id = (SmartRefreshLayout) findViewById(R.id.smart_id);
        mRecy_id = (RecyclerView) findViewById(R.id.recy_id);
        mTab_id = (TabLayout) findViewById(R.id.tab_id);
        mTab_id.addTab(mTab_id.newTab().setText("通知公告"));
        mTab_id.addTab(mTab_id.newTab().setText("政策"));

        // Posted so the tab strip is adjusted after both tabs have been added and the view has
        // been attached.
        mTab_id.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTab_id , 50,50);
            }
        });

        mRecy_id.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes the type in its constructor, so a new one is built whenever the type
        // changes.
        mAdapter = new TongZhiGongGao_Adapter(this,mList,type);
        mRecy_id.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The position is looked up in mList when the item is tapped, so it reflects whatever the
        // list holds at that moment.
        mAdapter.setOnClickItem(new TongZhiGongGao_Adapter.onClickItem() {
            @Override
            public void onClick(int position,int kefoubaoming) {
                Intent intent = new Intent(TongZhiGongGao_Activity.this,TongZhiInFo_Activity.class);
                intent.putExtra("id",mList.get(position).getId());
                intent.putExtra("type",type);
                intent.putExtra("kefoubaoming",kefoubaoming);
                intent.putExtra("listshifou",mList.get(position).getShifoukeyibaoming());
                intent.putExtra("isbaoming",mList.get(position).getBaoming());
                intent.putExtra("shifoukeyibaoming",mList.get(position).getShifoukeyibaoming());
                intent.putExtra("jieshuDate",mList.get(position).getJieshudate());
                intent.putExtra("weburl",mList.get(position).getWangyelianjie());
                intent.putExtra("shifouyidu",mList.get(position).getShifouyidu());
                LogUtil.e(mList.get(position).getWangyelianjie());
                startActivity(intent);
            }
        });
    }

    /**
     * 请求
     */
    private void requestListData() {
        // The wait dialog is hidden in both callbacks, so each request shows it once and hides it
        // once.
        showWaitDialog();
        Map<String,Object> map = new HashMap<>();
        // Identifiers come from stored preferences and default to an empty string when missing.
        map.put("shequid",DoctorBaseAppliction.spUtil.getString("OLDSHEQUID",""));
        map.put("type",type);
        map.put("userID",DoctorBaseAppliction.spUtil.getString("USERID",""));
        map.put("oldID",DoctorBaseAppliction.spUtil.getString("OLDID",""));
        map.put("userType",DoctorBaseAppliction.spUtil.getString("USERTYPE",""));
        map.put("pageNo",pageNo);
        // Both times are null until the filter screen returns a result.
        map.put("startT",mStartTime);
        map.put("endT",mEndTime);
        // Captures the type at send time so the response can be checked against the type current
        // when it arrives.
        final int requestType = type;
        DoctorNetService.requestTongZhiList("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=tongzhilist&data=",map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable throwable) {
                LogUtil.e(throwable.getMessage());
                hideWaitDialog();
                // 加载更多失败：保留已加载的条目，下次仍请求这一页
                if (pageNo > 1) {
                    // Example: loading page 2 fails, pageNo drops back to 1, and the next
                    // load-more asks for page 2 again; a failure on page 1 leaves it at 1.
                    pageNo--;
                }
                mAdapter.notifyDataSetChanged();
                mSmart_id.finishLoadmore();
            }

            @Override
            public void onNext(Object info) {
                hideWaitDialog();
                TongZhiList_Bean bean = (TongZhiList_Bean) info;
                // Load-more is ended whatever the status, so the footer never stays spinning.
                mSmart_id.finishLoadmore();
                // 切换标签后才返回的旧类型列表不再加入
                if (bean.getStatus().equals("0") && requestType == type){
                    // The count field is kept as the number of pages and compared with pageNo in
                    // onLoadmore.
                    totalPage = bean.getData().getCount();
                    mList.addAll(bean.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("通知公告"); //统计页面
        MobclickAgent.onResume(this);
        // Returning to this screen, including from the filter screen, starts again from page one
        // so the new time range applies.
        mList.clear();
        pageNo = 1;
        requestListData();
        // The adapter and click handler are rebuilt with the current type, which may have been
        // changed by a tab.
        mRecy_id.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TongZhiGongGao_Adapter(this,mList,type);
        mRecy_id.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnClickItem(new TongZhiGongGao_Adapter.onClickItem() {
            @Override
            public void onClick(int position,int kefoubaoming) {
                Intent intent = new Intent(TongZhiGongGao_Activity.this,TongZhiInFo_Activity.class);
                intent.putExtra("id",mList.get(position).getId());
                intent.putExtra("type",type);
                intent.putExtra("kefoubaoming",kefoubaoming);
                intent.putExtra("isbaoming",mList.get(position).getBaoming());
                intent.putExtra("shifoukeyibaoming",mList.get(position).getShifoukeyibaoming());
                intent.putExtra("jieshuDate",mList.get(position).getJieshudate());
                intent.putExtra("weburl",mList.get(position).getWangyelianjie());
                intent.putExtra("shifouyidu",mList.get(position).getShifouyidu());
                startActivity(intent);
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
                Intent intent = new Intent(TongZhiGongGao_Activity.this,HuoDongShaiXuan_Activity.class);
                intent.putExtra("titleName","通知公告筛选");
                // Request code 100 is matched in onActivityResult, together with result code 200.
                startActivityForResult(intent,100);
            }
        });

        mSmart_id.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised first and checked after. Example: with totalPage 3 and pageNo
                // 3, it becomes 4, fails the check, goes back to 3, and a toast says there is no
                // more data.
                pageNo++;
                if (pageNo<=totalPage){
                    requestListData();
                }else {
                    pageNo--;
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the list and notifies first, so the old items vanish before the new page
                // arrives.
                pageNo = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                requestListData();
                // The refresh indicator is closed at once rather than when the response arrives;
                // the wait dialog covers the loading instead.
                refreshlayout.finishRefresh();
            }
        });
        mTab_id.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab position 0 maps to type 1 (notices) and position 1 to type 2 (policy);
                // reselecting the current tab does nothing.
                selectData(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Both branches do the same work apart from the type value: reset the page, clear the list,
     * build a new adapter for the type, fetch page one and attach the click handler.
     */
    private void selectData(int position) {
        if (position == 0){
            type = 1;
            pageNo = 1;
            mList.clear();
            mRecy_id.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new TongZhiGongGao_Adapter(this, mList, type);
            mRecy_id.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // Once this request is sent, type stays at the new value, so a response still on its
            // way for the old type is dropped in onNext.
            requestListData();
            mAdapter.notifyDataSetChanged();
            mAdapter.setOnClickItem(new TongZhiGongGao_Adapter.onClickItem() {
                @Override
                public void onClick(int positiona,int kefoubaoming) {
                    Intent intent = new Intent(TongZhiGongGao_Activity.this, TongZhiInFo_Activity.class);
                    intent.putExtra("id", mList.get(positiona).getId());
                    intent.putExtra("type", type);
                    intent.putExtra("kefoubaoming", kefoubaoming);
                    intent.putExtra("isbaoming",mList.get(positiona).getBaoming());
                    intent.putExtra("shifoukeyibaoming",mList.get(positiona).getShifoukeyibaoming());
                    intent.putExtra("jieshuDate",mList.get(positiona).getJieshudate());
                    intent.putExtra("weburl",mList.get(positiona).getWangyelianjie());
                    intent.putExtra("shifouyidu",mList.get(positiona).getShifouyidu());
                    startActivity(intent);
                }
            });

        }else if (position == 1){
            type = 2;
            pageNo = 1;
            mList.clear();
            mRecy_id.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new TongZhiGongGao_Adapter(this, mList, type);
            mRecy_id.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            requestListData();
            mAdapter.notifyDataSetChanged();
            mAdapter.setOnClickItem(new TongZhiGongGao_Adapter.onClickItem() {
                @Override
                public void onClick(int positiona,int kefoubaoming) {
                    Intent intent = new Intent(TongZhiGongGao_Activity.this, TongZhiInFo_Activity.class);
                    intent.putExtra("id", mList.get(positiona).getId());
                    intent.putExtra("type", type);
                    intent.putExtra("kefoubaoming", kefoubaoming);
                    intent.putExtra("isbaoming",mList.get(positiona).getBaoming());
                    intent.putExtra("shifoukeyibaoming",mList.get(positiona).getShifoukeyibaoming());
                    intent.putExtra("jieshuDate",mList.get(positiona).getJieshudate());
                    intent.putExtra("weburl",mList.get(positiona).getWangyelianjie());
                    intent.putExtra("shifouyidu",mList.get(positiona).getShifouyidu());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 设置tablayout宽度
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dips are converted to pixels with the system display metrics. For example, 50 dip at
        // density 2.0 gives 100 pixels.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes every tab take the same width, whatever the length
            // of its text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Start and end of the filter range; they are sent with every list request once the filter
     * screen has returned them.
     */
    private String mStartTime,mEndTime;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This only stores the range; onResume runs after this callback and makes the new request.
        if (requestCode == 100 && resultCode == 200){
            mStartTime = data.getStringExtra("startTime");
           mEndTime = data.getStringExtra("endTime");
        }

    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the rich-text data held for this activity when it is destroyed.
        RichText.clear(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page tracking started in onResume under the same page name.
        MobclickAgent.onPageEnd("通知公告"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
