/*
 * Shows a list fetched with the stored USERTYPE, OLDID and USERID values, and rebuilds it from the
 * server on every onResume. The title-bar text opens TianJiaRenYuan_Activity. Each row's adapter
 * callback either opens UpdateRenYuan_Activity with that row's fields, or asks for confirmation
 * and then sends a delete request with the row's id. After a successful delete, mlist is cleared
 * and refetched rather than edited locally, so the rows shown come from a fresh server response.
 * mlist is shared by the adapter, the row callbacks and deleteItem.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.adapter.RenYuanBangDingList_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.ForGetPassWordInt_Bean;
import com.zallevia.livingathome.bean.RenYuanBangDingList_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.Dialog_PasswordErro;
import com.zallevia.livingathome.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RenYuanBangDing_Activity extends BaseActivity {

    private RecyclerView mRecy_id;
    /**
     * Shared with the adapter. The position given by the adapter callback is used to index this
     * list, so it has to hold the same rows the adapter is showing.
     */
    private ArrayList<RenYuanBangDingList_Bean.DataBean.ListBean> mlist = new ArrayList<>();
    private RenYuanBangDingList_Adapter mAdapter;
    private ImageView mBack;
    private TextView mName;
    private SmartRefreshLayout mSmart_id;
    private TextView mTitle_right_tv;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_ren_yuan_bang_ding_;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("人员绑定");
        MobclickAgent.onResume(this);
        // The list is cleared and refetched on every resume, which also picks up changes made in
        // the add and edit screens once they return here. This uses mAdapter, so initViews must
        // already have run.
        mlist.clear();
        mAdapter.notifyDataSetChanged();
        requestRenYuanList();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mSmart_id = findViewById(R.id.smart_id);
        mBack = findViewById(R.id.title_back);
        mName = findViewById(R.id.title_name);
        mTitle_right_tv = findViewById(R.id.title_right_tv);
        mRecy_id = findViewById(R.id.recy_id);
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mTitle_right_tv.setVisibility(View.VISIBLE);
        mTitle_right_tv.setText("添加");
        mName.setText("人员绑定");
        mRecy_id.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RenYuanBangDingList_Adapter(this, mlist);
        mRecy_id.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initData() {
        // No request is made here; the first load comes from onResume, which runs when the screen
        // first appears as well.
        super.initData();
    }

    /**
     * There is no paging: one request returns the whole list and it is appended to mlist, so both
     * callers clear mlist first to keep rows from appearing twice.
     */
    private void requestRenYuanList() {
        showWaitDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        DoctorNetService.requestRenYuanBangDingList("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=renyuanbangdinglist&data=", map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                hideWaitDialog();
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onNext(Object obj) {
                hideWaitDialog();
                RenYuanBangDingList_Bean renYuanBangDingList_bean = (RenYuanBangDingList_Bean) obj;
                // Success is an int status of 0 here. Any other value leaves mlist empty, because
                // the caller has already cleared it.
                if (renYuanBangDingList_bean.getStatus() == 0) {
                    mlist.addAll(renYuanBangDingList_bean.getData().getList());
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
                Intent intent = new Intent(RenYuanBangDing_Activity.this, TianJiaRenYuan_Activity.class);
                startActivity(intent);
            }
        });

        // type 0: edit the bound person, type 1: unbind after confirmation
        mAdapter.setOnClickItem(new RenYuanBangDingList_Adapter.onClickItem() {
            @Override
            public void onClick(final int position, final int type) {
                switch (type) {
                    case 0:
                        // Fields are read from mlist at the clicked position and sent as extras.
                        // id, shifoujieshouxiaoxi and yulaorenguanxi go as ints, so the receiving
                        // screen has to read them with int getters.
                        int id = mlist.get(position).getId();
                        int shifoujieshouxiaoxi = mlist.get(position).getShifoujieshouxiaoxi();
                        String xingming = mlist.get(position).getXingming();
                        String shoujihao = mlist.get(position).getShoujihao();
                        int yulaorenguanxi = mlist.get(position).getYulaorenguanxi();
                        Intent intent = new Intent(RenYuanBangDing_Activity.this, UpdateRenYuan_Activity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("shifoujieshouxiaoxi", shifoujieshouxiaoxi);
                        intent.putExtra("xingming", xingming);
                        intent.putExtra("shoujihao", shoujihao);
                        intent.putExtra("yulaorenguanxi", yulaorenguanxi);
                        startActivity(intent);
                        break;
                    case 1:
                        // Nothing is sent until the dialog reports confirm true; the dialog is
                        // dismissed in both cases. The final position is captured for use inside
                        // this listener.
                        new Dialog_PasswordErro(RenYuanBangDing_Activity.this, R.style.dialog, "是否解除该亲属的绑定！",
                                new Dialog_PasswordErro.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            deleteItem(position);
                                        }
                                        dialog.dismiss();
                                    }
                                }).setTitle("是否解绑")
                                .setPositiveButton("确认解绑")
                                .show();

                        break;
                }
            }
        });
    }

    /**
     * Sends the same three preference values as the list request plus the row's id. The id is read
     * from mlist at this point, so position must still be in range when the confirmation arrives.
     */
    private void deleteItem(int position) {
        showWaitDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        map.put("id", mlist.get(position).getId());
        DoctorNetService.requestDeleteRenYuan("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=oldqinshudel&data=", map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                hideWaitDialog();
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onNext(Object obj) {
                hideWaitDialog();
                ForGetPassWordInt_Bean forGetPassWordInt_bean = (ForGetPassWordInt_Bean) obj;
                // Success here is status 1, unlike the list request, where it is 0. On success the
                // whole list is cleared and fetched again instead of removing just the one row.
                if (forGetPassWordInt_bean.getStatus() == 1) {
                    Toast.makeText(mContext, "成功", Toast.LENGTH_SHORT).show();
                    mlist.clear();
                    mAdapter.notifyDataSetChanged();
                    requestRenYuanList();
                } else {
                    // On failure the list is left as it is and only a toast is shown.
                    Toast.makeText(mContext, "失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the page name given to onPageStart in onResume, so the analytics start and end
        // calls pair up.
        MobclickAgent.onPageEnd("人员绑定");
        MobclickAgent.onPause(this);
    }
}
