/*
 * Shows one read-only row per record from the caller's list, with no click handling. Each bind
 * formats the record's add time through HcUtils.getData and writes score, click count, level,
 * elapsed time and accuracy as labelled text. The list is kept by reference, not copied, and is
 * read again on every bind and count.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.YouGuanKa_Activity;
import com.zallevia.livingathome.bean.YouGuanKaList_Bean;
import com.zallevia.livingathome.utils.HcUtils;

import java.util.ArrayList;

public class YouGuanKaList_Adapter extends RecyclerView.Adapter {
    private final YouGuanKa_Activity mYouGuanKa_activity;
    private final ArrayList<YouGuanKaList_Bean.DataBean.ListBean> mMlist;

    public YouGuanKaList_Adapter(YouGuanKa_Activity youGuanKa_activity, ArrayList<YouGuanKaList_Bean.DataBean.ListBean> mlist) {
        mYouGuanKa_activity = youGuanKa_activity;
        mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from youguankalist_item using the activity as the inflater's context.
        View inflate = LayoutInflater.from(mYouGuanKa_activity).inflate(R.layout.youguankalist_item, null);
        return new viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates viewholderItem.
        viewholderItem viewholderItem = (viewholderItem) holder;
        long addTime = mMlist.get(position).getAddTime();
        // The raw getAddTime value goes to HcUtils.getData unchanged, and the returned string is
        // shown as is.
        String data = HcUtils.getData(addTime);
        viewholderItem.mTime_tv.setText(data);
        viewholderItem.mDefen_tv.setText("得分：" + mMlist.get(position).getScore());
        // getClickint fills the click-count label and getCheckint fills the level label;
        // concatenation turns each value into text.
        viewholderItem.mDianjicishu_tv.setText("点击次数：" + mMlist.get(position).getClickint());
        viewholderItem.mGuanka_tv.setText("关卡：" + mMlist.get(position).getCheckint());
        // Elapsed time and accuracy are shown as their getters return them, with no unit or
        // rounding added here.
        viewholderItem.mSuoyongshijian_tv.setText("所用时间：" + mMlist.get(position).getElapsed());
        viewholderItem.mZhengquelv_tv.setText("正确率：" + mMlist.get(position).getCorrect());
    }

    @Override
    public int getItemCount() {
        return mMlist.size();
    }

    /**
     * Looks up the row's text views by id once, when the holder is created, for reuse on every
     * bind.
     */
    class viewholderItem extends RecyclerView.ViewHolder {

        private final TextView mTime_tv;
        private final TextView mXunliancishu_tv;
        private final TextView mGuanka_tv;
        private final TextView mDianjicishu_tv;
        private final TextView mZhengquelv_tv;
        private final TextView mDefen_tv;
        private final TextView mSuoyongshijian_tv;

        public viewholderItem(View itemView) {
            super(itemView);
            mTime_tv = itemView.findViewById(R.id.time_tv);
            mXunliancishu_tv = itemView.findViewById(R.id.xunliancishu_tv);
            mGuanka_tv = itemView.findViewById(R.id.guanka_tv);
            mDianjicishu_tv = itemView.findViewById(R.id.dianjicishu_tv);
            mZhengquelv_tv = itemView.findViewById(R.id.zhengquelv_tv);
            mDefen_tv = itemView.findViewById(R.id.defen_tv);
            mSuoyongshijian_tv = itemView.findViewById(R.id.suoyongshijian_tv);
        }
    }
}
