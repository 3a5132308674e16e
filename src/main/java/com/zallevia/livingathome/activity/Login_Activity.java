/*
 * Handles sign-in. The login button calls login(), which checks both input fields and posts the
 * username and password through DoctorNetService.requestLogin. On a status of "0" it stores the
 * user and agency details in preferences, then opens MainActivity and closes itself. A wait dialog
 * appears at the start of login(), and each exit path through it and its callbacks hides the
 * dialog again. The other links open the forgot-password screen or show a dialog that tells the
 * user to contact local staff. Releasing the back key ends the app's tasks and clears the spUtil
 * store.
 */
package com.zallevia.livingathome.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity2;
import com.zallevia.livingathome.bean.Login_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.CommonlyUtils;
import com.zallevia.livingathome.utils.LogUtil;
import com.zallevia.livingathome.view.MyEdtext;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Login_Activity extends BaseActivity2 {
    private MyEdtext mMobile_ed;
    private MyEdtext mPassword_ed;
    private TextView mForgetpassword_tv;
    private Button mLogin_bt;
    private TextView mLijizhuce_tv;
    private int isApp;


    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_login_;
    }


    @Override
    protected void initViews() {
        super.initViews();
        mMobile_ed = (MyEdtext) findViewById(R.id.mobile_ed);
        mPassword_ed = (MyEdtext) findViewById(R.id.password_ed);
        mForgetpassword_tv = (TextView) findViewById(R.id.forgetpassword_tv);
        mLogin_bt = (Button) findViewById(R.id.login_bt);
        mLijizhuce_tv = (TextView) findViewById(R.id.lijizhuce_tv);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mForgetpassword_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login_Activity.this, ForgetPassWord_Activity.class);
                startActivity(intent);
            }
        });
        mLogin_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        /**
         * 立即注册：1、提示
         */
        mLijizhuce_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration does not happen in the app; this dialog only tells the user to
                // contact the local management staff, and its click handler does nothing.
                showAffirmDialogRegister("提示", "请联系您本区的社管人员", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        });
    }

    /**
     * 登陆
     */
    private void login() {
        // The dialog is shown before validation, so each early return below has to hide it again,
        // or it would stay on screen.
        showWaitDialog();
        // Only the account is trimmed. The password is sent exactly as typed, so leading or
        // trailing spaces stay part of it.
        String mobile = mMobile_ed.getText().toString().trim();
        String password = mPassword_ed.getText().toString();
        if (mobile.equals("")) {
            Toast.makeText(mContext, "请输入您的账号", Toast.LENGTH_SHORT).show();
            hideWaitDialog();
            return;
        }
        if (password.equals("")) {
            hideWaitDialog();
            Toast.makeText(mContext, "请输入您的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("username", mobile); //用户名
        map.put("password", password);//密码
        DoctorNetService.requestLogin("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=loginAll&data=", map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable ex) {
                LogUtil.e(ex.getMessage());
                hideWaitDialog();
                Toast.makeText(mContext, "登录出现错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object data) {
                hideWaitDialog();
                // The cast relies on requestLogin returning a Login_Bean. Status "0" means success
                // and "-2" means a wrong account or password. Any other status falls through with
                // the wait dialog hidden and no message shown.
                Login_Bean bean = (Login_Bean) data;
                if (bean.getStatus().equals("0")) {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    // SaveData runs before the analytics sign-in and before the jump to
                    // MainActivity, so the stored ids are already in place when the next screen
                    // starts.
                    SaveData(bean);
                    // The analytics profile id has the form OldID-UserID-UserType. For example,
                    // old id 12, user id 345 and type 2 give "12-345-2".
                    MobclickAgent.onProfileSignIn(bean.getData().getUser().getOldID() + "-" + bean.getData().getUser().getUserID() + "-" + bean.getData().getUser().getUserType());
                    Intent intent = new Intent(Login_Activity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the login screen from the back stack, so pressing back in
                    // MainActivity does not return here.
                    finish();
                } else if (bean.getStatus().equals("-2")) {
                    Toast.makeText(mContext, "用户不存在或用户名密码错误", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });

    }

    /**
     * 保存相关信息
     *
     * @param bean
     */
    private void SaveData(Login_Bean bean) {
        // Every value is stored as a string. Concatenating with "" turns a null field into the
        // text "null" instead of failing. The chained getters are not null-checked, so a response
        // that lacks its data, shequ or user object throws partway through, after the keys before
        // that point have been written.
        DoctorBaseAppliction.spUtil.putString("ADMIN", mMobile_ed.getText().toString().trim());
        // The stored password is the result of CommonlyUtils.passwordHash applied to the trimmed
        // input, never the raw text.
        DoctorBaseAppliction.spUtil.putString("PASSWORD", CommonlyUtils.passwordHash(mPassword_ed.getText().toString().trim(), null));
        // The agency name and phone are written to both settingSpUtil and spUtil. The
        // settingSpUtil copy is untouched by the spUtil.clear() done when back is released.
        DoctorBaseAppliction.settingSpUtil.putString("SHEQUADDRESS", "" + bean.getData().getShequ().getAgencyName());
        DoctorBaseAppliction.settingSpUtil.putString("SHEQUMOBILE", "" + bean.getData().getShequ().getMobile());

        DoctorBaseAppliction.spUtil.putString("SHEQUADDRESS", "" + bean.getData().getShequ().getAgencyName());
        DoctorBaseAppliction.spUtil.putString("SHEQUMOBILE", "" + bean.getData().getShequ().getMobile());

        DoctorBaseAppliction.spUtil.putString("USERID", "" + bean.getData().getUser().getUserID());
        DoctorBaseAppliction.spUtil.putString("USERTYPE", "" + bean.getData().getUser().getUserType());
        DoctorBaseAppliction.spUtil.putString("OLDID", "" + bean.getData().getUser().getOldID());
        DoctorBaseAppliction.spUtil.putString("OLDNAME", "" + bean.getData().getUser().getOldName());
        DoctorBaseAppliction.spUtil.putString("SEX", "" + bean.getData().getUser().getSex());
        DoctorBaseAppliction.spUtil.putString("MOBILE", "" + bean.getData().getUser().getMobile());
        DoctorBaseAppliction.spUtil.putString("AGE", "" + bean.getData().getUser().getAge());
        DoctorBaseAppliction.spUtil.putString("PHOTOURL", "" + bean.getData().getUser().getTouxiang());
        DoctorBaseAppliction.spUtil.putString("OLDSHEQUID", "" + bean.getData().getUser().getShequbianhao());
        DoctorBaseAppliction.spUtil.putString("OLDYIJIANHUJIAOMOBILE", "" + bean.getData().getUser().getBangdingshoujihao());


    }

    @Override
    public Context context() {
        return null;
    }


    //友盟统计页面部分
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录界面");
        //设置录制本次页面的开始。
        MobclickAgent.onResume(this);         //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录界面");
        //结束记录时长，和开启采集的时间一致性
        MobclickAgent.onPause(this);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void exitAPP() {
        // getAppTasks and finishAndRemoveTask need API level 21, which is why the method carries
        // the target annotation. Each task returned for this app is finished and removed from
        // recents.
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            task.finishAndRemoveTask();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Analytics is told the process is ending before the tasks are removed. The spUtil
            // store is cleared after that, so the saved login data does not outlive the exit.
            // Returning false leaves the key event unconsumed.
            MobclickAgent.onKillProcess(this);
            exitAPP();
            DoctorBaseAppliction.spUtil.clear();
        }
        return false;
    }

}
