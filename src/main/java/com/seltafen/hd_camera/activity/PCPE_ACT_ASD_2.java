/*
 * Shows one saved picture and lets the user save a trimmed copy, edit, share or delete it.
 * onCreate picks the file either from PCPE_ACT_ASD_12.PCPE_file_path_creation or from the Pictures
 * folder path, and shows a toast and finishes if the file is missing. Save captures f_layout,
 * trims transparent borders, writes a timestamped JPEG, requests a media scan and opens
 * ShareActivity; delete and back both lead to PCPE_ACT_ASD_3. onResume clears check_img and loads
 * an interstitial ad, which the save path shows only if loading has finished.
 */
package com.seltafen.hd_camera.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltafen.hd_camera.R;
import com.seltafen.hd_camera.SplashExit.EditingActivity;
import com.seltafen.hd_camera.SplashExit.ShareActivity;
import com.seltafen.hd_camera.utils.Glob;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PCPE_ACT_ASD_2 extends Activity {
    ImageView previewImage;
    ImageView backButton;
    ImageView saveButton;
    /**
     * Static flag read in onCreate: when true, the preview shows EditingActivity.bitmap instead of
     * the decoded file. onResume runs after onCreate and resets the flag, so a value set before
     * launching affects only that one launch.
     */
    public static Boolean check_img = false;
    private LinearLayout edit, delete, share;
    /**
     * bitmapnew holds the last trimmed capture and _urlnew the absolute path it was written to;
     * both are static and outlive this activity.
     */
    public static Bitmap bitmapnew;
    public static String _urlnew;

    private File pcpe_file_path, pcpe_file_image;
    private FrameLayout f_layout;

    private InterstitialAd interstitialAdFB;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcpe_asdfds_1_8);
        previewImage = (ImageView) findViewById(R.id.pcpe_img_share_img);
        backButton = (ImageView) findViewById(R.id.back);
        edit = (LinearLayout) findViewById(R.id.edit);
        delete = (LinearLayout) findViewById(R.id.delete);
        share = (LinearLayout) findViewById(R.id.share);
        saveButton = (ImageView) findViewById(R.id.iv_save);

        f_layout=(FrameLayout)findViewById(R.id.f_layout);

        if (PCPE_ACT_ASD_12.PCPE_bln_creation) {
            pcpe_file_image = PCPE_ACT_ASD_12.PCPE_file_path_creation;
        } else {
            pcpe_file_path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            pcpe_file_image = new File(pcpe_file_path, PCPE_ACT_ASD_12.PCPE_str_photo_editing + "/"
                    + PCPE_ACT_ASD_12.PCPE_str_filename);
        }

        if (pcpe_file_image.exists()) {
            // The file is decoded even when check_img is true, so PCPE_crop_albm_img holds the
            // latest file opened here.
            PCPE_ACT_ASD_12.PCPE_crop_albm_img = BitmapFactory.decodeFile(pcpe_file_image.getAbsolutePath());
            if(!check_img){
                previewImage.setImageBitmap(PCPE_ACT_ASD_12.PCPE_crop_albm_img);
            }
            if(check_img){
                previewImage.setImageBitmap(EditingActivity.bitmap);
            }
        }else {
            Toast.makeText(PCPE_ACT_ASD_2.this,"Please Try Again...", Toast.LENGTH_SHORT).show();
            // finish() does not end onCreate, so the listeners below are still attached before the
            // activity closes.
            finish();
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture is stored in bitmapnew before saving, so it stays set even when
                // saveImage fails and returns false.
                bitmapnew = getMainFrameBitmap();
                if (!saveImage(bitmapnew)) return;
                startActivity(new Intent(PCPE_ACT_ASD_2.this, ShareActivity.class));
                finish();

                // The ad shows only if the load started in onResume has completed.
                showFBInterstitial();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent home = new Intent(PCPE_ACT_ASD_2.this, EditingActivity.class);
                startActivity(home);
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iCall = new Intent(Intent.ACTION_SEND);
                // Shares the file that was opened, not the trimmed copy written by the save
                // button.
                Uri selectedImage = Uri.fromFile(pcpe_file_image);
                iCall.setType("image/jpeg");
                iCall.putExtra(Intent.EXTRA_STREAM, selectedImage);
                startActivity(Intent.createChooser(iCall, "Share image using"));
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletedialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent home = new Intent(PCPE_ACT_ASD_2.this, PCPE_ACT_ASD_3.class);
        startActivity(home);
        finish();
    }

    // Captures the frame layout and trims transparent borders
    private Bitmap getMainFrameBitmap() {
        f_layout.setDrawingCacheEnabled(true);
        // The drawing cache is enabled only for this capture and is disabled again a few lines
        // below.
        Bitmap b = Bitmap.createBitmap(f_layout.getDrawingCache());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            b.setConfig(Bitmap.Config.ARGB_8888);
        }

        f_layout.setDrawingCacheEnabled(false);



        int height = b.getHeight();
        int width = b.getWidth();

        int top = 0, left = 0, bottom = 0, right = 0;

        // The bounds start at the full size and shrink toward the nearest non-transparent pixel.
        // right and bottom are distances from the far edge, so a pixel found at i=98 in width 100
        // gives right=1.
        top = height;
        bottom = height;
        left = width;
        right = width;

        // The scan visits every pixel, column by column, costing width times height getPixel
        // calls: for example 1,000,000 for a 1000 by 1000 capture.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // If every pixel is 0, the bounds stay at full size and the frame is kept whole.
                if (b.getPixel(i, j) != 0) {
                    // Only a value of exactly 0 counts as empty, so a pixel with zero alpha but
                    // some color bits still widens the bounds.
                    if (i < left)
                        left = i;

                    if (width - i - 1 < right)
                        right = width - i - 1;

                    if (j < top)
                        top = j;

                    if (height - j - 1 < bottom)
                        bottom = height - j - 1;
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // left stays equal to width only when no pixel matched; without this return, a 100-wide
        // frame would get a crop width of 100 - 100 - 100 = -100.
        if (left == width) return b;
        // For example, width 100 with left 10 and right 1 keeps 89 columns, starting at x=10.
        b = Bitmap.createBitmap(b, left, top, width - left - right, height - top - bottom);
        return b;
    }

    private boolean saveImage(Bitmap finalBitmap) {
        File myDir = Environment.getExternalStorageDirectory();
        // Saved pictures go to Glob.Edit_Folder_name directly under the external storage root, a
        // different folder from the one onCreate reads from.
        myDir = new File(myDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name follows yyyyMMdd_HHmmss, so two saves within the same second get the same name
        // and the second overwrites the first.
        String fname = dateformat.format(new Date()) + ".jpg";
        File file = new File(myDir, fname);
        _urlnew = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/" + Glob.Edit_Folder_name + "/"
                + fname;
        try {
            OutputStream out = new FileOutputStream(file);
            // JPEG at quality 100; JPEG has no alpha channel, so any transparency left in the
            // trimmed bitmap is not kept.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            // The picture stays on this screen, so the share screen never gets a file that was
            // not written.
            Toast.makeText(PCPE_ACT_ASD_2.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The scan is requested once the JPEG is written.
        MediaScannerConnection.scanFile(PCPE_ACT_ASD_2.this, new String[]{_urlnew}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        // Reports RESULT_OK to a caller that started this screen for a result, then closes the
        // screen; returning true lets the save click go on to ShareActivity.
        setResult(RESULT_OK);
        finish();
        return true;
    }

    private void deletedialog() {
        // Translucent dialog; touching outside closes it without deleting anything.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_confirmation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        TextView yes = (TextView) dialog.findViewById(R.id.delete_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes deletes the file shown here, ignoring the delete result, then opens
                // PCPE_ACT_ASD_3 and dismisses the dialog.
                pcpe_file_image.delete();
                Intent home = new Intent(PCPE_ACT_ASD_2.this, PCPE_ACT_ASD_3.class);
                startActivity(home);
                dialog.dismiss();


            }
        });
        TextView No = (TextView) dialog.findViewById(R.id.delete_no);
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        check_img = false;
        // Each resume creates a new ad object, replacing the previous one.
        loadFBInterstitialAd();
        super.onResume();
    }

    private void loadFBInterstitialAd() {

        // The placement id comes from the fb_interstitial string resource.
        interstitialAdFB = new InterstitialAd(this,getResources().getString(R.string.fb_interstitial));

        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures are only logged; showFBInterstitial then finds no loaded ad and
                // does nothing.
                Log.e("abc", "abc" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad)	{}
        });

        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {

        // Shows nothing unless an ad object exists and its load has completed.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }
}
