/*
 * Displays and edits one person's health record. The user and person IDs come from shared
 * preferences. The record is re-fetched from the server on every resume, and its values fill two
 * vital-sign edit fields, nine yes/no condition fields, a free-text field and an attachment count.
 * The screen starts read-only; tapping the title's right text shows the upload/save row and
 * enables the fields, and the visibility of that row is the only edit-mode flag. Condition fields
 * are filled through a one-column picker. Saving validates every field except the free text, posts
 * the values together with the record id from the last load, and on success returns to read-only.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.ForGetPassWordInt_msg_Bean;
import com.zallevia.livingathome.bean.JianKangDangAn_Bean;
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

public class JianKangDangAn_Activity extends BaseActivity {

    private ImageView mBack;
    private TextView mName;
    private TextView mTitle_right_tv;
    private Button mShangchuan_btn;
    private MyEdtext mXinlv_ed;
    private MyEdtext mXueya_ed;
    private TextView mGaoxueya_tv;
    private TextView mTangniaobing_tv;
    private TextView mNaogengse_tv;
    private TextView mXinjiaotong_tv;
    private TextView mGuanxinbing_tv;
    private TextView mBianmi_tv;
    private TextView mNaochuxue_tv;
    private TextView mLaonianchidai;
    private TextView mGuzhishusong;
    private MyEdtext mQita_tv;
    /**
     * Replaced with a fresh picker on every condition-field click, so it is always bound to the
     * field most recently tapped.
     */
    private OptionsPickerView pvOptions;
    private RelativeLayout mFujian_relative;
    private TextView mFujian_tv;
    private Button mSave_btn;
    /**
     * Row holding the upload and save buttons. VISIBLE means edit mode, and both the load callback
     * and the save callback branch on or change this state.
     */
    private LinearLayout mShangchuan_save_line;
    /**
     * Attachment list from the last successful load, handed to the attachment viewer. It stays
     * null until a load succeeds.
     */
    private List<String> mFujianlist;
    /**
     * Record id from the last successful load, sent back on save. It keeps the int default of 0 if
     * no load has succeeded.
     */
    private int id;
    /**
     * Picker data source. It is refilled with exactly two entries before each show and read by
     * index when an option is picked.
     */
    private List<String> mCardItem;
    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_jian_kang_dang_an_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mBack = (ImageView) findViewById(R.id.title_back);
        mName = (TextView) findViewById(R.id.title_name);
        mTitle_right_tv = (TextView) findViewById(R.id.title_right_tv);
        // The right-hand title text is the entry point into edit mode. It is hidden while editing
        // and shown again after a successful save.
        mTitle_right_tv.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mName.setText("健康档案");
        mTitle_right_tv.setText("编辑");

        mFujian_relative = (RelativeLayout) findViewById(R.id.fujian_relative);

        mXinlv_ed = (MyEdtext) findViewById(R.id.xinlv_ed);
        mXueya_ed = (MyEdtext) findViewById(R.id.xueya_ed);

        mGaoxueya_tv = (TextView) findViewById(R.id.gaoxueya_tv);
        mTangniaobing_tv = (TextView) findViewById(R.id.tangniaobing_tv);
        mNaogengse_tv = (TextView) findViewById(R.id.naogengse_tv);
        mXinjiaotong_tv = (TextView) findViewById(R.id.xinjiaotong_tv);
        mGuanxinbing_tv = (TextView) findViewById(R.id.guanxinbing_tv);
        mBianmi_tv = (TextView) findViewById(R.id.bianmi_tv);
        mNaochuxue_tv = (TextView) findViewById(R.id.naochuxue_tv);
        mLaonianchidai = (TextView) findViewById(R.id.laonianchidai_tv);
        mGuzhishusong = (TextView) findViewById(R.id.guzhishusong_tv);
        mFujian_tv = (TextView) findViewById(R.id.fujian_tv);

        mQita_tv = (MyEdtext) findViewById(R.id.qita_tv);
        mShangchuan_btn = (Button) findViewById(R.id.shangchuan_btn);
        mSave_btn = (Button) findViewById(R.id.save_btn);

        mShangchuan_save_line  = (LinearLayout) findViewById(R.id.shangchuan_save_line);
        // Hiding this row puts the screen in read-only mode from the start, in step with the
        // disable call at the end of this method.
        mShangchuan_save_line.setVisibility(View.GONE);

        HcUtils.alignRightEdit(mXinlv_ed);
        HcUtils.alignRightEdit(mXueya_ed);
        HcUtils.alignRightEdit(mQita_tv);

        HcUtils.alignRightTextView(mGaoxueya_tv);
        HcUtils.alignRightTextView(mTangniaobing_tv);
        HcUtils.alignRightTextView(mNaogengse_tv);
        HcUtils.alignRightTextView(mXinjiaotong_tv);
        HcUtils.alignRightTextView(mGuanxinbing_tv);
        HcUtils.alignRightTextView(mBianmi_tv);
        HcUtils.alignRightTextView(mNaochuxue_tv);
        HcUtils.alignRightTextView(mLaonianchidai);
        HcUtils.alignRightTextView(mGuzhishusong);
        HcUtils.alignRightTextView(mFujian_tv);
        HcUtils.alignRightTextView(mQita_tv);

        // A disabled Android view does not perform clicks, so the condition-field listeners only
        // open pickers after edit mode enables them.
        ViewUpdateFalseOnClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the attachment viewer and the upload
        // screen. This keeps the attachment count and record id current.
        requestDangAnInfo();
        // Page and duration statistics are started here and ended in onPause, so the two calls
        // stay paired per visible period.
        MobclickAgent.onPageStart("健康档案"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void initData() {
        super.initData();
        // requestTrueOrFalse clears and fills this list, so it must exist before any condition
        // field can be clicked.
        mCardItem = new ArrayList<>();
    }

    private void requestDangAnInfo() {
        // The wait dialog is hidden in both onError and onNext, so every request outcome dismisses
        // it.
        showWaitDialog();
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("userID",DoctorBaseAppliction.spUtil.getString("USERID",""));
        map.put("oldID",DoctorBaseAppliction.spUtil.getString("OLDID",""));
        // A stored USERTYPE of "1" sends userType 0. Any other value, including the empty default,
        // sends 1.
        if(DoctorBaseAppliction.spUtil.getString("USERTYPE","").equals("1")){
            map.put("userType",0);
        }else {
            map.put("userType",1);
        }
        DoctorNetService.requestJianKangDangAnInfo("http://203.0.113.37:813/yanglaojujia/api/app_yanglaojujia?act=findoldjiankangdangan&data=",map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                hideWaitDialog();
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onNext(Object t) {
                hideWaitDialog();
                JianKangDangAn_Bean bean = (JianKangDangAn_Bean) t;
                // A non-zero status is ignored without a message. The fields then keep whatever
                // they showed before.
                if(bean.getStatus() == 0){
                   // The attachment list and id are refreshed even while editing, so a save after
                   // returning from upload carries the latest id.
                   mFujianlist = bean.getData().getFujian();
                   id = bean.getData().getId();
                    //编辑中（如从上传附件返回）不覆盖尚未保存的内容
                    if (mShangchuan_save_line.getVisibility() != View.VISIBLE) {
                        mXinlv_ed.setText(bean.getData().getXinlv());
                        mXueya_ed.setText(bean.getData().getXueya());

                        mGaoxueya_tv.setText(bean.getData().getGaoxueya());
                        mTangniaobing_tv.setText(bean.getData().getTangniao());
                        mNaogengse_tv.setText(bean.getData().getNaogeng());
                        mXinjiaotong_tv.setText(bean.getData().getXinjiaotong());
                        mGuanxinbing_tv.setText(bean.getData().getGuanxinbing());
                        mBianmi_tv.setText(bean.getData().getBianmi());
                        mNaochuxue_tv.setText(bean.getData().getNaochuxue());
                        mLaonianchidai.setText(bean.getData().getLaonianchidai());
                        mGuzhishusong.setText(bean.getData().getGuzhisusong());

                        mQita_tv.setText(bean.getData().getQita());
                    }

                    // The count is updated outside the edit guard, so it changes even mid-edit.
                    // For example, three attachments display as "3个附件".
                    int size = bean.getData().getFujian().size();
                    mFujian_tv.setText(size+"个附件");
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each of the nine condition fields follows this pattern. The keyboard is hidden, a new
        // picker is built that targets this view, and then the picker is filled and shown. The
        // build must come first because requestTrueOrFalse uses whichever picker was built last.
        mGaoxueya_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HcUtils.hideKeyboard(JianKangDangAn_Activity.this);
                initOptionPicker(mGaoxueya_tv);
                requestTrueOrFalse();
            }
        });

        mTangniaobing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HcUtils.hideKeyboard(JianKangDangAn_Activity.this);
                initOptionPicker(mTangniaobing_tv);
                requestTrueOrFalse();
            }
        });

        mNaogengse_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HcUtils.hideKeyboard(JianKangDangAn_Activity.this);
                initOptionPicker(mNaogengse_tv);
                requestTrueOrFalse();
            }
        });

        mXinjiaotong_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HcUtils.hideKeyboard(JianKangDangAn_Activity.this);
                initOptionPicker(mXinjiaotong_tv);
                requestTrueOrFalse();
            }
        });

        mGuanxinbing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HcUtils.hideKeyboard(JianKangDangAn_Activity.this);
                initOptionPicker(mGuanxinbing_tv);
                requestTrueOrFalse();
            }
        });

        mBianmi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HcUtils.hideKeyboard(JianKangDangAn_Activity.this);
                initOptionPicker(mBianmi_tv);
                requestTrueOrFalse();
            }
        });

        mNaochuxue_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HcUtils.hideKeyboard(JianKangDangAn_Activity.this);
                initOptionPicker(mNaochuxue_tv);
                requestTrueOrFalse();
            }
        });

        mLaonianchidai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HcUtils.hideKeyboard(JianKangDangAn_Activity.this);
                initOptionPicker(mLaonianchidai);
                requestTrueOrFalse();
            }
        });

        mGuzhishusong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HcUtils.hideKeyboard(JianKangDangAn_Activity.this);
                initOptionPicker(mGuzhishusong);
                requestTrueOrFalse();
            }
        });

        mSave_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSave();
            }
        });

        // This stays clickable in both modes because the enable/disable methods never touch it. It
        // passes the list from the most recent load.
        mFujian_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JianKangDangAn_Activity.this,FuJian_Activity.class);
                intent.putStringArrayListExtra("fujianlist", (ArrayList<String>) mFujianlist);
                startActivity(intent);
            }
        });

        // This button sits inside the edit row, so it is reachable only while editing. On return,
        // onResume reloads, and the edit guard keeps unsaved input.
        mShangchuan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JianKangDangAn_Activity.this,FuJianShangChuan_Activity.class);
                startActivity(intent);
            }
        });

        mTitle_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing the row both exposes the buttons and marks edit mode for the load
                // callback's guard.
                mShangchuan_save_line.setVisibility(View.VISIBLE);
                mTitle_right_tv.setVisibility(View.GONE);
                ViewUpdateOnClick();
            }
        });
    }
    //可以编辑
    private void ViewUpdateOnClick() {
        // The attachment row is not part of this set and stays clickable regardless of mode.
        mXinlv_ed.setEnabled(true);
        mXueya_ed.setEnabled(true);

        mGaoxueya_tv.setEnabled(true);
        mTangniaobing_tv.setEnabled(true);
        mNaogengse_tv.setEnabled(true);
        mXinjiaotong_tv.setEnabled(true);
        mGuanxinbing_tv.setEnabled(true);
        mBianmi_tv.setEnabled(true);
        mNaochuxue_tv.setEnabled(true);
        mLaonianchidai.setEnabled(true);
        mGuzhishusong.setEnabled(true);

        mQita_tv.setEnabled(true);
    }

    //不能编辑
    private void ViewUpdateFalseOnClick() {
        // Used both at startup and after a successful save to lock the form again.
        mXinlv_ed.setEnabled(false);
        mXueya_ed.setEnabled(false);

        mGaoxueya_tv.setEnabled(false);
        mTangniaobing_tv.setEnabled(false);
        mNaogengse_tv.setEnabled(false);
        mXinjiaotong_tv.setEnabled(false);
        mGuanxinbing_tv.setEnabled(false);
        mBianmi_tv.setEnabled(false);
        mNaochuxue_tv.setEnabled(false);
        mLaonianchidai.setEnabled(false);
        mGuzhishusong.setEnabled(false);

        mQita_tv.setEnabled(false);
    }

    /**
     * 保存数据
     */
    private void requestSave() {
        // The dialog is shown before validation, so each early return below must hide it itself.
        showWaitDialog();
        // Values are trimmed, so a field holding only spaces counts as empty and fails validation.
        String xinlv = mXinlv_ed.getText().toString().trim();
        String xueya = mXueya_ed.getText().toString().trim();

        String gaoxueya = mGaoxueya_tv.getText().toString().trim();
        String tangniaobing = mTangniaobing_tv.getText().toString().trim();
        String naogengse = mNaogengse_tv.getText().toString().trim();
        String xinjiaotong = mXinjiaotong_tv.getText().toString().trim();
        String guanxinbing = mGuanxinbing_tv.getText().toString().trim();
        String bianmi = mBianmi_tv.getText().toString().trim();
        String naochuxue = mNaochuxue_tv.getText().toString().trim();
        String laonianchidai = mLaonianchidai.getText().toString().trim();
        String guzhishusong = mGuzhishusong.getText().toString().trim();

        String qita = mQita_tv.getText().toString().trim();
        // Checks run in screen order, and the first empty field stops the save with a single toast
        // naming it. The free-text value is never checked and may be sent empty.
        if(xinlv.equals("") || xinlv.isEmpty()){
            hideWaitDialog();
            Toast.makeText(mContext,"请完善心率数据",Toast.LENGTH_SHORT).show();
            return;
        }

        if(xueya.isEmpty() || xueya.equals("")){
            hideWaitDialog();
            Toast.makeText(mContext,"请完善血压数据",Toast.LENGTH_SHORT).show();
            return;
        }

        if(gaoxueya.equals("") || gaoxueya.isEmpty()){
            hideWaitDialog();
            Toast.makeText(mContext,"请完善高血压数据",Toast.LENGTH_SHORT).show();
            return;
        }

        if(tangniaobing.isEmpty() || tangniaobing.equals("")){
            hideWaitDialog();
            Toast.makeText(mContext,"请完善糖尿病数据",Toast.LENGTH_SHORT).show();
            return;
        }

        if(naogengse.equals("") || naogengse.isEmpty()){
            hideWaitDialog();
            Toast.makeText(mContext,"请完善脑梗塞数据",Toast.LENGTH_SHORT).show();
            return;
        }

        if(xinjiaotong.isEmpty() || xinjiaotong.equals("")){
            hideWaitDialog();
            Toast.makeText(mContext,"请完善心绞痛数据",Toast.LENGTH_SHORT).show();
            return;
        }

        if(guanxinbing.equals("") || guanxinbing.isEmpty()){
            hideWaitDialog();
            Toast.makeText(mContext,"请完善冠心病数据",Toast.LENGTH_SHORT).show();
            return;
        }

        if(bianmi.isEmpty() || bianmi.equals("")){
            hideWaitDialog();
            Toast.makeText(mContext,"请完善便秘数据",Toast.LENGTH_SHORT).show();
            return;
        }

        if(naochuxue.equals("") || naochuxue.isEmpty()){
            hideWaitDialog();
            Toast.makeText(mContext,"请完善脑出血数据",Toast.LENGTH_SHORT).show();
            return;
        }

        if(laonianchidai.isEmpty() || laonianchidai.equals("")){
            hideWaitDialog();
            Toast.makeText(mContext,"请完善老年痴呆数据",Toast.LENGTH_SHORT).show();
            return;
        }

        if(guzhishusong.equals("") || guzhishusong.isEmpty()){
            hideWaitDialog();
            Toast.makeText(mContext,"请完善骨质疏松数据",Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String,Object> map = new HashMap<String, Object>();
        map.put("userID",DoctorBaseAppliction.spUtil.getString("USERID",""));
        map.put("oldID",DoctorBaseAppliction.spUtil.getString("OLDID",""));
        // Unlike the load request, this sends the stored USERTYPE string unchanged rather than
        // mapping it to 0 or 1.
        map.put("userType",DoctorBaseAppliction.spUtil.getString("USERTYPE",""));
        map.put("xinlv",xinlv);
        map.put("xueya",xueya);
        map.put("tangniao",tangniaobing);
        map.put("naogeng",naogengse);
        map.put("xinjiaotong",xinjiaotong);
        map.put("guanxinbing",guanxinbing);
        map.put("bianmi",bianmi);
        map.put("guzhisusong",guzhishusong);
        map.put("naochuxue",naochuxue);
        map.put("laonianchidai",laonianchidai);
        map.put("qita",qita);
        map.put("gaoxueya",gaoxueya);
        // This is the id captured by the most recent successful load in requestDangAnInfo.
        map.put("id",id);
        DoctorNetService.requestAddUpdateDangAn("http://203.0.113.37:813/yanglaojujia/api/app_yanglaojujia?act=oldjiakangdanganadd&data=",map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                hideWaitDialog();
                LogUtil.e(e.getMessage());
                // On a transport error the form stays in edit mode with the user's input intact.
                Toast.makeText(mContext,"保存失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object t) {
                hideWaitDialog();
                ForGetPassWordInt_msg_Bean bean = (ForGetPassWordInt_msg_Bean) t;
                // Only status 0 leaves edit mode and disables the fields. On any other status the
                // server message is shown and the form stays editable for another attempt.
                if(bean.getStatus() == 0){
                    Toast.makeText(mContext,bean.getMsg(),Toast.LENGTH_SHORT).show();
                    mShangchuan_save_line.setVisibility(View.GONE);
                    mTitle_right_tv.setVisibility(View.VISIBLE);
                    ViewUpdateFalseOnClick();
                }else {
                    Toast.makeText(mContext,bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 填入"有/无"选项并弹出选择器
     */
    private void requestTrueOrFalse() {
        // Clearing first keeps the list at exactly two entries however many times it is refilled.
        // Index 0 is "有" and index 1 is "无".
        mCardItem.clear();
        mCardItem.add("有");
        mCardItem.add("无");
        // Depends on initOptionPicker having just assigned pvOptions. If it were called first,
        // pvOptions would be null or bound to a previously tapped field.
        pvOptions.setPicker(mCardItem);//添加数据
        pvOptions.show();
    }

    /**
     * 下拉选择器1
     */
    private void initOptionPicker(final TextView view) {//条件选择器初始化
        // The listener captures the target view as final, which lets one method serve all nine
        // condition fields.
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mCardItem.get(options1);
                view.setText(tx);
            }
        })
                .setContentTextSize(20)
                .setSelectOptions(0,1)
                .setBgColor(0xFFFFFFFF)
                .setCancelColor(getResources().getColor(R.color.liji_c_blue))
                .setSubmitColor(getResources().getColor(R.color.liji_c_blue))
                .setLineSpacingMultiplier(2f)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page and duration statistics opened in onResume.
        MobclickAgent.onPageEnd("健康档案");
        MobclickAgent.onPause(this);
    }
}
