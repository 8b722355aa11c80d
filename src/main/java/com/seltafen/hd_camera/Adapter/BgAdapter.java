/*
 * Supplies one cell per BackgroundItem to an adapter view: getView inflates the background layout
 * and sets its image to the item's thumbnail resource, while getItem returns the whole item.
 */
package com.seltafen.hd_camera.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltafen.hd_camera.Model.BackgroundItem;
import com.seltafen.hd_camera.R;

import java.util.ArrayList;

/**
 * Cells of the editor's background list, each showing its item's small image.
 */
public class BgAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so the count and the cells follow
     * whatever that list holds when the adapter view next asks.
     */
    private ArrayList<BackgroundItem> backModels;

    public BgAdapter(Context context, ArrayList<BackgroundItem> backModels) {
        this.context = context;
        this.backModels = backModels;
    }

    @Override
    public int getCount() {
        return backModels.size();
    }

    @Override
    public Object getItem(int position) {
        return backModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and only gets its image replaced; a new one is
        // inflated with attachToRoot false because the adapter view adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.background, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_background)).setImageResource(backModels.get(position).getThumbnail());
        return convertView;
    }
}
