/*
 * Paged list screen that fetches records from the getShenhuodiandiList endpoint for the stored
 * USERTYPE, OLDID and USERID values, optionally limited by a start and end time. From the list the
 * user can delete a record or view its attached images. pageNo, totalPage and reloadPage drive
 * paging: load-more advances pageNo, refresh and onResume reset it to 1, and a successful delete
 * reloads one page at a time from page 1 up to the page reached before the delete. Each successful
 * reply appends to mDataList and rebuilds the adapter with the returned hostname prefix, which is
 * joined to attachment paths when photos are opened. The filter screen returns its times through
 * onActivityResult, which runs before onResume, so the reload in onResume already uses them.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.app.Dialog;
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
import com.zallevia.livingathome.adapter.ShengHuoDianDi_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.ForGetPassWord_Bean;
import com.zallevia.livingathome.bean.ShengHuoDianDiList_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.Dialog_PasswordErro;
import com.zallevia.livingathome.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShengHuoDianDi_Activity extends BaseActivity {


    private ImageView mBack;
    private TextView mName;
    private TextView mRight_tv;
    private Button mFabu_btn;
    private SmartRefreshLayout mSmart_id;
    private RecyclerView mRecy_id;
    private ShengHuoDianDi_Adapter mAdapter;
    //当前页码
    private int pageNo = 1;
    /**
     * Set from data.count of each reply and used as the last page number in onLoadmore; it is 0
     * until the first success, so an early load-more is turned back.
     */
    private int totalPage;
    //删除后要重新加载到的页码
    private int reloadPage;
    /**
     * The adapter holds this same list, so clear() followed by notifyDataSetChanged empties the
     * view before a fresh load starts.
     */
    private ArrayList<ShengHuoDianDiList_Bean.DataBean.ListBean> mDataList = new ArrayList<>();
    private String mStartTime;
    private String mEndTime;
    /**
     * Null until the first successful reply, so the adapter built in initViews gets null; each
     * reply replaces the adapter with the returned hostname.
     */
    private String QianZhui;

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_sheng_huo_dian_di_;
    }

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mName = (TextView) findViewById(R.id.title_name);
        mBack = (ImageView) findViewById(R.id.title_back);
        mRight_tv = (TextView) findViewById(R.id.title_right_tv);

        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mRight_tv.setVisibility(View.VISIBLE);

        mName.setText("生活点滴");
        mRight_tv.setText("筛选");

        mFabu_btn= (Button) findViewById(R.id.fabu_btn);
        mSmart_id= (SmartRefreshLayout) findViewById(R.id.smart_id);
        mRecy_id= (RecyclerView) findViewById(R.id.recy_id);
        mRecy_id.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShengHuoDianDi_Adapter(this, mDataList, QianZhui);
        mRecy_id.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }



    /**
     * Requests page pageNo with the current filter; mStartTime and mEndTime are put into params as
     * null until a filter has been chosen.
     */
    private void requestListData() {
        showWaitDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        params.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        params.put("pageNo", pageNo);
        params.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        params.put("startT", mStartTime);
        params.put("endT", mEndTime);

        DoctorNetService.requestShengHuoDianDiList("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=getShenhuodiandiList&data=", params, new NetWorkRequestInterface() {

            @Override
            public void onError(Throwable info) {
                LogUtil.e(info.getMessage());
                hideWaitDialog();
                // 加载更多失败：保留已加载的条目，下次仍请求这一页；删除后的重新加载也到此为止
                if (pageNo > 1) {
                    pageNo--;
                }
                reloadPage = 0;
                Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object info) {
                hideWaitDialog();
                final ShengHuoDianDiList_Bean mBean = (ShengHuoDianDiList_Bean) info;
                if (mBean.getStatus() == 0) {

                    // count serves as the total number of pages: with a count of 3, load-more asks
                    // for pages 2 and 3, and a fourth attempt is turned back in onLoadmore.
                    totalPage = mBean.getData().getCount();
                    QianZhui = mBean.getData().getHostname();
                    LogUtil.e(QianZhui);
                    mDataList.addAll(mBean.getData().getList());
                    // A new adapter is made for every page so it gets the latest hostname, which
                    // is why the item click listener below is attached again each time.
                    mAdapter = new ShengHuoDianDi_Adapter(ShengHuoDianDi_Activity.this, mDataList, QianZhui);
                    //保留已显示的条目，列表不跳回顶部
                    mRecy_id.swapAdapter(mAdapter, false);
                    mAdapter.notifyDataSetChanged();


                    //条目点击事件：0删除，1查看图片
                    mAdapter.setOnClickItem(new ShengHuoDianDi_Adapter.onClickItem() {
                        @Override
                        public void onClick(final int position, int type) {
                            // position indexes mDataList, the same list the adapter shows.
                            switch (type) {
                                case 0:
                                    new Dialog_PasswordErro(ShengHuoDianDi_Activity.this, R.style.dialog, "是否删除该条生活点滴内容！", new Dialog_PasswordErro.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {

                                            if (confirm) {
                                                requestDelect(position);

                                            }
                                            // The dialog is dismissed on both confirm and cancel;
                                            // only confirm sends the delete.
                                            dialog.dismiss();
                                        }
                                    }).setTitle("是否删除").setPositiveButton("确认删除").show();
                                    break;
                                case 1:
                                    ArrayList<String> list = new ArrayList<>();
                                    List<ShengHuoDianDiList_Bean.DataBean.ListBean.AttachmentBean> attachment = mDataList.get(position).getAttachment();
                                    for (int i = 0; i <attachment.size();i++){
                                        // Prefix and fileUrl are joined by plain concatenation
                                        // with no separator added, so the prefix must end exactly
                                        // where the path begins.
                                        list.add(QianZhui+attachment.get(i).getFileUrl());
                                    }
                                    Intent intent = new Intent(ShengHuoDianDi_Activity.this, LookPhoto_Activity.class);
                                    intent.putStringArrayListExtra("photolist", list);
                                    startActivity(intent);


                                    break;
                            }

                        }
                    });

                    //删除后依次重新加载删除前已加载的页
                    if (pageNo < reloadPage) {
                        pageNo++;
                        requestListData();
                    } else {
                        reloadPage = 0;
                    }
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
                // The page number is raised before the check and lowered again if it passes
                // totalPage, so pageNo always names the last page actually requested.
                pageNo++;
                if (pageNo <= totalPage) {
                    requestListData();
                    // finishLoadmore runs as soon as the request is sent, not when the reply
                    // arrives; the wait dialog covers the load instead.
                    refreshlayout.finishLoadmore();
                } else {
                    pageNo--;//没有下一页，页码退回
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadmore();

                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts again at page 1 and empties the list first, so the new page 1 is
                // not appended after the old rows.
                pageNo = 1;
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                requestListData();
                refreshlayout.finishRefresh();

            }
        });

        mFabu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShengHuoDianDi_Activity.this, AddShengHuoDianDi_Activity.class);
                startActivity(intent);
            }
        });

        //筛选按钮
        mRight_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShengHuoDianDi_Activity.this, HuoDongShaiXuan_Activity.class);
                intent.putExtra("titleName", "生活点滴筛选");
                // onActivityResult matches request code 400, and the filter screen must answer
                // with result code 200 for the times to be taken.
                startActivityForResult(intent, 400);
            }
        });
    }

    /**
     * Sends the id of the row at posyion along with the stored user values; the row is not removed
     * locally, and the list is reloaded on success instead.
     */
    private void requestDelect(final int posyion) {
        showWaitDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        params.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        params.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        params.put("id", mDataList.get(posyion).getId());

        DoctorNetService.requestDeleteShengHuoDianDi("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=deleteShenghuodiandi&data=", params, new NetWorkRequestInterface() {

            @Override
            public void onError(Throwable info) {
                LogUtil.e(info.getMessage());
                hideWaitDialog();

            }

            @Override
            public void onNext(Object info) {
                hideWaitDialog();
                final ForGetPassWord_Bean bean = (ForGetPassWord_Bean) info;
                //0成功
                if (bean.getStatus().equals("0")) {

                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    // Remembers how far the list had been paged, then reloads from page 1 so later
                    // rows move up into the deleted row's place; requestListData continues the
                    // chain.
                    reloadPage = pageNo;
                    pageNo = 1;
                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                    requestListData();
                } else {
                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 400/200 pair updates the times; either extra can come back null, and the reload
        // happens in the onResume that follows, not here.
        if (requestCode == 400 && resultCode == 200) {
            mStartTime = data.getStringExtra("startTime");
            mEndTime = data.getStringExtra("endTime");

        }
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("生活点滴"); //统计页面
        MobclickAgent.onResume(this);  //友盟统计页面

        // Every resume, including the first one and returns from the add or filter screens, clears
        // the rows and reloads from page 1; this relies on initViews having created mAdapter
        // before the first resume.
        pageNo = 1;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        requestListData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("生活点滴"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);  //友盟统计页面
    }
}
