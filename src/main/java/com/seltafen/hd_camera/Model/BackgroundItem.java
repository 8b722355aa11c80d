package com.seltafen.hd_camera.Model;

/**
 * A background of the editor: its list thumbnail and the image that it sets.
 */
public class BackgroundItem {
    /**
     * thumbnail is the drawable id that BgAdapter passes to setImageResource for each list cell.
     */
    private final int thumbnail;
    private final int image;

    public BackgroundItem(int thumbnail, int image) {
        this.thumbnail = thumbnail;
        this.image = image;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public int getImage() {
        return image;
    }
}
