/*
 * Shows and edits one elderly person's basic profile. initViews binds the fields, leaves them
 * read-only and loads the province, city and county lists from a raw JSON resource. initData then
 * fetches the profile, and settingViewData turns its numeric codes into the Chinese labels shown
 * in the views and resolves the shengid, shiid and quid ids into an address line. Tapping the
 * title's right-hand text enables the fields. Each code field opens a shared options picker, and
 * the address row opens SelectAddress_Activity, whose choice comes back as an EventBus map.
 * SaveData maps the labels back to codes and posts the update; the form returns to read-only only
 * when the server reports status "0".
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.OldInfo_Bean;
import com.zallevia.livingathome.bean.UpdateOldData_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.HcUtils;
import com.zallevia.livingathome.utils.LogUtil;
import com.zallevia.livingathome.utils.address.CityEntity;
import com.zallevia.livingathome.utils.address.CountyEntity;
import com.zallevia.livingathome.utils.address.ProvinceEntity;
import com.zallevia.livingathome.view.MyEdtext;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps two kinds of state side by side: the views, whose visible text is the source of truth at
 * save time, and the code and id strings that SaveData and onEventMainThread fill in before they
 * are sent.
 */
public class DataSetting_Activity extends BaseActivity {

    //地址选择返回的事件类型
    public static String ADDRESS_STRING = "address_string";
    public static String KESHI_EVEN = "keshi_even";
    /**
     * Backing list shared by every picker: each request method clears and refills it, and the
     * select listener reads the chosen index from it, so it must still hold the list the open
     * picker was given.
     */
    private List<String> mCardItem;
    /**
     * Rebuilt on every field click by initOptionPicker, so it is always bound to the TextView that
     * was last tapped.
     */
    private OptionsPickerView pvOptions;
    private ImageView mBack;
    private Button mSave_btn;
    private TextView mSex_tv;
    private MyEdtext mName_ed;
    private TextView mMinzu_tv;
    private TextView mYihun_tv;
    private MyEdtext mIdcard_ed;
    private MyEdtext mMobile_ed;
    private TextView mJuzhu_tv;
    private TextView mJiankang_tv;
    private TextView mBaoxian_tv;
    private TextView mCanji_tv;
    private MyEdtext mCanjizhengid_ed;
    private TextView mName;
    private TextView mTitle_right_tv;
    /**
     * SaveData sets this and the other code fields from the label text. A label matching no known
     * option leaves the previous value, which is null if no save has set it yet.
     */
    private String sexId;
    private String[] minzu;
    private String hunYinId;
    private String juZhuId;
    private String jianKangId;
    private String baoXianId;
    private String canJiId;
    private String ziLiId;
    private TextView mZilinengli_tv;
    private TextView mAddress_tv;
    private MyEdtext mAddress_ed;
    private CityPicker mCP;
    private String regionID;
    private String provinceID;
    private String cityID;
    private TextView mFufei_tv;
    /**
     * sheng, shi and qu hold the names from the last address event and are used only to build the
     * address text.
     */
    private String sheng;
    private String shi;
    private String qu;
    /**
     * Region ids sent on save as provinceID, cityID and regionID. They come from the server
     * response first and are replaced whenever an address event arrives.
     */
    private String shengid;
    private String shiid;
    private String quid;
    //省
    public static List<ProvinceEntity> provinceDatas;
    //市
    public static List<CityEntity> cityDatas;
    //县
    public static List<CountyEntity> countyDatas;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_data_setting_;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initViews call from crashing. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        mBack = (ImageView) findViewById(R.id.title_back);
        mName = (TextView) findViewById(R.id.title_name);
        mTitle_right_tv = (TextView) findViewById(R.id.title_right_tv);
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mTitle_right_tv.setVisibility(View.VISIBLE);
        mName.setText("基本信息");
        mTitle_right_tv.setText("编辑");

        //老人信息
        mSex_tv = (TextView) findViewById(R.id.sex_tv);
        mName_ed = (MyEdtext) findViewById(R.id.name_ed);

