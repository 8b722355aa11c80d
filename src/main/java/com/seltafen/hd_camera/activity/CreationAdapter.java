/*
 * Feeds a grid or list of saved pictures, turning each CreationItem into one inflated cell that
 * shows the item's caption and an image loaded from the item's file path by the shared Universal
 * Image Loader instance. Views are recycled through a ViewHolder kept in the view tag. Each cell's
 * height comes from the screen height that PCPE_ACT_ASD_1 records.
 */
package com.seltafen.hd_camera.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltafen.hd_camera.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CreationAdapter extends ArrayAdapter<CreationItem> {

    private Context pcpe_ctx;

    private int pcpe_id_list;
    private DisplayImageOptions pcpe_DIO;
    private ImageLoader pcpe_imageloader;


    private ArrayList<CreationItem> pcpe_arraylist_img_item = new ArrayList<CreationItem>();

    public CreationAdapter(Context pcpe_ctx, int pcpe_id_list, ArrayList<CreationItem> pcpe_arraylist_img_item) {
        super(pcpe_ctx, pcpe_id_list, pcpe_arraylist_img_item);
        this.pcpe_id_list = pcpe_id_list;
        this.pcpe_ctx = pcpe_ctx;
        this.pcpe_arraylist_img_item = pcpe_arraylist_img_item;
        // getInstance returns the process-wide loader, which PCPE_ACT_ASD_12.onCreate initializes
        // when the application starts, before any adapter is built.
        pcpe_imageloader = ImageLoader.getInstance();
        // Shows pcpe_high_image_15 while a thumbnail loads, and the stock gallery icon when
        // loading fails or the URI is empty.
        pcpe_DIO = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pcpe_high_image_15)
                .showImageOnFail(android.R.drawable.ic_menu_gallery)
                .showImageForEmptyUri(android.R.drawable.ic_menu_gallery)
                .build();

    }

    public void cleanMemory() {
        pcpe_imageloader.clearMemoryCache();
        pcpe_imageloader.clearDiscCache();
        pcpe_imageloader.clearDiskCache();
    }

    @Override
    public int getCount() {
        return pcpe_arraylist_img_item.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        if (view == null) {
            // The context must be an Activity; any other Context fails this cast on the first
            // cell.
            LayoutInflater inflater = ((Activity) pcpe_ctx).getLayoutInflater();
            view = inflater.inflate(pcpe_id_list, parent, false);
            holder = new ViewHolder();
            holder.dateText = (TextView) view.findViewById(R.id.pcpe_creation_dateformate);
            holder.thumbnail = (ImageView) view.findViewById(R.id.pcpe_img_grid_item);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder, so the findViewById lookups run only
            // once per inflated view.
            holder = (ViewHolder) view.getTag();
        }

        CreationItem creation = pcpe_arraylist_img_item.get(position);

        holder.dateText.setText(creation.getCaption());


        pcpe_imageloader.displayImage("file://" + creation.getImagePath(), holder.thumbnail, pcpe_DIO);

        // each cell takes a third of the screen height
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PCPE_ACT_ASD_1.height /3 );
        // On a 1920-pixel-tall screen each cell is 640 tall; before PCPE_ACT_ASD_1 has measured
        // the screen, the default of 500 gives 166 by integer division.
        view.setLayoutParams(params);


        return view;
    }


    /**
     * getCount and getView read this field, so after the swap the view redraws from the new list.
     */
    public void updateItems(ArrayList<CreationItem> pcpe_arraylist_img_item) {
        this.pcpe_arraylist_img_item = pcpe_arraylist_img_item;
        notifyDataSetChanged();
    }


    static class ViewHolder {

        TextView dateText;
        ImageView thumbnail;
    }


}
