/*
 * Builds a home screen that fetches two lists from the same endpoint, banner items and scrolling
 * titles, and turns each into a widget, while tappable areas open other activities. initData fires
 * the banner request, which shows the wait dialog, and then the title request; each callback hides
 * the dialog, so whichever returns first dismisses it. Titles are appended to mTitlelist and
 * mirrored one TextView per item into the ViewFlipper, and banner items go to mBannerList and then
 * to the Banner. The click handlers find the tapped entry by the same index, so both lists are
 * state shared between the network callbacks and the listeners.
 */
package com.zallevia.livingathome.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.DataSetting_Activity;
import com.zallevia.livingathome.activity.HuoDongShiTu_Activity;
import com.zallevia.livingathome.activity.JianKangDangAn_Activity;
import com.zallevia.livingathome.activity.LunBoTitle_Info_Activity;
import com.zallevia.livingathome.activity.SheBeiSelect_Activity;
import com.zallevia.livingathome.activity.ShengHuoDianDi_Activity;
import com.zallevia.livingathome.activity.TongZhiGongGao_Activity;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseFragment;
import com.zallevia.livingathome.bean.HomeTitleOrBanner_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.LogUtil;
import com.zallevia.livingathome.view.VerticalScrolledListview;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home
 */
public class Home_Fragment extends BaseFragment {

    private ViewFlipper mViewfil;
    private LinearLayout mJibenxinxi_line;
    private LinearLayout mJiankangdangan_line;
    private LinearLayout mShebei_line;
    private LinearLayout mHuodong_line;
    private LinearLayout mTongzhigonggao_line;
    private LinearLayout mShenghuodiandi_line;
    private Banner mBanner_id;
    private VerticalScrolledListview mVertical_id;
    /**
     * Titles in response order, filled only by requestTitle; index i here matches child i of
     * mViewfil, which the flipper click handler relies on.
     */
    private ArrayList<HomeTitleOrBanner_Bean.DataBean.ListBean> mTitlelist = new ArrayList<>();
    /**
     * Banner items in response order, passed as they are to the Banner as its image list, so an
     * OnBannerClick position indexes straight into this list.
     */
    private ArrayList<HomeTitleOrBanner_Bean.DataBean.ListBean> mBannerList = new ArrayList<>();
    private String pageName = "首页";


    @Override
    protected Object provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mViewfil = (ViewFlipper) view.findViewById(R.id.viewfil);
        mJibenxinxi_line = (LinearLayout) view.findViewById(R.id.jibenxinxi_line);
        mJiankangdangan_line = (LinearLayout) view.findViewById(R.id.jiankangdangan_line);
        mShebei_line = (LinearLayout) view.findViewById(R.id.shebei_line);
        mHuodong_line = (LinearLayout) view.findViewById(R.id.huodong_line);
        mTongzhigonggao_line = (LinearLayout) view.findViewById(R.id.tongzhigonggao_line);
        mShenghuodiandi_line = (LinearLayout) view.findViewById(R.id.shenghuodiandi_line);
        mBanner_id = (Banner) view.findViewById(R.id.banner_id);

