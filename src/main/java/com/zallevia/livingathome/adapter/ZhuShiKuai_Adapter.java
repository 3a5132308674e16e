/*
 * Shows one read-only row per record from the caller's list, with no click handling. Each bind
 * formats the record's creation time with an explicit date pattern and writes speed, treatment
 * count and treatment score as labelled text. The list is kept by reference, not copied, so later
 * changes appear only after the adapter is notified.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.ZhuShiKuai_Activity;
import com.zallevia.livingathome.bean.ZhuShiKuai_Bean;
import com.zallevia.livingathome.utils.HcUtils;

import java.util.ArrayList;

public class ZhuShiKuai_Adapter extends RecyclerView.Adapter {
    private final ZhuShiKuai_Activity mZhuShiKuai_activity;
    private final ArrayList<ZhuShiKuai_Bean.DataBean.ZhushikuaiListBean> mMlist;

    public ZhuShiKuai_Adapter(ZhuShiKuai_Activity zhuShiKuai_activity, ArrayList<ZhuShiKuai_Bean.DataBean.ZhushikuaiListBean> mlist) {
        mZhuShiKuai_activity = zhuShiKuai_activity;
        mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from zhushikuailist_item using the activity as the inflater's context.
        View inflate = LayoutInflater.from(mZhuShiKuai_activity).inflate(R.layout.zhushikuailist_item, null);
        return new viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates viewholderItem.
        viewholderItem viewholderItem = (viewholderItem) holder;
        // Unlike the other list adapters, this passes an explicit pattern to HcUtils.getData:
        // year-month-day followed by hours, minutes and seconds, with HH giving a 24-hour clock.
        String time = HcUtils.getData(mMlist.get(position).getCreateTime(),"yyyy-MM-dd HH:mm:ss");
        viewholderItem.mTime_tv.setText(time);
        // Concatenation turns speed, treatment count and score into text directly after their
        // labels, with no formatting applied.
        viewholderItem.mSudu_tv.setText("速度："+mMlist.get(position).getSpeed());
        viewholderItem.mZhiliaocishu_tv.setText("治疗次数："+mMlist.get(position).getTreatTime());
        viewholderItem.mZhiliaodefen_tv.setText("治疗分数："+mMlist.get(position).getTreatScore());
    }

    @Override
    public int getItemCount() {
        return mMlist.size();
    }

    /**
     * Caches the four text views by id when the holder is created, so binds do not search the
     * layout again.
     */
    class viewholderItem extends RecyclerView.ViewHolder {

        private final TextView mTime_tv;
        private final TextView mSudu_tv;
        private final TextView mZhiliaocishu_tv;
        private final TextView mZhiliaodefen_tv;

        public viewholderItem(View itemView) {
            super(itemView);
            mTime_tv = itemView.findViewById(R.id.time_tv);
            mSudu_tv = itemView.findViewById(R.id.sudu_tv);
            mZhiliaocishu_tv = itemView.findViewById(R.id.zhiliaocishu_tv);
            mZhiliaodefen_tv = itemView.findViewById(R.id.zhiliaodefen_tv);
        }
    }
}
