/*
 * Lists HuoDongShiTuList_Bean entries. Each row shows a title, a time from HcUtils.getData, an
 * image count, and up to four Picasso thumbnails taken from the start of getFuwu_tupain. Rows are
 * bound from the caller's list, which is only read here. A tap on a row passes its position to the
 * listener set with setOnClickItem, if one is set.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.HuoDongShiTu_Activity;
import com.zallevia.livingathome.bean.HuoDongShiTuList_Bean;
import com.zallevia.livingathome.utils.HcUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HuoDongShiTuList_Adapter extends RecyclerView.Adapter {
    private onClickItem mOnClickItem;
    private final HuoDongShiTu_Activity mHuoDongShiTu_activity;
    private final ArrayList<HuoDongShiTuList_Bean.DataBean.ListBean> mMlist;

    public HuoDongShiTuList_Adapter(HuoDongShiTu_Activity huoDongShiTu_activity, ArrayList<HuoDongShiTuList_Bean.DataBean.ListBean> mlist) {
        this.mHuoDongShiTu_activity = huoDongShiTu_activity;
        this.mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(mHuoDongShiTu_activity).inflate(R.layout.huodongshitulist_item, null);

        return new viewholder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        viewholder viewholder = (viewholder) holder;

        List<String> fuwu_tupain = mMlist.get(position).getFuwu_tupain();
        // size drives both the thumbnail branch and the count label. So the label gives the full
        // number even when only four thumbnails fit: with 6 images, four appear and the label
        // counts 6.
        int size = fuwu_tupain.size();

        // Every branch sets all four visibilities, not just the slots it fills, because holders
        // are recycled. A holder last bound to a 4-image row and now bound to a 1-image row must
        // hide slots 2 to 4, or they would show the old pictures.
        if (size == 0) {
            viewholder.mImg_1.setVisibility(View.GONE);
            viewholder.mImg_2.setVisibility(View.GONE);
            viewholder.mImg_3.setVisibility(View.GONE);
            viewholder.mImg_4.setVisibility(View.GONE);
        } else if (size == 1) {
            viewholder.mImg_1.setVisibility(View.VISIBLE);
            viewholder.mImg_2.setVisibility(View.GONE);
            viewholder.mImg_3.setVisibility(View.GONE);
            viewholder.mImg_4.setVisibility(View.GONE);

            // Only the visible slots get a new Picasso load. Hidden slots keep their last image,
            // which stays unseen while they are GONE.
            Picasso.with(mHuoDongShiTu_activity).load(fuwu_tupain.get(0)).into(viewholder.mImg_1);
        } else if (size == 2) {
            viewholder.mImg_1.setVisibility(View.VISIBLE);
            viewholder.mImg_2.setVisibility(View.VISIBLE);
            viewholder.mImg_3.setVisibility(View.GONE);
            viewholder.mImg_4.setVisibility(View.GONE);

            Picasso.with(mHuoDongShiTu_activity).load(fuwu_tupain.get(0)).into(viewholder.mImg_1);
            Picasso.with(mHuoDongShiTu_activity).load(fuwu_tupain.get(1)).into(viewholder.mImg_2);
        } else if (size == 3) {
            viewholder.mImg_1.setVisibility(View.VISIBLE);
            viewholder.mImg_2.setVisibility(View.VISIBLE);
            viewholder.mImg_3.setVisibility(View.VISIBLE);
            viewholder.mImg_4.setVisibility(View.GONE);

            Picasso.with(mHuoDongShiTu_activity).load(fuwu_tupain.get(0)).into(viewholder.mImg_1);
            Picasso.with(mHuoDongShiTu_activity).load(fuwu_tupain.get(1)).into(viewholder.mImg_2);
            Picasso.with(mHuoDongShiTu_activity).load(fuwu_tupain.get(2)).into(viewholder.mImg_3);
        } else if (size >= 4) {
            // From four images up, entries after the fourth are not shown and only count toward
            // the label.
            viewholder.mImg_1.setVisibility(View.VISIBLE);
            viewholder.mImg_2.setVisibility(View.VISIBLE);
            viewholder.mImg_3.setVisibility(View.VISIBLE);
            viewholder.mImg_4.setVisibility(View.VISIBLE);

            Picasso.with(mHuoDongShiTu_activity).load(fuwu_tupain.get(0)).into(viewholder.mImg_1);
            Picasso.with(mHuoDongShiTu_activity).load(fuwu_tupain.get(1)).into(viewholder.mImg_2);
            Picasso.with(mHuoDongShiTu_activity).load(fuwu_tupain.get(2)).into(viewholder.mImg_3);
            Picasso.with(mHuoDongShiTu_activity).load(fuwu_tupain.get(3)).into(viewholder.mImg_4);
        }

        // Concatenating with "" turns the name into text, so a null name is shown as the word
        // null.
        viewholder.mTitle_tv.setText(""+mMlist.get(position).getFuwu_name());

        // HcUtils.getData is called here without a pattern, so the time format is whatever that
        // single-argument form returns.
        String time = HcUtils.getData(mMlist.get(position).getFuwu_hdtime());
        viewholder.mTime_tv.setText(time);
        //获取图片的长度  拼成字符串，用textView显示  就可以表示照片的数量
        viewholder.mPhoto_count_tv.setText("图片 "+size+" 张");

        // Each bind replaces the click listener left from the holder's previous row, so the
        // reported position is always the one bound last.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItem != null) {
                    mOnClickItem.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMlist.size();
    }


    /**
     * Finds each row's views once, when the holder is created, so a bind only has to set their
     * content.
     */
    class viewholder extends RecyclerView.ViewHolder {

        private final TextView mTitle_tv;
        private final TextView mTime_tv;
        private final TextView mPhoto_count_tv;
        private final TextView mVideo_count_tv;
        private final ImageView mImg_1;
        private final ImageView mImg_2;
        private final ImageView mImg_3;
        private final ImageView mImg_4;

        public viewholder(View itemView) {
            super(itemView);
            this.mTitle_tv = itemView.findViewById(R.id.title_tv);
            this.mTime_tv = itemView.findViewById(R.id.time_tv);
            this.mPhoto_count_tv = itemView.findViewById(R.id.photo_count_tv);
            this.mVideo_count_tv = itemView.findViewById(R.id.video_count_tv);
            this.mImg_1 = itemView.findViewById(R.id.img_1);
            this.mImg_2 = itemView.findViewById(R.id.img_2);
            this.mImg_3 = itemView.findViewById(R.id.img_3);
            this.mImg_4 = itemView.findViewById(R.id.img_4);

        }
    }

    public interface onClickItem {
        public void onClick(int position);
    }

    public void setOnClickItem(onClickItem onClickItem) {
        this.mOnClickItem = onClickItem;
    }
}
