/*
 * Edits an existing relative binding whose current values arrive as Intent extras: a record id, a
 * name, a phone number, a relation code and a receive-messages flag. initViews fills the form from
 * these extras and creates a 60-second countdown. The code button requests an SMS code for the
 * entered phone, keeps the returned msg_id and starts the countdown. Tapping the relation label
 * rebuilds a picker and fills it with three fixed labels. Save checks four fields in order, turns
 * the relation label and switch back into numeric codes, and posts them with the stored ids and
 * msg_id. On a 0 status it finishes; onDestroy cancels the timer.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.ForGetPassWordInt_Bean;
import com.zallevia.livingathome.bean.ForGetPassword_Code_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.HcUtils;
import com.zallevia.livingathome.utils.LogUtil;
import com.zallevia.livingathome.view.MyEdtext;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateRenYuan_Activity extends BaseActivity {

    private ImageView mBack;
    private TextView mName;
    private Switch mGetyingji_switch;
    private Button mRight_bt;
    private MyEdtext mQinshu_name_ed;
    private MyEdtext mLianxishoujihao_ed;
    private MyEdtext mYanzhengcode_ed;
    /**
     * Rebuilt on every tap of the relation label; requestGuanXi then gives it the items and shows
     * it.
     */
    private OptionsPickerView pvOptions;//选项选择器
    /**
     * Labels the picker callback indexes into; created in initData and refilled by requestGuanXi
     * on each picker opening.
     */
    private List<String> mCardItem;
    private Button mHuoqu_btn;
    /**
     * Created in initViews and started only after a code is sent successfully.
     */
    private TimeCount time;
    /**
     * The msg_id from the last successful code request; it stays null until one succeeds and is
     * sent as-is with the save.
     */
    private String yanzhengmaid;
    private TextView mGuanxi_tv;
    /**
     * Id of the record being edited, taken from the "id" extra with 0 as the default, and sent
     * back as "id".
     */
    private int mId;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_tian_jia_ren_yuan_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mBack = (ImageView) findViewById(R.id.title_back);
        mName = (TextView) findViewById(R.id.title_name);
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mName.setText("修改人员绑定");

        mQinshu_name_ed = (MyEdtext) findViewById(R.id.qinshu_name_ed);
        mGuanxi_tv = (TextView) findViewById(R.id.guanxi_tv);
        mLianxishoujihao_ed = (MyEdtext) findViewById(R.id.lianxishoujihao_ed);
        mYanzhengcode_ed = (MyEdtext) findViewById(R.id.yanzhengcode_ed);
        mHuoqu_btn = (Button) findViewById(R.id.huoqu_btn);
        mGetyingji_switch = (Switch) findViewById(R.id.getyingji_switch);
        mRight_bt = (Button) findViewById(R.id.right_bt);
        HcUtils.alignRightEdit(mQinshu_name_ed);
        HcUtils.alignRightEdit(mYanzhengcode_ed);
        HcUtils.alignRightEdit(mLianxishoujihao_ed);
        HcUtils.alignRightTextView(mGuanxi_tv);
        try {
            mId = getIntent().getIntExtra("id", 0);
            int shifoujieshouxiaoxi = getIntent().getIntExtra("shifoujieshouxiaoxi", 0);
            int yulaorenguanxi = getIntent().getIntExtra("yulaorenguanxi", 0);
            String xingming = getIntent().getStringExtra("xingming");
            String shoujihao = getIntent().getStringExtra("shoujihao");
            mLianxishoujihao_ed.setText(shoujihao);
            // The flag is inverted: 0 turns the switch on and any other value turns it off;
            // requestSave writes the same mapping back.
            if (shifoujieshouxiaoxi == 0) {
                mGetyingji_switch.setChecked(true);
            } else {
                mGetyingji_switch.setChecked(false);
            }
            // Codes 1, 2 and 3 map to son, daughter and other; any other code leaves the label as
            // the layout sets it, and save then asks for a relation to be picked.
            if (yulaorenguanxi == 1) {
                mGuanxi_tv.setText("儿子");
            } else if (yulaorenguanxi == 2) {
                mGuanxi_tv.setText("女儿");
            } else if (yulaorenguanxi == 3) {
                mGuanxi_tv.setText("其他");
            }
            mQinshu_name_ed.setText(xingming);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 60 * 1000 = 60000 ms in total, ticking every 1000 ms.
        time = new TimeCount(60 * 1000, 1000);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only created here; requestGuanXi clears and refills it each time the picker opens.
        mCardItem=new ArrayList<>();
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
        mHuoqu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wait dialog opens before the phone check, so the empty branch below must
                // close it too.
                showWaitDialog();
                String mobile = mLianxishoujihao_ed.getText().toString().trim();
                if (!mobile.equals("") && !mobile.isEmpty()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", mobile);
                    DoctorNetService.requestAddRenYuanCode("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=sendSMSCode&data=", map, new NetWorkRequestInterface() {
                        @Override
                        public void onError(Throwable throwable) {
                            LogUtil.e(throwable.getMessage());
                            hideWaitDialog();
                        }

                        @Override
                        public void onNext(Object info) {
                            hideWaitDialog();
                            ForGetPassword_Code_Bean bean = (ForGetPassword_Code_Bean) info;
                            // Only a "0" status shows the toast, starts the countdown and keeps
                            // the msg_id; any other status just closes the dialog.
                            if (bean.getStatus().equals("0")) {
                                Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
                                startCountDown();
                                yanzhengmaid = bean.getData().getMsg_id();
                            }
                        }
                    });
                } else {
                    hideWaitDialog();
                    Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRight_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSave();
            }
        });
        mGuanxi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HcUtils.hideKeyboard(UpdateRenYuan_Activity.this);
                // The picker must exist before requestGuanXi, which sets its items and shows it.
                initOptionPicker(mGuanxi_tv);
                requestGuanXi();
            }
        });
    }

    private void requestSave() {
        showWaitDialog();
        // A "1" user type sends 1; any other value, including a missing one read as "", sends 2.
        String userType = DoctorBaseAppliction.spUtil.getString("USERTYPE", "");
        String name = mQinshu_name_ed.getText().toString().trim();
        String mobile = mLianxishoujihao_ed.getText().toString().trim();
        String yanzhengCode = mYanzhengcode_ed.getText().toString().trim();
        // Checks run in order and stop at the first empty field, closing the wait dialog opened
        // above before each toast.
        if (name.equals("") || name.isEmpty()) {
            hideWaitDialog();
            Toast.makeText(mContext, "请输入亲属的名字", Toast.LENGTH_SHORT).show();
        } else if (mobile.isEmpty() || mobile.equals("")) {
            hideWaitDialog();
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (yanzhengCode.equals("") || yanzhengCode.isEmpty()) {
            hideWaitDialog();
            Toast.makeText(mContext, "请输入获取到的验证码", Toast.LENGTH_SHORT).show();
        } else if (mGuanxi_tv.getText().toString().equals("") || mGuanxi_tv.getText().toString().isEmpty()) {
            hideWaitDialog();
            Toast.makeText(mContext, "请选择亲属关系", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("id", mId);
            map.put("name", name);
            map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
            map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
            if (userType.equals("1")) {
                map.put("userType", 1);
            } else {
                map.put("userType", 2);
            }
            // Turns the label back into the code read in initViews; a label matching none of the
            // three adds no relation key.
            if (mGuanxi_tv.getText().toString().equals("儿子")) {
                map.put("relation", 1);
            } else if (mGuanxi_tv.getText().toString().equals("女儿")) {
                map.put("relation", 2);
            } else if (mGuanxi_tv.getText().toString().equals("其他")) {
                map.put("relation", 3);
            }
            map.put("mobile", mobile);
            map.put("smsCode", yanzhengCode);
            // May be null when no code was requested successfully on this screen.
            map.put("msg_id", yanzhengmaid);
            // A checked switch sends 0 and an unchecked one sends 1, the reverse of the reading in
            // initViews.
            if (mGetyingji_switch.isChecked()) {
                map.put("shifoujieshouxiaoxi", 0);
            } else if (!mGetyingji_switch.isChecked()) {
                map.put("shifoujieshouxiaoxi", 1);
            }
            DoctorNetService.requestAddRenYuan("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=bangdinglaorenqinshu&data=", map, new NetWorkRequestInterface() {
                @Override
                public void onError(Throwable throwable) {
                    hideWaitDialog();
                    LogUtil.e(throwable.getMessage());
                }

                @Override
                public void onNext(Object info) {
                    hideWaitDialog();
                    ForGetPassWordInt_Bean bean = (ForGetPassWordInt_Bean) info;
                    // Status is compared as an int here, unlike the string status of the code
                    // request; any non-zero status closes the dialog silently.
                    if (bean.getStatus() == 0) {
                        Toast.makeText(mContext, "绑定成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
        }

    }

    private void initOptionPicker(final TextView view) {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mCardItem.get(options1);
                view.setText(tx);
            }

        }).setContentTextSize(20).setSelectOptions(0, 1).setBgColor(Color.WHITE).setCancelColor(getResources().getColor(R.color.liji_c_blue))
                .setSubmitColor(getResources().getColor(R.color.liji_c_blue)).setLineSpacingMultiplier(2f).setBackgroundId(0x66000000)
                .build();
    }

    private void getVerifyMessage() {
        mHuoqu_btn.setEnabled(false);

    }

    /**
     * Blocks clicks on the code button while counting down and shows the seconds left; onFinish
     * makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            mHuoqu_btn.setClickable(false);
            // l is the remaining milliseconds, cut down by integer division, so 59400 shows as 59.
            mHuoqu_btn.setText("剩余" + l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mHuoqu_btn.setText("重新获取");
            // Clickable again so that a new code can be requested.
            mHuoqu_btn.setClickable(true);
        }
    }

    private void startCountDown() {
        time.start();
    }

    private void requestGuanXi() {
        // Clearing first stops repeated openings from stacking duplicate labels; the order son,
        // daughter, other matches codes 1 to 3.
        mCardItem.clear();
        mCardItem.add("儿子");
        mCardItem.add("女儿");
        mCardItem.add("其他");
        pvOptions.setPicker(mCardItem);
        pvOptions.show();
    }
    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one in onPageEnd so the two calls pair up.
        MobclickAgent.onPageStart("修改人员绑定界面");
        MobclickAgent.onResume(UpdateRenYuan_Activity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改人员绑定界面");
        MobclickAgent.onPause(UpdateRenYuan_Activity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update the button after the screen is gone.
        time.cancel();
    }
}
