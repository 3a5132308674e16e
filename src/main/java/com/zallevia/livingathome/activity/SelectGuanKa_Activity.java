/*
 * Lists GuanKa entries of one type, fetched page by page from the server, and opens a detail
 * screen for a tapped entry. The type extra picks the title, is sent with each request and decides
 * which screen a click opens. pageNo and totalPage are shared by requestSelectList, its network
 * callbacks and the refresh/load-more listener. Refresh resets to page 1 and clears mlist,
 * load-more advances the page only while it stays within totalPage, and results are appended to
 * mlist in arrival order.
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
import com.zallevia.livingathome.adapter.SelectGuanKa_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.GuanKa_Bean;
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

public class SelectGuanKa_Activity extends BaseActivity {
    private TextView mName;
    private ImageView mBack;
    private SmartRefreshLayout mSmart_id;
    private RecyclerView mRecy_id;
    private SelectGuanKa_Adapter mAdapter;
    /**
     * One-based page to request next; it always equals the last page asked for.
     */
    private int pageNo = 1;
    /**
     * Set from the response count and compared with pageNo as the last available page. It is 0
     * until the first success arrives, so load-more before then is refused.
     */
    private int totalPage;
    /**
     * 0 or 1 from the type intent extra. Any other value shows the second title but opens nothing
     * on click.
     */
    private int mType;
    /**
     * Backing list shared with the adapter. It grows with each successful page and is cleared only
     * on refresh.
     */
    private ArrayList<GuanKa_Bean.DataBean.ChangjingshujuguanqiaListBean> mlist = new ArrayList<>();

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_select_guan_ka_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mName = (TextView) findViewById(R.id.title_name);
        mBack = (ImageView) findViewById(R.id.title_back);
        mSmart_id = (SmartRefreshLayout) findViewById(R.id.smart_id);
        mRecy_id = (RecyclerView) findViewById(R.id.recy_id);
        mName.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            mName.setText("非关卡类");
        } else {
            mName.setText("关卡类");
        }
        mRecy_id.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectGuanKa_Adapter(this, mlist);
        mRecy_id.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initData() {
        super.initData();
        requestSelectList();
    }

    private void requestSelectList() {
        // The dialog is hidden in both onError and onNext.
        showWaitDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // Page size of 13 entries.
        map.put("pageCount", 13);
        map.put("type", mType);
        // User identity comes from shared preferences and is sent as empty strings when nothing is
        // stored.
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        DoctorNetService.requestGuanKa("http://203.0.113.37:813/yanglaojujia/api/app_yanglaojujia?act=changjingshujuguanqialeilist&data=",
                map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable throwable) {
                hideWaitDialog();
                LogUtil.e(throwable.getMessage());
                //加载更多失败：退回页码，下次仍请求这一页
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onNext(Object info) {
                hideWaitDialog();
                GuanKa_Bean bean = (GuanKa_Bean) info;
                // Status "0" marks success. Any other status appends nothing and leaves pageNo
                // advanced.
                if (bean.getStatus().equals("0")) {
                    totalPage = bean.getData().getCount();
                    // Appends rather than replaces, so pages accumulate; refresh must clear mlist
                    // first to avoid duplicates.
                    mlist.addAll(bean.getData().getChangjingshujuguanqiaList());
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
                // Example: with totalPage 3 and page 3 loaded, pageNo becomes 4, fails the check,
                // and is set back to 3 with a no-more-data toast.
                pageNo++;
                if (pageNo <= totalPage) {
                    requestSelectList();
                    // The spinner stops as soon as the request is sent; the items appear later in
                    // onNext.
                    refreshlayout.finishLoadmore();
                } else {
                    pageNo--;
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadmore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request keeps the reloaded first page from being added after
                // stale entries.
                pageNo = 1;
                mlist.clear();
                mAdapter.notifyDataSetChanged();
                requestSelectList();
                refreshlayout.finishRefresh();
            }
        });
        mAdapter.setOnClickItem(new SelectGuanKa_Adapter.onClickItem() {
            @Override
            public void onClick(int position) {
                if (mType == 0) {
                    Intent intent = new Intent(SelectGuanKa_Activity.this, WuGuanKaList_Activity.class);
                    // The entry's id is passed as gameid to the opened screen.
                    intent.putExtra("gameid", mlist.get(position).getId());
                    startActivity(intent);
                } else if (mType == 1) {
                    Intent intent = new Intent(SelectGuanKa_Activity.this, YouGuanKa_Activity.class);
                    intent.putExtra("gameid", mlist.get(position).getId());
                    startActivity(intent);
                }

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
        // The page name is a prefix plus the title set in initViews, and it matches the name ended
        // in onPause.
        MobclickAgent.onPageStart("场景数据"+mName.getText().toString().trim());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("场景数据"+mName.getText().toString().trim());
        MobclickAgent.onPause(this);
    }
}
