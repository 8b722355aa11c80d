/*
 * Shows a grid of sticker images, one cell per drawable resource id in the caller's list. getView
 * reuses recycled cells and loads each id into the cell's image view with Glide.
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

public class StickerAdapter  extends BaseAdapter {

    /**
     * Overwritten on every getView call, so it only ever holds the most recently bound cell's
     * view.
     */
    ImageView stickerView;
    Context context;
    private LayoutInflater inflater;
    ArrayList<Integer> stickerResIds;

    public class ViewHolder {

    }
    private ViewHolder viewholder;

    public StickerAdapter(Context context, ArrayList<Integer> stickerResIds){
        this.context=context;
        this.stickerResIds=stickerResIds;
        inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public int getCount() {
        return stickerResIds.size();
    }
    public Object getItem(int arg0) {
        return stickerResIds.get(arg0);
    }
    public long getItemId(int arg0) {
        return arg0;
    }
    public View getView(int position, View view, ViewGroup arg2) {
        if(view ==   null){
            // A cell is inflated only when no recycled view is offered; reused cells just get a
            // new image.
            view= inflater.inflate(R.layout.sticker_item, null);
        }

        stickerView =  (ImageView) view.findViewById(R.id.img_editing1);
        int resSticker=stickerResIds.get(position);
        // Unlike frames, stickers load with no crop and no placeholder, so each keeps its own
        // proportions.
        Glide.with(context).load(resSticker).into(stickerView);
        System.gc();
        return view;
    }
}
