/*
 * Robolectric tests of EditingActivity working on the photo: loading it, background frames,
 * brightness, flip, colour effects, stickers and saving. Each test first calls
 * PreviewShareTest.capture; the tests expect the photo it leaves to open 40 pixels wide. open
 * builds the editor and drains the main looper. touch and tap dispatch motion events and drain
 * after each one, and EditorTextTest reuses them. Sticker helpers read a StickerView's inEdit
 * field and call its corners method by reflection.
 */
package com.seltafen.hd_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.seltafen.hd_camera.SplashExit.EditingActivity;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_12;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_2;
import com.seltafen.hd_camera.view.HorizontalListView;
import com.seltafen.hd_camera.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPhotoTest {
    /**
     * Package-private, as is open, because EditorTextTest creates this class only to call open.
     */
    EditingActivity editor;

    @Before
    public void setUp() throws Exception {
        PreviewShareTest.capture();
    }

    EditingActivity open() {
        editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        // Drains posted work, such as loading the photo and laying out the lists, before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and the meta state is 0. Each event idles afterwards,
        // so handlers the view posts run before the next event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private ImageView photo() {
        return editor.findViewById(R.id.view_car);
    }

    /**
     * Only valid after something has set a ColorMatrixColorFilter on the photo; otherwise the cast
     * fails. The array is the 4x5 row-major matrix, so indices 4, 9, 14 and 19 are the red, green,
     * blue and alpha offsets.
     */
    private float[] colorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) photo().getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void opensOnTheCaptureAndClosesWhenItIsMissing() {
        open();
        assertEquals(40, ((BitmapDrawable) photo().getDrawable()).getBitmap().getWidth());

        // The static file name is pointed at a file that does not exist, so the next open shows
        // the retry toast and finishes.
        PCPE_ACT_ASD_12.PCPE_str_filename = "missing.jpg";
        open();
        assertEquals("Please Try Again...", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backgroundListSetsTheTappedFrame() {
        open();
        View bg = editor.findViewById(R.id.bg);
        bg.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalListView list = editor.findViewById(R.id.back_list_car);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list holds 18 frames, and the bg button shows it and hides it again.
        assertEquals(18, list.getAdapter().getCount());
        View fourth = list.getChildAt(3);
        // Tapping 2 pixels inside the fourth child's left edge selects index 3, which is expected
        // to show pcpe_frame_4.
        tap(list, fourth.getLeft() + 2, 5);
        ImageView background = editor.findViewById(R.id.background_car);
        assertEquals(R.drawable.pcpe_frame_4, shadowOf(background.getDrawable()).getCreatedFromResId());
        bg.performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * A 100-pixel drag to the left moves the children left. A far drag to the right then stops at
     * the start, so the first child goes back to its starting left and no further.
     */
    @Test
    public void backgroundListScrollsSideways() {
        open();
        editor.findViewById(R.id.bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalListView list = editor.findViewById(R.id.back_list_car);
        int first = list.getChildAt(0).getLeft();
        touch(list, MotionEvent.ACTION_DOWN, 200, 5);
        touch(list, MotionEvent.ACTION_MOVE, 150, 5);
        touch(list, MotionEvent.ACTION_MOVE, 100, 5);
        touch(list, MotionEvent.ACTION_UP, 100, 5);
        assertTrue(list.getChildAt(0).getLeft() < first);
        touch(list, MotionEvent.ACTION_DOWN, 10, 5);
        touch(list, MotionEvent.ACTION_MOVE, 5000, 5);
        assertEquals(first, list.getChildAt(0).getLeft());
    }

    /**
     * The test pins two points: progress 100 gives offsets of -55 on red, green and blue, and 155
     * gives 0. Alpha is left unchanged.
     */
    @Test
    public void brightnessShiftsRedGreenAndBlue() {
        open();
        SeekBar bar = editor.findViewById(R.id.sbOpacity);
        bar.setProgress(100);
        float[] matrix = colorMatrix();
        assertEquals(-55f, matrix[4], 0.001f);
        assertEquals(-55f, matrix[9], 0.001f);
        assertEquals(-55f, matrix[14], 0.001f);
        assertEquals(0f, matrix[19], 0.001f);
        bar.setProgress(155);
        assertEquals(0f, colorMatrix()[4], 0.001f);
    }

    /**
     * Each flip adds a mirror turn: 180 after one click, and a multiple of 360 after two.
     */
    @Test
    public void flipMirrorsAndTurnsBack() {
        open();
        editor.findViewById(R.id.ll_flip).performClick();
        assertEquals(180f, photo().getRotationY(), 0.001f);
        editor.findViewById(R.id.ll_flip).performClick();
        assertEquals(0f, photo().getRotationY() % 360, 0.001f);
    }

    /**
     * Of 17 entries, positions 1 to 16 must each give a different matrix, compared as strings.
     * Position 0 removes the filter entirely.
     */
    @Test
    public void eachEffectIsItsOwnColourMatrixAndOriginalClearsIt() {
        open();
        HorizontalListView effects = editor.findViewById(R.id.effectlist);
        assertEquals(17, effects.getAdapter().getCount());
        Set<String> looks = new HashSet<>();
        for (int position = 1; position < 17; position++) {
            effects.performItemClick(effects.getChildAt(position), position, position);
            looks.add(Arrays.toString(colorMatrix()));
        }
        assertEquals(16, looks.size());
        effects.performItemClick(effects.getChildAt(0), 0, 0);
        assertNull(photo().getColorFilter());
    }

    /**
     * Opens the 30-entry sticker dialog and picks a position with a null view; the pick closes the
     * dialog. It returns the last child of lay_remove, because the new sticker is appended there.
     */
    private StickerView addSticker(int position) {
        editor.findViewById(R.id.img_sticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridview);
        assertEquals(30, grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layer = editor.findViewById(R.id.lay_remove);
        return (StickerView) layer.getChildAt(layer.getChildCount() - 1);
    }

    private static boolean inEdit(StickerView sticker) {
        return ReflectionHelpers.getField(sticker, "inEdit");
    }

    /**
     * The tests treat entries 0 and 1 as one corner and entries 4 and 5 as the opposite corner;
     * their midpoint is the sticker's centre.
     */
    private static float[] corners(StickerView sticker) {
        return ReflectionHelpers.callInstanceMethod(sticker, "corners");
    }

    /**
     * Grid cells measure 80 by 80. Position 2 shows R.drawable.s3. Only the newest sticker stays
     * in edit mode, a drag moves it, and a tap on corner 0 removes it.
     */
    @Test
    public void stickersAreAddedInEditModeMovedAndDeleted() {
        open();
        editor.findViewById(R.id.img_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        View cell = grid.getChildAt(0).findViewById(R.id.img_editing1);
        assertEquals(80, cell.getWidth());
        assertEquals(80, cell.getHeight());
        ShadowDialog.getLatestDialog().dismiss();
        StickerView first = addSticker(2);
        assertEquals(R.drawable.s3, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertTrue(inEdit(first));
        StickerView second = addSticker(5);
        assertTrue(inEdit(second));
        assertFalse(inEdit(first));

        float[] c = corners(second);
        float x = (c[0] + c[4]) / 2, y = (c[1] + c[5]) / 2;
        touch(second, MotionEvent.ACTION_DOWN, x, y);
        touch(second, MotionEvent.ACTION_MOVE, x + 20, y + 10);
        touch(second, MotionEvent.ACTION_UP, x + 20, y + 10);
        // A drag from the centre by (20, 10) moves the corner by exactly the same amount.
        assertEquals(c[0] + 20, corners(second)[0], 0.01f);
        assertEquals(c[1] + 10, corners(second)[1], 0.01f);

        c = corners(second);
        // The tap on corner 0 removes only this sticker; the first one stays in the layer.
        tap(second, c[0], c[1]);
        ViewGroup layer = editor.findViewById(R.id.lay_remove);
        assertEquals(-1, layer.indexOfChild(second));
        assertTrue(layer.indexOfChild(first) >= 0);
    }

    /**
     * Dragging the corner at entries 4 and 5 acts as a scale and rotate handle about the centre.
     */
    @Test
    public void stickerHandleScalesAndTurnsIt() {
        open();
        StickerView sticker = addSticker(0);
        float[] c = corners(sticker);
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        touch(sticker, MotionEvent.ACTION_DOWN, c[4], c[5]);
        // The target lies twice as far from the centre, so the width spanned between corners 0 and
        // 4 doubles, within half a pixel.
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 2 * (c[4] - cx), cy + 2 * (c[5] - cy));
        float[] scaled = corners(sticker);
        assertEquals(2 * (c[4] - c[0]), scaled[4] - scaled[0], 0.5f);
        // The target is the corner's offset from the centre turned a quarter, (-dy, dx), and the
        // corner is expected to land there.
        touch(sticker, MotionEvent.ACTION_MOVE, cx - (c[5] - cy), cy + (c[4] - cx));
        float[] turned = corners(sticker);
        assertEquals(cx - (c[5] - cy), turned[4], 0.5f);
        touch(sticker, MotionEvent.ACTION_UP, cx, cy);
    }

    /**
     * Saving takes sticker out of edit mode and stores a bitmap no larger than lay_remove. The
     * bitmap is opaque at its left and top edge midpoints, and its centre pixel equals the sticker
     * bitmap's pixel at (48, 48).
     */
    @Test
    public void saveCapturesTheLayerWithItsStickersAndOpensThePreview() {
        open();
        StickerView sticker = addSticker(0);
        editor.findViewById(R.id.iv_save).performClick();
        assertFalse(inEdit(sticker));
        Bitmap saved = EditingActivity.bitmap;
        View layer = editor.findViewById(R.id.lay_remove);
        assertTrue(saved.getWidth() <= layer.getWidth() && saved.getHeight() <= layer.getHeight());
        assertNotEquals(0, saved.getPixel(0, saved.getHeight() / 2) >>> 24);
        assertNotEquals(0, saved.getPixel(saved.getWidth() / 2, 0) >>> 24);
        int center = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertEquals(((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(48, 48), center);
        assertTrue(PCPE_ACT_ASD_2.check_img);
        assertEquals(PCPE_ACT_ASD_2.class.getName(), PreviewShareTest.started(editor));
        assertTrue(editor.isFinishing());

        // Back from a freshly opened editor also goes to PCPE_ACT_ASD_2.
        open().onBackPressed();
        assertEquals(PCPE_ACT_ASD_2.class.getName(), PreviewShareTest.started(editor));
    }
}
