/*
 * Shows one alarm record on a Baidu map and lets the user dial the phone numbers attached to it.
 * initViews sets up the title bar and call rows and asks for runtime permissions. It then reads
 * the record id from the launching intent and starts reqeustInfo. That request's asynchronous
 * callback fills the text views, stores three numbers in fields and centers a marker on the
 * reported coordinates. The click listeners read those fields when tapped, so they only hold
 * numbers after a response has arrived, and the lifecycle overrides forward resume, pause and
 * destroy to the MapView while pairing Umeng page events.
 */
package com.zallevia.livingathome.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zallevia.livingathome.R;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.BaoJingInFo_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.HcUtils;
import com.zallevia.livingathome.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class BaiDuMap_Activity extends BaseActivity {
    private TextView mName,mRigth_tv;
    private LinearLayout mCallOld_line,mCall_yingji_line,mCallsheguan_line;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView mUsername_tv;
    private TextView mQiujiutime_tv;
    private TextView mAdress_tv;
    /**
     * Record id taken from the launching intent's "id" extra; it is 0 when the extra is absent and
     * is sent to the server as is.
     */
    private int mId;
    /**
     * Written by the onNext callback and read by the click listeners; each stays null until a
     * response arrives, and string concatenation in callPhone then yields the text "tel:null".
     */
    private String Oldmobile,JinJImobile,SheGuanMobile;
    private ImageView mBack;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_bai_du_map_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mName = (TextView) findViewById(R.id.title_name);
        mBack = (ImageView) findViewById(R.id.title_back);
        mRigth_tv = (TextView) findViewById(R.id.title_right_tv);
        mName.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        // The right-hand title text is hidden on this screen, so the label set on it below is
        // never seen.
        mRigth_tv.setVisibility(View.GONE);
        mName.setText("紧急救助");
        mRigth_tv.setText("筛选");
        mUsername_tv = (TextView) findViewById(R.id.username_tv);
        mQiujiutime_tv = (TextView) findViewById(R.id.qiujiutime_tv);
        mAdress_tv = (TextView) findViewById(R.id.adress_tv);
        mCallOld_line = (LinearLayout) findViewById(R.id.callOld_line);
        mCall_yingji_line = (LinearLayout) findViewById(R.id.call_yingji_line);
        mCallsheguan_line = (LinearLayout) findViewById(R.id.callsheguan_line);
        //按用户类型显示不同的呼叫按钮
        String usertype = DoctorBaseAppliction.spUtil.getString("USERTYPE", "");
        // Only the exact string "1" shows mCall_yingji_line; any other value, including the empty
        // default when USERTYPE was never stored, shows mCallOld_line. mCallsheguan_line keeps
        // whatever visibility the layout gives it.
        if(usertype.equals("1")){
            mCall_yingji_line.setVisibility(View.VISIBLE);
            mCallOld_line.setVisibility(View.GONE);
        }else{
            mCall_yingji_line.setVisibility(View.GONE);
            mCallOld_line.setVisibility(View.VISIBLE);
        }
        mMapView = (MapView) findViewById(R.id.bmapView);
        // The BaiduMap handle is taken here, before reqeustInfo and the zoom step need it.
        mBaiduMap = mMapView.getMap();
        // The permission request does not block: the record request below runs whether or not the
        // user grants anything.
        initPar();
        Intent intent = getIntent();
        mId = intent.getIntExtra("id", 0);
        // The request is asynchronous, so the 19.5 zoom below is applied first; the later
        // re-centering in onNext passes only a new center, so this zoom level carries over.
        reqeustInfo();
        //设置地图缩放
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(19.5f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void reqeustInfo() {
        // The dialog opened here is closed in both onError and onNext, so either way the request
        // ends it is dismissed.
        showWaitDialog();
        // Stored OLDID, USERID and USERTYPE from shared preferences are sent with the record id; a
        // preference that was never saved goes out as an empty string.
        Map<String, Object> maps = new HashMap<>();
        maps.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        maps.put("id", mId);
        maps.put("userID",DoctorBaseAppliction.spUtil.getString("USERID",""));
        maps.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        DoctorNetService.requestBaoJingInFo("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=baojingxinxi&data=", maps, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                // Failure only logs and closes the dialog; the text views, phone fields and map
                // keep their initial state.
                LogUtil.e(e.getMessage());
                hideWaitDialog();
            }

            @Override
            public void onNext(Object o) {
                hideWaitDialog();
                BaoJingInFo_Bean baoJingInFo_bean = ((BaoJingInFo_Bean) o);
                String weidu = baoJingInFo_bean.getData().getWeidu();
                String jingdu = baoJingInFo_bean.getData().getJingdu();
                mUsername_tv.setText(baoJingInFo_bean.getData().getSosData());
                // HcUtils.getData turns the sosDate value into text laid out as year-month-day
                // hour:minute:second, per the pattern passed in.
                String data = HcUtils.getData(baoJingInFo_bean.getData().getSosDate(), "yyyy-MM-dd HH:mm:ss");
                mQiujiutime_tv.setText(data);
                String isPhoneAnswer = baoJingInFo_bean.getData().getIsPhoneAnswer();
                mAdress_tv.setText(isPhoneAnswer);
                Oldmobile = baoJingInFo_bean.getData().getOldPhone();
                JinJImobile = baoJingInFo_bean.getData().getSosPhone();
                SheGuanMobile = baoJingInFo_bean.getData().getHaiba();
                //定位位置
                LatLng sosLocation = new LatLng(Double.parseDouble(weidu), Double.parseDouble(jingdu));
                LogUtil.e("string：纬度："+weidu);
                LogUtil.e("string：经度："+jingdu);
                LogUtil.e("double：纬度"+Double.parseDouble(weidu));
                LogUtil.e("double：经度"+Double.parseDouble(jingdu));
                //构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_gcoding);
                // 构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions()
                        .position(sosLocation)
                        .icon(bitmap);
                // 在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);
                // Moves the map center onto the marker just added so the alarm location is in
                // view.
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(sosLocation);
                mBaiduMap.setMapStatus(status);
                mMapView.setLogoPosition(LogoPosition.logoPostionleftTop);
            }
        });
    }


    private void initPar() {
        // Requested together under request code 100, which identifies this batch in any
        // permission-result callback.
        String[] p = {
                Manifest.permission.READ_PHONE_STATE,

                Manifest.permission.WRITE_EXTERNAL_STORAGE,

                Manifest.permission.ACCESS_COARSE_LOCATION,

                Manifest.permission.ACCESS_FINE_LOCATION,

                Manifest.permission.CAMERA};

        ActivityCompat.requestPermissions(this, p, 100);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each listener reads its field at click time, so it dials whatever the latest response
        // stored.
        mCall_yingji_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(JinJImobile);
            }
        });
        mCallOld_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(Oldmobile);
            }
        });
        mCallsheguan_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(SheGuanMobile);
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
        // Baidu MapView must receive the activity's resume, pause and destroy events; the three
        // forwarding calls keep it in step with the screen.
        mMapView.onResume();
        // The page name given to onPageStart must equal the one given to onPageEnd in onPause so
        // Umeng can pair the visit.
        MobclickAgent.onPageStart("一键呼叫详情（地图）");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        MobclickAgent.onPageEnd("一键呼叫详情（地图）");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
    }

    public void callPhone(String phoneNum){
        Intent intent = new Intent();
        Uri data = Uri.parse("tel:" + phoneNum);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(data);
        startActivity(intent);
    }
}
