/*
 * Form for binding a relative to the elder stored under OLDID: the user enters a name and mobile
 * number, requests an SMS code, picks a relationship from a wheel picker and sets whether to
 * receive notifications. Sending a code posts the mobile number; on success it starts a 60-second
 * countdown on the button and keeps the returned msg_id. requestSave later sends that msg_id with
 * the typed code. requestSave checks the four inputs in order, turns the relationship label and
 * switch state into numbers, and posts the binding; success closes the screen.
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

public class TianJiaRenYuan_Activity extends BaseActivity{
    private ImageView mBack;
    private TextView mName;
    private Button mRight_bt;
    private MyEdtext mQinshu_name_ed;
    private TextView mGuanxi_tv;
    private MyEdtext mLianxishoujihao_ed;
    private MyEdtext mYanzhengcode_ed;
    private Button mHuoqu_btn;
    private Switch mGetyingji_switch;
    private OptionsPickerView pvOptions;  //仿IPhone滚轮选择器
    /**
     * Options for the relationship picker. It is refilled with three fixed labels each time the
     * picker opens and read by the picker's first-column index.
     */
    private List<String> mCardItem;
    /**
     * Created in initViews with a 60 000 ms span and 1 000 ms ticks, started after a code is sent,
     * and cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * msg_id from the last successfully sent SMS code. It stays null until a send succeeds, and
     * each later success overwrites it, so saving pairs the typed code with the newest send.
     */
    private String yanzhengmaid;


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
        mBack = (ImageView)findViewById(R.id.title_back);
        mName = (TextView)findViewById(R.id.title_name);

        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mName.setText("添加人员绑定");

        mQinshu_name_ed = (MyEdtext)findViewById(R.id.qinshu_name_ed);
        mGuanxi_tv = (TextView)findViewById(R.id.guanxi_tv);
        mLianxishoujihao_ed = (MyEdtext)findViewById(R.id.lianxishoujihao_ed);
        mYanzhengcode_ed = (MyEdtext)findViewById(R.id.yanzhengcode_ed);
        mHuoqu_btn = (Button)findViewById(R.id.huoqu_btn);
        mGetyingji_switch = (Switch)findViewById(R.id.getyingji_switch);
        mRight_bt = (Button)findViewById(R.id.right_bt);

        HcUtils.alignRightEdit(mQinshu_name_ed);
        HcUtils.alignRightEdit(mYanzhengcode_ed);
        HcUtils.alignRightEdit(mLianxishoujihao_ed);
        HcUtils.alignRightTextView(mGuanxi_tv);
        // 60*1000 gives 60 000 ms in total with a tick every 1 000 ms, so the button label updates
        // about once per second for a minute.
        time = new TimeCount(60*1000,1000);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created empty here and filled only in requestGuanXi, just before the picker is shown.
        mCardItem = new ArrayList<>();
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
                // The dialog is shown before the number is checked, so the empty-number branch has
                // to hide it again itself.
                showWaitDialog();
                // Trimmed, so a number of only spaces counts as empty and sends no request.
                String mobile = mLianxishoujihao_ed.getText().toString().trim();
                if (mobile.equals("")||mobile.isEmpty()){
                    hideWaitDialog();
                    Toast.makeText(mContext,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    Map<String,Object> map = new HashMap<>();
                    map.put("mobile",mobile);

                    DoctorNetService.requestAddRenYuanCode("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=sendSMSCode&data=",map, new NetWorkRequestInterface() {
                        @Override
                        public void onError(Throwable throwable) {
                            // A failure only logs and closes the dialog: no countdown starts and
                            // yanzhengmaid keeps its previous value.
                            LogUtil.e(throwable.getMessage());
                            hideWaitDialog();
                        }
                        @Override
                        public void onNext(Object info) {
                            hideWaitDialog();
                            ForGetPassword_Code_Bean addPeople_code_bean = (ForGetPassword_Code_Bean)info;
                            // This reply's status is compared as a String. Any value other than
                            // "0" gives no message and no countdown.
                            if (addPeople_code_bean.getStatus().equals("0")){
                                Toast.makeText(mContext,"验证码发送成功",Toast.LENGTH_SHORT).show();
                                startCountDown(); //点击获取验证码，开始60s倒计时
                                yanzhengmaid= addPeople_code_bean.getData().getMsg_id();

                            }
                        }
                    });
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
                HcUtils.hideKeyboard(TianJiaRenYuan_Activity.this); //收起软键盘
                // initOptionPicker must run first: it builds the pvOptions whose callback writes
                // into mGuanxi_tv, and requestGuanXi then fills and shows it. On the first tap,
                // pvOptions would otherwise still be null.
                initOptionPicker(mGuanxi_tv);
                requestGuanXi();

            }
        });
    }

    /**
     * Checks name, mobile, code and relationship in that order, shows a toast for the first empty
     * one and sends nothing. Each of those branches hides the dialog opened at the start; only
     * when all four are filled is the request map built and posted.
     */
    private void requestSave()  {
        showWaitDialog();
        // Read before validation. Only the stored value "1" gives userType 1; any other value,
        // including the empty default, gives 2.
        String usertype = DoctorBaseAppliction.spUtil.getString("USERTYPE","");
        String qinshu_name = mQinshu_name_ed.getText().toString().trim();
        String lianxishoujihao = mLianxishoujihao_ed.getText().toString().trim();
        String yanzhengcode = mYanzhengcode_ed.getText().toString().trim();
        
        if (qinshu_name.equals("")||qinshu_name.isEmpty()){
            hideWaitDialog();
            Toast.makeText(mContext,"请输入亲属的名字",Toast.LENGTH_SHORT).show();
        }else if (lianxishoujihao.isEmpty()||lianxishoujihao.equals("")){
            hideWaitDialog();
            Toast.makeText(mContext,"请输入手机号",Toast.LENGTH_SHORT).show();
        }else if (yanzhengcode.equals("")||yanzhengcode.isEmpty()){
            hideWaitDialog();
            Toast.makeText(mContext,"请输入获取到的验证码",Toast.LENGTH_SHORT).show();
        }else if (mGuanxi_tv.getText().toString().equals("")||mGuanxi_tv.getText().toString().isEmpty()){
            hideWaitDialog();
            Toast.makeText(mContext,"请选择亲属关系",Toast.LENGTH_SHORT).show();
        }else {
            Map<String,Object> map = new HashMap<>();
            map.put("id","");
            map.put("name",qinshu_name);
            map.put("oldID",DoctorBaseAppliction.spUtil.getString("OLDID",""));
            map.put("userID",DoctorBaseAppliction.spUtil.getString("USERID",""));
            if (usertype.equals("1")){
                map.put("userType",1);
            }else {
                map.put("userType",2);
            }
            // The first, second and third picker labels map to relation 1, 2 and 3. Label text
            // matching none of them adds no relation key.
            if (mGuanxi_tv.getText().toString().equals("儿子")){
                map.put("relation",1);
            }else if (mGuanxi_tv.getText().toString().equals("女儿")){
                map.put("relation",2);
            }else if (mGuanxi_tv.getText().toString().equals("其他")){
                map.put("relation",3);
            }
            map.put("mobile",lianxishoujihao);
            map.put("smsCode",yanzhengcode);

            // Null if no code was sent successfully on this screen; a HashMap accepts the null
            // value.
            map.put("msg_id",yanzhengmaid);

            // Switch on sends 0 and off sends 1. The two branches cover both states, so the key is
            // always present.
            if (mGetyingji_switch.isChecked()){
                map.put("shifoujieshouxiaoxi",0); //接收
            }else if (!mGetyingji_switch.isChecked()) {
                map.put("shifoujieshouxiaoxi",1); //不接收
            }

            DoctorNetService.requestAddRenYuan("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=bangdinglaorenqinshu&data=",map, new NetWorkRequestInterface() {
                @Override
                public void onError(Throwable throwable) {
                    hideWaitDialog();
                    LogUtil.e(throwable.getMessage());
                }

                @Override
                public void onNext(Object info) {
                    hideWaitDialog();
                    ForGetPassWordInt_Bean addPeople_int_bean = (ForGetPassWordInt_Bean)info;
                    // This reply's status is an int. Status 0 closes the screen after the toast,
                    // status 1 keeps the form open with an already-bound message, and any other
                    // value only dismisses the dialog.
                    if (addPeople_int_bean.getStatus()==0){
                        Toast.makeText(mContext,"绑定成功！",Toast.LENGTH_SHORT).show();
                        finish();
                    }else if (addPeople_int_bean.getStatus()==1){
                        Toast.makeText(mContext,"绑定失败,已绑定老人",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            });
        }

    }

    /**
     * Builds a new single-column picker on each call, starting on the first row. The selection
     * callback looks up the chosen row in mCardItem by its first index and writes that label into
     * view.
     */
    private void initOptionPicker(final TextView view) {
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = mCardItem.get(options1);
                view.setText(tx);
            }
        }).setContentTextSize(20)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setCancelColor(getResources().getColor(R.color.liji_c_blue))
                .setSubmitColor(getResources().getColor(R.color.liji_c_blue))
                .setLineSpacingMultiplier(2.0f)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
    }

    private void getVerifyMessage() {
        mHuoqu_btn.setEnabled(false);
    }
    /**
     * 倒计时
     */
    private void startCountDown() {
        time.start();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }
        @Override
        public void onTick(long time) {
            // setClickable is used rather than setEnabled, so taps are ignored during the
            // countdown while the button stays enabled.
            mHuoqu_btn.setClickable(false);
            // Whole seconds by integer division: 59 400 ms remaining shows 59.
            mHuoqu_btn.setText("剩余"+time/1000+"秒");
        }
        @Override
        public void onFinish() {
            // Makes the button tappable again and changes its label to a prompt to request another
            // code.
            mHuoqu_btn.setText("重新获取");
            mHuoqu_btn.setClickable(true);
        }
    }
    private void requestGuanXi() {
        // Cleared before adding so repeated taps do not stack duplicate labels in the picker.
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

    //以下两个方法是友盟统计当前页面
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("添加人员绑定");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加人员绑定");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks so onTick and onFinish do not change the button after the screen
        // is destroyed.
        time.cancel();
    }
}
