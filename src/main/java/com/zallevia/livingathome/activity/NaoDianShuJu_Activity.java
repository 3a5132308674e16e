/*
 * Shows a paged list in a RecyclerView inside a refresh layout that supports pull-to-refresh and
 * load-more. requestNaoDianData sends the current pageNo with the stored OLDID and USERID. Each
 * successful response appends its rows to mlist, records totalPage and notifies the adapter. The
 * refresh listener resets to page 1, and the load-more listener advances pageNo only while it
 * stays within totalPage, so the listeners and the request callbacks share pageNo, totalPage and
 * mlist.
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
import com.zallevia.livingathome.adapter.NaoDianShuJu_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.NaoDianShuJu_Bean;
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

public class NaoDianShuJu_Activity extends BaseActivity {

    private TextView mName;
    private ImageView mBack;
    private RecyclerView mRecy_id;
    /**
     * Rows accumulate here across pages and are cleared only by a pull-to-refresh.
     */
    private ArrayList<NaoDianShuJu_Bean.DataBean.ListBean> mlist = new ArrayList<>();
    private NaoDianShuJu_Adapter mAdapter;
    /**
     * Set from the response's count and treated as the last page number; it stays 0 until the
     * first successful response, so load-more before then shows the no-more-data toast.
     */
    private int totalPage;
    private int pageNo = 1;
    private SmartRefreshLayout mSmart_id;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_nao_dian_shu_ju_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mName = ((TextView) findViewById(R.id.title_name));
        mBack = ((ImageView) findViewById(R.id.title_back));
        mSmart_id = ((SmartRefreshLayout) findViewById(R.id.smart_id));
        mRecy_id = ((RecyclerView) findViewById(R.id.recy_id));
        mName.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mName.setText("脑电数据");

        mRecy_id.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NaoDianShuJu_Adapter(NaoDianShuJu_Activity.this, mlist);
        mRecy_id.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        requestNaoDianData();
    }

    private void requestNaoDianData(){
        showWaitDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID",""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID",""));
        DoctorNetService.requestNaoDianData("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=naodianshujulist&data=", map, new NetWorkRequestInterface() {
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
                NaoDianShuJu_Bean bean = (NaoDianShuJu_Bean) info;
                // Any status other than "0" leaves the list and totalPage unchanged.
                if (bean.getStatus().equals("0")) {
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
                // Example: with totalPage 3 and pageNo 3, pageNo becomes 4, fails the check, is
                // set back to 3, and the toast is shown without a request.
                pageNo++;
                if (pageNo <= totalPage) {
                    requestNaoDianData();
                    // Called as soon as the request is sent, so the footer closes without waiting
                    // for the response.
                    refreshlayout.finishLoadmore();
                }else {
                    pageNo--;
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                // The list is cleared and the adapter notified before the request, so old rows
                // vanish at once and page 1 is not appended onto them.
                mlist.clear();
                mAdapter.notifyDataSetChanged();
                requestNaoDianData();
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
        MobclickAgent.onPageStart("脑电数据");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("脑电数据");
        MobclickAgent.onPause(this);
    }
}
