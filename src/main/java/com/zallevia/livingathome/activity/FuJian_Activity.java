/*
 * Shows a list of attachment strings handed in by the launching Intent, lets the user open one in
 * an outside app or ask the server to delete it, and reports page time to the analytics agent.
 * initViews copies the "fujianlist" extra into mlist and binds mlist to the adapter. initListener
 * then hooks the adapter's item callback, so it works only when initViews has already created
 * mAdapter. A successful delete removes the same index from mlist, which is the one list both the
 * screen and the delete request read.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.adapter.FuJian_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.ForGetPassWordInt_msg_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FuJian_Activity extends BaseActivity {


    private TextView mName;
    private ImageView mBack;
    private RecyclerView mRecy_id;
    private FuJian_Adapter mAdapter;
    /**
     * Backing list handed to the adapter; it is created here, so the adapter gets a non-null list
     * even when the extra is missing.
     */
    private ArrayList<String> mlist = new ArrayList<>();
    private ArrayList<String> mFujianlist;

    @Override
    protected Activity provideBindView() {
        return FuJian_Activity.this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_fu_jian_;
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
        mName.setText("健康档案附件");
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);

        mRecy_id = (RecyclerView) findViewById(R.id.recy_id);
        try {
            // When the extra is absent this returns null and size() throws; the catch then leaves
            // mlist empty, so the screen shows an empty list instead of crashing.
            mFujianlist = getIntent().getStringArrayListExtra("fujianlist");
            LogUtil.e(mFujianlist.size() + "qqqqqqqqqqqqqqqqqqqqqq");
            for (int i = 0; i < mFujianlist.size(); i++) {
                mlist.add(mFujianlist.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < mlist.size(); i++) {
            LogUtil.e(mlist.get(i));
        }

        mRecy_id.setLayoutManager(new LinearLayoutManager(FuJian_Activity.this));
        mAdapter = new FuJian_Adapter(FuJian_Activity.this, mlist);

        mRecy_id.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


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
        mAdapter.setOnClickItem(new FuJian_Adapter.onClickItem() {
            @Override
            public void onClick(int i, int type) {
                // The adapter reports which control was tapped through type: 0 parses entry i as a
                // URI and lets the system choose an app for ACTION_VIEW, 1 starts a server delete
                // for entry i, and any other value does nothing.
                if (type == 0) {
                    Uri uri = Uri.parse(mlist.get(i));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (type == 1) {
                    deleteFuJain(i);
                }
            }
        });
    }

    /**
     * Sends the user, elder and user-type ids from shared preferences together with the attachment
     * string itself, so the server finds the item by its value, not by its list position; the wait
     * dialog is closed in both callbacks.
     */
    private void deleteFuJain(final int i) {
        showWaitDialog();

        Map<String, Object> map = new HashMap<>();
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        map.put("fujianjiequ", mlist.get(i));
        DoctorNetService.requestDeleteFuJian("http://203.0.113.1:813/yanglaojujia/api/app_yanglaojujia?act=oldjiakangdangandel&data=",
                map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                hideWaitDialog();
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onNext(Object infoResult) {
                hideWaitDialog();
                ForGetPassWordInt_msg_Bean bean = (ForGetPassWordInt_msg_Bean) infoResult;
                // Status 0 means the delete worked: the server's message is shown and entry i is
                // removed locally. For example, with three entries, deleting i = 1 moves the
                // former entry 2 to index 1. Any other status shows the message and leaves the
                // list unchanged.
                if (bean.getStatus() == 0) {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    mlist.remove(i);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    //停留统计
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("附件查看界面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so the agent can pair the two calls
        // into one visit.
        MobclickAgent.onPageEnd("附件查看界面");
        MobclickAgent.onPause(this);
    }
}
