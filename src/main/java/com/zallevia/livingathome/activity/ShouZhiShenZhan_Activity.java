/*
 * Lists records for the elder stored under OLDID, eight per page, in a RecyclerView inside a
 * pull-to-refresh layout, in the same way as ShouGongNeng_Activity. initData requests page 1.
 * Pulling up advances pageNo while it stays within totalPage, and pulling down resets to page 1
 * with an empty list. Each reply with status "0" appends its rows to mlist and stores the server's
 * count in totalPage, then redraws the adapter.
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
import com.zallevia.livingathome.adapter.ShouZhiShenZhan_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.ShouZhiShenZhan_Bean;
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

public class ShouZhiShenZhan_Activity extends BaseActivity{
    private TextView mName;
    private ImageView mBack;
    private RecyclerView mRecy_id;

    /**
     * Rows shown by the adapter this list is passed to. It is only altered in place, and
     * notifyDataSetChanged follows every change.
     */
    private ArrayList<ShouZhiShenZhan_Bean.DataBean.ShouzhishenzhanListBean> mlist = new ArrayList<>();
    private ShouZhiShenZhan_Adapter mAdapter;
    private SmartRefreshLayout mSmart_id;

    /**
     * Page number sent in the next request, starting at 1. It rises before a load-more request and
     * is decremented again when that page is out of range or its request fails.
     */
    private int pageNo=1;
    /**
     * Limit compared with pageNo, taken from getCount of the last successful reply. It is 0 before
     * any reply, so an early load-more attempt only shows the no-more-data toast.
     */
    private int totalPage;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_shou_zhi_shen_zhan_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mName = (TextView)findViewById(R.id.title_name);
        mBack = (ImageView)findViewById(R.id.title_back);
        mSmart_id = (SmartRefreshLayout)findViewById(R.id.smart_id);
        mRecy_id = (RecyclerView)findViewById(R.id.recy_id);

        mName.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mName.setText("手指伸展");

        mRecy_id.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShouZhiShenZhan_Adapter(this,mlist);
        mRecy_id.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        requestShouZhiShenZhanData();
    }

    //获取手指伸展的相关数据
    private void requestShouZhiShenZhanData() {
        // Both callbacks hide this dialog, so neither a failure nor a reply leaves it open.
        showWaitDialog();
        Map<String,Object> map = new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("pageCount",8);
        // The elder id is read from shared preferences and defaults to an empty string when
        // nothing was saved.
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID",""));

        DoctorNetService.requestShouZhiShenZhanData("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=shouzhishenzhan&data=",map, new NetWorkRequestInterface() {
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
                ShouZhiShenZhan_Bean shouZhiShenZhan_bean =(ShouZhiShenZhan_Bean) info;
                // A status other than "0" closes the dialog and changes nothing else, so the
                // current rows and totalPage remain.
                if (shouZhiShenZhan_bean.getStatus().equals("0")){
                    // totalPage is stored before the rows are added. Both happen before the
                    // redraw, so the adapter sees the new rows on the same pass.
                    totalPage  = shouZhiShenZhan_bean.getData().getCount();
                    mlist.addAll(shouZhiShenZhan_bean.getData().getShouzhishenzhanList());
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
                // Example: after page 2 with totalPage 2, pageNo becomes 3, 3 > 2 takes the else
                // branch, and pageNo drops back to 2 before the toast.
                pageNo++;
                if (pageNo <= totalPage) {
                    requestShouZhiShenZhanData();
                    // The footer animation ends right after the request starts rather than on its
                    // reply, while the wait dialog stays up until a callback fires.
                    refreshlayout.finishLoadmore();
                } else {
                    pageNo--;
                    Toast.makeText(mContext,"暂无更多数据",Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo =1;
                // The list is cleared and the adapter redrawn before the new request, so no stale
                // rows stay on screen while page 1 loads.
                mlist.clear();
                mAdapter.notifyDataSetChanged();
                requestShouZhiShenZhanData();
                refreshlayout.finishRefresh();
            }
        });
    }

    @Override
    public Context context() {
        return null;
    }

    //以下两个方法是友盟统计当前页面
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("手指伸展");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("手指伸展");
        MobclickAgent.onPause(this);
    }
}
