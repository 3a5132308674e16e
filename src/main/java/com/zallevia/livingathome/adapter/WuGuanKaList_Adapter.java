/*
 * Shows one read-only row per record from the caller's list, with no click handling. Each bind
 * formats the record's add time through HcUtils.getData and writes score, elapsed time, game count
 * and accuracy as labelled text. The list is kept by reference, not copied, so later changes to it
 * appear only after the adapter is notified.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.WuGuanKaList_Activity;
import com.zallevia.livingathome.bean.FeiGuanKa_Bean;
import com.zallevia.livingathome.utils.HcUtils;

import java.util.ArrayList;

public class WuGuanKaList_Adapter extends RecyclerView.Adapter {
    private final WuGuanKaList_Activity mWuGuanKaList_activity;
    private final ArrayList<FeiGuanKa_Bean.DataBean.ListBean> mMlist;

    public WuGuanKaList_Adapter(WuGuanKaList_Activity wuGuanKaList_activity, ArrayList<FeiGuanKa_Bean.DataBean.ListBean> mlist) {
        mWuGuanKaList_activity = wuGuanKaList_activity;
        mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from wuguankalist_item using the activity as the inflater's context.
        View inflate = LayoutInflater.from(mWuGuanKaList_activity).inflate(R.layout.wuguankalist_item, null);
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
        // String concatenation turns each value into text whatever type its getter returns, so
        // every field is shown directly after its Chinese label.
        viewholderItem.mDefen_tv.setText("得分：" + mMlist.get(position).getScore());
        viewholderItem.mSuoyongshijian_tv.setText("所用时间：" + mMlist.get(position).getElapsedTime());
        viewholderItem.mXunliancishu_tv.setText("游戏次数：" + mMlist.get(position).getGameNum());
        viewholderItem.mZhengquelv_tv.setText("正确率：" + mMlist.get(position).getAccuracy());
    }

    @Override
    public int getItemCount() {
        return mMlist.size();
    }

    /**
     * Caches the five text views by id when the holder is created, so binds do not search the
     * layout again.
     */
    class viewholderItem extends RecyclerView.ViewHolder {

        private final TextView mTime_tv;
        private final TextView mXunliancishu_tv;
        private final TextView mZhengquelv_tv;
        private final TextView mDefen_tv;
        private final TextView mSuoyongshijian_tv;

        public viewholderItem(View itemView) {
            super(itemView);
            mTime_tv = itemView.findViewById(R.id.time_tv);
            mXunliancishu_tv = itemView.findViewById(R.id.xunliancishu_tv);
            mZhengquelv_tv = itemView.findViewById(R.id.zhengquelv_tv);
            mDefen_tv = itemView.findViewById(R.id.defen_tv);
            mSuoyongshijian_tv = itemView.findViewById(R.id.suoyongshijian_tv);
        }
    }
}
