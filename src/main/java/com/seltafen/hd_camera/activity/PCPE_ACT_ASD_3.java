/*
 * Runs a live camera preview through a GPU image filter, takes a photo on a button press, a
 * volume-down press or a countdown, and saves the filtered, rotated result under the public
 * Pictures folder. onCreate builds the filter list and routes every button to onClick. The inner
 * CameraLoader opens, configures and releases the camera around onResume and onPause. A capture
 * flows from pcpe_mtd_click_photo, onKeyDown or a countdown into pcpe_mtd_take_photos and then
 * PictureSaveCallback, which writes, rotates, filters and saves the image, then opens the next
 * screen unless continuous selfie mode is on. Flash, timer and mode flags are fields shared by
 * these paths, and results are passed on through static fields of PCPE_ACT_ASD_12.
 */
package com.seltafen.hd_camera.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seltafen.hd_camera.GPUImageFilterTools;
import com.seltafen.hd_camera.R;
import com.seltafen.hd_camera.utils.CameraHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class PCPE_ACT_ASD_3 extends Activity implements View.OnClickListener{

    /* ============= Variables ===============*/
    public static String pcpe_str_asd5 = "h";
    /**
     * Id of the camera in use, passed to CameraHelper. It starts at 1, and switchCamera advances
     * it modulo the camera count. Flash settings are applied only while it is 0.
     */
    private int pcpe_int_my_camera_id = 1;
    /**
     * Shows the countdown number and the seek-bar value. It is hidden when a countdown ends, when
     * a drag ends, and by StopCountdownRunnable.
     */
    private TextView timerCountText;
    GPUImageFilterTools.FilterList filterList;
    //------Camera Variable----------//
    private CameraLoader pcpe_camera_loader;
    private GPUImage pcpe_GPU_img;
    private CameraHelper pcpe_CAmera_helper;
    /**
     * True while the timer menu is open. While it is true, the capture button and volume-down
     * start a countdown instead of shooting at once.
     */
    private boolean timerMode = false;
    private GPUImageFilter pcpe_image_filter;
    private GPUImageFilterTools.FilterAdjuster pcpe_filter_adjustment;
    private CameraSizeComparator pcpe_size_comparator_camera;
    ImageButton albumButton;
    ImageButton captureButton;
    ImageButton flashButton;
    View switchCameraButton;
    SeekBar delaySeekBar;
    RelativeLayout timingMenu;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Flash state. autoFlashMode starts true and the other two start false, and the flash button
     * moves that single true flag among the three. pcpe_set_my_camera reapplies whichever flag is
     * true whenever the camera is opened again.
     */
    Boolean autoFlashMode = true;
    /**
     * When true, a saved photo leaves the user on this screen with the preview restarted, instead
     * of moving on to PCPE_ACT_ASD_2.
     */
    Boolean selfieContinuousMode = false;
    /**
     * Guards the switch button. It is cleared when a switch starts and set back 500 ms after
     * pcpe_set_my_camera has run.
     */
    Boolean cameraSwitchEnabled = true;
    Boolean offFlashMode = false;
    Boolean onFlashMode = false;
    /**
     * Read once in onCreate from the platform's camera-flash feature. Without that feature, flash
     * modes are never changed.
     */
    Boolean hasFlash = false;
    /**
     * Full-screen mask shown while a timed shot is being taken. It is hidden again after the shot,
     * or when the shot fails.
     */
    private View pcpe_masking_view;
    /**
     * The running capture countdown, replaced on every timed capture. It stays null until the
     * first timed capture.
     */
    CountDownTimer countdownTimer;
    /**
     * Loop flag for CountdownTickRunnable's background thread. The main thread clears it through
     * StopCountdownRunnable.
     */
    Boolean countdownRunning = true;
    /**
     * Created on the main thread each time the timer menu opens, so that runnables posted from the
     * background thread run on the main thread.
     */
    Handler handler;
    private InterstitialAd mInterstitialAdMob;

    /**
     * ------End------
     * ----Methods-----
     *
     */
    private void loadAdmobAd(){mInterstitialAdMob.loadAd(new AdRequest.Builder().build());}// Load Admob Ad

    /**
     * Builds the interstitial ad object but does not show it; onCreate stores it and requests the
     * first ad. Its listener logs load failures with their error code. It also requests a fresh ad
     * each time one is closed, so showAdmobInterstitial can find a loaded ad after a later
     * capture.
     */
    private InterstitialAd showAdmobFullAd(){// Create Admob full screen ad
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("", "onAdFailedToLoad2: " + i);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();// Load another Admob full screen ad
            }
        });
        return interstitialAd;
    }

    /**
     * Shows the ad only when one has finished loading. Otherwise the call does nothing, so a
     * capture never waits for an ad.
     */
    private void showAdmobInterstitial(){
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /*
     * ==========onCreate===========
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and the ad are set up before the permission check, so they exist even without
        // camera permission. In that case the rest of setup is skipped and pcpe_camera_loader
        // stays null. onRequestPermissionsResult recreates the activity once the camera permission
        // is granted.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcpe_asdfds_1_);
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        if (pcpe_permission_camera_response()) {

            pcpe_size_comparator_camera = (new CameraSizeComparator());

            //-----------Variables--------//
            PCPE_ACT_ASD_12.PCPE_ename = this.getPackageName();
            PCPE_ACT_ASD_12.PCPE_appname = this.getResources().getString(R.string.app_name);

            // onClick picks filters by numeric index into GPUImageFilterTools.FilterList.filters
            // rather than by name. Reordering these calls therefore needs a matching check of
            // those indexes.
            filterList = new GPUImageFilterTools.FilterList();
            filterList.addFilter("1977", GPUImageFilterTools.FilterType.I_1977);
            filterList.addFilter("Amaro", GPUImageFilterTools.FilterType.I_AMARO);
            filterList.addFilter("Brannan", GPUImageFilterTools.FilterType.I_BRANNAN);
            filterList.addFilter("Earlybird", GPUImageFilterTools.FilterType.I_EARLYBIRD);
            filterList.addFilter("Hefe", GPUImageFilterTools.FilterType.I_HEFE);
            filterList.addFilter("Hudson", GPUImageFilterTools.FilterType.I_HUDSON);
            filterList.addFilter("Inkwell", GPUImageFilterTools.FilterType.I_INKWELL);
            filterList.addFilter("Lomo", GPUImageFilterTools.FilterType.I_LOMO);
            filterList.addFilter("LordKelvin", GPUImageFilterTools.FilterType.I_LORDKELVIN);
            filterList.addFilter("Nashville", GPUImageFilterTools.FilterType.I_NASHVILLE);
            filterList.addFilter("Rise", GPUImageFilterTools.FilterType.I_RISE);
            filterList.addFilter("Sierra", GPUImageFilterTools.FilterType.I_SIERRA);
            filterList.addFilter("sutro", GPUImageFilterTools.FilterType.I_SUTRO);
            filterList.addFilter("Toaster", GPUImageFilterTools.FilterType.I_TOASTER);
            filterList.addFilter("Valencia", GPUImageFilterTools.FilterType.I_VALENCIA);
            filterList.addFilter("Walden", GPUImageFilterTools.FilterType.I_WALDEN);
            filterList.addFilter("Xproll", GPUImageFilterTools.FilterType.I_XPROII);


            filterList.addFilter("Contrast", GPUImageFilterTools.FilterType.CONTRAST);
            filterList.addFilter("Brightness", GPUImageFilterTools.FilterType.BRIGHTNESS);
            filterList.addFilter("Sepia", GPUImageFilterTools.FilterType.SEPIA);
            filterList.addFilter("Vignette", GPUImageFilterTools.FilterType.VIGNETTE);
            filterList.addFilter("ToneCurve", GPUImageFilterTools.FilterType.TONE_CURVE);
            filterList.addFilter("Lookup", GPUImageFilterTools.FilterType.LOOKUP_AMATORKA);
            filterList.addFilter("SOBEL_EDGE_DETECTION", GPUImageFilterTools.FilterType.SOBEL_EDGE_DETECTION);
            filterList.addFilter("SHARPEN", GPUImageFilterTools.FilterType.SHARPEN);
            filterList.addFilter("GRAYSCALE", GPUImageFilterTools.FilterType.GRAYSCALE);
            filterList.addFilter("FILTER_GROUP", GPUImageFilterTools.FilterType.FILTER_GROUP);


            filterList.addFilter("Posterize", GPUImageFilterTools.FilterType.POSTERIZE);
            filterList.addFilter("Invert", GPUImageFilterTools.FilterType.INVERT);
            filterList.addFilter("Hue", GPUImageFilterTools.FilterType.HUE);
            filterList.addFilter("Monochrome", GPUImageFilterTools.FilterType.MONOCHROME);
            filterList.addFilter("Emboss", GPUImageFilterTools.FilterType.EMBOSS);
            filterList.addFilter("Highlight Shadow", GPUImageFilterTools.FilterType.HIGHLIGHT_SHADOW);

            //------------Id Initialize-----------//
            findViewById(R.id.img_btn_take_photo).setOnClickListener(this);
            findViewById(R.id.imgbtn_flashlight).setOnClickListener(this);
            findViewById(R.id.imgbtn_timer).setOnClickListener(this);
            findViewById(R.id.imgbtn_album).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_1).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_2).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_3).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_4).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_5).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_6).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_7).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_8).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_9).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_10).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_11).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_12).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_13).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_14).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_15).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_16).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_17).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_18).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_19).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_20).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_21).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_22).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_23).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_24).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_25).setOnClickListener(this);
            findViewById(R.id.pcpe_hsv_img_26).setOnClickListener(this);
           findViewById(R.id.pcpe_hsv_img_27).setOnClickListener(this);
           findViewById(R.id.pcpe_hsv_img_28).setOnClickListener(this);
           findViewById(R.id.pcpe_hsv_img_29).setOnClickListener(this);
           findViewById(R.id.pcpe_hsv_img_30).setOnClickListener(this);
           findViewById(R.id.pcpe_hsv_img_31).setOnClickListener(this);
           findViewById(R.id.pcpe_hsv_img_32).setOnClickListener(this);
            albumButton = (ImageButton) findViewById(R.id.imgbtn_album);
            flashButton = (ImageButton) findViewById(R.id.imgbtn_flashlight);
            // The album button doubles as the continuous-selfie toggle. This icon marks the mode
            // as off, matching the initial false value of selfieContinuousMode.
            albumButton.setImageResource(R.drawable.pcpe_high_image_17);
            pcpe_masking_view = findViewById(R.id.pcpe_full_screen_masking);
            timerCountText = (TextView) findViewById(R.id.pcpe_timer_count);
            captureButton = (ImageButton) findViewById(R.id.img_btn_take_photo);
            delaySeekBar = (SeekBar)findViewById(R.id.pcpe_sb_timer);
            timingMenu = (RelativeLayout)findViewById(R.id.pcpe_rel_timing_menu);
            //--------------------


            pcpe_GPU_img = new GPUImage(this);
            // GPUImage renders camera frames with the current filter into this GL surface.
            // PictureSaveCallback later looks up the same view to pause and resume its rendering.
            pcpe_GPU_img.setGLSurfaceView((GLSurfaceView) findViewById(R.id.pcpe_surface_view));

            pcpe_CAmera_helper = new CameraHelper(this);
            // CameraLoader is only created here; the camera itself is opened in onResume.
            pcpe_camera_loader = new CameraLoader();

                switchCameraButton = findViewById(R.id.imgbtn_click_camera);
                switchCameraButton.setOnClickListener(this);
                // Switching needs both a front and a back camera, so the button is hidden when
                // either one is missing.
                if (!(pcpe_CAmera_helper.hasFrontCamera() && pcpe_CAmera_helper.hasBackCamera())) {
                    switchCameraButton.setVisibility(View.GONE);
                }
            hasFlash =  getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

            delaySeekBar.setOnSeekBarChangeListener(new DelaySeekBarListener());

        }
    }

    /**
     * Tests whether a size's width/height ratio is within 0.2 of rate. With rate 1.33: 640x480
     * gives 1.333 and passes; 720x480 gives 1.5, off by 0.17, and passes; 1920x1080 gives 1.778,
     * off by 0.448, and fails.
     */
    public boolean equalRate(Camera.Size s, float rate) {
        float r = (float) (s.width) / (float) (s.height);
        if (Math.abs(r - rate) <= 0.2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sorts the list in place by ascending width, then returns the first size wider than th that
     * has roughly a 4:3 ratio. If no entry matches, i ends equal to list.size() and null is
     * returned.
     */
    public Camera.Size getPictureSize(List<Camera.Size> list, int th) {
        Camera.Size size = null;
        // The comparator field is replaced on each call, and getPreviewSize reuses whichever
        // instance is current.
        pcpe_size_comparator_camera = new CameraSizeComparator();
        Collections.sort(list, pcpe_size_comparator_camera);
        int i = 0;
        for (Camera.Size s : list) {
            if ((s.width > th) && equalRate(s, 1.33f)) {
                break;
            }
            i++;
        }
        // Example with th 800 and sorted sizes 640x480, 1280x720, 1600x1200. 640 is not over 800.
        // 1280x720 has ratio 1.78 and fails equalRate. The loop stops at i = 2, so 1600x1200 is
        // returned.
        if (i < list.size()) size = list.get(i);
        return size;
    }

    /**
     * Same selection rule as getPictureSize. It relies on pcpe_size_comparator_camera having been
     * set by onCreate or by getPictureSize. If no size matches, it returns null.
     */
    public Camera.Size getPreviewSize(List<Camera.Size> list, int th) {
        Camera.Size size = null;
        Collections.sort(list, pcpe_size_comparator_camera);
        int i = 0;
        for (Camera.Size s : list) {
            if ((s.width > th) && equalRate(s, 1.33f)) {
                break;
            }
            i++;
        }
        if (i < list.size()) size = list.get(i);
        return size;
    }

    /**
     * Orders sizes by width alone and ignores heights. Equal widths compare as 0, and because
     * Collections.sort is stable they keep their original relative order.
     */
    public class CameraSizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }

    }

    /*========Camera Methods=========== */

    private Camera getCameraInstance(int i) {

        // Opens camera i through CameraHelper. Any failure is printed and becomes a null return,
        // which the caller has to cope with.
        try {
            return pcpe_CAmera_helper.openCamera(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Installs a filter only when none is set yet, or when the new filter has a different class.
     * Tapping the current filter again keeps the existing instance and its FilterAdjuster. A null
     * filter is ignored once a filter is installed. Each real change creates a new FilterAdjuster
     * for the new filter.
     */
    private void pcpe_mtd_filter_set(GPUImageFilter imageFilter) {
        if (pcpe_image_filter == null || (imageFilter != null && !pcpe_image_filter.getClass().equals(imageFilter.getClass()))) {
            pcpe_image_filter = imageFilter;
            pcpe_GPU_img.setFilter(pcpe_image_filter);
            pcpe_filter_adjustment = new GPUImageFilterTools.FilterAdjuster(pcpe_image_filter);
        }
    }

    /**
     * Builds a timestamped path inside the named folder under the public Pictures directory,
     * creating the folder if needed. It returns null when the folder cannot be created, or when
     * the type is neither MEDIA_TYPE_IMAGE nor MEDIA_TYPE_VIDEO. The stamp has one-second
     * resolution, so two images taken in the same second get the same name.
     */
    @SuppressLint("SimpleDateFormat")
    private static File getOutputMediaFile(int mymediatype) {
        File File_show = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), PCPE_ACT_ASD_12.PCPE_str_photo_editing);
        if (!File_show.exists()) {
            if (!File_show.mkdirs()) {
                Log.d(PCPE_ACT_ASD_12.PCPE_str_photo_editing, "failed to create directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (mymediatype == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(File_show.getPath() + File.separator +
                    "IMG_" + timeStamp + ".jpg");
        } else if (mymediatype == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(File_show.getPath() + File.separator +
                    "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Receives the JPEG bytes from takePicture. The bytes go to a temporary file so that
     * BitmapFactory can decode them. The decoded bitmap is rotated by transformBitmap and saved
     * through GPUImage. The temporary file is deleted once that save reports back.
     */
    class PictureSaveCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
            // A null path means the folder could not be made. The capture is then dropped, and the
            // preview, which takePicture stopped, is not restarted.
            if (pictureFile == null) {
                Log.d("ASDF", "Error creating media file, check storage permissions");
                return;
            }
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                fos.write(data);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("ASDF", "File not found: " + e.getMessage());
                return;
            } catch (IOException e) {
                Log.d("ASDF", "Error accessing file: " + e.getMessage());
                return;
            }

            Bitmap mybitmap_full = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());

			final GLSurfaceView surfaceView = (GLSurfaceView) findViewById(R.id.pcpe_surface_view);
            // Rendering switches to on-demand while the save runs, and returns to continuous in
            // the save callback.
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            // The saved file name is a millisecond timestamp, kept in a static field of
            // PCPE_ACT_ASD_12 next to the folder name passed here.
            PCPE_ACT_ASD_12.PCPE_str_filename = System.currentTimeMillis() + ".jpg";
            pcpe_GPU_img.saveToPictures(transformBitmap(mybitmap_full), PCPE_ACT_ASD_12.PCPE_str_photo_editing, PCPE_ACT_ASD_12.PCPE_str_filename,
                    new GPUImage.OnPictureSavedListener() {
                        @Override
                        public void onPictureSaved(Uri uri) {
                            try {
                                // After the filtered copy is stored, the raw file is removed and
                                // the preview is restarted, because taking a picture stops it.
                                // Outside continuous mode, the activity then opens PCPE_ACT_ASD_2,
                                // shows an ad if one is loaded, and finishes with a slide
                                // transition. Any exception in this block is swallowed.
                                PCPE_ACT_ASD_12.PCPE_bln_creation = false;
                                pictureFile.delete();
                                camera.startPreview();
                                surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                                if (selfieContinuousMode == false) {
                                    startActivity(new Intent(PCPE_ACT_ASD_3.this, PCPE_ACT_ASD_2.class));
                                    showAdmobInterstitial();
                                    finish();
                                    overridePendingTransition(R.anim.activity_down_in, R.anim.activity_down_out);
                                }

                            } catch (Exception e) {
                            }
                        }
                    });
        }
    }

    /**
     * Used when the focus mode is not continuous. The shot is taken once the autofocus pass
     * finishes, whether or not focus succeeded.
     */
    class TakePhotoFocusCallback implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean b, Camera camera) {
            pcpe_mtd_take_photos();
        }
    }

    /**
     * The matrix mirrors on x, rotates 270 degrees, then mirrors on x again. The two mirrors
     * cancel and reverse the turn's direction, so the result equals a 90-degree rotation: a
     * 1600x1200 frame comes out 1200x1600. The result is also kept in
     * PCPE_ACT_ASD_12.PCPE_bitmap_tmp, and PCPE_tmp_bln_ee is set.
     */
    protected Bitmap transformBitmap(Bitmap source) {

        Matrix matrix_change = new Matrix();
        matrix_change.setScale(-1,1) ;
        matrix_change.postRotate(270);
        matrix_change.postScale(-1,1) ;

        PCPE_ACT_ASD_12.PCPE_tmp_bln_ee = true;
        PCPE_ACT_ASD_12.PCPE_bitmap_tmp = source;
        PCPE_ACT_ASD_12.PCPE_bitmap_tmp = Bitmap.createBitmap(PCPE_ACT_ASD_12.PCPE_bitmap_tmp, 0, 0, PCPE_ACT_ASD_12.PCPE_bitmap_tmp.getWidth(),
                PCPE_ACT_ASD_12.PCPE_bitmap_tmp.getHeight(), matrix_change, true);
        return PCPE_ACT_ASD_12.PCPE_bitmap_tmp;
    }

    /**
     * Background loop started when the timer menu opens. After one second it posts
     * StopCountdownRunnable, which clears countdownRunning and hides the count text on the main
     * thread. The loop checks the flag only between sleeps, so it may post more than once before
     * it sees the change.
     */
    class CountdownTickRunnable implements Runnable {

        @Override
        public void run() {
            while (countdownRunning) {
                try {

                    Thread.sleep(1000);
                    handler.post(new StopCountdownRunnable());
                } catch (Exception e) {
                }
            }
        }

        class StopCountdownRunnable implements Runnable {

            @Override
            public void run() {
                countdownRunning = false;
                timerCountText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * While the thumb is dragged, the count text shows the chosen value. Every change is written
     * to preferences as the capture delay, including a change made by the setProgress(3) call when
     * the timer menu opens.
     */
    class DelaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            timerCountText.setText(String.valueOf(seekBar.getProgress()));
            pcpe_mtd_set_delay_time(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            timerCountText.setText(String.valueOf(seekBar.getProgress()));
            timerCountText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            timerCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Focus callback for timed shots. It takes the picture once focus finishes, then hides the
     * full-screen mask shown at the end of the countdown.
     */
    class RetakeFocusCallback implements android.hardware.Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean b, Camera camera) {
            pcpe_mtd_take_photos();
            pcpe_masking_view.setVisibility(View.GONE);
        }
    }

    /**
     * Owns the open Camera. pcpe_set_my_camera opens and configures it and hands it to GPUImage,
     * and releaseCamera frees it. The activity's capture, flash and focus code also reads
     * mCameraInstance directly between onResume and onPause.
     */
    private class CameraLoader {
        private Camera mCameraInstance;


        @SuppressLint("InlinedApi")
        private void pcpe_set_my_camera(int i) {
            Camera.Parameters cameraParameteres = null;
            try {
                // If opening fails, mCameraInstance becomes null and cameraParameteres stays null.
                // Each later block has its own catch, so the remaining steps fail silently rather
                // than ending the method.
                mCameraInstance = getCameraInstance(i);
                cameraParameteres = mCameraInstance.getParameters();
            } catch (Exception e) {
            }

            try {
                // Flash is configured only for camera id 0; any other id just gets the no-flash
                // icon. The test reads the field rather than i, and every caller passes the field
                // itself.
                if (pcpe_int_my_camera_id == 0) {
                    if(hasFlash) {
                        List<String> supportedModes = null;
                        if (pcpe_camera_loader.mCameraInstance != null) {
                            cameraParameteres = pcpe_camera_loader.mCameraInstance.getParameters();
                            supportedModes = cameraParameteres.getSupportedFlashModes();

                        }
                        // The first true flag whose mode the camera supports is applied, together
                        // with its icon. If that mode is unsupported, no flash mode is set and the
                        // icon is left unchanged.
                        if (autoFlashMode == true && supportedModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                            cameraParameteres.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                            flashButton.setImageResource(R.drawable.pcpe_high_image_7);
                        } else if (onFlashMode == true && supportedModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                            cameraParameteres.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                            flashButton.setImageResource(R.drawable.pcpe_high_image_10);
                        } else if (offFlashMode == true && supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                            flashButton.setImageResource(R.drawable.pcpe_high_image_9);
                            cameraParameteres.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        }
                    }
                } else {
                    flashButton.setImageResource(R.drawable.pcpe_high_image_8);
                }
            } catch (Exception e) {
            }
            try {
                // The flash mode is applied first, then the preview size and focus mode, so a size
                // the camera refuses leaves the flash mode in place.
                mCameraInstance.setParameters(cameraParameteres);
                // The preview is asked for 720x480 without checking the supported list. A refusal
                // throws, which also skips the focus-mode step, and both are swallowed.
                cameraParameteres.setPreviewSize(720, 480);
                if (cameraParameteres.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            cameraParameteres.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        }
                mCameraInstance.setParameters(cameraParameteres);
            } catch (Exception e) {
            }
            try {
                // GPUImage receives the display orientation from CameraHelper. The image is
                // mirrored horizontally only for a front-facing camera.
                int orientation = pcpe_CAmera_helper.getCameraDisplayOrientation(PCPE_ACT_ASD_3.this,
                        pcpe_int_my_camera_id);
                CameraHelper.CameraInfo2 cameraInfo2 = new CameraHelper.CameraInfo2();
                pcpe_CAmera_helper.getCameraInfo(pcpe_int_my_camera_id, cameraInfo2);
                boolean flipHorizontal = (cameraInfo2.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                pcpe_GPU_img.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);
            } catch (Exception e) {
            }
            // Switching is allowed again 500 ms later, which debounces rapid taps on the switch
            // button without blocking the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cameraSwitchEnabled = true;
                }
            }, 500);
        }

        /**
         * Clears the preview callback, releases the camera and nulls the field. When no camera is
         * open, the first call throws and the catch turns the method into a no-op.
         */
        private void releaseCamera() {
            try {
                mCameraInstance.setPreviewCallback(null);
                mCameraInstance.release();
                mCameraInstance = null;
            } catch (Exception e) {

            }
        }

        /**
         * Wraps releaseCamera for the pause path.
         */
        public void onPause() {
            releaseCamera();
        }

        /**
         * Reopens the camera with the current id. The activity's onResume calls pcpe_set_my_camera
         * directly instead.
         */
        public void onResume() {
            pcpe_set_my_camera(pcpe_int_my_camera_id);
        }

        /**
         * Moves to the next camera id modulo the count: with two cameras, id 1 becomes 0 and id 0
         * becomes 1. The next camera is opened and released once before its id is stored. If it
         * cannot be opened, cameraTemp is null, the release throws, the id stays unchanged and the
         * method stops there.
         */
        public void switchCamera() {
            try {
                releaseCamera();
                Camera cameraTemp = getCameraInstance((pcpe_int_my_camera_id + 1) % pcpe_CAmera_helper.getNumberOfCameras());
                pcpe_int_my_camera_id = (pcpe_int_my_camera_id + 1) % pcpe_CAmera_helper.getNumberOfCameras();
                cameraTemp.release();
                pcpe_set_my_camera(pcpe_int_my_camera_id);
            } catch (Exception e) {
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // pcpe_camera_loader is null when onCreate skipped setup for lack of camera permission.
        // The camera is therefore opened only after setup has run.
        if (pcpe_camera_loader != null)
            pcpe_camera_loader.pcpe_set_my_camera(pcpe_int_my_camera_id);
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause and reopened in onResume with the same id.
        if (pcpe_camera_loader != null)
            pcpe_camera_loader.onPause();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //--------imagebutton----------//

            case R.id.imgbtn_click_camera:
                try {
                    // A tap is ignored while a previous switch is still within its 500 ms lockout.
                    if (cameraSwitchEnabled) {
                        cameraSwitchEnabled = false;
                        pcpe_camera_loader.switchCamera();
                    }
                } catch (Exception e) {
                }
                break;

            case R.id.img_btn_take_photo:
                pcpe_mtd_click_photo();
                break;

            case R.id.imgbtn_flashlight:
                try {
                    // The flash button acts only on camera id 0; with any other camera the tap
                    // changes nothing.
                    if (pcpe_int_my_camera_id == 0) {
                        Camera.Parameters cameraParameteres = pcpe_camera_loader.mCameraInstance.getParameters();
                        if(hasFlash) {
                            // cycles auto -> off -> on -> auto
                            if (autoFlashMode) {
                                autoFlashMode = false;
                                onFlashMode = false;
                                offFlashMode = true;
                            } else if (onFlashMode) {
                                autoFlashMode = true;
                                onFlashMode = false;
                                offFlashMode = false;
                            } else if (offFlashMode) {
                                autoFlashMode = false;
                                onFlashMode = true;
                                offFlashMode = false;
                            }
                            flashButton = (ImageButton) findViewById(R.id.imgbtn_flashlight);
                            List<String> supportedModes = null;
                            if (pcpe_camera_loader.mCameraInstance != null) {
                                cameraParameteres = pcpe_camera_loader.mCameraInstance.getParameters();
                                supportedModes = cameraParameteres.getSupportedFlashModes();
                            }
                            // As in pcpe_set_my_camera, an unsupported mode leaves the flags moved
                            // but the camera's flash mode and the icon unchanged.
                            if (autoFlashMode && supportedModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                                cameraParameteres.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                                flashButton.setImageResource(R.drawable.pcpe_high_image_7);
                            } else if (onFlashMode && supportedModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                                cameraParameteres.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                                flashButton.setImageResource(R.drawable.pcpe_high_image_10);
                            } else if (offFlashMode && supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                                flashButton.setImageResource(R.drawable.pcpe_high_image_9);
                                cameraParameteres.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            }
                        }
                        // The parameters are written back even when the device has no flash, in
                        // which case they are written unchanged.
                        pcpe_camera_loader.mCameraInstance.setParameters(cameraParameteres);
                    }
                                    } catch (Exception e) {
                    }
                break;

            case R.id.imgbtn_timer:
                try {
                    // Closing the menu only hides it. Opening it resets the delay to 3, shows the
                    // count, and starts the background thread that hides the count again after
                    // about a second.
                    if (timerMode) {
                        timerMode = false;
                        timingMenu.setVisibility(View.GONE);
                    } else {
                        timingMenu.setVisibility(View.VISIBLE);
                        timerMode = true;
                        delaySeekBar.setProgress(3);
                        timerCountText.setText(String.valueOf(3));
                        timerCountText.setVisibility(View.VISIBLE);
                        countdownRunning = true;
                        handler = new Handler();
                        new Thread(new CountdownTickRunnable()).start();
                    }
                }
                catch (Exception e) {}
                break;

            case R.id.imgbtn_album:
                try {
                    // Toggles whether a saved photo keeps the user on this screen. The icon and a
                    // short message reflect the new state.
                    if (selfieContinuousMode == true) {
                        selfieContinuousMode = false;
                        albumButton.setImageResource(R.drawable.pcpe_high_image_17);
                        Toast.makeText(PCPE_ACT_ASD_3.this, "Continues Selfie Mode OFF", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        selfieContinuousMode = true;
                        albumButton.setImageResource(R.drawable.pcpe_high_image_5);
                        Toast.makeText(PCPE_ACT_ASD_3.this, "Continues Selfie Mode ON", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {}
                break;

            case R.id.pcpe_hsv_img_1:
                try {
                    // Each thumbnail builds a fresh filter from a fixed index into
                    // GPUImageFilterTools.FilterList.filters and hands it to pcpe_mtd_filter_set.
                    // An index outside the list, or a failed creation, is swallowed, so the
                    // preview keeps its current filter.
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(21)));
                } catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_2:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(1)));
                } catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_3:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(2)));
                } catch (Exception e) {}
                break;

            case R.id.pcpe_hsv_img_4:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(3)));
                } catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_5:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(4)));
                } catch (Exception e) {}
                break;

            case R.id.pcpe_hsv_img_6:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(5)));
                } catch (Exception e) {
                }
                break;

            case R.id.pcpe_hsv_img_7:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(6)));
                }
                catch (Exception e) {}
                break;

            case R.id.pcpe_hsv_img_8:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(7)));
                }
                catch (Exception e) {}
                break;

            case R.id.pcpe_hsv_img_9:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(8)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_10:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(9)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_11:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(10)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_12:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(11)));
                }
                catch (Exception e) {}
                break;

            case R.id.pcpe_hsv_img_13:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(12)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_14:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(13)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_15:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(14)));
                }
                catch (Exception e) {}
                break;

            case R.id.pcpe_hsv_img_16:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(15)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_17:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(16)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_18:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(17)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_19:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(19)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_20:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(20)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_21:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(0)));
                }
                catch (Exception e) {}
                break;

            case R.id.pcpe_hsv_img_22:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(21)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_23:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(23)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_24:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(24)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_25:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(25)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_26:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(26)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_27:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(27)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_28:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(28)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_29:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(29)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_30:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(30)));
                }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_31:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(31)));
                    // adjust(100) is applied right after selection. When the tapped filter has the
                    // same class as the current one, no new filter is installed, and the existing
                    // adjuster receives the value instead.
                    if (pcpe_filter_adjustment != null)
                        pcpe_filter_adjustment.adjust(100);
                        }
                catch (Exception e) {}
                break;
            case R.id.pcpe_hsv_img_32:
                try {
                    pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(PCPE_ACT_ASD_3.this, GPUImageFilterTools.FilterList.filters.get(32)));
                    if (pcpe_filter_adjustment != null)
                        pcpe_filter_adjustment.adjust(100);
                }
                catch (Exception e) {}
                break;
        }
    }

    /**
     * Capture entry point for the shutter button. In timer mode it cancels any running countdown,
     * clears the mask and the count, and starts a new countdown. Otherwise it shoots at once when
     * the focus mode is continuous-picture, or after an autofocus pass. Any failure, such as no
     * open camera, shows a retry message.
     */
    private void pcpe_mtd_click_photo()
    {
        try {
            if (timerMode) {
                try {
                    // On the first timed shot countdownTimer is still null, so cancel throws and
                    // the catch skips the three reset lines. The new countdown is still built
                    // below.
                    countdownTimer.cancel();
                    pcpe_masking_view.setVisibility(View.GONE);
                    timerCountText.setVisibility(View.GONE);
                    captureButton.setImageResource(R.drawable.pcpe_clik_camera);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                captureButton.setImageResource(R.drawable.camera);
                // The countdown runs for (delay + 3) * 800 ms with 800 ms ticks. With the default
                // delay of 8, that is 8800 ms, about eleven ticks.
                countdownTimer = new CountDownTimer((pcpe_mtd_delay_get_capturetime() + 3) * 800, 800) {

                    @SuppressLint("NewApi")
                    public void onTick(long millisUntilFinished) {

                        // Ticks are counted in 800 ms steps. At 2000 ms left, 2000 / 800 = 2,
                        // which takes the photo; at 3000 ms left the value is 3 and the display
                        // shows 1. The displayed number is cf - 2, so 0 is never shown.
                        long cf = millisUntilFinished / 800;

                        if (cf == 2) {
                            // Cancelling inside onTick stops further ticks and onFinish, so the
                            // capture starts only once.
                            this.cancel();
                            timerCountText.setVisibility(View.GONE);
                            pcpe_masking_view.setVisibility(View.VISIBLE);
                            pcpe_mtd_capture_delay_time();
                        }
                        if (cf - 2 > 0) {
                            timerCountText.setVisibility(View.VISIBLE);
                            timerCountText.setText(String.valueOf(cf - 2));
                        }
                    }

                    public void onFinish() {
                        timerCountText.setVisibility(View.GONE);
                    }

                }.start();
            }

            else
            {
                // With continuous-picture focus the camera already tracks focus, so the shot is
                // taken at once. Other modes autofocus first and shoot in TakePhotoFocusCallback.
                if (pcpe_camera_loader.mCameraInstance.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    pcpe_mtd_take_photos();
                }
                else {
                    pcpe_camera_loader.mCameraInstance.autoFocus(new TakePhotoFocusCallback());
                }
            }
        }
        catch (Exception e)
        {
            Toast.makeText(PCPE_ACT_ASD_3.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Before each shot, the picture size is set to the first roughly 4:3 size wider than 800
     * pixels; the camera's own size is kept when none qualifies. Rotation is set to 0, so the
     * camera adds no rotation of its own and transformBitmap handles orientation later. The
     * supported sizes are logged, and takePicture then delivers the JPEG to PictureSaveCallback.
     */
    private void pcpe_mtd_take_photos()
    {
        try {
            Camera.Parameters params = pcpe_camera_loader.mCameraInstance.getParameters();

            List<Camera.Size> pictureSizes = pcpe_camera_loader.mCameraInstance.getParameters().getSupportedPictureSizes();
            Camera.Size mySize = getPictureSize(pictureSizes, 800);
            if (mySize != null) {
                params.setPictureSize(mySize.width, mySize.height);
            }
            params.setRotation(0);
            pcpe_camera_loader.mCameraInstance.setParameters(params);

            List<Camera.Size> sizes = pcpe_camera_loader.mCameraInstance.getParameters().getSupportedPictureSizes();
            for (Camera.Size size : sizes) {
                Log.i("ASDF", "Supported: " + size.width + "x" + size.height);
            }
            pcpe_camera_loader.mCameraInstance.takePicture(null, null, new PictureSaveCallback());
        }
        catch (Exception e) {
            Toast.makeText(PCPE_ACT_ASD_3.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the camera may be used: always below API level M, otherwise only when
     * CAMERA is already granted. If it is not granted, the method starts a request with code 1 and
     * returns false, and the answer arrives in onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    public boolean pcpe_permission_camera_response()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            }
        }
        else {
            return true;
        }
    }

    /**
     * Same pattern for WRITE_EXTERNAL_STORAGE, requested with code 123. A denial reaches
     * onRequestPermissionsResult and opens the settings dialog. A grant causes no recreate, since
     * that happens only for code 1.
     */
    @SuppressLint("NewApi")
    public boolean pcpe_storage_permission_response()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return false;
            }
        }
        else {
            return true;
        }
    }

    /**
     * Full-screen dialog with a transparent background that outside touches do not close. The
     * later button only dismisses it. The other button dismisses it, opens this app's details page
     * in system settings where the permission can be granted, and shows a short reminder.
     */
    private void pcpe_permission_dialog()
    {
        final Dialog mDialog = new Dialog(PCPE_ACT_ASD_3.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.pcpe_asdfds_1_19);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(false);
        Button laterPress = (Button) mDialog.findViewById(R.id.pcpe_spermission_btn_later);
        final Button letPress = (Button) mDialog.findViewById(R.id.pcpe_spermission_btn_letdothis);

        laterPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        letPress.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("InlinedApi")
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
            }

        });
        mDialog.show();
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any first result other than PERMISSION_GRANTED opens the dialog that points to the
        // app settings page. A granted camera is set up by creating the screen again. An empty
        // result array, as from a cancelled request, is ignored.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            pcpe_permission_dialog();
        } else if (requestCode == 1 && grantResults.length > 0) {
            recreate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume-down repeats the shutter button's logic, using an inline focus callback in place
        // of TakePhotoFocusCallback, so the two paths have to be changed together.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            try {
                if (timerMode) {
                    try {
                        countdownTimer.cancel();
                        pcpe_masking_view.setVisibility(View.GONE);
                        timerCountText.setVisibility(View.GONE);
                        captureButton.setImageResource(R.drawable.pcpe_clik_camera);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    captureButton.setImageResource(R.drawable.camera);
                    countdownTimer = new CountDownTimer((pcpe_mtd_delay_get_capturetime() + 3) * 800, 800) {

                        @SuppressLint("NewApi")
                        public void onTick(long millisUntilFinished) {
                            long currentSeconds = millisUntilFinished / 800;
                            if (currentSeconds == 2) {
                                this.cancel();
                                timerCountText.setVisibility(View.GONE);
                                pcpe_masking_view.setVisibility(View.VISIBLE);
                                pcpe_mtd_capture_delay_time();
                            }
                            if (currentSeconds - 2 > 0) {
                                timerCountText.setVisibility(View.VISIBLE);
                                timerCountText.setText(String.valueOf((int) currentSeconds - 2));
                            }
                        }

                        public void onFinish() {
                            timerCountText.setVisibility(View.GONE);
                        }
                    }.start();
                } else {
                    if (pcpe_camera_loader.mCameraInstance.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        pcpe_mtd_take_photos();
                    } else {
                        pcpe_camera_loader.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean b, Camera camera) {
                                pcpe_mtd_take_photos();
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed to onBackPressed, which opens PCPE_ACT_ASD_1 rather than just closing
            // this screen.
            onBackPressed();
        } else {
            // Only volume-down and back are consumed here; other keys keep their usual handling.
            return super.onKeyDown(keyCode, event);
        }
        // Volume-down and back both return true here, even when the capture attempt failed, so the
        // system takes no further action for them.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the activity starts an autofocus once the camera is open.
        if (pcpe_camera_loader != null && pcpe_camera_loader.mCameraInstance != null)
            pcpe_camera_loader.mCameraInstance.autoFocus(new ManualAutoFocusCallback());
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(PCPE_ACT_ASD_3.this, PCPE_ACT_ASD_1.class);
        startActivity(intent);
        finish();
    }

    /**
     * Runs after a touch-triggered autofocus. It only refreshes the picture size and sets rotation
     * to 0, the same settings pcpe_mtd_take_photos applies, and it takes no picture.
     */
    class ManualAutoFocusCallback implements android.hardware.Camera.AutoFocusCallback
    {
        @Override
        public void onAutoFocus(boolean b, Camera camera) {
            Camera.Parameters params =pcpe_camera_loader.mCameraInstance.getParameters();

            List<Camera.Size> pictureSizes = pcpe_camera_loader.mCameraInstance.getParameters().getSupportedPictureSizes();
            Camera.Size mySize = getPictureSize(pictureSizes,800);
            if (mySize != null)
            {
                params.setPictureSize(mySize.width, mySize.height);
            }
            params.setRotation(0);
            pcpe_camera_loader.mCameraInstance.setParameters(params);

            List<Camera.Size> sizes = pcpe_camera_loader.mCameraInstance.getParameters().getSupportedPictureSizes();
            for (Camera.Size size : sizes) {
                Log.i("ASDF", "Supported: " + size.width + "x" + size.height);
            }
        }
    }

    /**
     * Called when a countdown reaches its end. With continuous-picture focus it shoots and hides
     * the mask right away; otherwise RetakeFocusCallback shoots and hides the mask after focusing.
     * If the camera cannot be read, the mask is hidden so the preview is not left covered.
     */
    public void pcpe_mtd_capture_delay_time() {
        captureButton.setImageResource(R.drawable.pcpe_clik_camera);
        try {

            if (pcpe_camera_loader.mCameraInstance.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                pcpe_mtd_take_photos();
                pcpe_masking_view.setVisibility(View.GONE);
            }
            else {
                pcpe_camera_loader.mCameraInstance.autoFocus(new RetakeFocusCallback());
            }
        }
        catch (Exception e) {
            pcpe_masking_view.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the delay from default shared preferences under getCaptureTimeDelay. A missing value,
     * read as -1, is replaced by 8 and saved, so later reads return 8 until the seek bar changes
     * it. The result sets the (delay + 3) * 800 ms countdown length.
     */
    public int pcpe_mtd_delay_get_capturetime() {
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (myPrefs == null) {
            return 8;
        }

        int timeDelay = myPrefs.getInt("getCaptureTimeDelay", -1);
        if (timeDelay == -1) {
            timeDelay = 8;
            myPrefs.edit().putInt("getCaptureTimeDelay", timeDelay).commit();
        }
        return timeDelay;
    }

    /**
     * Stores the seek bar's value as the delay. commit writes synchronously, once for each
     * progress change.
     */
    public void pcpe_mtd_set_delay_time(int number) {
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (myPrefs == null) {
            return;
        }
        myPrefs.edit().putInt("getCaptureTimeDelay", number).commit();
    }

}
