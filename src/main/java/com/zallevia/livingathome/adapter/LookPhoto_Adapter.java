/*
 * Shows a list of photo address strings as rows, each with an image loaded by Picasso and a page
 * counter. The adapter keeps the caller's list object itself, so getItemCount and each bind read
 * whatever that list holds at that moment.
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
import com.zallevia.livingathome.activity.LookPhoto_Activity;
import com.zallevia.livingathome.utils.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LookPhoto_Adapter extends RecyclerView.Adapter {
    private final LookPhoto_Activity mLookPhoto_activity;
    private ArrayList<String> mPhotolists;

    public LookPhoto_Adapter(LookPhoto_Activity lookPhoto_activity, ArrayList<String>photolists) {
        mLookPhoto_activity = lookPhoto_activity;
        mPhotolists=photolists;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mLookPhoto_activity).inflate(R.layout.lookphoto_item, parent, false);
        return new viewholder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this viewholder type.
        viewholder viewholder= (LookPhoto_Adapter.viewholder) holder;
        // Picasso loads the image in the background and puts it into the row's ImageView; the
        // address string is then written to the log.
        Picasso.with(mLookPhoto_activity).load(mPhotolists.get(position)).into(viewholder.mImg_id);
        LogUtil.e(mPhotolists.get(position));
        // The counter is one-based over the list size, e.g. position 0 of 5 photos reads "1/5".
        viewholder.mPage_tv.setText((position+1)+"/"+mPhotolists.size());
    }

    @Override
    public int getItemCount() {
        return mPhotolists.size();
    }

    class viewholder extends RecyclerView.ViewHolder {
        private final ImageView mImg_id;
        private final TextView mPage_tv;

        public viewholder(View itemView) {
            super(itemView);
            mImg_id = (ImageView) itemView.findViewById(R.id.img_id);
            mPage_tv = (TextView) itemView.findViewById(R.id.page_tv);
        }
    }
}