        // The override below only forwards to the superclass, so this call adds nothing beyond the
        // base behaviour for a visible fragment.
        onHiddenChanged(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mJibenxinxi_line.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DataSetting_Activity.class);
                startActivity(intent);
            }
        });
        mJiankangdangan_line.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JianKangDangAn_Activity.class);
                startActivity(intent);
            }
        });

        mViewfil.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Children were added in the same order as mTitlelist, so with three titles and
                // the second one showing, displayedChild is 1 and mTitlelist.get(1) supplies the
                // extras.
                int displayedChild = mViewfil.getDisplayedChild();
                // No titles loaded yet: nothing to open
                if (displayedChild < 0 || displayedChild >= mTitlelist.size()) {
                    return;
                }
                // Same two extra keys as the banner click, so this activity gets the same shape of
                // data from either source.
                Intent intent = new Intent(getActivity(), LunBoTitle_Info_Activity.class);
                intent.putExtra("titleName", mTitlelist.get(displayedChild).getTitle());
                intent.putExtra("weburl", mTitlelist.get(displayedChild).getWangyelianjie());
                startActivity(intent);
            }
        });
        mShebei_line.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SheBeiSelect_Activity.class);
                startActivity(intent);
            }
        });
        mTongzhigonggao_line.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TongZhiGongGao_Activity.class);
                startActivity(intent);
            }
        });
        mHuodong_line.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HuoDongShiTu_Activity.class);
                startActivity(intent);
            }
        });
        mShenghuodiandi_line.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShengHuoDianDi_Activity.class);
                startActivity(intent);
            }
        });
        mBanner_id.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is used directly as an index into mBannerList, matching the order the
                // list was given to setImages.
                Intent intent = new Intent(getActivity(), LunBoTitle_Info_Activity.class);
                intent.putExtra("titleName", mBannerList.get(position).getTitle());
                intent.putExtra("weburl", mBannerList.get(position).getWangyelianjie());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The order matters for the dialog: requestBanner shows it, requestTitle does not, and the
        // callbacks of both hide it.
        requestBanner();
        requestTitle();

    }

    private void requestTitle() {
        /*type	是	integer	(1:banner, 2:title)
        shequid	是	string	(社区id)
        userID	是	sting	(高龄老人，手环等hid   ，独居老人hid)
        oldID	是	sting	(老人hid)
        userType	是	integer	1:独居老人 0：高龄独居老人)*/
        Map<String, Object> map = new HashMap<>();

        // USERTYPE "1" sends userType 0 and "2" sends userType 1; any other stored value,
        // including the empty default, leaves the map empty and the request is still sent.
        String usertype = DoctorBaseAppliction.spUtil.getString("USERTYPE", "");
        if (usertype.equals("1")) {
            map.put("type", 2);
            map.put("shequid", DoctorBaseAppliction.spUtil.getString("OLDSHEQUID", ""));
            map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
            map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
            map.put("userType", 0);
        } else if (usertype.equals("2")) {
            map.put("type", 2);
            map.put("shequid", DoctorBaseAppliction.spUtil.getString("OLDSHEQUID", ""));
            map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
            map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
            map.put("userType", 1);
        }

        // Same endpoint as the banner request; only the type value in the map tells the server
        // this is a title request.
        DoctorNetService.requestHomeBannerOrTitle("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=shequadvertising&data="
                , map, new NetWorkRequestInterface() {
                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.e(throwable.getMessage());
                        // Hides the dialog opened by requestBanner even on failure; the flipper
                        // stays empty, so its click handler returns early.
                        hideWaitDialog();
                    }

                    @Override
                    public void onNext(Object info) {
                        hideWaitDialog();
                        // 已离开首页（Fragment 已分离）时不再更新界面
                        if (getContext() == null) {
                            return;
                        }
                        HomeTitleOrBanner_Bean homeTitle_bean = (HomeTitleOrBanner_Bean) info;
                        // Any status other than "0" leaves mTitlelist and the flipper untouched.
                        if (homeTitle_bean.getStatus().equals("0")) {
                            // Appended before getData runs, because getData builds its TextViews
                            // from the whole of mTitlelist.
                            mTitlelist.addAll(homeTitle_bean.getData().getList());
                            List<TextView> tvlist = getData();
                            int size = tvlist.size();
                            for (int i = 0; i < size; i++) {
                                mViewfil.addView(tvlist.get(i));
                            }
                            // Animations are set before startFlipping so that automatic flips
                            // slide with push_up_in and push_up_out.
                            mViewfil.setInAnimation(getContext(), R.anim.push_up_in);
                            mViewfil.setOutAnimation(getContext(), R.anim.push_up_out);
                            mViewfil.startFlipping();
                        }
                    }
                });
    }


    private void requestBanner() {
        // Only this request opens the wait dialog; the title callbacks still hide it.
        showWaitDialog();
        Map<String, Object> map = new HashMap<>();
        String usertype = DoctorBaseAppliction.spUtil.getString("USERTYPE", "");
        // Same user-type mapping as requestTitle, with type 1 instead of 2.
        if (usertype.equals("1")) {
            map.put("type", 1);
            map.put("shequid", DoctorBaseAppliction.spUtil.getString("OLDSHEQUID", ""));
            map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
            map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
            map.put("userType", 0);
        } else if (usertype.equals("2")) {
            map.put("type", 1);
            map.put("shequid", DoctorBaseAppliction.spUtil.getString("OLDSHEQUID", ""));
            map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
            map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
            map.put("userType", 1);
        }
        DoctorNetService.requestHomeBannerOrTitle("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=shequadvertising&data="
                , map, new NetWorkRequestInterface() {
                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.e(throwable.getMessage());
                        hideWaitDialog();
                    }

                    @Override
                    public void onNext(Object info) {
                        hideWaitDialog();
                        // 已离开首页（Fragment 已分离）时不再更新界面
                        if (getContext() == null) {
                            return;
                        }
                        HomeTitleOrBanner_Bean homeTitle_bean = (HomeTitleOrBanner_Bean) info;
                        if (homeTitle_bean.getStatus().equals("0")) {
                            // Items stay as ListBean objects; the image loader below receives each
                            // one as its path argument and reads getFengmian from it.
                            mBannerList.addAll(homeTitle_bean.getData().getList());
                            // Logs each getFengmian value at error level; it has no other effect.
                            for (int i = 0; i < mBannerList.size(); i++) {
                                LogUtil.e(mBannerList.get(i).getFengmian());
                            }
                            // The delay of 6000 ms sets the time between pages; start() closes the
                            // chain after all settings are given.
                            mBanner_id.setImages(mBannerList)
                                    .setBannerStyle(1)
                                    .setBannerAnimation(Transformer.DepthPage)
                                    .setDelayTime(6000)
                                    .setImageLoader(new ImageLoader() {
                                        @Override
                                        public void displayImage(Context context, Object path, ImageView imageView) {
                                            // The cast holds because setImages received
                                            // mBannerList, so every path is a ListBean rather than
                                            // a URL string.
                                            HomeTitleOrBanner_Bean.DataBean.ListBean img = (HomeTitleOrBanner_Bean.DataBean.ListBean) path;
                                            Glide.with(getContext()).load(img.getFengmian()).into(imageView);
                                        }
                                    })
                                    .start();
                        }
                    }
                });
    }

    /**
     * Builds one plain TextView per title, in list order, for the flipper; an empty mTitlelist
     * yields an empty list and no views are added.
     */
    private List<TextView> getData() {
        List<TextView> textViews = new ArrayList<>();
        //获取数据
        for (int i = 0; i < mTitlelist.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(mTitlelist.get(i).getTitle());
            textViews.add(tv);
        }
        return textViews;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
