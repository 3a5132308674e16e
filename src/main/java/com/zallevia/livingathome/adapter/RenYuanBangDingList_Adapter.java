/*
 * Lists linked persons as rows with name, phone number, relationship label and a switch for
 * receiving messages. Edit and delete taps go back to the hosting screen through onClickItem.
 * Flipping the switch sends the new state to the server at once and shows the activity's wait
 * dialog until a callback arrives. On a failed request the row is rebound, so the switch goes back
 * to the value held in the list.
 */
package com.zallevia.livingathome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevia.livingathome.R;
import com.zallevia.livingathome.activity.RenYuanBangDing_Activity;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.bean.ForGetPassWordInt_Bean;
import com.zallevia.livingathome.bean.RenYuanBangDingList_Bean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RenYuanBangDingList_Adapter extends RecyclerView.Adapter {
    private final RenYuanBangDing_Activity mRenYuanBangDing_activity;
    private final ArrayList<RenYuanBangDingList_Bean.DataBean.ListBean> mMlist;
    /**
     * Set through setOnClickItem and null until then. Taps made while it is null are ignored.
     */
    private  onClickItem mOnClickItem;

    public RenYuanBangDingList_Adapter(RenYuanBangDing_Activity renYuanBangDing_activity, ArrayList<RenYuanBangDingList_Bean.DataBean.ListBean> mlist) {
        mRenYuanBangDing_activity = renYuanBangDing_activity;
        mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mRenYuanBangDing_activity).inflate(R.layout.renyuanlist_item, parent, false);
        return new viewholder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        viewholder viewholder= (RenYuanBangDingList_Adapter.viewholder) holder;
        viewholder.mGuanxi_mobile_tv.setText(mMlist.get(position).getShoujihao());
        // Relationship codes 1, 2 and 3 each pick one of three fixed labels.
        if (mMlist.get(position).getYulaorenguanxi()==1){
            viewholder.mGuanxi_tv.setText("儿子");
        }else if (mMlist.get(position).getYulaorenguanxi()==2) {
            viewholder.mGuanxi_tv.setText("女儿");
        }else if (mMlist.get(position).getYulaorenguanxi()==3) {
            viewholder.mGuanxi_tv.setText("其他");
        }
        // A recycled row still holds the previous row's listener; drop it before restoring the state
        viewholder.mShifoujieshou_switch.setOnCheckedChangeListener(null);
        // A value of 0 turns the switch on and 1 turns it off, which matches the codes the
        // listener below sends.
        if (mMlist.get(position).getShifoujieshouxiaoxi()==0){
            viewholder.mShifoujieshou_switch.setChecked(true);
        }else if (mMlist.get(position).getShifoujieshouxiaoxi()==1){
            viewholder.mShifoujieshou_switch.setChecked(false);
        }
        viewholder.mRenyuanname_tv.setText(mMlist.get(position).getXingming());
        // position is captured when the row is bound, and a tap here reports it with action 0.
        viewholder.mBianji_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItem!=null){
                    mOnClickItem.onClick(position,0);
                }
            }
        });
        // A tap on the delete button reports the bound position with action 1.
        viewholder.mItem_bingzheng_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItem!=null){
                    mOnClickItem.onClick(position,1);
                }
            }
        });
        // The listener is attached only after setChecked above, so restoring the saved state sends
        // no request. Only a later toggle reaches this code, with isChecked true sending 0 and
        // false sending 1.
        viewholder.mShifoujieshou_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    //是否接收信息 0是是，1是否
                    requestRenYuanTuiSong(0,position);
                }else {
                    //是否接收信息 0是是，1是否
                    requestRenYuanTuiSong(1,position);
                }
            }
        });
    }
    //人员推送 请求数据
    private void requestRenYuanTuiSong(int receiveState, final int position) {
        // The wait dialog is shown before the request starts, and both callbacks hide it again.
        mRenYuanBangDing_activity.showWaitDialog();
        Map<String,Object> map = new HashMap<>();
        // The request carries the row's id and the chosen state. It also carries three account
        // values read from DoctorBaseAppliction.spUtil, each defaulting to an empty string.
        map.put("id",mMlist.get(position).getId());
        map.put("shifoujieshouxiaoxi",receiveState);
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE",""));
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID",""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID",""));
        // Results come back through NetWorkRequestInterface: onError when the request fails, and
        // onNext with the reply object.
        DoctorNetService.requestRenYuanTuiSong("http://203.0.113.1:813/yanglaojujia/api/app_yanglaojujia?act=updaterenyuanjieshouxinxi&data=", map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                mRenYuanBangDing_activity.hideWaitDialog();
                LogUtil.e(e.getMessage());
                Toast.makeText(mRenYuanBangDing_activity,"推送修改失败",Toast.LENGTH_SHORT).show();
                // rebinding restores the switch from the list, which still holds the saved value
                notifyItemChanged(position);
            }

            @Override
            public void onNext(Object info) {
                mRenYuanBangDing_activity.hideWaitDialog();
                // The reply is cast to ForGetPassWordInt_Bean. Status 0 counts as success; any
                // other status shows the server's message text instead.
                ForGetPassWordInt_Bean forGetPassWordInt_bean= (ForGetPassWordInt_Bean) info;
                if (forGetPassWordInt_bean.getStatus()==0) {
                    Toast.makeText(mRenYuanBangDing_activity,"推送修改成功",Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(mRenYuanBangDing_activity,forGetPassWordInt_bean.getMessage(),Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return mMlist.size();
    }
    /**
     * Replaces any earlier listener. Passing null stops taps from being reported.
     */
    public void setOnClickItem(onClickItem onClickItem){
        mOnClickItem = onClickItem;
    }
    /**
     * action is 0 for the mBianji_tv view and 1 for the mItem_bingzheng_delete button.
     */
    public interface  onClickItem{
        void onClick(int position,int action);
    }
    /**
     * Finds the row's six views once for each inflated row. The switch is cast to Switch and the
     * delete view to Button, so the layout must use those widget types for these ids.
     */
    class viewholder extends RecyclerView.ViewHolder {
        private final TextView mBianji_tv;
        private final TextView mGuanxi_tv;
        private final TextView mGuanxi_mobile_tv;
        private final Switch mShifoujieshou_switch;
        private final TextView mRenyuanname_tv;
        private final Button mItem_bingzheng_delete;

        public viewholder(View itemView) {
            super(itemView);
            mBianji_tv= (TextView) itemView.findViewById(R.id.bianji_tv);
            mGuanxi_tv= (TextView) itemView.findViewById(R.id.guanxi_tv);
            mGuanxi_mobile_tv= (TextView) itemView.findViewById(R.id.guanxi_mobile_tv);
            mShifoujieshou_switch= (Switch) itemView.findViewById(R.id.shifoujieshou_switch);
            mRenyuanname_tv= (TextView) itemView.findViewById(R.id.renyuanname_tv);
            mItem_bingzheng_delete= (Button) itemView.findViewById(R.id.item_bingzheng_delete);
        }
    }
}
