/*
 * Lets a signed-in user change their password. initViews binds the three password fields, the
 * title bar and the confirm button, and initListener wires the back and confirm clicks. Confirm
 * checks that all three fields are filled and that the two new entries match, then
 * requestUpdatePassword posts the old and new password along with user identifiers read from
 * DoctorBaseAppliction.spUtil. On a "0" status it stores a hash of the new password under PASSWORD
 * and shows a dialog that opens Login_Activity and closes this screen. onResume and onPause open
 * and close a MobclickAgent page record under the same name.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.ForGetPassWord_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.CommonlyUtils;
import com.zallevia.livingathome.utils.Dialog_Password_Ok;
import com.zallevia.livingathome.utils.LogUtil;
import com.zallevia.livingathome.view.MyEdtext;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UpdatePassWord_Activity extends BaseActivity {

    private ImageView mBack;
    private TextView mName;
    private MyEdtext mOld_password_myed;
    private MyEdtext mNew_password_myed;
    private Button mRight_btn;
    private MyEdtext mNew_password_myed2;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_update_pass_word_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mOld_password_myed = (MyEdtext) findViewById(R.id.old_password_myed);
        mNew_password_myed = (MyEdtext) findViewById(R.id.new_password_myed);
        mNew_password_myed2 = (MyEdtext) findViewById(R.id.new_password_myed2);
        mBack = (ImageView) findViewById(R.id.title_back);
        mName = (TextView) findViewById(R.id.title_name);
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mName.setText("修改密码");
        mRight_btn = (Button) findViewById(R.id.right_btn);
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
        mRight_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty checks use the untrimmed text, so a field holding only spaces passes
                // here, while the match check below compares trimmed text, so "abc " and "abc"
                // count as equal.
                if (!mOld_password_myed.getText().toString().equals("") && !mNew_password_myed.getText().toString().equals("") && !mNew_password_myed2.getText().toString().equals("")) {
                    if (!mNew_password_myed2.getText().toString().trim().equals(mNew_password_myed.getText().toString().trim())) {
                        Toast.makeText(mContext, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reached only when every field is non-empty and both new entries match after
                    // trimming.
                    requestUpdatePassword();
                } else {
                    Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestUpdatePassword() {
        // The wait dialog opens before the request, and both onError and onNext close it.
        showWaitDialog();
        Map<String, Object> map = new HashMap<>();
        // Identifiers come from preferences with "" as the default, so a missing key sends an
        // empty string rather than leaving the key out.
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        // Values are trimmed the same way as in the match check, so the server gets exactly what
        // was compared.
        map.put("password", mOld_password_myed.getText().toString().trim());
        map.put("passwordnew", mNew_password_myed.getText().toString().trim());
        DoctorNetService.requestUpdatePassword("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=updateUserPassword&data=", map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable throwable) {
                hideWaitDialog();
                // Failures are only logged; the user sees the wait dialog close with no message.
                LogUtil.e(throwable.getMessage());
            }

            @Override
            public void onNext(Object info) {
                hideWaitDialog();
                // The cast assumes DoctorNetService.requestUpdatePassword delivers a
                // ForGetPassWord_Bean.
                ForGetPassWord_Bean bean = (ForGetPassWord_Bean) info;
                // Status "0" is success, "1" is a failed update and "2" is a wrong old password;
                // any other value closes the dialog with no feedback.
                if (bean.getStatus().equals("0")) {
                    // Replaces the cached PASSWORD entry with a hash of the new trimmed password,
                    // passing null as the second argument to passwordHash.
                    DoctorBaseAppliction.spUtil.putString("PASSWORD", CommonlyUtils.passwordHash(mNew_password_myed.getText().toString().trim(), null));
                    Dialog_Password_Ok dialog_exit_ok = new Dialog_Password_Ok(UpdatePassWord_Activity.this, R.style.dialog, "您的密码已修改，请重新登录！"
                            , new Dialog_Password_Ok.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            Intent intent = new Intent(UpdatePassWord_Activity.this, Login_Activity.class);
                            startActivity(intent);
                            dialog.dismiss();
                            finish();
                        }
                    }).setTitle("密码修改成功").setPositiveButton("完成");
                    dialog_exit_ok.show();
                } else if (bean.getStatus().equals("1")) {
                    Toast.makeText(mContext, "密码更新失败！", Toast.LENGTH_SHORT).show();
                } else if (bean.getStatus().equals("2")) {
                    Toast.makeText(mContext, "原始密码输入错误", Toast.LENGTH_SHORT).show();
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
        // The page name matches the one in onPageEnd so the two calls pair up.
        MobclickAgent.onPageStart("修改密码界面");
        MobclickAgent.onResume(UpdatePassWord_Activity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改密码界面");
        MobclickAgent.onPause(UpdatePassWord_Activity.this);
    }
}
