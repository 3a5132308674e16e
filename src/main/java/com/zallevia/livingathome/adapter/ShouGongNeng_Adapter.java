/*
 * Shows a history of records from ShouGongNeng_Activity, one row per entry. Each row holds the
 * entry's use time formatted by HcUtils.getData with an explicit date-time pattern, plus its
 * speed, treatment time and treatment score, each after a fixed label. Rows have no click
 * handling, so the adapter only displays the list it was given, and changes to that list need the
 * usual notify calls to appear.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.ShouGongNeng_Activity;
import com.zallevia.livingathome.bean.ShouGongNeng_Bean;
import com.zallevia.livingathome.utils.HcUtils;

import java.util.ArrayList;

public class ShouGongNeng_Adapter extends RecyclerView.Adapter {

    private final ShouGongNeng_Activity mShouGongNeng_activity;
    private final ArrayList<ShouGongNeng_Bean.DataBean.ShougongnengListBean> mMlist;

    public ShouGongNeng_Adapter(ShouGongNeng_Activity ShouGongNeng_activity, ArrayList<ShouGongNeng_Bean.DataBean.ShougongnengListBean> mlist) {

        mShouGongNeng_activity = ShouGongNeng_activity;
        mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from zhushikuailist_item are not
        // applied and the layout manager supplies default ones when the row is attached.
        View inflate = LayoutInflater.from(mShouGongNeng_activity).inflate(R.layout.zhushikuailist_item, null);
        return new ShouGongNeng_Adapter.viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ShouGongNeng_Adapter.viewholderItem ShouGongNengViewholderItem = (ShouGongNeng_Adapter.viewholderItem) holder;

        // The pattern string goes to HcUtils.getData along with getUseTime, so every row shows its
        // time in the same layout.
        String time = HcUtils.getData(mMlist.get(position).getUseTime(), "yyyy-MM-dd HH:mm:ss");

        // Time goes in first; then speed, treatment time and score are each joined to a fixed
        // label by string concatenation, so any null value would show as the text null.
        ShouGongNengViewholderItem.mTime_tv.setText(time);

        //速度
        ShouGongNengViewholderItem.mSudu_tv.setText("速度：" + mMlist.get(position).getSpeed());
        //治疗时间
        ShouGongNengViewholderItem.mZhiliaocishu_tv.setText("治疗时间：" + mMlist.get(position).getTreatTime());
        //治疗分数
        ShouGongNengViewholderItem.mZhiliaodefen_tv.setText("治疗分数：" + mMlist.get(position).getTreatScore());

    }


    @Override
    public int getItemCount() {
        return mMlist.size();
    }

    /**
     * Caches the four TextViews of zhushikuailist_item; mZhiliaocishu_tv is the one that receives
     * getTreatTime.
     */
    class viewholderItem extends RecyclerView.ViewHolder {

        private final TextView mTime_tv;

        private final TextView mSudu_tv;
        private final TextView mZhiliaocishu_tv;
        private final TextView mZhiliaodefen_tv;

        public viewholderItem(View itemView) {
            super(itemView);

            mTime_tv = (TextView) itemView.findViewById(R.id.time_tv);
            mSudu_tv = (TextView) itemView.findViewById(R.id.sudu_tv);
            mZhiliaocishu_tv = (TextView) itemView.findViewById(R.id.zhiliaocishu_tv);
            mZhiliaodefen_tv = (TextView) itemView.findViewById(R.id.zhiliaodefen_tv);

        }
    }
}
