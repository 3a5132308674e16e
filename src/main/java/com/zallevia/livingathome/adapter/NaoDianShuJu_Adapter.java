/*
 * Binds a list of training records to rows of text fields: a heading with the full start time, a
 * count, three graded values, and start and end times. Each row takes its values straight from the
 * list entry at its position and puts a fixed label before each value. The list passed in is kept
 * by reference and is only read here, so the caller's changes show up once the RecyclerView
 * rebinds.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.NaoDianShuJu_Activity;
import com.zallevia.livingathome.bean.NaoDianShuJu_Bean;

import java.util.ArrayList;

/**
 * Extends the raw RecyclerView.Adapter, so binding receives a plain ViewHolder and has to cast it
 * back to viewholderItem.
 */
public class NaoDianShuJu_Adapter extends RecyclerView.Adapter {
    private final NaoDianShuJu_Activity mNaoDianShuJu_activity;
    private final ArrayList<NaoDianShuJu_Bean.DataBean.ListBean> mMlist;

    public NaoDianShuJu_Adapter(NaoDianShuJu_Activity naoDianShuJu_activity, ArrayList<NaoDianShuJu_Bean.DataBean.ListBean> mlist) {
        mNaoDianShuJu_activity = naoDianShuJu_activity;
        mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mNaoDianShuJu_activity).inflate(R.layout.naodianshujulist_item, parent, false);
        return new viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns viewholderItem.
        viewholderItem viewholderItem= (NaoDianShuJu_Adapter.viewholderItem) holder;
        // The heading shows the whole start time string, while the start-time field further down
        // shows only its part after the date.
        viewholderItem.mTime_tv.setText(mMlist.get(position).getStartTrainTime());
        viewholderItem.mXunliancishu_tv.setText("训练次数："+mMlist.get(position).getNumber()+"");
        viewholderItem.mYouxiushuzhi.setText("优秀数值："+mMlist.get(position).getExcellent()+"");
        viewholderItem.mLianghaoshuzhi_tv.setText("良好数值："+mMlist.get(position).getGood()+"");
        viewholderItem.mChashuzhi_tv.setText("差数值："+mMlist.get(position).getDifference()+"");
        // Only the text from the first space onward is kept, and the space is included, so a value
        // like "d 10:30:00" becomes " 10:30:00". The start time is cut the same way.
        String endTrainTime = mMlist.get(position).getEndTrainTime();
        String endTime =endTrainTime.substring(endTrainTime.indexOf(" "));
        String startTrainTime = mMlist.get(position).getStartTrainTime();
        String startTime = startTrainTime.substring(startTrainTime.indexOf(" "));
        viewholderItem.mStarttime_tv.setText("开始时间："+startTime);
        viewholderItem.mEndtime_tv.setText("结束时间："+endTime);



    }

    @Override
    public int getItemCount() {
        return mMlist.size();
    }

    /**
     * Looks up the seven TextViews once for each inflated row, so each later bind only sets their
     * text and does not search the layout again.
     */
    class viewholderItem extends RecyclerView.ViewHolder {
        private final TextView mTime_tv;
        private final TextView mXunliancishu_tv;
        private final TextView mYouxiushuzhi;
        private final TextView mLianghaoshuzhi_tv;
        private final TextView mChashuzhi_tv;
        private final TextView mStarttime_tv;
        private final TextView mEndtime_tv;


        /**
         * The ids must exist in naodianshujulist_item. If an id is missing, findViewById returns
         * null and the first setText on that field fails during binding.
         */
        public viewholderItem(View itemView) {
            super(itemView);
            mTime_tv = (TextView) itemView.findViewById(R.id.time_tv);
            mXunliancishu_tv = (TextView) itemView.findViewById(R.id.xunliancishu_tv);
            mYouxiushuzhi = (TextView) itemView.findViewById(R.id.youxiushuzhi_tv);
            mLianghaoshuzhi_tv = (TextView) itemView.findViewById(R.id.lianghaoshuzhi_tv);
            mChashuzhi_tv = (TextView) itemView.findViewById(R.id.chashuzhi_tv);
            mStarttime_tv= (TextView) itemView.findViewById(R.id.starttime_tv);
            mEndtime_tv= (TextView) itemView.findViewById(R.id.endtime_tv);
        }
    }
}
