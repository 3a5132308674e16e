/*
 * Lists entries from ShengHuoDianDi_Activity, each row showing the entry's text, a creation time
 * formatted by HcUtils.getData, and up to six photo thumbnails. Photo URLs are built by putting
 * the constructor's string in front of each attachment's file URL, and Glide loads them into fixed
 * image slots. Rows offer two actions, delete through the button and open through a tap anywhere
 * on the row, and both go to one onClickItem listener with a type code. The listener is read at
 * tap time, so it may be set before or after rows are bound.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.ShengHuoDianDi_Activity;
import com.zallevia.livingathome.bean.ShengHuoDianDiList_Bean;
import com.zallevia.livingathome.utils.HcUtils;

import java.util.ArrayList;
import java.util.List;

public class ShengHuoDianDi_Adapter extends RecyclerView.Adapter {

    private final ShengHuoDianDi_Activity mShengHuoDianDi_activity;
    private final ArrayList<ShengHuoDianDiList_Bean.DataBean.ListBean> mDataList;
    /**
     * Put in front of every attachment's getFileUrl result as-is, so it must carry any separator
     * the URLs need; with a prefix ending in a slash and a file URL of a.jpg, Glide loads the
     * prefix followed directly by a.jpg.
     */
    private String mQianZhui;

    public ShengHuoDianDi_Adapter(ShengHuoDianDi_Activity shengHuoDianDi_activity, ArrayList<ShengHuoDianDiList_Bean.DataBean.ListBean> dataList, String qianZhui) {
        mShengHuoDianDi_activity = shengHuoDianDi_activity;
        mDataList = dataList;
        mQianZhui = qianZhui;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent but not attached, so the row gets the parent's layout params
        // while RecyclerView still adds the row itself.
        View inflate = LayoutInflater.from(mShengHuoDianDi_activity).inflate(R.layout.shenghuodiandilist_item, parent, false);
        return new ShengHuoDianDi_Adapter.viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShengHuoDianDi_Adapter.viewholderItem viewholderItem = (viewholderItem) holder;

        viewholderItem.mTitle_tv.setText(mDataList.get(position).getContents());

        // The attachment list must be non-null because its size is read right away, and that count
        // picks which branch below runs.
        List<ShengHuoDianDiList_Bean.DataBean.ListBean.AttachmentBean> attachment = mDataList.get(position).getAttachment();

        int PhototSize = attachment.size();

        // recycled holders may have been hidden by an item without photos
        viewholderItem.mLl.setVisibility(View.VISIBLE);

        // Every branch sets all six slots to VISIBLE or GONE, because holders are reused and a
        // slot shown for an earlier item would otherwise stay up with a stale picture.
        if (PhototSize == 0) {
            // With no photos the ll container becomes INVISIBLE rather than GONE, so it still
            // takes up its layout space in the row.
            viewholderItem.mLl.setVisibility(View.INVISIBLE);

            viewholderItem.mImage_1.setVisibility(View.GONE);
            viewholderItem.mImage_2.setVisibility(View.GONE);
            viewholderItem.mImage_3.setVisibility(View.GONE);
            viewholderItem.mImage_4.setVisibility(View.GONE);
            viewholderItem.mImage_5.setVisibility(View.GONE);
            viewholderItem.mImage_6.setVisibility(View.GONE);

        } else if (PhototSize == 1) {

            // For N from 1 to 5 the first N slots are shown and filled in order and the rest are
            // GONE; with 3 attachments, image_1 to image_3 get attachments 0 to 2 and image_4 to
            // image_6 are hidden.
            viewholderItem.mImage_1.setVisibility(View.VISIBLE);

            viewholderItem.mImage_2.setVisibility(View.GONE);
            viewholderItem.mImage_3.setVisibility(View.GONE);
            viewholderItem.mImage_4.setVisibility(View.GONE);
            viewholderItem.mImage_5.setVisibility(View.GONE);
            viewholderItem.mImage_6.setVisibility(View.GONE);

            // Glide ties each load to the activity's lifecycle and replaces any earlier request on
            // the same ImageView, so a recycled slot ends up with this item's picture.
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(0).getFileUrl()).into(viewholderItem.mImage_1);

        } else if (PhototSize == 2) {
            viewholderItem.mImage_1.setVisibility(View.VISIBLE);
            viewholderItem.mImage_2.setVisibility(View.VISIBLE);

            viewholderItem.mImage_3.setVisibility(View.GONE);
            viewholderItem.mImage_4.setVisibility(View.GONE);
            viewholderItem.mImage_5.setVisibility(View.GONE);
            viewholderItem.mImage_6.setVisibility(View.GONE);

            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(0).getFileUrl()).into(viewholderItem.mImage_1);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(1).getFileUrl()).into(viewholderItem.mImage_2);

        } else if (PhototSize == 3) {

            viewholderItem.mImage_1.setVisibility(View.VISIBLE);
            viewholderItem.mImage_2.setVisibility(View.VISIBLE);
            viewholderItem.mImage_3.setVisibility(View.VISIBLE);

            viewholderItem.mImage_4.setVisibility(View.GONE);
            viewholderItem.mImage_5.setVisibility(View.GONE);
            viewholderItem.mImage_6.setVisibility(View.GONE);

            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(0).getFileUrl()).into(viewholderItem.mImage_1);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(1).getFileUrl()).into(viewholderItem.mImage_2);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(2).getFileUrl()).into(viewholderItem.mImage_3);

        } else if (PhototSize == 4) {

            viewholderItem.mImage_1.setVisibility(View.VISIBLE);
            viewholderItem.mImage_2.setVisibility(View.VISIBLE);
            viewholderItem.mImage_3.setVisibility(View.VISIBLE);
            viewholderItem.mImage_4.setVisibility(View.VISIBLE);

            viewholderItem.mImage_5.setVisibility(View.GONE);
            viewholderItem.mImage_6.setVisibility(View.GONE);

            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(0).getFileUrl()).into(viewholderItem.mImage_1);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(1).getFileUrl()).into(viewholderItem.mImage_2);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(2).getFileUrl()).into(viewholderItem.mImage_3);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(3).getFileUrl()).into(viewholderItem.mImage_4);

        } else if (PhototSize == 5) {

            viewholderItem.mImage_1.setVisibility(View.VISIBLE);
            viewholderItem.mImage_2.setVisibility(View.VISIBLE);
            viewholderItem.mImage_3.setVisibility(View.VISIBLE);
            viewholderItem.mImage_4.setVisibility(View.VISIBLE);
            viewholderItem.mImage_5.setVisibility(View.VISIBLE);

            viewholderItem.mImage_6.setVisibility(View.GONE);

            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(0).getFileUrl()).into(viewholderItem.mImage_1);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(1).getFileUrl()).into(viewholderItem.mImage_2);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(2).getFileUrl()).into(viewholderItem.mImage_3);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(3).getFileUrl()).into(viewholderItem.mImage_4);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(4).getFileUrl()).into(viewholderItem.mImage_5);

        } else if (PhototSize >= 6) {

            // Six or more attachments fill every slot and later ones are not shown; with 8
            // attachments only indexes 0 to 5 appear.
            viewholderItem.mImage_1.setVisibility(View.VISIBLE);
            viewholderItem.mImage_2.setVisibility(View.VISIBLE);
            viewholderItem.mImage_3.setVisibility(View.VISIBLE);
            viewholderItem.mImage_4.setVisibility(View.VISIBLE);
            viewholderItem.mImage_5.setVisibility(View.VISIBLE);
            viewholderItem.mImage_6.setVisibility(View.VISIBLE);

            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(0).getFileUrl()).into(viewholderItem.mImage_1);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(1).getFileUrl()).into(viewholderItem.mImage_2);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(2).getFileUrl()).into(viewholderItem.mImage_3);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(3).getFileUrl()).into(viewholderItem.mImage_4);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(4).getFileUrl()).into(viewholderItem.mImage_5);
            Glide.with(mShengHuoDianDi_activity).load(mQianZhui + attachment.get(5).getFileUrl()).into(viewholderItem.mImage_6);

        }

        // The raw getCreateTime value goes straight to HcUtils.getData, whose result is the text
        // of time_tv.
        long createTime = mDataList.get(position).getCreateTime();

        String data = HcUtils.getData(createTime);
        viewholderItem.mTime_tv.setText(data);

        viewholderItem.mItem_bingzheng_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                if (mOnClickItem != null) {
                    // Type 0 asks the listener to delete the entry at this row's bound position;
                    // the adapter removes nothing from its own list.
                    mOnClickItem.onClick(position, 0);
                }
            }
        });
        // The whole row is the tap target for opening the detail view, so rows without photos open too.
        viewholderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到详情
                if (mOnClickItem != null) {
                    // Both listeners are set again on every bind and replace the ones a recycled
                    // holder carried, so the position reported matches the item last bound to this
                    // holder.
                    mOnClickItem.onClick(position, 1);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor, which the activity still holds,
        // so changes there show up here once the adapter is notified.
        return mDataList.size();
    }

    //new 自定义接口
    public interface onClickItem {
        /**
         * type is 0 for the delete button and 1 for a tap on the row.
         */
        void onClick(int position, int type);
    }

    /**
     * One listener serves both actions; while it is null, taps on the button or the row do
     * nothing.
     */
    private onClickItem mOnClickItem;

    public void setOnClickItem(onClickItem onClickItem) {
        this.mOnClickItem = onClickItem;
    }


    /**
     * Holds the views of shenghuodiandilist_item: the text, the time, the delete button, six
     * ImageView slots and the ll LinearLayout that is hidden for items without photos, each looked
     * up once per holder.
     */
    class viewholderItem extends RecyclerView.ViewHolder {
        private final TextView mTitle_tv;
        private final ImageView mImage_1;
        private final ImageView mImage_2;
        private final ImageView mImage_3;
        private final TextView mTime_tv;
        private final Button mItem_bingzheng_delete;
        private final ImageView mImage_4;
        private final ImageView mImage_5;
        private final ImageView mImage_6;
        private final LinearLayout mLl;

        public viewholderItem(View itemView) {
            super(itemView);

            mTitle_tv = (TextView) itemView.findViewById(R.id.title_tv);
            mImage_1 = (ImageView) itemView.findViewById(R.id.image_1);
            mImage_2 = (ImageView) itemView.findViewById(R.id.image_2);
            mImage_3 = (ImageView) itemView.findViewById(R.id.image_3);
            mImage_4 = (ImageView) itemView.findViewById(R.id.image_4);
            mImage_5 = (ImageView) itemView.findViewById(R.id.image_5);
            mImage_6 = (ImageView) itemView.findViewById(R.id.image_6);
            mTime_tv = (TextView) itemView.findViewById(R.id.time_tv);
            mItem_bingzheng_delete = (Button) itemView.findViewById(R.id.item_bingzheng_delete);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }
}
