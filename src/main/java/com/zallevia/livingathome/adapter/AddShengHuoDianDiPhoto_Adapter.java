/*
 * Shows image sources, given as strings, as Glide thumbnails, each with a delete button. The
 * adapter keeps the caller's list itself rather than a copy. So a delete removes the entry from
 * the caller's list, redraws every row, and then reports the removed index to the listener set
 * with setonDeletePhotoClickener.
 */
package com.zallevia.livingathome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zallevia.livingathome.R;

import java.util.ArrayList;

public class AddShengHuoDianDiPhoto_Adapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final ArrayList<String> mNewPic;//数据源
    private onDeletePhotoClickener mDeletePhotoListener;

    public AddShengHuoDianDiPhoto_Adapter(Context context, ArrayList<String> newPic) {
        mContext = context;
        mNewPic = newPic;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //把图片成一个hodler返回
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.addshenghuodiandi_photo_item, null);
        return new viewholderItem(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final viewholderItem viewholderItem = (viewholderItem) viewHolder;
        //给当前用Glide框架加载图片
        Glide.with(mContext).load(mNewPic.get(i)).into(viewholderItem.mMine_item_image);
        viewholderItem.mDelete_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i was captured when the row was bound. notifyDataSetChanged rebinds the
                // remaining rows, so their handlers pick up their new positions. The listener runs
                // after the removal, so it sees a list one shorter in which index i now holds the
                // item that followed the deleted one, if there was one.
                mNewPic.remove(i);
                notifyDataSetChanged();
                if (mDeletePhotoListener != null) {
                    mDeletePhotoListener.onDeletePhotoClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNewPic.size();
    }

    class viewholderItem extends RecyclerView.ViewHolder {
        private final ImageView mMine_item_image;
        private final ImageView mDelete_photo;

        public viewholderItem(@NonNull View itemView) {
            super(itemView);
            this.mMine_item_image = itemView.findViewById(R.id.mine_item_image);//图片
            this.mDelete_photo = itemView.findViewById(R.id.delete_photo);
        }
    }

    public void setonDeletePhotoClickener(onDeletePhotoClickener mDeletePhotoListener) {
        this.mDeletePhotoListener = mDeletePhotoListener;
    }

    /**
     * Optional: with no listener set, a delete still removes the image and refreshes the list.
     */
    public interface onDeletePhotoClickener {
        public void onDeletePhotoClick(int position);
    }

}
