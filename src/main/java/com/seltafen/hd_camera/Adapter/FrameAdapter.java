/*
 * Shows a grid of frame images, one cell per drawable resource id in the caller's list. getItem
 * returns the id at a position, and getView loads that id into the cell with Glide.
 */
package com.seltafen.hd_camera.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltafen.hd_camera.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FrameAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    ArrayList<Integer> frameResIds;
    public FrameAdapter(Context context,ArrayList<Integer> frameResIds){
        this.context=context;
        this.frameResIds=frameResIds;
        inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public int getCount() {
        return frameResIds.size();
    }
    public Object getItem(int arg0) {
        return frameResIds.get(arg0);
    }
    public long getItemId(int arg0) {
        return arg0;
    }
    public View getView(int position, View view, ViewGroup arg2) {
        if(view ==   null){
            // Views are only inflated when none is recycled. A reused view keeps its ImageView,
            // and only the image is reloaded.
            view= inflater.inflate(R.layout.frame_item, null);
        }

        ImageView imageView =  (ImageView) view.findViewById(R.id.img_editing);
        // The Integer is unboxed here, so a null entry in the list would throw.
        int res_frame=frameResIds.get(position);
        // Glide center-crops the frame and shows the logo drawable until the frame is ready.
        Glide.with(context).load(res_frame).centerCrop().placeholder(R.drawable.logo).crossFade().into(imageView);
        return view;
    }
}
