/*
 * Robolectric tests that drive the app's gallery screens through user actions and check the files,
 * dialogs, toasts and started intents that result. Helpers write real JPEG files into the two
 * folders the screens read: the creations folder under external storage and the captures folder
 * under public Pictures. A screen sees those files when it is built or resumed. The cell helper
 * forces a fixed layout so that a GridView creates its child cells before a test clicks them. The
 * Wallpaper shadow keeps the bitmap handed to WallpaperManager so the set-as-wallpaper action can
 * be checked. Tests also read static fields of the activities, such as the saved-image list, the
 * selected frame id and the picked bitmap, which carry values between screens.
 */
package com.seltafen.hd_camera;

import static com.seltafen.hd_camera.PreviewShareTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltafen.hd_camera.Adapter.AppList_Adapter;
import com.seltafen.hd_camera.Adapter.AppList_AdapterBack;
import com.seltafen.hd_camera.SplashExit.MyCreation;
import com.seltafen.hd_camera.SplashExit.SelectFrameActivity;
import com.seltafen.hd_camera.SplashExit.backgroundAdapter;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_1;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_12;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_2;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_4;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_7;
import com.seltafen.hd_camera.utils.Glob;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Native graphics mode makes bitmaps encode and decode with their real sizes, which the width
 * assertions depend on. The Config registers the Wallpaper shadow for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GalleryTest.Wallpaper.class)
public class GalleryTest {

    /** Robolectric's own wallpaper shadow names a class that SDK 35 lacks; this one keeps the bitmap set. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Last bitmap passed to the intercepted setBitmap. It is static so a test can read it
         * directly after the activity's call, without finding a shadow instance.
         */
        static Bitmap bitmap;

