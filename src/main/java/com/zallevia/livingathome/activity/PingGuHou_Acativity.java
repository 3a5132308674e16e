/*
 * Shows a paged list of records fetched eight at a time for the OLDID value kept in preferences,
 * appended to a RecyclerView through PingGuHou_Adapter. initData loads the first page. Pulling up
 * raises pageNo and fetches the next page while totalPage allows it. Pulling down clears the list
 * and starts again from page one. pageNo, totalPage and mlist are shared between the refresh
 * listeners and the network callbacks, and the adapter holds the same mlist, so its rows appear
 * after each notifyDataSetChanged.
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
import com.zallevia.livingathome.adapter.PingGuHou_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.PingGuHou_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class PingGuHou_Acativity extends BaseActivity {

    /**
     * Next page to request, starting at 1; it is raised before each load-more and lowered again
     * when it passes totalPage or the request fails.
     */
    private int pageNo = 1;
    private RecyclerView mRecy_id;
    /**
     * Owned by this activity and handed to the adapter by reference; pages are only appended, and
     * the list is emptied only on refresh.
     */
    private ArrayList<PingGuHou_Bean.DataBean.ListBean> mlist = new ArrayList<>();
    private TextView mName;
    private ImageView mBack;
    private PingGuHou_Adapter mAdapter;
    private SmartRefreshLayout mSmart_id;
    /**
     * Upper bound for pageNo, taken from the response's count field. It stays 0 until the first
     * successful response, so a load-more before then goes 1 to 2, fails the check, and shows the
     * no-more-data toast.
     */
    private int totalPage;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_ping_gu_hou__acativity;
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
        mName.setText("评估数据（训练后）");
        mRecy_id.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives mlist itself, so the later addAll and clear calls on mlist are
        // exactly what it displays.
        mAdapter = new PingGuHou_Adapter(this, mlist);
        mRecy_id.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initData() {
        super.initData();
        requestPingGuShuJuHou();
    }

    /**
     * Sends the current pageNo, a fixed page size of 8, and the stored OLDID, which falls back to
     * an empty string if none was saved.
     */
    private void requestPingGuShuJuHou() {
        showWaitDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageCount", 8);
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        DoctorNetService.requestPingGuHou("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=pinggushujuxunlianhoulist&data=", map, new NetWorkRequestInterface() {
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
            public void onNext(Object obj) {
                hideWaitDialog();
                PingGuHou_Bean pingGuQian_bean = (PingGuHou_Bean) obj;
                // Any other status is ignored. After a load-more this leaves the list unchanged
                // while pageNo keeps its advanced value.
                if (pingGuQian_bean.getStatus().equals("0")) {
                    totalPage = pingGuQian_bean.getData().getCount();
                    // Appends rather than replaces, so the list grows page by page; on refresh,
                    // the earlier clear is what stops old rows from staying.
                    mlist.addAll(pingGuQian_bean.getData().getList());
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
                // Example: with totalPage 3 and pageNo 2 this becomes 3 and page 3 is requested;
                // with pageNo 3 it becomes 4, fails the check and is put back to 3.
                pageNo++;
                if (pageNo <= totalPage) {
                    requestPingGuShuJuHou();
                    // The loading indicator is stopped as soon as the request is sent, not when
                    // the response arrives; the wait dialog is what stays up during the request.
                    refreshlayout.finishLoadmore();
                } else {
                    pageNo--;
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 and emptying the list before the request makes the fresh
                // first page replace the old rows instead of being appended after them.
                pageNo = 1;
                mlist.clear();
                mAdapter.notifyDataSetChanged();
                requestPingGuShuJuHou();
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
        // Uses the same page name as onPageEnd in onPause, so the two analytics calls pair up for
        // this screen.
        MobclickAgent.onPageStart("评估数据（训练后）");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("评估数据（训练后）");
        MobclickAgent.onPause(this);
    }
}
