/*
 * Lists BaoJingXinXiList_Bean records, one row each. A row shows its getSosData text and its
 * getSosDate time, split into a date field and a time field. A tap on a row passes that row's
 * position to the listener set with setOnClickItem, if one is set. The list belongs to the caller
 * and is only read here.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.bean.BaoJingXinXiList_Bean;
import com.zallevia.livingathome.utils.HcUtils;

import java.util.ArrayList;

public class BaoJingXinXi_Adapter extends RecyclerView.Adapter {
    private onClickItem mOnClickItem;
    private final FragmentActivity mActivity;
    private final ArrayList<BaoJingXinXiList_Bean.DataBean.ListBean> mMlist;

    public BaoJingXinXi_Adapter(FragmentActivity activity, ArrayList<BaoJingXinXiList_Bean.DataBean.ListBean> mlist) {
        this.mActivity = activity;
        this.mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout parameters from the
        // XML without adding the view to the RecyclerView.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.baojingxiaoxi_item, viewGroup,false);
        return new viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        viewholderItem viewholderItem = (viewholderItem) viewHolder;
        viewholderItem.mTitle_tv.setText(mMlist.get(position).getSosData());

        // The split below expects the yyyy-MM-dd HH:mm:ss shape. The first 10 characters are the
        // date, and the text from the first space keeps its leading space, as in " HH:mm:ss". A
        // result with no space makes indexOf return -1 and substring throw.
        String data = HcUtils.getData(mMlist.get(position).getSosDate(), "yyyy-MM-dd HH:mm:ss");
        String shifenmiao = data.substring(data.indexOf(" "));
        //获取时间
        String nianyueri = data.substring(0, 10);
        viewholderItem.mNianyueri_tv.setText(nianyueri);
        viewholderItem.mShifen_tv.setText(shifenmiao);

        viewholderItem.itemView.setOnClickListener(new View.OnClickListener() {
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


    class viewholderItem extends RecyclerView.ViewHolder {

        private final TextView mNianyueri_tv;
        private final TextView mShifen_tv;
        private final TextView mTitle_tv;

        public viewholderItem(View itemView) {
            super(itemView);
            this.mNianyueri_tv = itemView.findViewById(R.id.nianyueri_tv);
            this.mShifen_tv = itemView.findViewById(R.id.shifen_tv);
            this.mTitle_tv = itemView.findViewById(R.id.title_tv);
        }
    }

    public interface onClickItem {
        public void onClick(int position);
    }

    public void setOnClickItem(onClickItem onClickItem) {
        this.mOnClickItem = onClickItem;
    }
}
