/*
 * Colours an ImageView by installing a ColorMatrixColorFilter, and applyEffectNone removes it.
 * Each call replaces the view's current filter, so looks do not stack. The filter acts when the
 * view draws, which leaves the image inside the view as it was.
 */
package com.seltafen.hd_camera.SplashExit;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's colour looks, named by effectAdapter's labels in list order. Each is a 4x5 colour
 * matrix: the rows give red, green, blue and alpha from the source's R, G, B, A and an offset.
 */
public class Effect {

    /**
     * The 20 values are read row by row, five per output channel; the fifth value in each row is
     * an offset on the 0 to 255 scale.
     */
    private static void apply(ImageView view, float... matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Original */
    public static void applyEffectNone(ImageView view) {
        view.clearColorFilter();
    }

    /** Greyscale */
    public static void applyEffect1(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 yields a matrix whose three colour rows share one luminance-weighted
        // sum, so every pixel becomes grey.
        matrix.setSaturation(0);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Sepia */
    public static void applyEffect2(ImageView view) {
        apply(view, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Bloom */
    public static void applyEffect3(ImageView view) {
        // Each channel is scaled by 1.2 and lifted by 30: 100 becomes 150, while 200 would become
        // 270 and clips to 255.
        apply(view, 1.2f, 0, 0, 0, 30, 0, 1.2f, 0, 0, 30, 0, 0, 1.2f, 0, 30, 0, 0, 0, 1, 0);
    }

    /** Kakao */
    public static void applyEffect4(ImageView view) {
        apply(view, 1.1f, 0.1f, 0, 0, 10, 0, 1.0f, 0, 0, 0, 0, 0, 0.7f, 0, -10, 0, 0, 0, 1, 0);
    }

    /** Old */
    public static void applyEffect5(ImageView view) {
        apply(view, 0.5f, 0.4f, 0.2f, 0, 20, 0.3f, 0.5f, 0.2f, 0, 10, 0.2f, 0.3f, 0.3f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Moon */
    public static void applyEffect6(ImageView view) {
        apply(view, 0.3f, 0.6f, 0.1f, 0, 0, 0.3f, 0.6f, 0.1f, 0, 0, 0.35f, 0.65f, 0.15f, 0, 20, 0, 0, 0, 1, 0);
    }

    /** Night */
    public static void applyEffect7(ImageView view) {
        // Red and green are dimmed and shifted down while blue is raised: red 100 becomes 0.6*100
        // - 20 = 40, and blue 100 becomes 130.
        apply(view, 0.6f, 0, 0, 0, -20, 0, 0.7f, 0, 0, -10, 0, 0, 1.1f, 0, 20, 0, 0, 0, 1, 0);
    }

    /** Gold */
    public static void applyEffect10(ImageView view) {
        apply(view, 1.3f, 0.1f, 0, 0, 20, 0.1f, 1.1f, 0, 0, 10, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Blue */
    public static void applyEffect11(ImageView view) {
        apply(view, 0.8f, 0, 0, 0, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1.4f, 0, 30, 0, 0, 0, 1, 0);
    }

    /** Charm */
    public static void applyEffect12(ImageView view) {
        apply(view, 1.1f, 0, 0.1f, 0, 15, 0, 0.9f, 0, 0, 0, 0.1f, 0, 1.1f, 0, 15, 0, 0, 0, 1, 0);
    }

    /** Happy */
    public static void applyEffect13(ImageView view) {
        apply(view, 1.2f, 0, 0, 0, 10, 0, 1.2f, 0, 0, 10, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Candy */
    public static void applyEffect14(ImageView view) {
        apply(view, 1.3f, 0, 0.2f, 0, 0, 0, 0.9f, 0.1f, 0, 0, 0.2f, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0);
    }

    /** Smoky */
    public static void applyEffect15(ImageView view) {
        apply(view, 0.6f, 0.2f, 0.2f, 0, 30, 0.2f, 0.6f, 0.2f, 0, 30, 0.2f, 0.2f, 0.6f, 0, 30, 0, 0, 0, 1, 0);
    }

    /** Green */
    public static void applyEffect16(ImageView view) {
        apply(view, 0.8f, 0, 0, 0, 0, 0, 1.3f, 0, 0, 20, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Toon */
    public static void applyEffect17(ImageView view) {
        // Doubles each channel around mid grey: 64 maps to 0, 128 stays 128 and 192 gives 256,
        // which clips to 255, so anything at or below 64 goes black and anything above 191 goes
        // white.
        apply(view, 2.0f, 0, 0, 0, -128, 0, 2.0f, 0, 0, -128, 0, 0, 2.0f, 0, -128, 0, 0, 0, 1, 0);
    }

    /** Moonrise */
    public static void applyEffect18(ImageView view) {
        apply(view, 0.9f, 0.1f, 0, 0, 10, 0, 0.9f, 0.1f, 0, 10, 0.1f, 0.1f, 1.0f, 0, 25, 0, 0, 0, 1, 0);
    }
}
