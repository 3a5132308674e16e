/*
 * Lets the user replace the mobile number stored under OLDYIJIANHUJIAOMOBILE. initViews shows the
 * current number, and the confirm button runs requestUpdateNewMobile. That method requires both
 * inputs to be non-empty and checks the typed password against the stored PASSWORD entry. Only on
 * a match does it send the new number, password and stored user ids to the server. On status 0 the
 * new number is saved locally and a dialog is shown whose close ends the activity; other outcomes
 * are reported by toast.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.ForGetPassWordInt_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.CommonlyUtils;
import com.zallevia.livingathome.utils.Dialog_UpdateMobile_Ok;
import com.zallevia.livingathome.utils.LogUtil;
import com.zallevia.livingathome.view.MyEdtext;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UpdateMobile_Activity extends BaseActivity {


    private ImageView mBack;
    private TextView mName;
    private TextView mOldMobile_tv;
    private MyEdtext mNewMobile_ed;

    private Button mRight_bt;
    private Button mGetduanxin_btn;
    /**
     * Typed password, checked against the stored PASSWORD entry before any request is sent.
     */
    private MyEdtext password_ed;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_update_mobile_;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mBack = (ImageView) findViewById(R.id.title_back);
        mName = (TextView) findViewById(R.id.title_name);
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mName.setText("修改手机号");

        mOldMobile_tv = (TextView) findViewById(R.id.oldMobile_tv);
        mNewMobile_ed = (MyEdtext) findViewById(R.id.newMobile_ed);//新手机号
        password_ed = (MyEdtext) findViewById(R.id.password_ed);//密码
        mGetduanxin_btn = (Button) findViewById(R.id.getduanxin_btn);//获取短信
        mRight_bt = (Button) findViewById(R.id.right_bt);//确认提交

        // Reads the key written at 465, so after a successful change this screen shows the new
        // number the next time it opens.
        String oldyijianmobile = DoctorBaseAppliction.spUtil.getString("OLDYIJIANHUJIAOMOBILE", "");
        mOldMobile_tv.setText(oldyijianmobile);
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

        mRight_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestUpdateNewMobile();

            }
        });
    }

    /**
     * 修改手机号方法
     */
    private void requestUpdateNewMobile() {
        // The wait dialog opens before validation, so each early exit (440, 488, 493) must hide it
        // again.
        showWaitDialog();
        String newMobile = mNewMobile_ed.getText().toString().trim();
        String password = password_ed.getText().toString().trim();//获取输入的密码
        String passwordSptil = DoctorBaseAppliction.spUtil.getString("PASSWORD", "");//登陆时的密码（加盐散列）
        // Input is trimmed first, so a whitespace-only entry counts as empty; the two tests are
        // equivalent.
        if (!newMobile.equals("") && !newMobile.isEmpty()) {
            if (!password.isEmpty() && !password.equals("")) {
                // The typed password is passed to CommonlyUtils.passwordHash together with the
                // stored entry, and the result must equal that entry exactly; otherwise no request
                // is made.
                if (!CommonlyUtils.passwordHash(password, passwordSptil).equals(passwordSptil)) {
                    hideWaitDialog();
                    Toast.makeText(mContext, "输入的密码与登录密码不符，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", newMobile);
                    map.put("password", password);
                    map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
                    map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
                    map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
                    DoctorNetService.requestYiJianHuJiaoMobile("http://203.0.113.37:813/yanglaojujia/api/app_yanglaojujia?act=updateoldyijianhujiaoshoujihao&data=", map, new NetWorkRequestInterface() {
                        @Override
                        public void onError(Throwable e) {
                            hideWaitDialog();
                            LogUtil.e(e.getMessage());
                            Toast.makeText(mContext, "修改失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Object info) {
                            hideWaitDialog();
                            ForGetPassWordInt_Bean bean = (ForGetPassWordInt_Bean) info;
                            // Status here is numeric, unlike the string status checked in the
                            // notice screen.
                            if (bean.getStatus() == 0) {
                                Toast.makeText(mContext, "修改成功！", Toast.LENGTH_SHORT).show();


                                // The local copy is updated only after the server reports status
                                // 0.
                                DoctorBaseAppliction.spUtil.putString("OLDYIJIANHUJIAOMOBILE",newMobile);
                                Dialog_UpdateMobile_Ok dialog = new Dialog_UpdateMobile_Ok(UpdateMobile_Activity.this,
                                        R.style.dialog, newMobile,
                                        new Dialog_UpdateMobile_Ok.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, boolean confirm) {
                                                // Both branches dismiss the dialog, and finish runs
                                                // in either case, so any close of the dialog ends
                                                // this screen.
                                                if (confirm) {
                                                    dialog.dismiss();
                                                } else {
                                                    dialog.dismiss();
                                                }
                                                finish();

                                            }
                                        });
                                dialog.setTitle("").show();
                            } else {
                                // The server's own message is shown when the status is not 0.
                                Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } else {
                hideWaitDialog();
                Toast.makeText(mContext, "请输入登录时的密码进行验证", Toast.LENGTH_SHORT).show();
            }

        } else {
            hideWaitDialog();
            Toast.makeText(mContext, "请输入新的手机号", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page name must match the one passed to onPageEnd in onPause so that analytics can
        // pair the start and end of the visit.
        MobclickAgent.onPageStart("修改手机号");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("修改手机号");
        MobclickAgent.onPause(this);
    }
}
