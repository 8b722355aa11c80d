/*
 * Robolectric tests that drive the PCPE_ACT_ASD_3 screen through its views and key events. They
 * run against a shadow Camera whose takePicture only stores the JPEG callback, so each test
 * supplies the picture bytes itself. setUp registers a back camera at id 0 and a front camera at
 * id 1, reports flash support and grants the camera permission before any screen is built. Helpers
 * reach private state by reflection: the Camera that is open now and the GPUImageFilter that is
 * current now. shoot runs a full capture: it sets picture sizes, runs the trigger, fires
 * autofocus, delivers a 40x20 red JPEG, then drains the main looper so the save and the next
 * screen's start can run.
 */
package com.seltafen.hd_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_1;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_12;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_2;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraTest.DeviceCamera.class)
public class CameraTest {

    /** The device's camera: takePicture keeps the JPEG callback, which the test then calls with real bytes. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * Static so that the shadow instance and the test see the same value. setUp clears it, so
         * a callback left over from an earlier test cannot make the "takePicture was not called"
         * check pass.
         */
        static Camera.PictureCallback jpegCallback;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter and raw callbacks are dropped and nothing is invoked, so a capture
            // stalls here until the test calls the stored callback by hand.
            jpegCallback = jpeg;
        }
    }

    private PCPE_ACT_ASD_3 activity;

    @Before
    public void setUp() {
        // Cleared first, so that the assertNull checks in the timer test mean that no capture has
        // happened in this test.
        DeviceCamera.jpegCallback = null;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The captureSaves test shoots on the screen's opening camera, id 1, with orientation 270.
        // There the 40x20 JPEG must come back saved 20 wide and 40 tall.
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Ids 0 and 1 are the values the tests expect from getLastOpenedCameraId: the screen opens
        // on 1, and a switch goes to 0.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // Flash support is reported as present, so the flash button reacts. The flash test then
        // checks that on the front camera a click changes no mode.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Granted before any activity is built, so setup opens the camera directly. The permission
        // test denies it again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private void open() {
        activity = Robolectric.buildActivity(PCPE_ACT_ASD_3.class).setup().get();
    }

    private Camera camera() {
        // Two reflective hops: the activity's pcpe_camera_loader, then its mCameraInstance. It
        // returns whichever Camera is open at call time, so tests call it again after a switch
        // instead of keeping the old reference.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "pcpe_camera_loader"), "mCameraInstance");
    }

    private GPUImageFilter filter() {
        // Reads the activity's current filter field, so a test can tell whether a button replaced
        // the filter or kept it.
        return ReflectionHelpers.getField(activity, "pcpe_image_filter");
    }

    private static int iconOf(View view) {
        // Returns the resource id the button's drawable was created from. The view must be an
        // ImageButton whose drawable came from a resource.
        return shadowOf(((ImageButton) view).getDrawable()).getCreatedFromResId();
    }

    private static void idle(long millis) {
        // Moves the paused main looper clock forward, which runs delayed posts such as countdown
        // ticks and switch delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static File photoFolder() {
        // The folder the tests look in for the saved capture and clear of files: Pictures, then
        // the subfolder named by PCPE_ACT_ASD_12.PCPE_str_photo_editing.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PCPE_ACT_ASD_12.PCPE_str_photo_editing);
    }

    /** Sets the camera up to shoot: picture sizes to choose from, then delivers a 40x20 JPEG as the device would. */
    private void shoot(Runnable trigger) {
        // Set before the trigger runs, on the parameters of the camera that is open now, so the
        // screen has sizes to pick from when it prepares the shot.
        camera().getParameters().set("picture-size-values", "640x480,1024x768");
        trigger.run();
        // The trigger alone is not expected to reach takePicture; the capture runs only once
        // autofocus reports success, which the next assertion checks.
        shadowOf(camera()).invokeAutoFocusCallback(true, camera());
        assertNotNull("takePicture was not called", DeviceCamera.jpegCallback);
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Real JPEG bytes at quality 90, so the screen's decoding and turning work on a genuine
        // 40x20 image.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        DeviceCamera.jpegCallback.onPictureTaken(jpeg.toByteArray(), camera());
        // Drains posted work, so the file write and any startActivity have happened before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen opens on camera id 1, the front one registered in setUp, and starts its preview.
     */
    @Test
    public void opensOnCameraOneWithPreviewThroughGpuImage() {
        open();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgbtn_click_camera).getVisibility());
    }

    /**
     * Covers the whole permission path: a request on launch, a settings dialog after denial, and
     * the camera opening once the permission is granted.
     */
    @Test
    public void withoutCameraPermissionAsksAndDenialShowsSettingsDialogThenAGrantOpensTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<PCPE_ACT_ASD_3> screen = Robolectric.buildActivity(PCPE_ACT_ASD_3.class).setup();
        activity = screen.get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // With no camera open, onTouchEvent returns false for a press.
        assertFalse(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's later button closes the dialog without opening the camera.
        dialog.findViewById(R.id.pcpe_spermission_btn_later).performClick();
        assertFalse(dialog.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling lets any posted reopen work finish before camera() is read.
        shadowOf(Looper.getMainLooper()).idle();
        activity = screen.get();
        assertNotNull(camera());
        assertTrue(shadowOf(camera()).isPreviewing());
    }

    /**
     * The assertSame checks show that a second click on the same filter button keeps the same
     * filter instance, and that pcpe_GPU_img renders that object.
     */
    @Test
    public void filterButtonsSetTheListedFilterAndKeepTheSameOne() {
        open();
        activity.findViewById(R.id.pcpe_hsv_img_2).performClick();
        GPUImageFilter amaro = filter();
        assertEquals(GPUImageFilterTools.createFilterForType(activity, GPUImageFilterTools.FilterType.I_AMARO).getClass(), amaro.getClass());
        assertSame(amaro, ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "pcpe_GPU_img"), "filter"));
        activity.findViewById(R.id.pcpe_hsv_img_2).performClick();
        assertSame(amaro, filter());

        activity.findViewById(R.id.pcpe_hsv_img_31).performClick();
        // After img_31 the filter carries intensity 4.0; after img_32 it carries shadows 1.0.
        assertEquals(4.0f, (float) ReflectionHelpers.getField(filter(), "intensity"), 0.001f);
        activity.findViewById(R.id.pcpe_hsv_img_32).performClick();
        assertEquals(1.0f, (float) ReflectionHelpers.getField(filter(), "shadows"), 0.001f);
    }

    /**
     * The HashSet keeps one entry per distinct class, so its size equals the count of filter types
     * only if no two types build the same class.
     */
    @Test
    public void everyFilterTypeHasAClassOfItsOwn() {
        Set<Class<?>> classes = new HashSet<>();
        for (GPUImageFilterTools.FilterType type : GPUImageFilterTools.FilterType.values()) {
            classes.add(GPUImageFilterTools.createFilterForType(RuntimeEnvironment.getApplication(), type).getClass());
        }
        assertEquals(GPUImageFilterTools.FilterType.values().length, classes.size());
    }

    /**
     * FilterAdjuster takes a 0 to 100 position. The test pins 50 on HUE to a hue of 180, and 0 on
     * SHARPEN to a sharpness of -4.
     */
    @Test
    public void adjusterMovesTheMainParameterAcrossItsRange() {
        GPUImageFilter hue = GPUImageFilterTools.createFilterForType(RuntimeEnvironment.getApplication(), GPUImageFilterTools.FilterType.HUE);
        new GPUImageFilterTools.FilterAdjuster(hue).adjust(50);
        assertEquals(180f, (float) ReflectionHelpers.getField(hue, "hue"), 0.001f);
        GPUImageFilter sharpen = GPUImageFilterTools.createFilterForType(RuntimeEnvironment.getApplication(), GPUImageFilterTools.FilterType.SHARPEN);
        new GPUImageFilterTools.FilterAdjuster(sharpen).adjust(0);
        assertEquals(-4f, (float) ReflectionHelpers.getField(sharpen, "sharpness"), 0.001f);
    }

    /**
     * On the front camera a flash click changes no mode and shows pcpe_high_image_8. On the back
     * camera each click steps off, on, auto in turn.
     */
    @Test
    public void flashCyclesAutoOffOnOnTheBackCameraOnly() {
        open();
        View flash = activity.findViewById(R.id.imgbtn_flashlight);
        String frontMode = camera().getParameters().getFlashMode();
        flash.performClick();
        assertEquals(frontMode, camera().getParameters().getFlashMode());
        assertEquals(R.drawable.pcpe_high_image_8, iconOf(flash));

        activity.findViewById(R.id.imgbtn_click_camera).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Supported modes are set after the switch, because camera() now returns the newly opened
        // back camera with its own parameters.
        shadowOf(camera().getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_AUTO,
                Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF);
        String[] modes = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};
        int[] icons = {R.drawable.pcpe_high_image_9, R.drawable.pcpe_high_image_10, R.drawable.pcpe_high_image_7};
        for (int i = 0; i < 3; i++) {
            flash.performClick();
            assertEquals(modes[i], camera().getParameters().getFlashMode());
            assertEquals(icons[i], iconOf(flash));
        }
    }

    /**
     * Switching releases the front camera before opening camera 0. The 500 ms of looper time is
     * let pass before the second switch is pressed.
     */
    @Test
    public void switchMovesToTheOtherCamera() {
        open();
        Camera front = camera();
        activity.findViewById(R.id.imgbtn_click_camera).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(front).isReleased());
        idle(500);
        activity.findViewById(R.id.imgbtn_click_camera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    /**
     * The delay getter reads 8 before the timer menu opens. Opening the menu stores 3 under
     * getCaptureTimeDelay, and moving the bar to 1 makes the getter return 1.
     */
    @Test
    public void timerStoresTheDelayAndItsCountdownCaptures() {
        open();
        assertEquals(8, activity.pcpe_mtd_delay_get_capturetime());
        activity.findViewById(R.id.imgbtn_timer).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pcpe_rel_timing_menu).getVisibility());
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("getCaptureTimeDelay", -1));
        ((SeekBar) activity.findViewById(R.id.pcpe_sb_timer)).setProgress(1);
        assertEquals(1, activity.pcpe_mtd_delay_get_capturetime());

        shoot(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.img_btn_take_photo).performClick();
                idle(1000);
                // One second into the countdown takePicture has not run; three more seconds later
                // it has, and the preview screen starts.
                assertNull("captured before the countdown ended", DeviceCamera.jpegCallback);
                idle(3000);
            }
        });
        assertEquals(PCPE_ACT_ASD_2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each click flips continuous mode: the toast names the new state and the button icon changes
     * with it.
     */
    @Test
    public void albumButtonTogglesContinuousMode() {
        open();
        View album = activity.findViewById(R.id.imgbtn_album);
        album.performClick();
        assertEquals("Continues Selfie Mode ON", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.pcpe_high_image_5, iconOf(album));
        album.performClick();
        assertEquals("Continues Selfie Mode OFF", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.pcpe_high_image_17, iconOf(album));
    }

    /**
     * Shoots twice. The first save cannot write its file, so the screen stays put. The second save
     * writes, the picture comes out turned and the preview starts.
     */
    @Test
    public void captureSavesTheTurnedPictureAndOpensThePreview() {
        open();
        Runnable capture = new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.img_btn_take_photo).performClick();
            }
        };
        // Each name the capture may take for the next few seconds is held by a folder, so the JPEG cannot be written.
        long now = System.currentTimeMillis();
        // Five names, one per second from now, cover the time the first capture may take, so each
        // name it could produce is already a folder.
        for (int s = 0; s < 5; s++) {
            assertTrue(new File(photoFolder(), "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(now + s * 1000)) + ".jpg").mkdirs());
        }
        shoot(capture);
        // A failed write starts no activity and leaves the screen open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Deletes the blocking folders, so the second shot can write.
        for (File taken : photoFolder().listFiles()) {
            assertTrue(taken.delete());
        }

        shoot(capture);
        // The saved file lands under the name held in PCPE_ACT_ASD_12.PCPE_str_filename, not under
        // the IMG_ timestamp pattern.
        File saved = new File(photoFolder(), PCPE_ACT_ASD_12.PCPE_str_filename);
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // 40 wide by 20 tall in, 20 wide by 40 tall out: the picture was turned a quarter.
        assertEquals(20, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        // Exactly one entry remains in the folder, the saved photo.
        assertEquals(1, photoFolder().list().length);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PCPE_ACT_ASD_2.class.getName(), preview.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * With continuous mode on (the album click), volume down still captures and saves, but no
     * preview starts and the screen stays open.
     */
    @Test
    public void volumeDownCapturesAndContinuousModeStaysOnCamera() {
        open();
        activity.findViewById(R.id.imgbtn_album).performClick();
        shoot(new Runnable() {
            @Override
            public void run() {
                activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            }
        });
        assertTrue(new File(photoFolder(), PCPE_ACT_ASD_12.PCPE_str_filename).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOpensHome() {
        open();
        activity.onBackPressed();
        // Back starts PCPE_ACT_ASD_1.
        assertEquals(PCPE_ACT_ASD_1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
