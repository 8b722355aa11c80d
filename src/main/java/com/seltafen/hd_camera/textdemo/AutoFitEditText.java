/*
 * Refits the text size each time the text or the view's size changes. It tries sizes from the
 * starting one downward, a pixel at a time, until a StaticLayout of the text at the box's inner
 * width is no taller than its inner height.
 */
package com.seltafen.hd_camera.textdemo;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * An EditText whose text shrinks, down to 8 sp, so that all of it fits the box.
 */
public class AutoFitEditText extends EditText {
    /**
     * Read once in the constructor, so fitting never grows the text beyond its starting size, and
     * the smaller sizes set later do not lower this ceiling.
     */
    private float maxTextSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the box has no size, so the text is left alone until
        // onSizeChanged runs.
        if (width <= 0 || height <= 0) {
            return;
        }
        float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // The loop also stops once size is no longer above the floor, so text that never fits ends
        // near 8 sp and possibly just under it: with the floor at 21.5 px, 22 is tried and fails,
        // then 21 ends the loop.
        while (size > minTextSize) {
            paint.setTextSize(size);
            if (StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, width).build().getHeight() <= height) {
                break;
            }
            size--;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
