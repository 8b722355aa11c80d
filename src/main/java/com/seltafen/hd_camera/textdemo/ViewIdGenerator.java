package com.seltafen.hd_camera.textdemo;

import android.view.View;

public class ViewIdGenerator {

    /** An id that no other view of the app holds. */
    public static int generateViewId() {
        // Needs API 17. Its ids never clash with the R.id values.
        return View.generateViewId();
    }
}
