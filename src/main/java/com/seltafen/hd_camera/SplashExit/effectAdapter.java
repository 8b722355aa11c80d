/*
 * Supplies grid cells that each show a drawable from a list of resource ids, then pass the cell's
 * ImageView to the Effect method chosen by its position, so each cell previews one effect. Cells
 * are recycled through a holder stored in the view tag.
 */
package com.seltafen.hd_camera.SplashExit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltafen.hd_camera.R;

import java.util.ArrayList;

public class effectAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Integer> effectList = new ArrayList<>();

    /**
     * Holds nineteen labels, while getView maps only positions 0 to 16 to an effect call.
     */
    public String[] name = {"Original", "Greyscale", "Sepia", "Bloom", "Kakao", "Old", "Moon", "Night", "Gold", "Blue",
     "Charm", "Happy","Candy","Smoky", "Green", "Toon", "Moonrise", "Midnight", "Punch"};

    public effectAdapter(Context context, ArrayList<Integer> effectLists) {

        this.mContext = context;
        this.effectList = effectLists;
    }

    /**
     * The count follows the list passed in, not the number of effect branches or names.
     */
    @Override
    public int getCount() {
        return effectList.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.effect, parent, false);
            viewholder = new Viewholder();
            viewholder.image = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // Setting the resource first gives each recycled view the image for its own position
        // before the effect call receives it.
        viewholder.image.setImageResource(effectList.get(position));


        // Positions 0 to 7 map to Effect methods in order. From position 8 the numbering jumps:
        // position 8 calls applyEffect10 and position 16 calls applyEffect18, so applyEffect8 and
        // applyEffect9 are never called here. Positions above 16 get no effect call.
        if (position == 0) {
            Effect.applyEffectNone(viewholder.image);
        }

        if (position == 1) {
            Effect.applyEffect1(viewholder.image);
        }
        if (position == 2) {
            Effect.applyEffect2(viewholder.image);

        }
        if (position == 3) {
            Effect.applyEffect3(viewholder.image);
        }
        if (position == 4) {
            Effect.applyEffect4(viewholder.image);
        }
        if (position == 5) {
            Effect.applyEffect5(viewholder.image);
        }
        if (position == 6) {
            Effect.applyEffect6(viewholder.image);
        }
        if (position == 7) {
            Effect.applyEffect7(viewholder.image);
        }
        if (position == 8) {
            Effect.applyEffect10(viewholder.image);
        }
        if (position == 9) {
            Effect.applyEffect11(viewholder.image);
        }
        if (position == 10) {
            Effect.applyEffect12(viewholder.image);
        }
        if (position == 11) {
            Effect.applyEffect13(viewholder.image);
        }
        if (position == 12) {
            Effect.applyEffect14(viewholder.image);
        }
        if (position == 13) {
            Effect.applyEffect15(viewholder.image);
        }
        if (position == 14) {
            Effect.applyEffect16(viewholder.image);
        }

        if (position == 15) {
            Effect.applyEffect17(viewholder.image);
        }

        if (position == 16) {
            Effect.applyEffect18(viewholder.image);
        }


        return convertView;
    }


    static class Viewholder {
        ImageView image;
    }
}