        mMinzu_tv = (TextView) findViewById(R.id.minzu_tv);
        mYihun_tv = (TextView) findViewById(R.id.yihun_tv);
        mIdcard_ed = (MyEdtext) findViewById(R.id.idcard_ed);
        mMobile_ed = (MyEdtext) findViewById(R.id.mobile_ed);
        mFufei_tv = (TextView) findViewById(R.id.fufei_tv);
        mJuzhu_tv = (TextView) findViewById(R.id.juzhu_tv);
        mJiankang_tv = (TextView) findViewById(R.id.jiankang_tv);
        mBaoxian_tv = (TextView) findViewById(R.id.baoxian_tv);
        mCanji_tv = (TextView) findViewById(R.id.canji_tv);

        mCanjizhengid_ed = (MyEdtext) findViewById(R.id.canjizhengid_ed);
        mAddress_tv = (TextView) findViewById(R.id.address_tv);
        mAddress_ed = (MyEdtext) findViewById(R.id.address_ed);
        mSave_btn = (Button) findViewById(R.id.save_btn);

        mZilinengli_tv = (TextView) findViewById(R.id.zilinengli_tv);
        // The form opens in view mode: the save button is hidden and the fields are disabled until
        // the edit text in the title is tapped.
        mSave_btn.setVisibility(View.INVISIBLE);
        ViewUpdateFalseOnClick();

        //老人信息右对齐
        HcUtils.alignRightEdit(mName_ed);
        HcUtils.alignRightTextView(mSex_tv);
        HcUtils.alignRightTextView(mMinzu_tv);
        HcUtils.alignRightTextView(mYihun_tv);
        HcUtils.alignRightEdit(mIdcard_ed);
        HcUtils.alignRightEdit(mMobile_ed);
        HcUtils.alignRightTextView(mJuzhu_tv);
        HcUtils.alignRightTextView(mJiankang_tv);
        HcUtils.alignRightTextView(mZilinengli_tv);
        HcUtils.alignRightTextView(mBaoxian_tv);
        HcUtils.alignRightTextView(mCanji_tv);
        HcUtils.alignRightEdit(mCanjizhengid_ed);
        HcUtils.alignRightTextView(mAddress_tv);

        // settingViewData looks region ids up in the lists filled here, so they must be loaded
        // before the profile response is handled.
        parseArray();
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here rather than at field declaration; the picker request methods clear it, so
        // it must exist before any field is tapped.
        mCardItem = new ArrayList<>();

