/*
 * Converts dp to whole pixels by the display density; adding 0.5 rounds to the nearest pixel.
 */
package com.seltafen.hd_camera.textdemo;

import android.content.Context;

public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
