/*
 * Lists attachment entries given as strings. Each row shows a name and an icon chosen by the
 * extension, and Glide loads the icon resource. A tap on the row and a tap on its delete button
 * both go to one listener with the row position. The action code tells them apart: 0 for the row,
 * 1 for delete. The list belongs to the caller and this adapter only reads it.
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
import com.zallevia.livingathome.activity.FuJian_Activity;

import java.util.ArrayList;

public class FuJian_Adapter extends RecyclerView.Adapter {
    private onClickItem mOnClickItem;
    private final FuJian_Activity mFuJian_activity;
    private final ArrayList<String> mMlist;

    public FuJian_Adapter(FuJian_Activity fuJian_activity, ArrayList<String> mlist) {
        this.mFuJian_activity = fuJian_activity;
        this.mMlist = mlist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's layout parameters from
        // fujianlist_item.
        View inflate = LayoutInflater.from(mFuJian_activity).inflate(R.layout.fujianlist_item, viewGroup,false);
        return new viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        viewholderItem viewholderItem = (viewholderItem) viewHolder;

        // The shown name is the entry from character 68 on. An entry of exactly 68 characters
        // gives an empty name, and a shorter one makes substring throw.
        String name = mMlist.get(position).substring(68);
        viewholderItem.mFujian_name.setText(name);

        // The extension runs from the first dot, so "a.b.docx" gives ".b.docx" and gets the
        // default icon. A name with no dot keeps the whole name and gets the default icon too.
        String geshi = name.substring(Math.max(0, name.indexOf(".")));
        // The comparison is case-sensitive, so ".DOCX" or ".Xlsx" fall through to the default
        // icon.
        if (geshi.equals(".docx")){
            Glide.with(mFuJian_activity).load(R.mipmap.icon_word).into(viewholderItem.mFujian_img);
        }else if (geshi.equals(".xlsx")){
            Glide.with(mFuJian_activity).load(R.mipmap.icon_excel).into(viewholderItem.mFujian_img);
        }else{
            Glide.with(mFuJian_activity).load(R.mipmap.icon_moren).into(viewholderItem.mFujian_img);
        }
        // Both handlers are set again on every bind. A recycled holder therefore drops its old
        // row's handlers and reports the position it was bound to last.
        viewholderItem.mLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItem != null) {
                    mOnClickItem.onClick(position,0);
                }
            }
        });
        viewholderItem.mItem_bingzheng_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItem != null) {
                    mOnClickItem.onClick(position,1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMlist.size();
    }

    class viewholderItem extends RecyclerView.ViewHolder {
        private final ImageView mFujian_img;
        private final TextView mFujian_name;
        private final Button mItem_bingzheng_delete;
        private final LinearLayout mLine;

        public viewholderItem(View itemView) {
            super(itemView);
            this.mFujian_img = itemView.findViewById(R.id.fujian_img);
            this.mFujian_name = itemView.findViewById(R.id.fujian_name);
            this.mItem_bingzheng_delete = itemView.findViewById(R.id.item_bingzheng_delete);
            this.mLine = itemView.findViewById(R.id.line);
        }
    }

    public interface onClickItem {
        public void onClick(int position,int action);
    }

    public void setOnClickItem(onClickItem onClickItem) {
        this.mOnClickItem = onClickItem;
    }
}
