/*
 * Settings screen that binds the title bar and setting rows, sends each row to its own screen, and
 * asks the server whether a newer app version exists. Both update checks send the trimmed text of
 * the version view as the "version" parameter. The check run from initData only shows or hides the
 * new-version badge. The one run from the update row also opens the returned download URL. Logging
 * out calls spUtil.clear() and replaces this screen with the login screen, and onResume and
 * onPause pair the analytics page calls under the same page name.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.BanBenGengXin_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Setting_Activity extends BaseActivity {


    private ImageView mBack;
    private TextView mName;
    private RelativeLayout mUpdate_password_relative;
    private RelativeLayout mZitishezhi_relative;
    private Button mExit_btn;
    private RelativeLayout mUpdatehujiao_relative;
    private RelativeLayout mLl;
    /**
     * Its trimmed text is the version sent to the server; nothing in this class sets it, so the
     * value comes from the layout.
     */
    private TextView mBanbenhao_tv;
    /**
     * Badge shown when the server answers status "0" and hidden for any other status.
     */
    private ImageView mGengxin_img;
    private RelativeLayout mRuanjiangengxin_relative;
    private PopupWindow mPopupWindow;
    private TextView mFuwuxieyi_tv;
    private TextView mYinsi_tv;


    @Override
    protected int provideLayoutId() {
        return R.layout.activity_setting_;
    }

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected void initViews() {
        // initViews also runs from onResume, so these lookups and the title setup repeat on every
        // resume; anything added here repeats too.
        super.initViews();

        mUpdate_password_relative = (RelativeLayout) findViewById(R.id.update_password_relative);
        mZitishezhi_relative = (RelativeLayout) findViewById(R.id.zitishezhi_relative);
        mUpdatehujiao_relative = (RelativeLayout) findViewById(R.id.updatehujiao_relative);
        mLl = (RelativeLayout) findViewById(R.id.ll);
        mExit_btn = (Button) findViewById(R.id.exit_btn);
        mBanbenhao_tv = (TextView) findViewById(R.id.banbenhao_tv);
        mGengxin_img = (ImageView) findViewById(R.id.gengxin_img);
        mRuanjiangengxin_relative = (RelativeLayout) findViewById(R.id.ruanjiangengxin_relative);

        mBack = (ImageView) findViewById(R.id.title_back);
        mName = (TextView) findViewById(R.id.title_name);
        mFuwuxieyi_tv = (TextView) findViewById(R.id.fuwuxieyi_tv);
        mYinsi_tv = (TextView) findViewById(R.id.yinsi_tv);

        mName.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);

        mName.setText("设置");

    }


    @Override
    protected void initData() {
        super.initData();

        // Automatic check when the screen loads: it toggles the badge, but it still shows the "no
        // update needed" toast whenever the status is not "0".
        selectXinBanBen(mBanbenhao_tv.getText().toString().trim());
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


        //修改密码
        mUpdate_password_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Setting_Activity.this, UpdatePassWord_Activity.class);
                startActivity(intent);
            }
        });

        //字体设置
        mZitishezhi_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Setting_Activity.this, UpdateZiTiSize_Activity.class);
                startActivity(intent);
                // Unlike the other rows, this one finishes the settings screen, so settings is not
                // left on the back stack under the font screen.
                finish();
            }
        });

        //退出登录
        mExit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // spUtil.clear() runs before the login screen starts, and finish() keeps settings
                // from staying behind the login screen.
                DoctorBaseAppliction.spUtil.clear();

                //账号没有参数的时候退出账号
                MobclickAgent.onProfileSignOff();
                Intent intent = new Intent(Setting_Activity.this, Login_Activity.class);
                startActivity(intent);
                finish();


            }
        });

        //修改呼叫手机
        mUpdatehujiao_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Setting_Activity.this, UpdateMobile_Activity.class);
                startActivity(intent);
            }
        });


        //软件更新
        mRuanjiangengxin_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as the check on load, but a status "0" reply also launches the
                // returned download link.
                selectXinBanBen2(mBanbenhao_tv.getText().toString().trim());

            }
        });

        //服务协议
        mFuwuxieyi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Setting_Activity.this, XieYi_Web.class);
                // Title and address go to XieYi_Web under the keys "totalbarName" and "webUrl";
                // the privacy row below uses the same keys.
                intent.putExtra("totalbarName", "服务协议");
                intent.putExtra("webUrl", "http://203.0.113.10/yanglao/app/serviceAgreement.html");
                startActivity(intent);
            }
        });

        //隐私协议
        mYinsi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Setting_Activity.this, XieYi_Web.class);
                intent.putExtra("totalbarName", "隐私协议");
                intent.putExtra("webUrl", "http://203.0.113.10/yanglao/app/privacyPolicy.html");
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // findViewById returns the same view objects from the already inflated layout, so the
        // listeners attached in initListener stay in place after this repeat call.
        initViews();

        MobclickAgent.onPageStart("设置界面"); //统计页面
        MobclickAgent.onResume(this);  //友盟统计页面

    }

    /**
     * 检查新版本
     */
    private void selectXinBanBen(String version) {
        Map<String, Object> params = new HashMap<>();
        // An empty version view sends an empty string; the text is not otherwise checked.
        params.put("version", version);
        // The reply comes back through NetWorkRequestInterface: onError on failure, or onNext with
        // a BanBenGengXin_Bean.
        DoctorNetService.requestGengXin("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=checkUpdate&data=", params, new NetWorkRequestInterface() {

            @Override
            public void onError(Throwable info) {
                hideWaitDialog();
                // Failures are only logged, and the badge keeps whatever visibility it had.
                LogUtil.e(info.getMessage());

            }

            @Override
            public void onNext(Object info) {
                hideWaitDialog();
                final BanBenGengXin_Bean bean = (BanBenGengXin_Bean) info;
                // The status is compared as a string, so only exactly "0" counts as an available
                // update; every other value hides the badge and shows the toast.
                if (bean.getStatus().equals("0")) {
                    mGengxin_img.setVisibility(View.VISIBLE);

                } else {
                    mGengxin_img.setVisibility(View.GONE);
                    Toast.makeText(mContext, "当前无需更新！", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    /**
     * 检查新版本，有新版本时打开下载地址
     */
    private void selectXinBanBen2(String version) {
        Map<String, Object> params = new HashMap<>();
        params.put("version", version);
        DoctorNetService.requestGengXin("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=checkUpdate&data=", params, new NetWorkRequestInterface() {

            @Override
            public void onError(Throwable info) {
                hideWaitDialog();
                // Errors are only logged; the user gets no message after tapping the update row.
                LogUtil.e(info.getMessage());

            }

            @Override
            public void onNext(Object info) {
                hideWaitDialog();
                final BanBenGengXin_Bean bean = (BanBenGengXin_Bean) info;
                if (bean.getStatus().equals("0")) {
                    mGengxin_img.setVisibility(View.VISIBLE);
                    // The server-supplied URL is opened with ACTION_VIEW, so the system picks an
                    // app that handles that URI.
                    Uri uri = Uri.parse(bean.getData().getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // FLAG_ACTIVITY_NEW_TASK starts the handling app in its own task rather than
                    // on top of this screen's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);


                } else {
                    mGengxin_img.setVisibility(View.GONE);
                    Toast.makeText(mContext, "当前无需更新！", Toast.LENGTH_SHORT).show();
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
        MobclickAgent.onPageEnd("设置界面"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);  //友盟统计页面
    }

}
