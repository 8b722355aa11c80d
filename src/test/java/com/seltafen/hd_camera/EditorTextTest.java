/*
 * Robolectric tests of the text boxes in EditingActivity. setUp captures a photo, opens the editor
 * through EditorPhotoTest.open and keeps txt_stkr_rel as the container, whose last child is always
 * the newest AutofitTextRel. enter fills the latest dialog's text field and presses add. addText
 * opens that dialog first and returns the new box, and textOf treats the box's child 1 as its
 * TextView. pick presses the centre of one of 29 equal cells in a colour strip. The tests check
 * that entry rules, styling controls, seek bars, arrows and touch gestures act on whichever box is
 * selected.
 */
package com.seltafen.hd_camera;

import static com.seltafen.hd_camera.EditorPhotoTest.tap;
import static com.seltafen.hd_camera.EditorPhotoTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltafen.hd_camera.SplashExit.EditingActivity;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_2;
import com.seltafen.hd_camera.textdemo.AutofitTextRel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTextTest {
    private EditingActivity editor;
    private ViewGroup container;

    @Before
    public void setUp() throws Exception {
        PreviewShareTest.capture();
        // A throwaway EditorPhotoTest is built only to reuse its open; the editor it returns is
        // the one these tests use.
        editor = new EditorPhotoTest().open();
        container = editor.findViewById(R.id.txt_stkr_rel);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void enter(String text) {
        // Uses whatever dialog opened last. After a rejected entry that is still the same text
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.auto_fit_edit_text)).setText(text);
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AutofitTextRel addText(String text) {
        editor.findViewById(R.id.add_text).performClick();
        enter(text);
        return (AutofitTextRel) container.getChildAt(container.getChildCount() - 1);
    }

    private static TextView textOf(AutofitTextRel box) {
        // Assumes child 1 of a box is its TextView; casting any other child fails.
        return (TextView) box.getChildAt(1);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(int pickerId, int index) {
        View picker = editor.findViewById(pickerId);
        // Only a down event is sent, so the colour must be picked on press. Example: index 7 on a
        // 290-pixel strip gives x = 7.5 × 290 / 29 = 75, the middle of the eighth cell.
        float x = (index + 0.5f) * picker.getWidth() / 29;
        touch(picker, MotionEvent.ACTION_DOWN, x, 5);
    }

    /**
     * Text of spaces alone is rejected with a toast; the dialog stays open and no box is added. A
     * newline is shown as a space. The work area does not move, and the new box is selected.
     */
    @Test
    public void addTextNeedsTextAndAddsASelectedBoxOverThePhoto() {
        View work = editor.findViewById(R.id.lay_scroll);
        float restingY = work.getY();
        editor.findViewById(R.id.add_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        enter("  ");
        assertEquals("Text must be required", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, container.getChildCount());

        enter("Hello\nWorld");
        assertFalse(dialog.isShowing());
        AutofitTextRel box = (AutofitTextRel) container.getChildAt(0);
        assertEquals("Hello World", textOf(box).getText().toString());
        assertEquals(restingY, work.getY(), 0.001f);
        assertTrue(box.getBorderVisibility());
        // The container sits inside lay_remove, so text boxes are part of the layer that save
        // captures.
        assertTrue(((View) container.getParent()).getId() == R.id.lay_remove);
    }

    /**
     * Two taps 100 ms apart on a box reopen its text for editing, and the result replaces that
     * box's text without adding a box. Cancel leaves the text unchanged. Duplicate appends a
     * selected copy of the selected box and deselects the original.
     */
    @Test
    public void doubleTapEditsTheTappedBoxAndDuplicateCopiesTheSelectedOne() {
        AutofitTextRel box = addText("First");
        float x = box.getWidth() / 2f, y = box.getHeight() / 2f;
        tap(box, x, y);
        idle(100);
        tap(box, x, y);
        enter("Second");
        assertEquals(1, container.getChildCount());
        assertEquals("Second", textOf(box).getText().toString());

        tap(box, x, y);
        idle(100);
        tap(box, x, y);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelDialog).performClick();
        AutofitTextRel third = addText("Third");
        assertEquals(2, container.getChildCount());
        assertEquals("Second", textOf(box).getText().toString());

        tap(box, x, y);
        idle(100);
        tap(box, x, y);
        enter("Fourth");
        assertEquals("Fourth", textOf(box).getText().toString());
        // Editing box after adding third changes only box, so edits go to the tapped box and not
        // to the newest one.
        assertEquals("Third", textOf(third).getText().toString());

        click(R.id.lay_dupliText);
        assertEquals(3, container.getChildCount());
        AutofitTextRel copy = (AutofitTextRel) container.getChildAt(2);
        assertNotSame(box, copy);
        assertEquals("Fourth", textOf(copy).getText().toString());
        assertTrue(copy.getBorderVisibility());
        assertFalse(box.getBorderVisibility());
    }

    /**
     * Font position 3 gives font4.ttf. Colour cells 7, 24 and 14 give the text, shadow and
     * background colours checked below. A plain background colour sets the drawable name to "0",
     * and the third texture sets btxt2.
     */
    @Test
    public void fontsColoursAndTexturesStyleTheSelectedBox() {
        AutofitTextRel box = addText("Style");
        click(R.id.lay_fonts_control);
        ((GridView) editor.findViewById(R.id.font_gridview)).performItemClick(null, 3, 3);
        assertEquals("font4.ttf", box.getFontName());

        click(R.id.lay_colors_control);
        pick(R.id.picker, 7);
        assertEquals(Color.parseColor("#ffd700"), box.getTextColor());
        assertEquals(Color.parseColor("#ffd700"), textOf(box).getCurrentTextColor());

        click(R.id.lay_shadow_control);
        pick(R.id.pickerShadow, 24);
        assertEquals(Color.parseColor("#ff9999"), box.getTextShadowColor());

        click(R.id.lay_backgnd_control);
        pick(R.id.pickerBg, 14);
        assertEquals(Color.parseColor("#00ff00"), box.getBgColor());
        assertEquals("0", box.getBgDrawable());

        View textures = editor.findViewById(R.id.txtBg_recylr);
        View third = ((ViewGroup) textures).getChildAt(2);
        tap(textures, third.getLeft() + 4, third.getTop() + 4);
        assertEquals("btxt2", box.getBgDrawable());
    }

    /**
     * Pinned mappings from bar progress: 50 gives alpha 0.5, 20 gives a line spacing extra of 10,
     * 400 gives a curve of 40, and 30 gives a letter spacing of 1.0. Shadow radius, shadow alpha
     * and background alpha take the progress value unchanged.
     */
    @Test
    public void barsAndStyleButtonsChangeTheSelectedBox() {
        AutofitTextRel box = addText("Bars");
        TextView text = textOf(box);
        ((SeekBar) editor.findViewById(R.id.seekBar2)).setProgress(50);
        assertEquals(0.5f, text.getAlpha(), 0.001f);
        ((SeekBar) editor.findViewById(R.id.seekBar_shadow)).setProgress(10);
        assertEquals(10f, text.getShadowRadius(), 0.001f);
        ((SeekBar) editor.findViewById(R.id.seekShadowBlur)).setProgress(100);
        assertEquals(100, Color.alpha(text.getShadowColor()));
        ((SeekBar) editor.findViewById(R.id.seekBar3)).setProgress(80);
        assertEquals(80, box.getBgAlpha());
        ((SeekBar) editor.findViewById(R.id.seekLetterSpacing)).setProgress(30);
        assertEquals(1.0f, text.getLetterSpacing(), 0.001f);
        ((SeekBar) editor.findViewById(R.id.seekLineSpacing)).setProgress(20);
        assertEquals(10f, text.getLineSpacingExtra(), 0.001f);
        ((SeekBar) editor.findViewById(R.id.seekTextCurve)).setProgress(400);
        assertEquals(40, (int) ReflectionHelpers.getField(text, "curve"));

        click(R.id.btnBoldFont);
        click(R.id.btnItalicFont);
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        click(R.id.btnUnderlineFont);
        assertTrue((text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        click(R.id.btnCapitalFont);
        assertTrue(text.isAllCaps());
        click(R.id.btnAlignMentFont);
        assertEquals(Gravity.START, text.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        click(R.id.btnRightFont);
        assertEquals(Gravity.END, text.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        click(R.id.btnCenterFont);
        assertEquals(Gravity.CENTER_HORIZONTAL, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Each shadow press moves the shadow by 4. Right twice and top once give (8, -4); left and
        // bottom then give (4, 0).
        click(R.id.btnShadowRight);
        click(R.id.btnShadowRight);
        click(R.id.btnShadowTop);
        assertEquals(8f, text.getShadowDx(), 0.001f);
        assertEquals(-4f, text.getShadowDy(), 0.001f);
        click(R.id.btnShadowLeft);
        click(R.id.btnShadowBottom);
        assertEquals(4f, text.getShadowDx(), 0.001f);
        assertEquals(0f, text.getShadowDy(), 0.001f);
    }

    /**
     * Draws the text at curve 400, then at curve 0. In both cases the bounds of the
     * non-transparent pixels must stay off every edge, so nothing is clipped, and must span more
     * than half the width.
     */
    @Test
    public void curvedTextIsDrawnWholeInsideTheBox() {
        TextView text = textOf(addText("Wave Rider Summer 2026"));
        for (int progress : new int[]{400, 0}) {
            ((SeekBar) editor.findViewById(R.id.seekTextCurve)).setProgress(progress);
            Bitmap drawn = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
            text.draw(new Canvas(drawn));
            int left = drawn.getWidth(), right = -1, top = drawn.getHeight(), bottom = -1;
            for (int i = 0; i < drawn.getWidth(); i++) {
                for (int j = 0; j < drawn.getHeight(); j++) {
                    if (drawn.getPixel(i, j) >>> 24 != 0) {
                        left = Math.min(left, i);
                        right = Math.max(right, i);
                        top = Math.min(top, j);
                        bottom = Math.max(bottom, j);
                    }
                }
            }
            assertTrue(left > 0 && top > 0 && right < drawn.getWidth() - 1 && bottom < drawn.getHeight() - 1);
            assertTrue(right - left > drawn.getWidth() / 2);
        }
    }

    /**
     * The qualifiers fix the screen at 480 by 800 dp, mdpi, so the box's position can be checked
     * against known bounds.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aNewBoxLiesInTheWorkAreaAndSaveAndBackStillTakeTaps() {
        AutofitTextRel box = addText("Room");
        assertTrue(box.getX() >= 0 && box.getX() + box.getLayoutParams().width <= container.getWidth());
        assertTrue(box.getY() >= 0 && box.getY() + box.getLayoutParams().height <= container.getHeight());

        for (int id : new int[]{R.id.iv_back, R.id.iv_save}) {
            View button = editor.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // The tap goes to the decor view at the button's window position, so normal
            // hit-testing must still let it reach back or save past the text layer.
            tap(editor.getWindow().getDecorView(), at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f);
            assertEquals(PCPE_ACT_ASD_2.class.getName(), PreviewShareTest.started(editor));
            // Both buttons open PCPE_ACT_ASD_2, but check_img is true only after save.
            assertEquals(id == R.id.iv_save, PCPE_ACT_ASD_2.check_img);
        }
    }

    /**
     * Each arrow step moves the box 2 pixels. Holding up for 350 ms gives three steps (-6), and
     * nothing more follows after release. A tap gives one step.
     */
    @Test
    public void arrowsMoveTheBoxAndRepeatWhileHeld() {
        AutofitTextRel box = addText("Arrows");
        float x = box.getX(), y = box.getY();
        View up = editor.findViewById(R.id.btnUp);
        touch(up, MotionEvent.ACTION_DOWN, 1, 1);
        idle(350);
        touch(up, MotionEvent.ACTION_UP, 1, 1);
        idle(500);
        assertEquals(x, box.getX(), 0.001f);
        assertEquals(y - 6, box.getY(), 0.001f);
        tap(editor.findViewById(R.id.btnRight), 1, 1);
        assertEquals(x + 2, box.getX(), 0.001f);
        assertEquals(y - 6, box.getY(), 0.001f);
        tap(editor.findViewById(R.id.btnLeft), 1, 1);
        assertEquals(x, box.getX(), 0.001f);
        tap(editor.findViewById(R.id.btnDown), 1, 1);
        assertEquals(x, box.getX(), 0.001f);
        assertEquals(y - 4, box.getY(), 0.001f);
    }

    /**
     * Pressing the box shows the guidelines, and moving it hides the lay_TextMain panel until
     * release. The test then drives the resize handle at the bottom right, the rotate handle at
     * the top right and the delete handle at the top left.
     */
    @Test
    public void dragRotateScaleReportToTheEditorAndHandlesDeleteAndDeselect() {
        AutofitTextRel box = addText("Gestures");
        View panel = editor.findViewById(R.id.lay_TextMain);
        float x = box.getX(), w = box.getWidth(), h = box.getHeight();
        touch(box, MotionEvent.ACTION_DOWN, w / 2, h / 2);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.guidelines).getVisibility());
        touch(box, MotionEvent.ACTION_MOVE, w / 2 + 30, h / 2);
        assertEquals(View.GONE, panel.getVisibility());
        touch(box, MotionEvent.ACTION_UP, w / 2 + 30, h / 2);
        assertEquals(x + 30, box.getX(), 0.001f);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // r is the gap between the text child's right edge and the box's right edge; the tests
        // take it as the handle size and press at r/2 inside each corner.
        int r = Math.round(w - box.getChildAt(1).getRight());
        touch(box, MotionEvent.ACTION_DOWN, w - r / 2f, h - r / 2f);
        touch(box, MotionEvent.ACTION_MOVE, w - r / 2f + 20, h - r / 2f + 10);
        touch(box, MotionEvent.ACTION_UP, w - r / 2f + 20, h - r / 2f + 10);
        // Dragging the bottom-right handle by (20, 10) grows the layout size by the same amounts.
        assertEquals(w + 20, box.getLayoutParams().width, 0.001f);
        assertEquals(h + 10, box.getLayoutParams().height, 0.001f);

        float rotation = box.getRotation();
        touch(box, MotionEvent.ACTION_DOWN, box.getWidth() - r / 2f, r / 2f);
        touch(box, MotionEvent.ACTION_MOVE, box.getWidth() + 40, box.getHeight());
        touch(box, MotionEvent.ACTION_UP, box.getWidth() + 40, box.getHeight());
        assertTrue(box.getRotation() != rotation);

        // A click on lay_remove deselects the box, and a tap on the box selects it again.
        click(R.id.lay_remove);
        assertFalse(box.getBorderVisibility());
        tap(box, w / 2, h / 2);
        assertTrue(box.getBorderVisibility());
        tap(box, r / 2f, r / 2f);
        assertEquals(0, container.getChildCount());
    }

    /**
     * The saved picture must contain at least one pixel with red, green and blue all above 230,
     * taken as text that shows up light on the photo. Both loops stop at the first such pixel.
     */
    @Test
    public void savedPictureHoldsTheText() {
        addText("WWWW");
        editor.findViewById(R.id.iv_save).performClick();
        Bitmap saved = EditingActivity.bitmap;
        boolean white = false;
        for (int i = 0; i < saved.getWidth() && !white; i++) {
            for (int j = 0; j < saved.getHeight() && !white; j++) {
                int p = saved.getPixel(i, j);
                white = Color.red(p) > 230 && Color.green(p) > 230 && Color.blue(p) > 230;
            }
        }
        assertTrue(white);
    }
}
