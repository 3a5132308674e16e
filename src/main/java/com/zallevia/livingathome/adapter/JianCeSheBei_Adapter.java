/*
 * Lists JianCeSheBeiList_Bean entries using the same row layout and the same date and time split
 * as BaoJingXinXi_Adapter. The title comes from getSosdata and the time from getCreate_time. The
 * list belongs to the caller and is only read here.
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
import com.zallevia.livingathome.bean.JianCeSheBeiList_Bean;
import com.zallevia.livingathome.utils.HcUtils;

import java.util.ArrayList;

public class JianCeSheBei_Adapter extends RecyclerView.Adapter {
    private onClickItem mOnClickItem;
    private final FragmentActivity mActivity;
    private final ArrayList<JianCeSheBeiList_Bean.DataBean.ListBean> mMlist;

    public JianCeSheBei_Adapter(FragmentActivity activity, ArrayList<JianCeSheBeiList_Bean.DataBean.ListBean> mlist) {
        mActivity = activity;
        mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Reuses baojingxiaoxi_item, so the three view IDs looked up in viewholderItem must stay
        // in that layout for both adapters.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.baojingxiaoxi_item, viewGroup, false);
        return new viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        viewholderItem viewholderItem = (viewholderItem) viewHolder;
        viewholderItem.mTitle_tv.setText(mMlist.get(position).getSosdata());

        //获取时间  把时间戳传进去就可以得到日期
        String data = HcUtils.getData(mMlist.get(position).getCreate_time(), "yyyy-MM-dd HH:mm:ss");
        //获取时分秒 可以在日期后面截取
        String shifenmiao = data.substring(data.indexOf(" "));
        //获取时间
        String nianyueri = data.substring(0, 10);
        // Both substrings above expect the yyyy-MM-dd HH:mm:ss shape. The first 10 characters are
        // the date, and the part from the first space keeps its leading space, as in " HH:mm:ss".
        // A result with no space, or shorter than 10 characters, makes substring throw.
        viewholderItem.mNianyueri_tv.setText(nianyueri);
        viewholderItem.mShifen_tv.setText(shifenmiao);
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
