/*
 * Start screen of the app. onCreate records the display size into the static width and height,
 * which CreationAdapter reads for its cell heights, then wires two buttons. One button opens
 * PCPE_ACT_ASD_3, but only once storage and camera permissions are both granted; the other opens
 * MyCreation. When a runtime permission request comes back denied, a full-screen dialog appears
 * that can send the user to this app's page in system settings.
 */
package com.seltafen.hd_camera.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.seltafen.hd_camera.R;
import com.seltafen.hd_camera.SplashExit.MyCreation;

public class PCPE_ACT_ASD_1 extends Activity implements OnClickListener {
    /**
     * width and height hold 500 until onCreate stores the real display size; being static, they
     * are shared with other classes.
     */
    public static int width = 500;
    public static String pcpe_string_asd1 = "t";
    public static int height = 500;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcpe_asdfds_1_18);
        //getting screen width and height
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // These are overwritten on every onCreate, so a later instance refreshes the stored size.
        width = size.x;
        height = size.y;
        // An exception while wiring the buttons is caught and ignored, so the screen still opens.
        try {
            findViewById(R.id.pcpe_slash_img_camera).setOnClickListener(this);
            findViewById(R.id.pcpe_slash_img_shareapp).setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // requestCode is not examined, so denials for both request codes 123 and 1 arrive here.
        // Each request asks for exactly one permission, so index 0 is that permission, and an
        // empty result array shows nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            permission_dialog();
        }
    }

    @SuppressLint("NewApi")
    public boolean permission_storrage_response() {
        // Below API 23, permissions are granted at install time, so the check returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            int check_for_storrage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (check_for_storrage == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Returns false at once; the answer arrives later in onRequestPermissionsResult,
                // which never starts the camera screen by itself.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return false;
            }
        } else {
            return true;
        }
    }

    @SuppressLint("NewApi")
    public boolean camera_getting_response() {
        if (Build.VERSION.SDK_INT >= 23) {
            int check_for_storrage = checkSelfPermission(Manifest.permission.CAMERA);
            if (check_for_storrage == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    private void permission_dialog() {
        try {
            // Uses a full-screen themed dialog with a transparent window background, so only the
            // layout's own drawing is visible.
            final Dialog dialog = new Dialog(PCPE_ACT_ASD_1.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.pcpe_asdfds_1_19);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            Button btn_lets_do_this = (Button) dialog
                    .findViewById(R.id.pcpe_spermission_btn_letdothis);
            Button btn_later = (Button) dialog.findViewById(R.id.pcpe_spermission_btn_later);
            // Later only closes the dialog; the camera button keeps asking until permission is
            // granted.
            btn_later.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            btn_lets_do_this.setOnClickListener(new OnClickListener() {

                @SuppressLint("InlinedApi")
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // Opens the system details page for this package, where the user can grant the
                    // permission by hand.
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Please Give Permission First !!!",
                            Toast.LENGTH_SHORT).show();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pcpe_slash_img_camera:
                try {
                    // The && short-circuits, so the camera permission is checked only after
                    // storage is granted. A first tap may therefore request storage alone, and a
                    // second tap is then needed for the camera request. PCPE_ACT_ASD_3 starts only
                    // when both checks pass during the same tap.
                    if (permission_storrage_response() && camera_getting_response()) {
                        Intent intent = new Intent(this, PCPE_ACT_ASD_3.class);
                        startActivity(intent);
                        // Replaces the default transition with the down-in and down-out
                        // animations.
                        overridePendingTransition(R.anim.activity_down_in, R.anim.activity_down_out);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_slash_img_shareapp:
                try {
                    Intent mycreationintent = new Intent(this, MyCreation.class);
                    startActivity(mycreationintent);
                    overridePendingTransition(R.anim.activity_down_in, R.anim.activity_down_out);
                } catch (Exception e) {
                }
                break;
            default:
                break;

        }
    }
}
