/*
 * Lists entries as rows with a time heading, the getDoctor_advice value and the getDoctorName
 * value. It inflates the pingguqianlist_item layout, the same one PingGuQian_Adapter uses. So the
 * advice goes into pinggujieguo_tv and the name into pinggufenshu_tv, whatever those ids are
 * called.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.PingGuHou_Acativity;
import com.zallevia.livingathome.bean.PingGuHou_Bean;
import com.zallevia.livingathome.utils.HcUtils;

import java.util.ArrayList;

public class PingGuHou_Adapter extends RecyclerView.Adapter {
    private final PingGuHou_Acativity mPingGuHou_acativity;
    private final ArrayList<PingGuHou_Bean.DataBean.ListBean> mMlist;

    public PingGuHou_Adapter(PingGuHou_Acativity pingGuHou_acativity, ArrayList<PingGuHou_Bean.DataBean.ListBean> mlist) {
        mPingGuHou_acativity = pingGuHou_acativity;
        mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This layout is shared with PingGuQian_Adapter, so renaming or removing its three ids
        // affects both lists.
        View inflate = LayoutInflater.from(mPingGuHou_acativity).inflate(R.layout.pingguqianlist_item, parent, false);
        return new viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates viewholderItem.
        viewholderItem viewholderItem = (PingGuHou_Adapter.viewholderItem) holder;
        // getAdvice_time is passed with the pattern "yyyy-MM-dd HH:mm:ss", and HcUtils.getData's
        // result is shown as the heading.
        String time = HcUtils.getData(mMlist.get(position).getAdvice_time(),"yyyy-MM-dd HH:mm:ss");
        viewholderItem.mTime_tv.setText(time);
        viewholderItem.mPinggujieguo_tv.setText("治疗评价："+mMlist.get(position).getDoctor_advice());
        viewholderItem.mPinggufenshu_tv.setText("医生："+mMlist.get(position).getDoctorName());
    }

    @Override
    public int getItemCount() {
        return mMlist.size();
    }

    /**
     * The fields are named after the shared layout's ids, not after the values this adapter puts
     * into them.
     */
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
