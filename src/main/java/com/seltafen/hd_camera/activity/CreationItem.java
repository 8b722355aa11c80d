/*
 * A mutable pair of a caption and an image path: both are set in the constructor, stored as given,
 * and each can be replaced through its setter.
 */
package com.seltafen.hd_camera.activity;

public class CreationItem {

    public CreationItem(String caption, String imagePath) {
        this.caption = caption;
        this.imagePath = imagePath;
    }

    private String caption;
    private String imagePath;



    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

}
