package com.seltafen.hd_camera.textdemo;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * An image sticker of the text container that can be tinted, faded, hue-turned and nudged. The
 * app never creates one; the editor handles one that it finds there.
 */
public class StickerView extends ImageView {
    /**
     * Stays 0 until setColor is called, and getColorType reads 0 as white.
     */
    private int color;
    private boolean borderVisible;

    public StickerView(Context context) {
        super(context);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        // setColorFilter replaces any hue filter from setHueProg. Only one filter applies at a
        // time.
        setColorFilter(color);
    }

    /** "white" until a colour is set, then "colored". */
    public String getColorType() {
        return color == 0 ? "white" : "colored";
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // Half-transparent white while the border is shown. 0 clears it.
        setBackgroundColor(visible ? 0x80FFFFFF : 0);
    }

    public void setAlphaProg(int alpha) {
        // Takes 0 for invisible up to 255 for opaque.
        setImageAlpha(alpha);
    }

    public void setHueProg(int degrees) {
        ColorMatrix matrix = new ColorMatrix();
        // Axis 0 is red. This also replaces the tint set by setColor.
        matrix.setRotate(0, degrees);
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public void incrX() {
        // Each nudge is 2 pixels.
        setX(getX() + 2);
    }

    public void decX() {
        setX(getX() - 2);
    }

    public void incrY() {
        setY(getY() + 2);
    }

    public void decY() {
        setY(getY() - 2);
    }

    public interface TouchEventListener {
        void onEdit(View view, Uri uri);
    }
}
