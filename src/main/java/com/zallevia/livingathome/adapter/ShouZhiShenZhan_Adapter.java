/*
 * Displays records from ShouZhiShenZhan_Activity in zhushikuailist_item rows, the same layout and
 * view ids that ShouGongNeng_Adapter uses. Each row shows the entry's use time, formatted by
 * HcUtils.getData with a fixed date-time pattern, and then its speed, treatment time and treatment
 * score after fixed labels. No click handling exists, and the list is kept by reference, so the
 * activity must notify the adapter after changing it.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.ShouZhiShenZhan_Activity;
import com.zallevia.livingathome.bean.ShouZhiShenZhan_Bean;
import com.zallevia.livingathome.utils.HcUtils;

import java.util.ArrayList;

public class ShouZhiShenZhan_Adapter extends RecyclerView.Adapter {

    private final ShouZhiShenZhan_Activity mShouZhiShenZhan_activity;
    private final ArrayList<ShouZhiShenZhan_Bean.DataBean.ShouzhishenzhanListBean> mMlist;

    public ShouZhiShenZhan_Adapter(ShouZhiShenZhan_Activity shouZhiShenZhan_activity, ArrayList<ShouZhiShenZhan_Bean.DataBean.ShouzhishenzhanListBean> mlist) {

        mShouZhiShenZhan_activity = shouZhiShenZhan_activity;
        mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent passed, the root layout params of the item layout are dropped and the
        // layout manager supplies defaults when RecyclerView attaches the row.
        View inflate = LayoutInflater.from(mShouZhiShenZhan_activity).inflate(R.layout.zhushikuailist_item, null);
        return new viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        viewholderItem viewholderItem = (ShouZhiShenZhan_Adapter.viewholderItem) holder;

        // getUseTime is passed to HcUtils.getData with the pattern written out, so every row
        // formats its time the same way.
        String time = HcUtils.getData(mMlist.get(position).getUseTime(), "yyyy-MM-dd HH:mm:ss");

        // The three values after the time are joined to their labels by concatenation, so any null
        // value would print as the word null.
        viewholderItem.mTime_tv.setText(time);

        //速度
        viewholderItem.mSudu_tv.setText("速度：" + mMlist.get(position).getSpeed());
        //治疗时间
        viewholderItem.mZhiliaocishu_tv.setText("治疗时间：" + mMlist.get(position).getTreatTime());
        //治疗分数
        viewholderItem.mZhiliaodefen_tv.setText("治疗分数：" + mMlist.get(position).getTreatScore());

    }


    @Override
    public int getItemCount() {
        return mMlist.size();
    }

    /**
     * Looks up the four TextViews once per holder; mZhiliaocishu_tv receives getTreatTime, and the
     * other three match their bind calls by name.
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
