/*
 * Shows each drawable id of the array as one image cell; setSelected stores an index and rebinds
 * all cells, so the matching cell gets a yellow background and every other cell a transparent one.
 */
package com.seltafen.hd_camera.textdemo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltafen.hd_camera.R;

/**
 * The text background textures; the selected one is framed. A position past the end selects none.
 */
public class RecyclerTextBgAdapter extends RecyclerView.Adapter<RecyclerTextBgAdapter.ViewHolder> {
    private final Context context;
    private final int[] imageIds;
    /**
     * -1 matches no position, so no cell is framed until setSelected is called.
     */
    private int selected = -1;

    public RecyclerTextBgAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    public void setSelected(int position) {
        selected = position;
        // Every cell is rebound, because both the old and the new selection change colour.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the root of text_bg_item to be an ImageView.
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.text_bg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageResource(imageIds[position]);
        holder.image.setBackgroundColor(position == selected ? Color.YELLOW : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