        requestOldInfoData();

    }

    @Override
    public Context context() {
        return null;
    }

    /**
     * Shows the wait dialog and requests the profile. Both callbacks hide the dialog; only onNext
     * fills the views.
     */
    private void requestOldInfoData() {

       showWaitDialog();

        //老人信息
        String userType = DoctorBaseAppliction.spUtil.getString("USERTYPE","");
        Map<String, Object> map = new HashMap<>();
        // The stored USERTYPE "1" is sent as userType 0 and "2" as 1. Any other value, including
        // the empty default, sends an empty map with no ids at all.
        if (userType.equals("1")) {
                map.put("userID",DoctorBaseAppliction.spUtil.getString("USERID",""));
                map.put("oldID",DoctorBaseAppliction.spUtil.getString("OLDID",""));
                map.put("userType",0);
        }else if (userType.equals("2")) {
                map.put("userID",DoctorBaseAppliction.spUtil.getString("USERID",""));
                map.put("oldID",DoctorBaseAppliction.spUtil.getString("OLDID",""));
                map.put("userType",1);
        }

        DoctorNetService.requestOldInfo("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=oldkey&data=",
                map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable t) {
                LogUtil.e(t.getMessage());
                hideWaitDialog();
            }

            @Override
            public void onNext(Object o) {
                hideWaitDialog();
                // The network layer delivers an untyped result; it is cast to the profile bean
                // here.
                OldInfo_Bean bean = (OldInfo_Bean) o;
                settingViewData(bean);
            }
        });
    }

    /**
     * Copies the profile into the views. Each numeric code goes through an if-chain to a label,
     * and a code outside the listed values leaves that view's current text as it was. SaveData
     * reverses the same label-to-code pairs, so the two must change together.
     */
    private void settingViewData(OldInfo_Bean bean) {
        int sex = bean.getData().getSex();
        String name = bean.getData().getName();
        bean.getData().getAge();
        String idCard = bean.getData().getIdCard();
        String mobile = bean.getData().getMobile();
        String national = bean.getData().getNational();
        int hunyintype = bean.getData().getHunyintype();
        int juzhutype = bean.getData().getJuzhutype();
        int jiankangtype = bean.getData().getJiankangtype();
        String old_type = bean.getData().getOld_type();
        int canji = bean.getData().getCanji();
        String xiangxiAddress = bean.getData().getAddress();
        int baoxian = bean.getData().getBaoxian();
        String canjizhenghao = bean.getData().getCanjizhenghao();

        shengid = bean.getData().getSheng();
        shiid = bean.getData().getShi();
        quid = bean.getData().getQu();

        StringBuffer address = new StringBuffer();

        // The raw ids are saved to shared preferences under SHENGID, SHIID and QUID before any
        // lookup, whether or not they match an entry.
        DoctorBaseAppliction.spUtil.putString("SHENGID",bean.getData().getSheng());
        DoctorBaseAppliction.spUtil.putString("SHIID",bean.getData().getShi());
        DoctorBaseAppliction.spUtil.putString("QUID",bean.getData().getQu());

        // Each level is a linear scan that appends the name of every entry whose id matches, in
        // province, city, county order, with no separator. For example, if shengid and shiid each
        // match one entry and quid is empty, the text is the province name directly followed by
        // the city name.
        if (!shengid.equals("")){
            for (int i = 0; i < provinceDatas.size(); i++) {
                String provinceId = provinceDatas.get(i).getId();
                if (shengid.equals(provinceId)){
                    address.append(provinceDatas.get(i).getText());
                    LogUtil.e(provinceDatas.get(i).getText());
                }
            }
        }

        if (!shiid.equals("")) {
            for (int i = 0; i < cityDatas.size(); i++) {
                if (shiid.equals(cityDatas.get(i).getId())) {
                    address.append(cityDatas.get(i).getText());
                    LogUtil.e(cityDatas.get(i).getText());
                }

            }
        }
        if (!quid.equals("")) {

            for (int i = 0; i < countyDatas.size(); i++) {
                if (quid.equals(countyDatas.get(i).getId())) {
                    address.append(countyDatas.get(i).getText());
                    LogUtil.e(countyDatas.get(i).getText());
                }
            }
        }

        mAddress_tv.setText(address);
        mAddress_ed.setText(xiangxiAddress);

        // sex 0 shows 男 and 1 shows 女; SaveData maps those labels back to "0" and "1".
        if (sex == 0) {
            mSex_tv.setText("男");
        } else if (sex == 1) {
            mSex_tv.setText("女");
        }
        mName_ed.setText(name);
        mIdcard_ed.setText("" + idCard);
        mMobile_ed.setText(mobile);
        mMinzu_tv.setText(national);
        if (hunyintype == 1) {
            mYihun_tv.setText("已婚");
        } else if (hunyintype == 2) {
            mYihun_tv.setText("未婚");
        }
        if (juzhutype == 1) {
            mJuzhu_tv.setText("独居");
        } else if (juzhutype == 2) {
            mJuzhu_tv.setText("合居");
        }
        if (jiankangtype == 1) {
            mJiankang_tv.setText("健康");
        } else if (jiankangtype == 2) {
            mJiankang_tv.setText("亚健康");
        } else if (jiankangtype == 3) {
            mJiankang_tv.setText("不健康");
        }
        // Unlike the other codes, old_type arrives as a string, so it is compared with "1" to "3"
        // rather than with ints.
        if (old_type.equals("1")) {
            mZilinengli_tv.setText("能自理");
        } else if (old_type.equals("2")) {
            mZilinengli_tv.setText("半自理");
        } else if (old_type.equals("3")) {
            mZilinengli_tv.setText("不能自理");
        }

        if (canji == 1) {
            mCanji_tv.setText("正常");
        } else if (canji == 2) {
            mCanji_tv.setText("残疾");
        }

        mAddress_tv.setText(address);

        if (baoxian == 1) {
            mBaoxian_tv.setText("职工保险");
        } else if (baoxian == 2) {
            mBaoxian_tv.setText("居民医疗");
        } else if (baoxian == 3) {
            mBaoxian_tv.setText("无保险");
        }

        mCanjizhengid_ed.setText("" + canjizhenghao);
    }

    /**
     * Every code field follows the same click order. The keyboard is hidden, initOptionPicker
     * builds a picker bound to that field, and then the request method fills the list and shows
     * it. Reversing the last two steps would call setPicker on the picker built for the previous
     * field, or on a null one on the first click.
     */
    @Override
    protected void initListener() {
        super.initListener();
        //返回键
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //性别
        mSex_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the keyboard first keeps it from covering the picker when an edit field
                // still has focus.
                HcUtils.hideKeyboard(DataSetting_Activity.this);
                initOptionPicker(mSex_tv);
                requestSex();
            }
        });
        //民族
        mMinzu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HcUtils.hideKeyboard(DataSetting_Activity.this);
                initOptionPicker(mMinzu_tv);
                requestMinZu();
            }
        });
        //是否已婚
        mYihun_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HcUtils.hideKeyboard(DataSetting_Activity.this);
                initOptionPicker(mYihun_tv);
                requestYiHun();
            }
        });
        //保险
        mBaoxian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HcUtils.hideKeyboard(DataSetting_Activity.this);
                initOptionPicker(mBaoxian_tv);
                requestBaoXian();
            }
        });
        //居住类型
        mJuzhu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HcUtils.hideKeyboard(DataSetting_Activity.this);
                initOptionPicker(mJuzhu_tv);
                requestJuZhu();
            }
        });
        //健康
        mJiankang_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HcUtils.hideKeyboard(DataSetting_Activity.this);
                initOptionPicker(mJiankang_tv);
                requestJianKang();
            }
        });
        //自理能力
        mZilinengli_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HcUtils.hideKeyboard(DataSetting_Activity.this);
                initOptionPicker(mZilinengli_tv);
                requestZiLiNengLi();
            }
        });
        //残疾情况
        mCanji_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HcUtils.hideKeyboard(DataSetting_Activity.this);
                initOptionPicker(mCanji_tv);
                requestCanJi();
            }
        });
        //现居住地址
        mAddress_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HcUtils.hideKeyboard(DataSetting_Activity.this);
                // The address is chosen in another screen. Its result does not come back through
                // onActivityResult but through an EventBus map handled by onEventMainThread.
                Intent intent = new Intent(DataSetting_Activity.this, SelectAddress_Activity.class);
                intent.putExtra("isHome",true);
                startActivity(intent);
            }
        });


        //保存按钮
        mSave_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable after the edit text is tapped, because the button starts
                // invisible.
                SaveData();
            }
        });
        //右上角编辑
        mTitle_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to edit mode: the save button appears, the edit text is removed from
                // the layout, and the fields are enabled.
                mSave_btn.setVisibility(View.VISIBLE);
                mTitle_right_tv.setVisibility(View.GONE);
                ViewUpdateOnClick();
            }
        });

    }

    /**
     * The fields unlocked in edit mode. mIdcard_ed and mMobile_ed are not in this list, so they
     * stay read-only, yet SaveData still sends their current text. This list and
     * ViewUpdateFalseOnClick must name the same views.
     */
    private void ViewUpdateOnClick() {
        mName_ed.setEnabled(true);
        mSex_tv.setEnabled(true);
        mMinzu_tv.setEnabled(true);
        mYihun_tv.setEnabled(true);
        mJuzhu_tv.setEnabled(true);
        mJiankang_tv.setEnabled(true);
        mZilinengli_tv.setEnabled(true);
        mBaoxian_tv.setEnabled(true);
        mCanji_tv.setEnabled(true);
        mCanjizhengid_ed.setEnabled(true);
        mAddress_tv.setEnabled(true);
        mAddress_ed.setEnabled(true);
    }

    /**
     * Puts the form back to read-only; called at start-up and after a successful save.
     */
    private void ViewUpdateFalseOnClick() {
        mName_ed.setEnabled(false);
        mSex_tv.setEnabled(false);
        mMinzu_tv.setEnabled(false);
        mYihun_tv.setEnabled(false);
        mJuzhu_tv.setEnabled(false);
        mJiankang_tv.setEnabled(false);
        mZilinengli_tv.setEnabled(false);
        mBaoxian_tv.setEnabled(false);
        mCanji_tv.setEnabled(false);
        mCanjizhengid_ed.setEnabled(false);
        mAddress_tv.setEnabled(false);
        mAddress_ed.setEnabled(false);
    }

    /**
     * Reads every field's text and turns the labels back into the codes used by settingViewData.
     * For example, 亚健康 in mJiankang_tv becomes jianKangId "2", and the nationality text is sent as
     * it is. It then builds the request map and posts it. A label edited in only one of the picker
     * lists, settingViewData or here stops round-tripping.
     */
    private void SaveData() {

        String name = mName_ed.getText().toString().trim();
        String sex = mSex_tv.getText().toString();
        String minzu = mMinzu_tv.getText().toString().trim();
        String jiehun = mYihun_tv.getText().toString().trim();
        String mIdcard = mIdcard_ed.getText().toString().trim();
        String mobile = mMobile_ed.getText().toString().trim();
        String juzhu = mJuzhu_tv.getText().toString().trim();
        String jiankang = mJiankang_tv.getText().toString().trim();
        String zili = mZilinengli_tv.getText().toString().trim();
        String baoxian = mBaoxian_tv.getText().toString().trim();
        String canji = mCanji_tv.getText().toString().trim();
        String canji_ed = mCanjizhengid_ed.getText().toString().trim();
        String xiangxiaddress = mAddress_ed.getText().toString().trim();

        // Matching is exact string equality with the label text set by the pickers or by
        // settingViewData.
        if (sex.equals("男")) {
            sexId = "0";
        } else if (sex.equals("女")) {
            sexId = "1";
        }
        if (zili.equals("能自理")) {
            ziLiId = "1";
        } else if (zili.equals("半自理")) {
            ziLiId = "2";
        } else if (zili.equals("不能自理")) {
            ziLiId = "3";
        }
        if (jiehun.equals("已婚")) {
            hunYinId = "1";
        } else if (jiehun.equals("未婚")) {
            hunYinId = "2";
        }
        if (juzhu.equals("独居")) {
            juZhuId = "1";
        } else if (juzhu.equals("合居")) {
            juZhuId = "2";
        }
        if (jiankang.equals("健康")) {
            jianKangId = "1";
        } else if (jiankang.equals("亚健康")) {
            jianKangId = "2";
        } else if (jiankang.equals("不健康")) {
            jianKangId = "3";
        }
        if (baoxian.equals("职工保险")) {
            baoXianId = "1";
        } else if (baoxian.equals("居民医疗")) {
            baoXianId = "2";
        } else if (baoxian.equals("无保险")) {
            baoXianId = "3";
        }
        if (canji.equals("正常")) {
            canJiId = "1";
        } else if (canji.equals("残疾")) {
            canJiId = "2";
        }


        Map<String,Object> map = new HashMap<>();
        // Same USERTYPE mapping as in requestOldInfoData, but here oldID and userID are always
        // sent, and userType is left out when the stored type is neither "1" nor "2".
        String userType = DoctorBaseAppliction.spUtil.getString("USERTYPE","");

        //所有用户共有的id参数传递
        map.put("oldID",DoctorBaseAppliction.spUtil.getString("OLDID",""));
        map.put("userID",DoctorBaseAppliction.spUtil.getString("USERID",""));
        if (userType.equals("1")){
            map.put("userType",0);
        }else if (userType.equals("2")){
            map.put("userType",1);
        }
        //老人资料设置
        map.put("name",name);
        map.put("oldtype",ziLiId);
        map.put("sex",sexId);
        map.put("idCard",mIdcard);
        map.put("mobile",mobile);
        map.put("hunyintype",hunYinId);
        map.put("juzhutype",juZhuId);
        map.put("jiankangtype",jianKangId);
        map.put("canji",canJiId);
        map.put("address",xiangxiaddress);
        map.put("canjizhenghao",canji_ed);
        // These are the server's ids or those from the latest address event, not names, so the
        // address text shown is never sent.
        map.put("provinceID",shengid);
        map.put("cityID",shiid);
        map.put("regionID",quid);
        map.put("baoxian",baoXianId);
        map.put("national",minzu);

        LogUtil.e(map.toString());

        DoctorNetService.requestUpdateOldData("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=oldupdate&data=",
                map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable t) {
                hideWaitDialog();
                LogUtil.e(t.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // Status "0" means success. The form then goes back to read-only, while a failure
                // keeps it in edit mode so the user can retry.
                UpdateOldData_Bean bean = (UpdateOldData_Bean) o;

                if (bean.getStatus().equals("0")){
                    Toast.makeText(DataSetting_Activity.this, "修改成功！", Toast.LENGTH_SHORT).show();

                    mSave_btn.setVisibility(View.INVISIBLE);
                    mTitle_right_tv.setVisibility(View.VISIBLE);
                    ViewUpdateFalseOnClick();
                } else {
                    Toast.makeText(DataSetting_Activity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Builds a new picker for one field. The listener captures the target view and writes into it
     * the mCardItem entry at the first-level index chosen, so the list must not change while the
     * picker is open.
     */
    private void initOptionPicker(final TextView view) {
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mCardItem.get(options1);
                view.setText(tx);
            }
        })
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .setBgColor(0XFFFFFFFF)
                .setCancelColor(getResources().getColor(R.color.liji_c_blue))
                .setSubmitColor(getResources().getColor(R.color.liji_c_blue))
                .setLineSpacingMultiplier(2)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
    }

    /**
     * Builds a three-level city picker. On selection it stores the three chosen strings in
     * provinceID, cityID and regionID and shows them joined in mAddress_tv; cancelling does
     * nothing.
     */
    public void mYunCityPicher() {

        mCP = new CityPicker.Builder(this).textSize(20).title("")
                .titleBackgroundColor("#ffffff").titleTextColor("#3e85d2").backgroundPop(0x66000000)
                .confirTextColor("#3e85d2").cancelTextColor("#3e85d2").province("xx省").city("xx市")
                .district("xx区").textColor(Color.parseColor("#000000")).provinceCyclic(true).cityCyclic(false)
                .districtCyclic(false).visibleItemsCount(7).itemPadding(10)
                .onlyShowProvinceAndCity(false).build();

        mCP.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The picker returns province, city and district in that order, so index 0 to 2
                // match the three levels.
                String province = citySelected[0];
                String city = citySelected[1];
                String district = citySelected[2];
                provinceID = province;
                cityID = city;
                regionID = district;

                LogUtil.e("省id："+province);
                LogUtil.e("市id："+city);
                LogUtil.e("区id："+district);

                mAddress_tv.setText(province + city + district);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //性别
    private void requestSex() {
        // Each request method follows the same pattern of clear, add in display order, setPicker,
        // show. The order in which items are added is the index the select listener reads back.
        mCardItem.clear();
        mCardItem.add("男");
        mCardItem.add("女");

        pvOptions.setPicker(mCardItem);
        pvOptions.show();
    }

    //民族
    private void requestMinZu() {
        mCardItem.clear();
        // The array is rebuilt on each click. The chosen entry is stored as text in mMinzu_tv and
        // sent as national without any code mapping.
        minzu = new String[]{"汉族", "满族", "藏族", "怒族", "仡佬族",
                "朝鲜族", "撒拉族", "东乡族", "白族", "羌族",
                "壮族", "阿昌族", "珞巴族", "塔吉克", "景颇族",
                "侗族", "畲族", "回族", "保安族", "毛南族",
                "塔塔尔", "德昂族", "京族", "水族", "独龙族",
                "布朗族", "仫佬族", "土家族", "赫哲族", "黎族",
                "土族", "鄂伦春", "基诺族", "门巴族", "锡伯族",
                "维吾尔族", "佤族", "俄罗斯", "拉祜族",
                "蒙古族", "裕固族", "乌孜别克", "傣族", "瑶族",
                "鄂温克", "布依族", "纳西族", "哈尼族",
                "柯尔克孜", "苗族", "彝族", "高山族", "傈僳族",
                "普米族", "哈萨克", "达斡尔"};

        for (int i = 0; i < minzu.length; i++) {
            mCardItem.add(minzu[i]);
        }

        pvOptions.setPicker(mCardItem);
        pvOptions.show();
    }

    //是否已婚
    private void requestYiHun() {
        mCardItem.clear();
        mCardItem.add("已婚");
        mCardItem.add("未婚");

        pvOptions.setPicker(mCardItem);
        pvOptions.show();
    }

    //保险
    private void requestBaoXian() {
        mCardItem.clear();
        mCardItem.add("职工保险");
        mCardItem.add("居民医疗");
        mCardItem.add("无保险");

        pvOptions.setPicker(mCardItem);
        pvOptions.show();
    }

    //居住类型
    private void requestJuZhu() {
        mCardItem.clear();
        mCardItem.add("独居");
        mCardItem.add("合居");

        pvOptions.setPicker(mCardItem);
        pvOptions.show();
    }

    //健康
    private void requestJianKang() {
        mCardItem.clear();
        mCardItem.add("健康");
        mCardItem.add("亚健康");
        mCardItem.add("不健康");

        pvOptions.setPicker(mCardItem);
        pvOptions.show();
    }

    //自理能力
    private void requestZiLiNengLi() {
        mCardItem.clear();
        mCardItem.add("能自理");
        mCardItem.add("半自理");
        mCardItem.add("不能自理");

        pvOptions.setPicker(mCardItem);
        pvOptions.show();
    }

    //残疾情况
    private void requestCanJi() {
        mCardItem.clear();
        mCardItem.add("正常");
        mCardItem.add("残疾");

        pvOptions.setPicker(mCardItem);
        pvOptions.show();
    }

    /**
     * Reads the raw area resource into one string decoded as UTF-8, using a buffer sized from
     * available(). On IOException the trace is printed and whatever was appended so far is
     * returned, which may be empty.
     */
    private String getAddress() {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream in = getResources().openRawResource(R.raw.area);
            byte[] b = new byte[in.available()];

            while (in.read(b) != -1) {
                sb.append(new String(b, "UTF-8"));
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Expects one JSON object with the arrays province, city and district, and converts each with
     * fastjson into its entity list. The lists are static, so every instance shares the last
     * parsed result. On a JSONException they keep their earlier value, which is null if nothing
     * was parsed before.
     */
    private void parseArray() {
        try {
            JSONObject mJson = new JSONObject(getAddress());
            JSONArray mProvinceArray = mJson.getJSONArray("province");
            JSONArray mCityArray = mJson.getJSONArray("city");
            JSONArray mCountyArray = mJson.getJSONArray("district");
            provinceDatas = JSON.parseArray(mProvinceArray.toString(),
                    ProvinceEntity.class);
            cityDatas = JSON.parseArray(mCityArray.toString(),
                    CityEntity.class);
            countyDatas = JSON.parseArray(mCountyArray.toString(),
                    CountyEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every Map posted on the default EventBus and acts only on those whose type equals
     * ADDRESS_STRING. It replaces the names and ids and shows the most specific non-empty level.
     * For example, an empty addressxian with a non-empty addressshi shows sheng plus shi. If all
     * three names are empty and address is not, the text is cleared; if everything is empty, the
     * text stays as it was.
     */
    @Subscribe
    public void onEventMainThread(Map<String, Object> map) {

        String type = (String) map.get("type");//请求标识符
        if (type.equals(ADDRESS_STRING)) {

            shengid = "";
            shiid = "";
            quid = "";

            qu = String.valueOf(map.get("addressxian"));
            shi = String.valueOf(map.get("addressshi"));
            sheng = String.valueOf(map.get("addresssheng"));

            // The ids from the event replace the server's ids here, and SaveData sends whatever
            // was set last.
            shengid = String.valueOf(map.get("shengid"));
            shiid = String.valueOf(map.get("shiid"));
            quid = String.valueOf(map.get("quid"));
            String quanguo = String.valueOf(map.get("address"));

            LogUtil.e("省："+sheng);
            LogUtil.e("市："+shi);
            LogUtil.e("县："+qu);

            LogUtil.e("省id："+shengid);
            LogUtil.e("市id："+shiid);
            LogUtil.e("区id："+quid);
            LogUtil.e("address："+quanguo);

            if (!qu.equals("")){
                mAddress_tv.setText(sheng + shi + qu);
            }else if (!shi.equals("")){
                mAddress_tv.setText(sheng + shi);
            }else if (!sheng.equals("")){
                mAddress_tv.setText(sheng);
            }else if (!quanguo.equals("")){
                mAddress_tv.setText("");
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing under the page name and reports the resume to the analytics agent;
        // onPause ends the same page name.
        MobclickAgent.onPageStart("基本信息"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("基本信息"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so the bus stops delivering address events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
