package com.seltafen.hd_camera.textdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;

import com.seltafen.hd_camera.R;

/**
 * The text tools' shared resources: fonts, background textures and panel animations.
 */
public class Constants {
    /** The text background textures btxt0 to btxt9. */
    public static int[] imageId = {
            R.drawable.btxt0, R.drawable.btxt1, R.drawable.btxt2, R.drawable.btxt3, R.drawable.btxt4,
            R.drawable.btxt5, R.drawable.btxt6, R.drawable.btxt7, R.drawable.btxt8, R.drawable.btxt9
    };

    public static Typeface getTextTypeface(Context context) {
        // Each call reads the asset again and builds a new Typeface.
        return Typeface.createFromAsset(context.getAssets(), "font_1.otf");
    }

    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font1.ttf");
    }

    /** Slides a panel up from below its place. */
    public static Animation getAnimUp(Context context) {
        return slide(1, 0);
    }

    /** Slides a panel down out of its place. */
    public static Animation getAnimDown(Context context) {
        return slide(0, 1);
    }

    private static Animation slide(float fromY, float toY) {
        // Y is in fractions of the view's own height: 1 is one full height below its place and 0
        // is its place. X never moves.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // Duration in milliseconds.
        animation.setDuration(300);
        return animation;
    }

    /**
     * Tiles the drawable resId, each tile as wide as the seek bar's progress plus 10 pixels, across
     * a bitmap of the size of the given one (the screen's when it is null).
     */
    public static Bitmap getTiledBitmap(Context context, int resId, Bitmap bitmap, SeekBar seekBar) {
        // Tiles are square. Progress 0 gives 10-pixel tiles and progress 90 gives 100-pixel tiles.
        // The added 10 keeps the size above zero, which createScaledBitmap requires.
        int size = seekBar.getProgress() + 10;
        // The texture is stretched to the square whatever its own size or aspect.
        Bitmap tile = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), resId), size, size, true);
        int width = bitmap != null ? bitmap.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        int height = bitmap != null ? bitmap.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
        Bitmap tiled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // REPEAT on both axes repeats the tile from the top left corner, and the last row and
        // column are cut at the edges.
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(tiled).drawRect(0, 0, width, height, paint);
        return tiled;
    }
}
