/*
 * Shows usage records, one row per list entry. Each row has a heading made by HcUtils.getData from
 * the usage time, followed by treatment time, required and actual counts, score and comment, each
 * behind a fixed label. Row views are inflated from naojijiekoulist_item and looked up once in
 * viewholderItem. The RecyclerView then reuses them for other positions, and every bind overwrites
 * each field.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.NaoJiJieKou_Activity;
import com.zallevia.livingathome.bean.NaoJi_Bean;
import com.zallevia.livingathome.utils.HcUtils;

import java.util.ArrayList;

public class NaoJi_Adapter extends RecyclerView.Adapter {
    private final NaoJiJieKou_Activity mNaoJiJieKou_activity;
    private final ArrayList<NaoJi_Bean.DataBean.NaojijoekouListBean> mMlist;

    public NaoJi_Adapter(NaoJiJieKou_Activity naoJiJieKou_activity, ArrayList<NaoJi_Bean.DataBean.NaojijoekouListBean> mlist) {
        mNaoJiJieKou_activity = naoJiJieKou_activity;
        mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with parent, false, so layout_width and layout_height on the item's root apply.
        View inflate = LayoutInflater.from(mNaoJiJieKou_activity).inflate(R.layout.naojijiekoulist_item, parent, false);
        return new viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The raw adapter type hands back a plain ViewHolder. The cast is sound because
        // onCreateViewHolder only creates viewholderItem.
        NaoJi_Adapter.viewholderItem viewholderItem= (NaoJi_Adapter.viewholderItem) holder;
        // The stored usage time is passed with the pattern "yyyy-MM-dd HH:mm:ss", and whatever
        // string HcUtils.getData returns becomes the heading.
        String time = HcUtils.getData(mMlist.get(position).getUsageTime(),"yyyy-MM-dd HH:mm:ss");
        viewholderItem.mTime_tv.setText(time);
        // All six fields are set on every bind, so a recycled row keeps no text from the entry it
        // showed before.
        viewholderItem.mZhiliao_time.setText("治疗时间："+mMlist.get(position).getTreatTime());
        viewholderItem.mYaoqiuxiangxiangcount_tv.setText("要求想象次数："+mMlist.get(position).getTimesOfImagination());
        viewholderItem.mShijichufacount_tv.setText("实际触发次数："+mMlist.get(position).getActualTimes());
        viewholderItem.mZhiliaofenshu_tv.setText("治疗得分："+mMlist.get(position).getTreatScore());
        viewholderItem.mZhiliaopingjia_tv.setText("治疗评价："+mMlist.get(position).getCommentsOfTreatment());

    }

    @Override
    public int getItemCount() {
        // The count comes from the same list the rows read. Entries added or removed by the caller
        // appear only after the RecyclerView is notified.
        return mMlist.size();
    }


    /**
     * Holds the six TextViews of one row, found by id in naojijiekoulist_item when the row is
     * inflated.
     */
    class viewholderItem extends RecyclerView.ViewHolder {
        private final TextView mTime_tv;
        private final TextView mZhiliao_time;
        private final TextView mYaoqiuxiangxiangcount_tv;
        private final TextView mShijichufacount_tv;
        private final TextView mZhiliaofenshu_tv;
        private final TextView mZhiliaopingjia_tv;

        public viewholderItem(View itemView) {
            super(itemView);
            mTime_tv = (TextView) itemView.findViewById(R.id.time_tv);
            mZhiliao_time = (TextView) itemView.findViewById(R.id.zhiliao_time);
            mYaoqiuxiangxiangcount_tv = (TextView) itemView.findViewById(R.id.yaoqiuxiangxiangcount_tv);
            mShijichufacount_tv = (TextView) itemView.findViewById(R.id.shijichufacount_tv);
            mZhiliaofenshu_tv= (TextView) itemView.findViewById(R.id.zhiliaofenshu_tv);
            mZhiliaopingjia_tv = (TextView) itemView.findViewById(R.id.zhiliaopingjia_tv);
        }
    }

}
