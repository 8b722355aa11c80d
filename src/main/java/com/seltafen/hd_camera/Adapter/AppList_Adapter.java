/*
 * Feeds a list with app rows, each showing a name from titles and a logo that Glide loads from
 * imageUrls. The three lists are passed in by the caller and are read by the same index. getCount
 * makes the list fifteen times longer than items, and getView folds each position back into the
 * range of titles, so the same entries repeat as the user scrolls.
 */
package com.seltafen.hd_camera.Adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltafen.hd_camera.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppList_Adapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    private Activity activity;
    ArrayList<String> items = new ArrayList<String>();
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<String> imageUrls = new ArrayList<String>();

    SparseBooleanArray checkedItems;
    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

    public AppList_Adapter(Activity a, ArrayList<String> result, ArrayList<String> imgid, ArrayList<String> prgmNameList) {
        activity = a;
        items = result;
        titles = prgmNameList;
        imageUrls = imgid;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedItems = new SparseBooleanArray(items.size());
    }

    public int getCount() {

        // With 4 entries this reports 60 rows. Only getView's wrapping keeps those positions
        // inside the lists.
        return items.size() * 15;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    int screenWidth;

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // wrap the position so the list repeats the titles
        if (position / titles.size() >= 1) {
            // Same result as position % titles.size(). For example, with 4 titles, position 9
            // gives 9/4 = 2 and 9 - 8 = 1, so row 9 shows title 1. titles must be non-empty
            // because it is the divisor.
            position = position - (titles.size() * (position / titles.size()));

        }
        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;

        final ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its ViewHolder travels in
        // the tag, so findViewById runs once per inflated row.
        if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore, parent, false);

                holder = new ViewHolder();
                holder.logo = (ImageView) convertView.findViewById(R.id.imglogo);
                holder.name = (TextView) convertView.findViewById(R.id.txtname);
                holder.name.setSelected(true);
                convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(titles.get(position));
        // imageUrls needs an entry for every title index. The launcher icon shows until the image
        // arrives; then it is cropped to fill the logo and faded in.
        Glide.with(activity).load(imageUrls.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.logo);
        System.gc();
        return convertView;
    }

    static class ViewHolder {
        ImageView logo;
        TextView name;
    }


}
