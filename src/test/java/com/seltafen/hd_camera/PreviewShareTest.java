/*
 * Robolectric tests of the preview screen PCPE_ACT_ASD_2 and ShareActivity. Before each test,
 * capture writes a red JPEG to the captures folder and resets the static flags, so the preview
 * falls back to showing that capture. The preview chooses its image from static state: the
 * editor's bitmap when check_img is set, the creation file when PCPE_bln_creation is set,
 * otherwise the capture. Saving writes the trimmed bitmap to bitmapnew and records the saved path
 * in _urlnew; ShareActivity reads both of these statics. The share tests also vary connectivity
 * and installed activities to reach each branch.
 */
package com.seltafen.hd_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltafen.hd_camera.SplashExit.EditingActivity;
import com.seltafen.hd_camera.SplashExit.ShareActivity;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_1;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_12;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_2;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_3;
import com.seltafen.hd_camera.utils.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode keeps real JPEG encoding and decoding, so widths read back match what was
 * written.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewShareTest {

    /** A 40x20 red JPEG where the camera screen saves its captures, named as the capture names it. */
    static File capture() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PCPE_ACT_ASD_12.PCPE_str_photo_editing);
        folder.mkdirs();
        // The file name is static state that the preview uses to build the capture's path, so it
        // is set before the file is written.
        PCPE_ACT_ASD_12.PCPE_str_filename = "1000.jpg";
        // Both flags are cleared so the preview shows the capture even after an earlier test set
        // them true.
        PCPE_ACT_ASD_12.PCPE_bln_creation = false;
        PCPE_ACT_ASD_2.check_img = false;
        File file = new File(folder, PCPE_ACT_ASD_12.PCPE_str_filename);
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Pops the next started intent and returns its class name. The test fails with an exception if
     * none was started or the intent has no component.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Assumes the ImageView holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    private static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * JUnit makes a new instance per test method, so this holds only the current test's activity.
     */
    private PCPE_ACT_ASD_2 preview;

    @Before
    public void setUp() throws Exception {
        capture();
    }

    @Test
    public void previewShowsTheCaptureOrTheCreationAndClosesWhenMissing() throws Exception {
        preview = Robolectric.buildActivity(PCPE_ACT_ASD_2.class).setup().get();
        // In default mode the preview shows the 40x20 capture.
        assertEquals(40, shown(preview, R.id.pcpe_img_share_img).getWidth());

        File creation = new File(RuntimeEnvironment.getApplication().getCacheDir(), "creation.jpg");
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(creation));
        // In creation mode the preview decodes PCPE_file_path_creation instead, so the 30-wide
        // file shows.
        PCPE_ACT_ASD_12.PCPE_bln_creation = true;
        PCPE_ACT_ASD_12.PCPE_file_path_creation = creation;
        preview = Robolectric.buildActivity(PCPE_ACT_ASD_2.class).setup().get();
        assertEquals(30, shown(preview, R.id.pcpe_img_share_img).getWidth());

        // A creation path that does not exist makes the preview show a retry toast and finish.
        PCPE_ACT_ASD_12.PCPE_file_path_creation = new File(creation.getParent(), "gone.jpg");
        preview = Robolectric.buildActivity(PCPE_ACT_ASD_2.class).setup().get();
        assertEquals("Please Try Again...", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewShowsTheEditorsPictureAfterItsSave() {
        EditingActivity.bitmap = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        // With check_img set, the preview shows the editor's static bitmap as the same instance,
        // not a decoded copy.
        PCPE_ACT_ASD_2.check_img = true;
        preview = Robolectric.buildActivity(PCPE_ACT_ASD_2.class).setup().get();
        assertSame(EditingActivity.bitmap, shown(preview, R.id.pcpe_img_share_img));
    }

    @Test
    public void saveWritesTheTrimmedPictureAndOpensShare() throws Exception {
        preview = Robolectric.buildActivity(PCPE_ACT_ASD_2.class).setup().get();
        // A plain file is created where the creations folder belongs, so the save has no folder to
        // write into. It must show the retry toast, start nothing and keep the activity open.
        File unwritable = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        unwritable.getParentFile().mkdirs();
        assertTrue(unwritable.createNewFile());
        preview.findViewById(R.id.iv_save).performClick();
        assertEquals("Please Try Again...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());

        assertTrue(unwritable.delete());
        // With the blocking file removed, the same click now succeeds.
        preview.findViewById(R.id.iv_save).performClick();

        Bitmap trimmed = PCPE_ACT_ASD_2.bitmapnew;
        View frame = preview.findViewById(R.id.f_layout);
        // The saved bitmap matches the frame's width, and its height is half of that within one
        // pixel, the 2:1 shape of the 40x20 capture.
        assertEquals(frame.getWidth(), trimmed.getWidth());
        assertEquals(frame.getWidth() / 2, trimmed.getHeight(), 1);
        File saved = new File(PCPE_ACT_ASD_2._urlnew);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), saved.getParentFile());
        // The saved name is eight digits, an underscore, six digits and .jpg, in the creations
        // folder. Decoding it back gives the same width.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertEquals(trimmed.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertEquals(ShareActivity.class.getName(), started(preview));
        assertTrue(preview.isFinishing());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // ShareActivity shows the static bitmapnew instance itself rather than rereading the file.
        assertSame(trimmed, shown(share, R.id.shareimageview));
    }

    @Test
    public void editShareDeleteAndBack() throws Exception {
        // The File is kept so the share Uri and the deletion can be checked against it.
        File shown = capture();
        preview = Robolectric.buildActivity(PCPE_ACT_ASD_2.class).setup().get();
        preview.findViewById(R.id.edit).performClick();
        assertEquals(EditingActivity.class.getName(), started(preview));

        preview.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(shown), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The no button closes the dialog and keeps the file. The yes button deletes it and opens
        // the camera screen PCPE_ACT_ASD_3.
        preview.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shown.exists());
        preview.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(shown.exists());
        assertEquals(PCPE_ACT_ASD_3.class.getName(), started(preview));

        // Back from the preview also opens the camera screen.
        preview.onBackPressed();
        assertEquals(PCPE_ACT_ASD_3.class.getName(), started(preview));
    }

    @Test
    public void shareSendsTheSavedFile() {
        // Only the Uri built from this path is checked, so the file does not need to exist.
        PCPE_ACT_ASD_2._urlnew = "/sdcard/HD Camera/saved.jpg";
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Both buttons send a chooser that wraps an ACTION_SEND carrying the saved path as a file
        // Uri.
        for (int id : new int[]{R.id.iv_whatsapp, R.id.iv_Share_More}) {
            share.findViewById(id).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(Uri.fromFile(new File(PCPE_ACT_ASD_2._urlnew)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(PCPE_ACT_ASD_1.class.getName(), home.getComponent().getClassName());
        // Home must start the home screen with exactly these two flags, clearing the task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

        share.onBackPressed();
        assertEquals(PCPE_ACT_ASD_3.class.getName(), started(share));
    }

    @Test
    public void instagramAndFacebookNeedTheirApps() {
        PCPE_ACT_ASD_2._urlnew = "/sdcard/HD Camera/saved.jpg";
        // With activity checking on, startActivity throws when no activity resolves the intent.
        // The app turns that into the not-installed toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.iv_instagram).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.iv_facebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());

        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        String[] apps = {"com.instagram.android", "com.facebook.katana"};
        int[] buttons = {R.id.iv_instagram, R.id.iv_facebook};
        // For each package, an activity accepting image sends is registered, then the matching
        // button is clicked. The intent must target that package and carry the saved file's Uri.
        for (int i = 0; i < apps.length; i++) {
            ComponentName component = new ComponentName(apps[i], apps[i] + ".Share");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(apps[i], sent.getPackage());
            assertEquals(Uri.fromFile(new File(PCPE_ACT_ASD_2._urlnew)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void nativeAdSlotShowsBannerOfflineAndStaysEmptyOnline() {
        // Robolectric starts with an active network, so this activity sees the device as online.
        ShareActivity online = Robolectric.buildActivity(ShareActivity.class).setup().get();
        LinearLayout container = online.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        // Online, the native ad container stays visible but empty, and the banner is hidden.
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, online.findViewById(R.id.banner_layout).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShareActivity offline = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Offline, the banner shows and the native container is hidden, while the shared image
        // view is still present.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.native_ad_container).getVisibility());
        assertNotNull(offline.findViewById(R.id.shareimageview));
    }
}
