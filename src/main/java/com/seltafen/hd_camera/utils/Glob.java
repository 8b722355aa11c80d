package com.seltafen.hd_camera.utils;

import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_12;

/**
 * App-wide names: the app's title and store link, and the folder of edited pictures.
 */
public class Glob {
    public static String app_name = "HD Camera";
    /**
     * Built once when the class loads, so a later change to link is not seen here.
     */
    public static String app_link = PCPE_ACT_ASD_12.link + "com.seltafen.hd_camera";
    public static String acc_link = app_link;
    /** Folder under external storage where the preview's save writes edited pictures. */
    public static String Edit_Folder_name = "HD Camera";
}
