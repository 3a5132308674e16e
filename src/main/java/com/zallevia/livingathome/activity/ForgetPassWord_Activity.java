/*
 * Resets a password with an SMS code in two server round trips. The code button asks the server to
 * text a code to the entered mobile number and keeps the message id it returns. The confirm button
 * then sends the new password, the mobile number, that id and the typed code. The id in
 * yanzhengmaid is the only state shared between the two requests. A 60-second TimeCount locks the
 * code button after each successful send, and a successful update opens the login screen and
 * closes this one.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity2;
import com.zallevia.livingathome.bean.ForGetPassWord_Bean;
import com.zallevia.livingathome.bean.ForGetPassword_Code_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.Dialog_PasswordErro;
import com.zallevia.livingathome.utils.Dialog_Password_Ok;
import com.zallevia.livingathome.utils.LogUtil;
import com.zallevia.livingathome.view.MyEdtext;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ForgetPassWord_Activity extends BaseActivity2 {

    private Button mRight_btn;
    private TextView mLijizhuce_tv;
    private MyEdtext mNewpassword_ed;
    private MyEdtext mNewpassword_ed2;
    private MyEdtext mMobile_ed;
    private MyEdtext mMes_code_ed;
    private Button mGetduanxin_btn;
    /**
     * Countdown for the code button. It is created once in initViews and cancelled in onDestroy,
     * so no tick touches the button after the activity is destroyed.
     */
    private TimeCount time;
    /**
     * Message id from the latest successful code request. It stays null until one succeeds, and
     * each later success overwrites it, so the update pairs the typed code with the newest id.
     */
    private String yanzhengmaid;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_forget_pass_word_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRight_btn = (Button)findViewById( R.id.right_btn );
        mGetduanxin_btn = (Button) findViewById(R.id.getduanxin_btn);
        mNewpassword_ed = (MyEdtext)findViewById( R.id.newpassword_ed );
        mNewpassword_ed2 = (MyEdtext)findViewById( R.id.newpassword_ed2 );
        mMobile_ed = (MyEdtext)findViewById( R.id.mobile_ed );
        mMes_code_ed = (MyEdtext)findViewById( R.id.mes_code_ed );
        mLijizhuce_tv = (TextView)findViewById( R.id.lijizhuce_tv );
        // 60000 ms in total with a tick every 1000 ms, so the button label changes about once a
        // second for a minute.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mGetduanxin_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getYanZhengCode();
            }
        } );
        mRight_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePassWord();
            }
        } );
        mLijizhuce_tv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values come from the settings store with empty defaults, so the dialog
                // still appears with blank contact details when nothing was saved.
                String address = DoctorBaseAppliction.settingSpUtil.getString("SHEQUADDRESS","");
                String mobile = DoctorBaseAppliction.settingSpUtil.getString("SHEQUMOBILE","");
                // The dialog's listener has an empty body, so the dialog only shows the contact
                // information.
                showAffirmDialogRegister( "提示", "请联系" + address + "\n手机号：" + mobile, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                } );
            }
        } );
    }

    /**
     * 根据手机号和短信验证码来修改密码
     */
    private void UpdatePassWord() {
        // The wait dialog opens before any validation, which is why each early return below has to
        // hide it again.
        showWaitDialog();
        String mobile = mMobile_ed.getText().toString().trim();
        // The empty checks use the raw text, but the match check trims both fields. So " abc" and
        // "abc" count as equal, and the trimmed value is the one sent.
        if (mNewpassword_ed.getText().toString().equals("")) {
            Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
            hideWaitDialog();
            return;
        }

        if (mNewpassword_ed2.getText().toString().equals("")) {
            Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
            hideWaitDialog();
            return;
        }

        if (!mNewpassword_ed2.getText().toString().trim().equals(mNewpassword_ed.getText().toString().trim())) {
            Toast.makeText(mContext, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            hideWaitDialog();
            return;
        }

        // The mobile number is checked last and the SMS code field is not checked, so an empty
        // code goes to the server as an empty string.
        if (mobile.equals("")) {
            Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
            hideWaitDialog();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("passwordnew", mNewpassword_ed.getText().toString().trim());
        map.put("mobile", mobile);
        // Null if no code has been sent yet on this screen; the map carries whatever value the
        // field holds.
        map.put("msg_id", yanzhengmaid);
        map.put("smsCode", mMes_code_ed.getText().toString().trim());

        DoctorNetService.requestForGetPassWord("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=updateUserPasswordBySmsCode&data=", map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                // A network error gives the same failure dialog as a non-zero status. Either
                // button only shows a toast and dismisses the dialog.
                LogUtil.e(e.getMessage());
                hideWaitDialog();
                new Dialog_PasswordErro(ForgetPassWord_Activity.this, R.style.dialog, "密码更新失败，请联系社管！", new Dialog_PasswordErro.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            Toast.makeText(mContext, "联系管理员操作", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "点击了取消", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                }).setTitle("密码更改失败").show();
            }

            @Override
            public void onNext(Object object) {
                hideWaitDialog();
                ForGetPassWord_Bean forGetPassWord_bean = (ForGetPassWord_Bean) object;
                // "0" is the only success status; any other string falls through to the failure
                // dialog.
                if (forGetPassWord_bean.getStatus().equals("0")) {//表示密码修改成功

                    new Dialog_Password_Ok(ForgetPassWord_Activity.this, R.style.dialog, "您的密码已更改，登录请用新密码", new Dialog_Password_Ok.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Whichever button is pressed, this opens the login screen and
                            // finishes this activity, so Back does not return here.
                            Toast.makeText(mContext, "去登录界面操作", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ForgetPassWord_Activity.this, Login_Activity.class);
                            startActivity(intent);
                            finish();
                            dialog.dismiss();
                        }
                    }).setTitle("密码修改成功").show();
                } else {
                    new Dialog_PasswordErro(ForgetPassWord_Activity.this, R.style.dialog, "密码更新失败，请联系社管！", new Dialog_PasswordErro.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Toast.makeText(mContext, "联系管理员操作", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "点击了取消", Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }
                    }).setTitle("密码更改失败").show();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getYanZhengCode() {
        // Same early-return pattern as the update: the wait dialog opens first and is hidden on
        // every path.
        showWaitDialog();
        String mobile = mMobile_ed.getText().toString().trim();
        // Without a mobile number no request is made and the countdown does not start.
        if (mobile.equals("")) {
            hideWaitDialog();
            Toast.makeText(mContext, "请先输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        DoctorNetService.requestForGetPassWord_Code("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=sendUserSMSCode&data=", map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                LogUtil.e(e.getMessage());
                hideWaitDialog();
                Toast.makeText(mContext, "获取验证码失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object object) {
                hideWaitDialog();
                ForGetPassword_Code_Bean forGetPassword_code_bean = (ForGetPassword_Code_Bean) object;
                // Only status "0" starts the countdown and stores the message id. "-1" shows the
                // server's message, and any other status just closes the wait dialog with no
                // feedback.
                if (forGetPassword_code_bean.getStatus().equals("0")) {
                    Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    startCountDown();
                    yanzhengmaid = forGetPassword_code_bean.getData().getMsg_id();
                } else if (forGetPassword_code_bean.getStatus().equals("-1")) {
                    Toast.makeText(mContext, forGetPassword_code_bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void getVerifyMessage() {
        mGetduanxin_btn.setEnabled(false);
    }

    private void startCountDown() {
        time.start();//开始计时
    }


    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Names the page for analytics; onPageEnd in onPause closes the same page name.
        MobclickAgent.onPageStart("忘记密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("忘记密码");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update a button whose activity is gone.
        time.cancel();
    }

    //计时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is set again on every tick. The label truncates: at 45300 ms left it
            // reads 45 seconds.
            mGetduanxin_btn.setClickable(false);//设置不能点击
            mGetduanxin_btn.setText("剩余"+millisUntilFinished / 1000+"秒");//设置倒计时时间
        }

        @Override
        public void onFinish() {
            // Once the time runs out, the button reads "get again" and can be clicked, allowing a
            // fresh code request.
            mGetduanxin_btn.setText("重新获取");
            mGetduanxin_btn.setClickable( true );
        }
    }
}
