package com.seltafen.hd_camera.Model;

/**
 * A background of the editor: its list thumbnail and the image that it sets.
 */
public class Back_model_car {
    private final int back_small;
    private final int back_big;

    public Back_model_car(int back_small, int back_big) {
        this.back_small = back_small;
        this.back_big = back_big;
    }

    public int getBack_small() {
        return back_small;
    }

    public int getBack_big() {
        return back_big;
    }
}
