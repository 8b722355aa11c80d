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

/**
 * Grid adapter that shows saved creations, with a caption and a thumbnail loaded from a local file
 * path.
 */
public class PCPE_ACT_ASD_11 extends ArrayAdapter<PCPE_ACT_ASD_13> {

    private Context pcpe_ctx;

    private int pcpe_id_list;
    private DisplayImageOptions pcpe_DIO;
    private ImageLoader pcpe_imageloader;


    private ArrayList<PCPE_ACT_ASD_13> pcpe_arraylist_img_item = new ArrayList<PCPE_ACT_ASD_13>();

    /**
     * The context must be an Activity, because getView casts it to get the LayoutInflater.
     */
    public PCPE_ACT_ASD_11(Context pcpe_ctx, int pcpe_id_list, ArrayList<PCPE_ACT_ASD_13> pcpe_arraylist_img_item) {
        super(pcpe_ctx, pcpe_id_list, pcpe_arraylist_img_item);
        this.pcpe_id_list = pcpe_id_list;
        this.pcpe_ctx = pcpe_ctx;
        this.pcpe_arraylist_img_item = pcpe_arraylist_img_item;
        pcpe_imageloader = ImageLoader.getInstance();
        pcpe_DIO = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pcpe_high_image_15)
                .showImageOnFail(android.R.drawable.ic_menu_gallery)
                .showImageForEmptyUri(android.R.drawable.ic_menu_gallery)
                .build();

    }

    /**
     * Clears both the memory cache and the disk cache of the ImageLoader singleton, which affects
     * every user of the loader.
     */
    public void cleanMemory() {
        pcpe_imageloader.clearMemoryCache();
        pcpe_imageloader.clearDiscCache();
        pcpe_imageloader.clearDiskCache();
    }

    @Override
    public int getCount() {
        // The count comes from the field, not from ArrayAdapter's own copy. For that reason
        // updateItems can swap the list without calling the superclass add or clear.
        return pcpe_arraylist_img_item.size();
    }

    @Override
    public View getView(int msg_position, View msg_convertview, ViewGroup msg_parent) {
        View msg_view = msg_convertview;
        ViewHolder msg_holder = null;
        // Recycled views reuse the holder stored in their tag, which avoids repeated findViewById
        // calls.
        if (msg_view == null) {
            LayoutInflater msg_layoutinflater = ((Activity) pcpe_ctx).getLayoutInflater();
            msg_view = msg_layoutinflater.inflate(pcpe_id_list, msg_parent, false);
            msg_holder = new ViewHolder();
            msg_holder.dateText = (TextView) msg_view.findViewById(R.id.pcpe_creation_dateformate);
            msg_holder.thumbnail = (ImageView) msg_view.findViewById(R.id.pcpe_img_grid_item);
            msg_view.setTag(msg_holder);
        } else {
            msg_holder = (ViewHolder) msg_view.getTag();
        }

        PCPE_ACT_ASD_13 pcpe_tmptarrow = pcpe_arraylist_img_item.get(msg_position);

        msg_holder.dateText.setText(pcpe_tmptarrow.pcpe_mtd_get_creation_toptxt());


        pcpe_imageloader.displayImage("file://" + pcpe_tmptarrow.pcpe_mtd_creation_image_path(), msg_holder.thumbnail, pcpe_DIO);

        // each cell takes a third of the screen height
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PCPE_ACT_ASD_1.height /3 );
        msg_view.setLayoutParams(params);


        return msg_view;
    }


    /**
     * The list reference is replaced rather than copied, so later outside changes to the list show
     * up on the next refresh.
     */
    public void updateItems(ArrayList<PCPE_ACT_ASD_13> pcpe_arraylist_img_item) {
        this.pcpe_arraylist_img_item = pcpe_arraylist_img_item;
        notifyDataSetChanged();
    }


    static class ViewHolder {

        TextView dateText;
        ImageView thumbnail;
    }


}
