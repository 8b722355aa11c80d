/*
 * Collects the paths of the .jpg files in the edit folder on external storage into a shared list
 * and shows them in a grid through GalleryAdapter. When the list is empty it reveals a
 * no-creations message.
 */
package com.seltafen.hd_camera.SplashExit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.seltafen.hd_camera.Adapter.GalleryAdapter;
import com.seltafen.hd_camera.R;
import com.seltafen.hd_camera.utils.Glob;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the pictures that the preview's save wrote to the edited-pictures folder.
 */
public class MyCreation extends Activity {
    /**
     * Public and static; onCreate replaces it with a new list each time, so paths from an earlier
     * visit are dropped.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();
    public static int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        IMAGEALLARY = new ArrayList<String>();
        // listFiles gives null when the folder is missing or cannot be listed, and otherwise
        // returns an array in no guaranteed order.
        File[] files = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).listFiles();
        if (files != null) {
            for (File file : files) {
                // The suffix check is case-sensitive, so .JPG and .jpeg files are left out.
                if (file.getName().endsWith(".jpg")) {
                    IMAGEALLARY.add(file.getAbsolutePath());
                }
            }
        }
        GridView gridView = (GridView) findViewById(R.id.grid_creation);
        gridView.setAdapter(new GalleryAdapter(this, IMAGEALLARY));
        if (IMAGEALLARY.isEmpty()) {
            findViewById(R.id.txt_no_creation).setVisibility(View.VISIBLE);
        }
    }
}
