/*
 * Feeds a RecyclerView with one row per entry of the list handed in by SelectGuanKa_Activity, each
 * row showing the entry's getGameNameChine text in playname_tv. Taps on that text go to an
 * onClickItem listener as the row's position, and the activity decides what choosing an entry
 * does. The list is kept by reference, so the caller must use the usual notify calls after
 * changing it.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.SelectGuanKa_Activity;
import com.zallevia.livingathome.bean.GuanKa_Bean;

import java.util.ArrayList;

public class SelectGuanKa_Adapter extends RecyclerView.Adapter {

    private final SelectGuanKa_Activity mSelectGuanKa_activity;
    private final ArrayList<GuanKa_Bean.DataBean.ChangjingshujuguanqiaListBean> mMlist;

    public SelectGuanKa_Adapter(SelectGuanKa_Activity selectGuanKa_activity, ArrayList<GuanKa_Bean.DataBean.ChangjingshujuguanqiaListBean> mlist) {

        mSelectGuanKa_activity = selectGuanKa_activity;
        mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mSelectGuanKa_activity).inflate(R.layout.guankaselect_item, parent,false);
        return new viewholder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        viewholder viewholder = (SelectGuanKa_Adapter.viewholder) holder;
        viewholder.mPlayname_tv.setText(mMlist.get(position).getGameNameChine());
        // The listener is read at bind time, so setOnClickItem must be called before rows are
        // bound; rows bound earlier get no tap handler until they are rebound.
        if (mOnClickItem != null) {
            viewholder.mPlayname_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row had when it was bound.
                    mOnClickItem.onClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mMlist.size();
    }

    //new 自定义接口
    public interface onClickItem {
        void onClick(int position);
    }

    //声明接口
    private onClickItem mOnClickItem;

    //创建set方法
    public void setOnClickItem(onClickItem onClickItem) {
        this.mOnClickItem = onClickItem;
    }

    /**
     * Caches the one TextView of guankaselect_item so each bind skips the view lookup.
     */
    class viewholder extends RecyclerView.ViewHolder {
        private final TextView mPlayname_tv;

        public viewholder(View itemView) {
            super(itemView);

            mPlayname_tv = (TextView) itemView.findViewById(R.id.playname_tv);
        }
    }
}