        /**
         * Replaces the four-argument setBitmap overload. It stores only the full image, ignores
         * the crop hint, backup flag and target, and returns a fixed id of 1 without touching real
         * wallpaper state.
         */
        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            bitmap = fullImage;
            return 1;
        }

        /**
         * Empty body, so the activity's call to this method has no effect under test.
         */
        @Implementation
        protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
        }
    }

    /**
     * Creates the folder if needed, then writes a blank size-by-size bitmap as a quality-90 JPEG.
     * It then stamps the given modification time so a test controls the order in which screens
     * sort files. For example, a size of 30 yields a picture that is later read back 30 pixels
     * wide.
     */
    private static File picture(File folder, String name, int size, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Folder named by Glob.Edit_Folder_name at the external storage root. MyCreation lists this
     * folder, and the preview's save writes into it.
     */
    private static File creations() {
        return new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
    }

    /**
     * Folder named by PCPE_str_photo_editing under public Pictures. PCPE_ACT_ASD_4 lists this
     * folder.
     */
    private static File captures() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PCPE_ACT_ASD_12.PCPE_str_photo_editing);
    }

    /**
     * A GridView makes child views only during layout, so it is measured and laid out at exactly
     * 480x800 before a child is fetched. The child index equals the adapter position only while
     * the grid is scrolled to the top.
     */
    private static View cell(GridView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.getChildAt(position);
    }

    /**
     * findViewsWithText matches case-insensitively on contained text across the whole decor view;
     * the first match is returned. If nothing matches, get(0) throws and the test fails.
     */
    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void myCreationListsSavedPicturesAndSharesSetsAndDeletesThem() throws Exception {
        // Built before this test writes any picture, so the list is empty and the no-creation
        // label is visible.
        MyCreation empty = Robolectric.buildActivity(MyCreation.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_no_creation).getVisibility());

        // A JPEG and a .txt file share the folder. The next assertion shows that only the JPEG's
        // path reaches the static list, so files that are not images are skipped.
        File saved = picture(creations(), "20260101_101010.jpg", 30, 1000);
        picture(creations(), "notes.txt", 1, 1000);
        MyCreation gallery = Robolectric.buildActivity(MyCreation.class).setup().get();
        // IMAGEALLARY is a static list filled when the activity is created; it must hold exactly
        // the one absolute path.
        assertEquals(Arrays.asList(saved.getAbsolutePath()), MyCreation.IMAGEALLARY);
        assertEquals(View.GONE, gallery.findViewById(R.id.txt_no_creation).getVisibility());
        GridView grid = gallery.findViewById(R.id.grid_creation);
        // Tapping a thumbnail's icon opens a full-image dialog. Its image being 30 wide shows that
        // the saved file itself was loaded.
        cell(grid, 0).findViewById(R.id.imgIcon).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertEquals(30, ((ImageView) full.findViewById(R.id.iv_image)).getDrawable().getIntrinsicWidth());

        full.findViewById(R.id.imgShare).performClick();
        // The started intent is a chooser that wraps the send intent in EXTRA_INTENT. The stream
        // is a content Uri from the app's provider authority, not a file Uri, and sharing also
        // dismisses the dialog.
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.seltafen.hd_camera.provider", stream.getAuthority());
        assertFalse(full.isShowing());

        // The dialog is reopened before each action because sharing closed it.
        cell(grid, 0).findViewById(R.id.imgIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgSetAs).performClick();
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        // A width of 30 proves that the saved file's bitmap reached WallpaperManager through the
        // shadow's setBitmap.
        assertEquals(30, Wallpaper.bitmap.getWidth());

        cell(grid, 0).findViewById(R.id.imgIcon).performClick();
        // Delete opens a second confirmation dialog. Confirming removes the file, empties the
        // adapter and shows the no-image toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(saved.exists());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void capturesGridListsNewestFirstAndOpensThePreview() throws Exception {
        // The captures path is created as a plain file, not a folder. The screen still shows its
        // empty label, and the file is then deleted so pictures can later be written into a real
        // folder there.
        captures().getParentFile().mkdirs();
        assertTrue(captures().createNewFile());
        PCPE_ACT_ASD_4 unlisted = Robolectric.buildActivity(PCPE_ACT_ASD_4.class).setup().get();
        assertEquals(View.VISIBLE, unlisted.findViewById(R.id.pcpe_txt_when_havenot_image).getVisibility());
        assertTrue(captures().delete());

        // The controller is kept so the same activity can be paused and resumed after pictures are
        // written. The assertions that follow show that the list is reloaded on resume.
        ActivityController<PCPE_ACT_ASD_4> screen = Robolectric.buildActivity(PCPE_ACT_ASD_4.class).setup();
        PCPE_ACT_ASD_4 grid = screen.get();
        assertEquals(View.VISIBLE, grid.findViewById(R.id.pcpe_txt_when_havenot_image).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.pcpe_grid_large_creation).getVisibility());

        // The two pictures differ only in modification time. The larger time marks new.jpg as
        // newest, so it must fill the first cell.
        picture(captures(), "old.jpg", 10, 1_000_000_000_000L);
        File newest = picture(captures(), "new.jpg", 10, 1_700_000_000_000L);
        screen.pause().resume();
        GridView gridView = grid.findViewById(R.id.pcpe_grid_large_creation);
        assertEquals(View.VISIBLE, gridView.getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.pcpe_txt_when_havenot_image).getVisibility());
        assertEquals(2, gridView.getAdapter().getCount());
        View first = cell(gridView, 0);
        // The cell's date label uses the pattern month, day, then 12-hour time with an AM/PM
        // marker, in the default locale. It is compared against the newest file's own modification
        // time.
        assertEquals(new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(newest.lastModified())),
                ((TextView) first.findViewById(R.id.pcpe_creation_dateformate)).getText().toString());

        // Clicking position 0 starts PCPE_ACT_ASD_2 with the file path in the "imgPath" extra. It
        // also sets PCPE_ACT_ASD_12's static creation flag and file, which the preview reads to
        // pick its image.
        gridView.performItemClick(first, 0, 0);
        Intent preview = shadowOf(grid).getNextStartedActivity();
        assertEquals(PCPE_ACT_ASD_2.class.getName(), preview.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), preview.getStringExtra("imgPath"));
        assertTrue(PCPE_ACT_ASD_12.PCPE_bln_creation);
        assertEquals(newest, PCPE_ACT_ASD_12.PCPE_file_path_creation);
    }

    @Test
    public void capturesGridCollapsesTheAdAreaOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PCPE_ACT_ASD_4 grid = Robolectric.buildActivity(PCPE_ACT_ASD_4.class).setup().get();
        // Offline, the ad area's layout height is set to 0, collapsing it.
        assertEquals(0, grid.findViewById(R.id.adViewarel).getLayoutParams().height);
    }

    @Test
    public void oneCreationShowsSharesAndDeletesItsFile() throws Exception {
        File file = picture(creations(), "one.jpg", 24, 1000);
        // PCPE_ACT_ASD_7 receives the file to show through the "imgPath" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PCPE_ACT_ASD_7.class).putExtra("imgPath", file.getAbsolutePath());
        PCPE_ACT_ASD_7 creation = Robolectric.buildActivity(PCPE_ACT_ASD_7.class, intent).setup().get();
        // A width of 24 confirms that the activity decoded the given file.
        assertEquals(24, ((BitmapDrawable) ((ImageView) creation.findViewById(R.id.pcpe_img_dekhado)).getDrawable()).getBitmap().getWidth());

        // Buttons are found by their visible label. This screen shares a plain file Uri, unlike
        // MyCreation's content Uri.
        withText(creation, "Share").performClick();
        Intent send = shadowOf(creation).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete asks through an AlertDialog. AlertDialog button clicks post their handling to the
        // main looper, so the looper is idled before the file is checked. The negative button must
        // leave the file in place.
        withText(creation, "Delete").performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        withText(creation, "Delete").performClick();
        // The positive button deletes the file, shows a toast and finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(creation.isFinishing());
    }

    @Test
    public void selectFrameRecordsTheFrameThenPicksAPicture() throws Exception {
        // The frame grid holds 16 entries, and each cell's image view is laid out at 100x130.
        SelectFrameActivity frames = Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
        GridView grid = frames.findViewById(R.id.grid_Frame);
        assertEquals(16, grid.getAdapter().getCount());
        View cell = grid.getChildAt(0).findViewById(R.id.img_editing);
        assertEquals(100, cell.getWidth());
        assertEquals(130, cell.getHeight());
        // With read permission denied, clicking position 4 still records FrmId as pcpe_frame_5
        // before the permission request is made.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The clicked view is null, so the item-click handler must work from the position alone.
        grid.performItemClick(null, 4, 4);
        assertEquals(R.drawable.pcpe_frame_5, SelectFrameActivity.FrmId);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(frames).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        grid.performItemClick(null, 0, 0);
        Intent pick;
        // The body is empty. The loop drains started intents until it finds an ACTION_PICK, or
        // hits null when none is left, which the next assertion rejects.
        while ((pick = shadowOf(frames).getNextStartedActivity()) != null && !Intent.ACTION_PICK.equals(pick.getAction())) {
        }
        assertNotNull(pick);
        File chosen = picture(creations(), "chosen.jpg", 16, 1000);
        // Delivering RESULT_OK with a file Uri loads the picked picture into the static bitmap1.
        shadowOf(frames).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        Bitmap picked = SelectFrameActivity.bitmap1;
        assertNotNull(picked);
        // A cancelled result with no data must leave bitmap1 as the same instance it was before.
        shadowOf(frames).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertSame(picked, SelectFrameActivity.bitmap1);
    }

    @Test
    public void appListsRepeatTheirTitlesFifteenTimes() {
        // The activity serves only as a Context and inflater for the adapters built below.
        PCPE_ACT_ASD_1 activity = Robolectric.buildActivity(PCPE_ACT_ASD_1.class).setup().get();
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("One", "Two", "Three"));
        ArrayList<String> icons = new ArrayList<>(Arrays.asList("file:///1.png", "file:///2.png", "file:///3.png"));
        FrameLayout parent = new FrameLayout(activity);
        // Both app-list adapters take the titles list, an icon Uri list and the titles again.
        BaseAdapter list = new AppList_Adapter(activity, titles, icons, titles);
        BaseAdapter back = new AppList_AdapterBack(activity, titles, icons, titles);
        // The count is the three titles times 15, which gives 45.
        assertEquals(45, list.getCount());
        // Positions wrap around the title list: 7 mod 3 = 1 selects "Two".
        assertEquals("Two", ((TextView) list.getView(7, null, parent).findViewById(R.id.txtname)).getText());
        // Position 44 is the last row; 44 mod 3 = 2 selects "Three", and this adapter's install
        // label carries an animation.
        View row = back.getView(44, null, parent);
        assertEquals("Three", ((TextView) row.findViewById(R.id.txtname)).getText());
        assertNotNull(row.findViewById(R.id.txtInstall).getAnimation());
        // The logo's drawable is checked only after the main looper is idled, so image work the
        // adapter posted there has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) row.findViewById(R.id.imglogo)).getDrawable());

        // backgroundAdapter takes drawable resource ids; each cell's iv_background shows the
        // resource at its position.
        backgroundAdapter backgrounds = new backgroundAdapter(activity, new ArrayList<>(Arrays.asList(R.drawable.pcpe_frame_1, R.drawable.pcpe_frame_2)));
        assertEquals(2, backgrounds.getCount());
        ImageView cell = backgrounds.getView(1, null, parent).findViewById(R.id.iv_background);
        assertNotNull(cell.getDrawable());
    }
}
