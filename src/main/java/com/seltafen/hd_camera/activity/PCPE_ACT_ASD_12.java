/*
 * Application subclass that initializes Universal Image Loader at startup and holds static fields
 * shared across screens. These include display labels, sticker category names, scratch bitmaps,
 * and the flags and paths that PCPE_ACT_ASD_2 reads to find the picture to show. It also offers a
 * static helper that reports whether the device has an active network.
 */
package com.seltafen.hd_camera.activity;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class PCPE_ACT_ASD_12 extends Application {
    public static int PCPE_width = 250, PCPE_height = 250, height, width;

    public static String PCPE_FILE_EXTENSION = ".jpg", PCPE_appname = "Perfect Selfie Camera", PCPE_ename = "";
    public static String PCPE_frame = "Frames", PCPE_sticker = "Stickers", PCPE_effect = "Effects";
    public static String PCPE_crop = "Crop", PCPE_overlay = "Overlays", PCPE_orientation = "Orientation";
    /**
     * PCPE_crop_albm_img is overwritten by PCPE_ACT_ASD_2 with each picture that screen decodes.
     */
    public static Bitmap PCPE_done, PCPE_crop_albm_img, PCPE_bitmap_tmp, PCPE_frame_bitmap;
    public static Boolean PCPE_tmp_bln_ee = false ;
    /**
     * These are boxed Boolean values; reading one in an if unboxes it, so assigning null would
     * throw there.
     */
    public static Boolean
            PCPE_for_stickers = false,
            PCPE_return_asd = false,
            PCPE_bln_creation = false;
    public static File PCPE_file_path_creation;
    /**
     * In PCPE_ACT_ASD_2, PCPE_str_photo_editing and this file name form folder/file under the
     * public Pictures directory.
     */
    public static String PCPE_str_filename;
    public static String PCPE_str_photo_editing = "Perfect Selfie Camera";
    public static String
            PCPE_txt_addtxt_save = "My Name",
            PCPE_nature_sticker = "Nature Sticker",
            PCPE_animal_sticker = "Animal Sticker",
            PCPE_birth_sticker = "Birthday Sticker",
            PCPE_emoticon_sticker = "Emoticons Sticker",
            PCPE_latter_sticker = "Letter Sticker",
            PCPE_natal_sticker = "Christmas Sticker",
            PCPE_moreapps = "Photo+Collage+Photo+Editor",
            PCPE_business_sticker = "Business Sticker",
            PCPE_wedding_sticker = "Wedding Sticker",
            PCPE_father_day_sticker = "Father day Sticker",
            PCPE_fruit_sticker = "Fruits Sticker",
            PCPE_water_sticker = "Water Sticker",
            PCPE_mother_day_sticker = "Mother day Sticker",
            PCPE_frindship_day_sticker = "Friendship Sticker",
            PCPE_easter_sticker = "Easter Sticker",
            PCPE_ribbon_sticker = "Ribbons Sticker",
            PCPE_object_sticker = "Object Sticker",
            PCPE_transport_sticker = "Trasport Sticker",
            PCPE_pin_sticker = "Pins Sticker",
            PCPE_music_sticker = "Music Sticker",
            PCPE_sun_sticker = "Sun Sticker",PCPE_summer_sticker="Summer Sticker",
            PCPE_sport_sticker = "Sport Sticker",
            PCPE_winter_sticker = "Winter Sticker",Exit="http://promo.example/api/getNetWork.php?Account_Id=12&Account_Type=gift";
    public static String Appicon="",link = "market://details?id=",sameurl = "market://details?id=";
    /**
     * Sets up Universal Image Loader, through which the captures grid shows its thumbnails.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process before any activity, so the getInstance calls in CreationAdapter
        // find a loader already configured with the library's default settings.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Returns true whenever getActiveNetworkInfo gives a non-null object and false when it gives
     * null; no other state of the network is examined.
     */
    public static boolean isNetworkConnection(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            return true;
        } else {
            return false;
        }
    }


}
