/*
 * Supplies grid cells that each show one drawable from a list of resource ids. Recycled cells are
 * reused through a holder stored in the view tag, and each image is loaded with Glide.
 */
package com.seltafen.hd_camera.SplashExit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltafen.hd_camera.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class backgroundAdapter extends BaseAdapter {

    public ArrayList<Integer> BackgroundList = new ArrayList<>();
    private Context mContext;

    public backgroundAdapter(Context context, ArrayList<Integer> backgroundList) {

        this.mContext = context;
        this.BackgroundList = backgroundList;
    }

    @Override
    public int getCount() {
        return BackgroundList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects or stable ids are exposed, so callers index their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Viewholder viewholder;
        if (convertView == null) {
            // The view is inflated without attaching, because the grid adds the returned view
            // itself. The holder avoids repeating findViewById on each recycled cell.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.background, parent, false);
            viewholder = new Viewholder();
            viewholder.image = (ImageView) convertView.findViewById(R.id.iv_background);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // The resource is set directly first. Glide then loads the same id, crops it to fill the
        // view and fades it in, showing the launcher icon until it is ready.
        viewholder.image.setImageResource(BackgroundList.get(position));
        Glide.with(mContext).
                load(BackgroundList.get(position))
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .crossFade()
                .into(viewholder.image);
        return convertView;
    }

    static class Viewholder {
        ImageView image;
    }
}
