/*
 * Binds a list of notice items to RecyclerView rows, showing each item's title, a registration
 * status label and an unread marker, and passes row clicks to an optional listener along with a
 * status code. The adapter keeps the caller's list by reference and reads it on every bind and
 * count, so changes to that list only show once the adapter is notified. When mType is 2 the
 * status label is hidden. The listener is only attached during a bind, so it must be set before
 * rows bind for their clicks to be reported.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.TongZhiGongGao_Activity;
import com.zallevia.livingathome.bean.TongZhiList_Bean;

import java.util.ArrayList;

public class TongZhiGongGao_Adapter extends RecyclerView.Adapter {
    private final TongZhiGongGao_Activity mTongZhiGongGao_activity;
    /**
     * The caller's list itself, not a copy; getItemCount and onBindViewHolder both read it
     * directly.
     */
    public final ArrayList<TongZhiList_Bean.DataBean.ListBean> mList;
    private onClickItem mOnClickItem;
    /**
     * Only the value 2 changes behaviour, by hiding the status label.
     */
    private int mType;

    public TongZhiGongGao_Adapter(TongZhiGongGao_Activity tongZhiGongGao_activity, ArrayList<TongZhiList_Bean.DataBean.ListBean> list, int type) {
        mTongZhiGongGao_activity = tongZhiGongGao_activity;
        mList = list;
        mType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from tongzhi_list_item using the activity as the inflater's
        // context.
        View inflate = LayoutInflater.from(mTongZhiGongGao_activity).inflate(R.layout.tongzhi_list_item, null);
        return new viewholder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final viewholder viewholder = (viewholder) holder;
        // Status code handed to the listener: it stays 0 for an open, unexpired item, becomes 3
        // when the end time has passed, and 1 when getShifoukeyibaoming is non-zero.
        int shifoukeyibaoming = 0;

        // Holders are recycled, so the colour and unread marker are reset first. The non-zero
        // branch below only clears the text and never sets a colour, so without this reset it
        // would keep a colour from a previous row.
        viewholder.mShifoubaoming_tv.setTextColor(mTongZhiGongGao_activity.getResources().getColor(R.color.black));
        viewholder.mWeidu_view.setVisibility(View.VISIBLE);

        viewholder.mTitle_tv.setText(mList.get(position).getShequ_title());
        int baoming = mList.get(position).getBaoming();
        if (mType == 2){
            viewholder.mShifoubaoming_tv.setVisibility(View.GONE);
        }else {
            viewholder.mShifoubaoming_tv.setVisibility(View.VISIBLE);
        }
        // Only a zero value gets the expiry and registration checks; any other value leaves the
        // label empty.
        if (mList.get(position).getShifoukeyibaoming() == 0) {
            long timeStamp = System.currentTimeMillis();
            long jieshudate = mList.get(position).getJieshudate();
            // Compares current epoch milliseconds with getJieshudate, so that value must be in
            // milliseconds too. For example, with now at 1000 and jieshudate 1000 the item is not
            // expired, because only a strictly later time counts.
            if (timeStamp > jieshudate) {//过期
                viewholder.mShifoubaoming_tv.setText("活动已过期");
                viewholder.mShifoubaoming_tv.setTextColor(mTongZhiGongGao_activity.getResources().getColor(R.color.qianlan));
                shifoukeyibaoming = 3;
            } else {
                // A baoming value of 1 shows "已报名"; every other value, including 0, shows "未报名".
                if (baoming == 1) {
                    viewholder.mShifoubaoming_tv.setText("已报名");
                    viewholder.mShifoubaoming_tv.setTextColor(mTongZhiGongGao_activity.getResources().getColor(R.color.qianlan));
                } else {
                    viewholder.mShifoubaoming_tv.setText("未报名");
                    viewholder.mShifoubaoming_tv.setTextColor(mTongZhiGongGao_activity.getResources().getColor(R.color.black));
                }
            }
        } else {
            viewholder.mShifoubaoming_tv.setText("");
            shifoukeyibaoming = 1;
        }

        int shifouyidu = mList.get(position).getShifouyidu();
        // The marker shows only for 0; any other value hides it.
        if (shifouyidu == 0) {
            viewholder.mWeidu_view.setVisibility(View.VISIBLE);
        } else {
            viewholder.mWeidu_view.setVisibility(View.GONE);
        }

        if (mOnClickItem != null) {
            // The anonymous listener can only capture effectively final locals, and
            // shifoukeyibaoming is reassigned above, so its final value is copied here.
            final int status = shifoukeyibaoming;
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound, together with that
                    // bind's status code.
                    mOnClickItem.onClick(position, status);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views by id once, when the holder is created, so binds do not search the
     * layout again.
     */
    class viewholder extends RecyclerView.ViewHolder {

        private final TextView mTitle_tv;
        private final LinearLayout mWeidu_view;
        private final TextView mShifoubaoming_tv;
        private final TextView mContent_tv;

        public viewholder(View itemView) {
            super(itemView);
            mTitle_tv = itemView.findViewById(R.id.title_tv);
            mWeidu_view = itemView.findViewById(R.id.weidu_view);
            mShifoubaoming_tv = itemView.findViewById(R.id.shifoubaoming_tv);
            mContent_tv = itemView.findViewById(R.id.content_tv);
        }
    }

    public void setOnClickItem(onClickItem onClickItem) {
        mOnClickItem = onClickItem;
    }

    /**
     * Callback receiving the clicked position and the status code computed in onBindViewHolder.
     */
    public interface onClickItem {
        void onClick(int position,int status);
    }
}
