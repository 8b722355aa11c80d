/*
 * Fills a grid with one text cell per font asset path, each cell drawn in that font. The caller's
 * paths array fixes both the cell count and the order. Every bind loads the typeface from the
 * app's assets at that index.
 */
package com.seltafen.hd_camera.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltafen.hd_camera.R;

public class CardFontStyleAdapter extends BaseAdapter {
    private final String[] fontPaths;
    private Context context;

    public CardFontStyleAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    @Override
    public int getCount() {
        return fontPaths.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; callers read fontPaths by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder = null;
        if (convertView == null) {
            // The context passed to the constructor must be an Activity, or this cast fails.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.listitem_fontstyle, parent, false);
            holder = new RecordHolder();
            holder.gridItemView = (TextView) convertView.findViewById(R.id.img_grid_item);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        // Nothing is cached: each bind creates the Typeface from assets again. Every path must
        // name a font file inside the assets folder.
        holder.typeface = Typeface.createFromAsset(context.getAssets(), fontPaths[position]);
        holder.gridItemView.setTypeface(holder.typeface);
        return convertView;
    }

    static class RecordHolder {
        TextView gridItemView;
        Typeface typeface;
    }
}
