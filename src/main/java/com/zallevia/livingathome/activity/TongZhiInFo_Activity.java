/*
 * Shows the details of one notice and lets the user sign up for it or cancel. initViews reads the
 * notice id, type, sign-up flags, end time and page URL from the launching Intent. It sets the
 * sign-up button's visibility, label and colour from those values and loads the URL into the
 * WebView. initData asks the server for the notice; on status "0" the title and body are rendered
 * with RichText, the body replaces the WebView content, and the button is restyled from the
 * server's sign-up flag and the end time. Tapping the button switches its label at once and sends
 * a sign-up or cancel request, and a failed request switches the label back.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.ForGetPassWord_Bean;
import com.zallevia.livingathome.bean.TongZhiInFo_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.HcUtils;
import com.zallevia.livingathome.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.zzhoujay.richtext.RichText;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知消息详情
 */

public class TongZhiInFo_Activity extends BaseActivity {

    private ImageView mBack;
    private Button mBaoming_btn;
    /**
     * id
     */
    private int mId;
    /**
     * Notice type from the Intent; 2 hides the sign-up button, and the value is also sent with the
     * detail request.
     */
    private int mType;
    /**
     * Intent flag with fallback -1; any value other than 0 hides the sign-up button.
     */
    private int mShifoukeyibaoming;
    private TextView mName;
    private TextView mTitle_tv;
    /**
     * Sign-up flag from the detail response: 1 gives the cancel label, 0 or -1 give the sign-up
     * label, and any other value leaves the label set in initViews.
     */
    private int mShifoubaoming;
    /**
     * 判断是否可以报名
     */
    private int mListshifou;
    /**
     * 接口返回时间
     */
    private long mJieshuDate;
    /**
     * Action sent as baomingType, set by the click handler before each request: 1 to sign up, 0 to
     * cancel. Both request callbacks read it to restore the label shown before the click.
     */
    private int baoming;
    private TextView mTitle_count;
    private WebView mWeb_id;
    /**
     * Page URL from the Intent; for unread notices the user parameters are appended with "&", not
     * "?", so the URL is joined onto an existing query string.
     */
    private String weburl;
    /**
     * Fallback 2; only 1 starts the button on the cancel label.
     */
    private int isBaoMing;
    private ProgressBar mProgressbar_id;
    /**
     * 是口有报名
     */
    private int kefoubaoming;
    /**
     * Read flag from the Intent: 0 adds the user parameters to the URL, and any other value,
     * including the fallback -1, loads the URL unchanged.
     */
    private int mShifouyidu;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_tong_zhi_in_fo_;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mName = (TextView) findViewById(R.id.title_name);
        mBack = (ImageView) findViewById(R.id.title_back);
        mBaoming_btn = (Button) findViewById(R.id.baoming_btn);
        mTitle_tv = (TextView) findViewById(R.id.title_tv);
        mTitle_count = (TextView) findViewById(R.id.title_count);
        mWeb_id = (WebView) findViewById(R.id.web_id);
        mProgressbar_id = (ProgressBar) findViewById(R.id.progressbar_id);

