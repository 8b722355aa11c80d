/*
 * Shows the same repeating app list as the plain app list adapter, using a different row layout
 * with an extra install label that blinks. getCount multiplies the entry count by fifteen, and
 * getView wraps positions back into titles. Glide loads each logo from imageUrls at the same
 * wrapped index as the name.
 */
package com.seltafen.hd_camera.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltafen.hd_camera.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppList_AdapterBack extends BaseAdapter {

    private static LayoutInflater inflater = null;
    private Activity activity;
    ArrayList<String> items = new ArrayList<String>();
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<String> imageUrls = new ArrayList<String>();

    SparseBooleanArray checkedItems;

    public AppList_AdapterBack(Activity a, ArrayList<String> result, ArrayList<String> imgid, ArrayList<String> prgmNameList) {
        activity = a;
        items = result;
        titles = prgmNameList;
        imageUrls = imgid;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedItems = new SparseBooleanArray(items.size());
    }

    public int getCount() {

        // With 3 entries the list reports 45 rows, each repeating one of the 3.
        return items.size() * 15;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Overwritten with the display width on every getView call; nothing in this class reads it.
     */
    int screenWidth;

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // wrap the position so the list repeats the titles
        if (position / titles.size() >= 1) {
            // For example, with 3 titles, position 7 gives 7/3 = 2 and 7 - 6 = 1, so it shows
            // title 1. An empty titles list would make this divide by zero.
            position = position - (titles.size() * (position / titles.size()));
        }

        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;

        final ViewHolder holder;
        if (convertView == null) {

                convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore_back, parent, false);


                holder = new ViewHolder();
                holder.logo = (ImageView) convertView.findViewById(R.id.imglogo);
                holder.name = (TextView) convertView.findViewById(R.id.txtname);
                // The install label exists only in the back layout, which is why this holder has a
                // third view.
                holder.install = (TextView) convertView.findViewById(R.id.txtInstall);
                holder.name.setSelected(true);
                convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(titles.get(position));
        Glide.with(activity).load(imageUrls.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.logo);
        System.gc();
        // A fresh animation is loaded and started on every bind. A recycled row therefore restarts
        // its blink whenever it is reused.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.blink);
        holder.install.startAnimation(animation);
        return convertView;
    }

    static class ViewHolder {
        ImageView logo;
        TextView name;
        TextView install;
    }


}
