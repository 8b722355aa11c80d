/*
 * Shows a grid of sixteen frame drawables. Tapping a frame stores its resource id in the static
 * FrmId and opens the system gallery picker, first asking for storage read permission on API 23
 * and above. The picked image comes back through onActivityResult, which decodes it into the
 * static bitmap1. Both results live in static fields, so they outlive this activity instance and
 * are read by class name rather than passed through an intent.
 */
package com.seltafen.hd_camera.SplashExit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.seltafen.hd_camera.Adapter.FrameAdapter;
import com.seltafen.hd_camera.R;

import java.io.IOException;
import java.util.ArrayList;

public class SelectFrameActivity extends AppCompatActivity {

    GridView gridView;
    public static int FrmId;
    private ArrayList<Integer> FrameList = new ArrayList<>();
    public static Bitmap bitmap1;
    private static final int REQ_CROP = 123;
    /**
     * The pick request is sent with IMG_RESULT and matched in onActivityResult with
     * RESULT_LOAD_IMAGE. Both are 1, so changing only one of them stops the gallery result from
     * being recognized.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int IMG_RESULT = 1;
    private Uri uri;
    private static final int REQ_BACKGROUND = 21;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 56;
    private static final int MY_REQUEST_CODE = 23;

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMG_RESULT);
    }


    private void setArrayListForFrame() {
        // Replaces the list rather than appending to it, so calling this twice still yields
        // sixteen entries. They are in grid order, so grid position n maps to pcpe_frame_(n+1);
        // for example, position 0 maps to pcpe_frame_1.
        FrameList = new ArrayList<>();
        FrameList.add(R.drawable.pcpe_frame_1);
        FrameList.add(R.drawable.pcpe_frame_2);
        FrameList.add(R.drawable.pcpe_frame_3);
        FrameList.add(R.drawable.pcpe_frame_4);
        FrameList.add(R.drawable.pcpe_frame_5);
        FrameList.add(R.drawable.pcpe_frame_6);
        FrameList.add(R.drawable.pcpe_frame_7);
        FrameList.add(R.drawable.pcpe_frame_8);
        FrameList.add(R.drawable.pcpe_frame_9);
        FrameList.add(R.drawable.pcpe_frame_10);
        FrameList.add(R.drawable.pcpe_frame_11);
        FrameList.add(R.drawable.pcpe_frame_12);
        FrameList.add(R.drawable.pcpe_frame_13);
        FrameList.add(R.drawable.pcpe_frame_14);
        FrameList.add(R.drawable.pcpe_frame_15);
        FrameList.add(R.drawable.pcpe_frame_16);
    }

    public void button(View v) {

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful gallery result that carries data is used. On cancel, or when decoding
        // throws, bitmap1 keeps whatever it held before.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            uri = data.getData();
            try {
                bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frame);

        gridView = (GridView) findViewById(R.id.grid_Frame);

        setArrayListForFrame();

        gridView.setAdapter(new FrameAdapter(SelectFrameActivity.this, FrameList));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The frame id is recorded before any permission check, so it is set even when
                // this tap ends in a permission request.
                FrmId = FrameList.get(position);

                // checkSelfPermission exists only from API 23; below that, the gallery opens
                // directly. When the permission is missing, this tap only requests it and does not
                // open the gallery.
                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                MY_REQUEST_CODE);
                    }
                } else {
                    openGallery();
                }
            }
        });
    }


}