        mName.setText("通知消息详情");
        mName.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);

        // If a read throws, every extra after it keeps the field's own value of 0 rather than the
        // fallback passed to getIntExtra. A 0 in mShifoukeyibaoming would leave the button
        // visible.
        try {
            mId = getIntent().getIntExtra("id", 0);
            mType = getIntent().getIntExtra("type", 0);
            mListshifou = getIntent().getIntExtra("listshifou", -1);
            mShifoukeyibaoming = getIntent().getIntExtra("shifoukeyibaoming", -1);
            // Millisecond timestamp compared with System.currentTimeMillis(); when the extra is
            // absent it is 0, so the notice always counts as expired.
            mJieshuDate = getIntent().getLongExtra("jieshuDate", 0);
            weburl = getIntent().getStringExtra("weburl");
            isBaoMing = getIntent().getIntExtra("isbaoming", 2);
            kefoubaoming = getIntent().getIntExtra("kefoubaoming", 0);
            mShifouyidu = getIntent().getIntExtra("shifouyidu", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.e("是否可以报名：" + mListshifou);
        LogUtil.e("type：" + mType);
        //课程不报名
        if (mType == 2||mListshifou == 1||mShifoukeyibaoming!=0){
            mBaoming_btn.setVisibility(View.GONE);
        }else {
            mBaoming_btn.setVisibility(View.VISIBLE);
        }
        if (isBaoMing == 1){
            mBaoming_btn.setText("取消报名");
            mBaoming_btn.setBackgroundColor(getResources().getColor(R.color.liji_material_red_500));
        }else {
            mBaoming_btn.setText("报名");
            mBaoming_btn.setBackgroundColor(getResources().getColor(R.color.qianlan));
        }
        //活动期限结束去掉报名按钮
        long timeStamp = System.currentTimeMillis();
        // Runs after the label is chosen so that the expired text overrides it. setEnabled(false)
        // also stops the click listener from firing.
        if (timeStamp > mJieshuDate) {
            mBaoming_btn.setEnabled(false);
            mBaoming_btn.setText("活动已过期");
            mBaoming_btn.setTextColor(getResources().getColor(R.color.black));
            mBaoming_btn.setBackgroundColor(getResources().getColor(R.color.color_666666));
        }

        LogUtil.e("是否已读：" + mShifouyidu);
        // Unread case: the stored USERID and USERTYPE from shared preferences are appended as
        // query parameters; the read case loads weburl as given.
        if (mShifouyidu == 0) {//0:未读，1：已读
            WebSettings settting = mWeb_id.getSettings();//支持javascript
            settting.setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of opening a
            // browser.
            mWeb_id.setWebViewClient(new WebViewClient());
            //加载需要显示的网页
            mWeb_id.loadUrl(weburl + "&userID=" + DoctorBaseAppliction.spUtil.getString("USERID", "") + "&userType=" + DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
            // initListener also installs a WebChromeClient that drives the progress bar; only the
            // client set last receives callbacks.
            mWeb_id.setWebChromeClient(new WebChromeClient());
            settting.setUseWideViewPort(true);
            settting.setLoadWithOverviewMode(true);
            // 设置触摸放大缩小
            settting.setSupportZoom(true);
            // 设置启用内置的缩放设置
            settting.setBuiltInZoomControls(true);
            // 自适应屏幕
            settting.setUseWideViewPort(true); //将图片调整到适合        webview的大小
            LogUtil.e("webUrl：" + weburl + "&userID=" + DoctorBaseAppliction.spUtil.getString("USERID", "") + "&userType=" + DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        } else {
            WebSettings settting = mWeb_id.getSettings();//支持javascript
            settting.setJavaScriptEnabled(true);
            mWeb_id.setWebViewClient(new WebViewClient());
            //加载需要显示的网页
            mWeb_id.loadUrl(weburl);
            mWeb_id.setWebChromeClient(new WebChromeClient());
            settting.setUseWideViewPort(true);
            settting.setLoadWithOverviewMode(true);
            // 设置触摸放大缩小
            settting.setSupportZoom(true);
            // 设置启用内置的缩放设置
            settting.setBuiltInZoomControls(true);
            // 自适应屏幕
            settting.setUseWideViewPort(true); //将图片调整到适合        webview的大小
            LogUtil.e("webUrl：" + weburl);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        requestTongZhiInfo();
    }

    private void requestTongZhiInfo() {
        // The wait dialog stays up until one of the two callbacks hides it.
        showWaitDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", mId);
        map.put("type", mType);
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        DoctorNetService.requestTongZhiInfo("http://203.0.113.37:813/yanglaojujia/api/app_yanglaojujia?act=tongzhikey&data=", map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                LogUtil.e(e.getMessage());
                hideWaitDialog();
            }

            @Override
            public void onNext(Object info) {
                hideWaitDialog();
                TongZhiInFo_Bean bean = (TongZhiInFo_Bean) info;
                // Only status "0" updates the screen, and only the first element of data is used.
                if (bean.getStatus().equals("0")) {
                    RichText.initCacheDir(TongZhiInFo_Activity.this);
                    RichText.from(bean.getData().get(0).getShequ_title()).into(mTitle_tv);

                    RichText.initCacheDir(TongZhiInFo_Activity.this);
                    RichText.from(bean.getData().get(0).getShequ_text()).into(mTitle_count);

                    mWeb_id.getSettings().setDefaultTextEncodingName("UTF-8");
                    // Loading the body HTML replaces whatever the URL load in initViews put in the
                    // WebView, so once this response arrives the server text is what shows.
                    mWeb_id.loadData(bean.getData().get(0).getShequ_text(), "text/html; charset=UTF-8", null);
                    LogUtil.e(bean.getData().get(0).getShequ_text());

                    //是否报名
                    mShifoubaoming = bean.getData().get(0).getShifoubaoming();
                    if (mShifoubaoming == 1) {
                        mBaoming_btn.setText("取消报名");
                        mBaoming_btn.setBackgroundColor(getResources().getColor(R.color.liji_material_red_500));
                    } else if (mShifoubaoming == 0 || mShifoubaoming == -1) {
                        mBaoming_btn.setText("报名");
                        mBaoming_btn.setBackgroundColor(getResources().getColor(R.color.qianlan));
                    }

                    //活动期限是否结束
                    long timeStamp = System.currentTimeMillis();
                    LogUtil.e("当前：" + timeStamp);
                    LogUtil.e("接口返回：" + mJieshuDate);

                    LogUtil.e("当前：" + HcUtils.getData(timeStamp));
                    LogUtil.e("接口返回：" + HcUtils.getData(mJieshuDate));

                    // The expiry check is repeated because the restyle above may have replaced the
                    // expired label. The end time is still the Intent value, not a field of this
                    // response.
                    if (timeStamp > mJieshuDate) {
                        mBaoming_btn.setEnabled(false);
                        mBaoming_btn.setText("活动已过期");
                        mBaoming_btn.setTextColor(getResources().getColor(R.color.black));
                        mBaoming_btn.setBackgroundColor(getResources().getColor(R.color.color_666666));
                    }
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

        mBaoming_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the visible label: exactly "报名" means sign up, and any
                // other label means cancel. The label is switched right after the request is sent,
                // before any reply.
                if (mBaoming_btn.getText().toString().trim().equals("报名")) {
                    baoming = 1;
                    reqeustBaoMing();
                    mBaoming_btn.setText("取消报名");
                    mBaoming_btn.setBackgroundColor(getResources().getColor(R.color.liji_material_red_500));
                } else {
                    baoming = 0;
                    reqeustBaoMing();
                    mBaoming_btn.setText("报名");
                    mBaoming_btn.setBackgroundColor(getResources().getColor(R.color.qianlan));
                }
            }
        });

        mWeb_id.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; every other value updates it and makes it visible
                // again.
                if (newProgress == 100) {
                    mProgressbar_id.setVisibility(View.GONE);
                } else {
                    mProgressbar_id.setProgress(newProgress);
                    mProgressbar_id.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 报名请求
     */
    private void reqeustBaoMing() {
        showWaitDialog();
        // Sends the notice id, the stored user ids and baoming; the wait dialog is shown until a
        // callback hides it.
        Map<String, Object> map = new HashMap<>();
        map.put("id", mId);
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        map.put("baomingType", baoming);
        DoctorNetService.requestTongZhiBaoMing("http://203.0.113.37:813/yanglaojujia/api/app_yanglaojujia?act=tongzhibaoming&data=", map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                LogUtil.e(e.getMessage());
                hideWaitDialog();
                // 请求失败：按钮恢复为点击前的状态
                mBaoming_btn.setText(baoming == 1 ? "报名" : "取消报名");
                mBaoming_btn.setBackgroundColor(getResources().getColor(baoming == 1 ? R.color.qianlan : R.color.liji_material_red_500));
            }

            @Override
            public void onNext(Object info) {
                hideWaitDialog();
                ForGetPassWord_Bean bean = (ForGetPassWord_Bean) info;
                if (bean.getStatus().equals("0")) {
                    // On success only a toast is shown, because the label was already switched at
                    // click time.
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    // Same rollback as onError: baoming 1 restores "报名" in the light-blue colour,
                    // 0 restores "取消报名" in red.
                    mBaoming_btn.setText(baoming == 1 ? "报名" : "取消报名");
                    mBaoming_btn.setBackgroundColor(getResources().getColor(baoming == 1 ? R.color.qianlan : R.color.liji_material_red_500));
                }
            }
        });
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears RichText state held for this activity, matching the initCacheDir calls made while
        // rendering.
        RichText.clear(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page name must match the one passed to onPageEnd in onPause so that analytics can
        // pair the start and end of the visit.
        MobclickAgent.onPageStart("通知消息详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("通知消息详情");
        MobclickAgent.onPause(this);
    }
}
