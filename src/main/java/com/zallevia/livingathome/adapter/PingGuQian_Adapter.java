/*
 * Lists entries as rows with a time heading, a result and a score, each value shown behind a fixed
 * label. It inflates pingguqianlist_item, the layout PingGuHou_Adapter also inflates.
 * viewholderItem finds the three TextViews once for each row, and onBindViewHolder fills them from
 * the list entry at the row's position.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.PingGuShuJu_Qian_Activity;
import com.zallevia.livingathome.bean.PingGuQian_Bean;
import com.zallevia.livingathome.utils.HcUtils;

import java.util.ArrayList;

public class PingGuQian_Adapter extends RecyclerView.Adapter {
    private final PingGuShuJu_Qian_Activity mPingGuShuJu_qian_activity;
    private final ArrayList<PingGuQian_Bean.DataBean.ListBean> mMlist;

    public PingGuQian_Adapter(PingGuShuJu_Qian_Activity pingGuShuJu_qian_activity, ArrayList<PingGuQian_Bean.DataBean.ListBean> mlist) {
        mPingGuShuJu_qian_activity = pingGuShuJu_qian_activity;
        mMlist = mlist;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate with parent and false keeps the root's layout parameters without attaching the
        // row; RecyclerView attaches it itself.
        View inflate = LayoutInflater.from(mPingGuShuJu_qian_activity).inflate(R.layout.pingguqianlist_item, parent, false);
        return new viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The raw adapter type passes a plain ViewHolder. The cast is sound because only
        // viewholderItem is ever created here.
        viewholderItem viewholderItem= (PingGuQian_Adapter.viewholderItem) holder;
        // getAddTime is passed with the pattern "yyyy-MM-dd HH:mm:ss", and the string
        // HcUtils.getData returns is shown as the heading.
        String time = HcUtils.getData(mMlist.get(position).getAddTime(),"yyyy-MM-dd HH:mm:ss");
        viewholderItem.mTime_tv.setText(time);
        viewholderItem.mPinggujieguo_tv.setText("评估结果："+mMlist.get(position).getResult());
        viewholderItem.mPinggufenshu_tv.setText("评估分数："+mMlist.get(position).getScore());
    }

    @Override
    public int getItemCount() {
        // The count is read from the caller's list each time, so it stays in step with the list
        // once the RecyclerView is notified of changes.
        return mMlist.size();

    }

    class viewholderItem extends RecyclerView.ViewHolder {
        private final TextView mTime_tv;
        private final TextView mPinggujieguo_tv;
        private final TextView mPinggufenshu_tv;

        public viewholderItem(View itemView) {
            super(itemView);
            mTime_tv = (TextView) itemView.findViewById(R.id.time_tv);
            mPinggujieguo_tv = (TextView) itemView.findViewById(R.id.pinggujieguo_tv);
            mPinggufenshu_tv = (TextView) itemView.findViewById(R.id.pinggufenshu_tv);
        }
    }
}
