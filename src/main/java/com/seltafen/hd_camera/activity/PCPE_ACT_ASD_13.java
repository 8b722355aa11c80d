package com.seltafen.hd_camera.activity;

/**
 * A value object that pairs a caption with an image file path for one grid cell.
 */
public class PCPE_ACT_ASD_13 {

    public PCPE_ACT_ASD_13(String msg_album_name, String msg_image_path) {
        this.pcpe_creation_toptxt = msg_album_name;
        this.pcpe_creation_path = msg_image_path;
    }

    private String pcpe_creation_toptxt;
    private String pcpe_creation_path;



    public String pcpe_mtd_creation_image_path() {
        return pcpe_creation_path;
    }

    public void pcpe_mtd_creation_imagepath_set(String msg_arrow) {
        this.pcpe_creation_path = msg_arrow;
    }

    public void pcpe_mtd_creation_toptxt_set(String msg_vendor) {
        this.pcpe_creation_toptxt = msg_vendor;
    }

    public String pcpe_mtd_get_creation_toptxt() {
        return pcpe_creation_toptxt;
    }

}
