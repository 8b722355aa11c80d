/*
 * Splits its width into one cell per entry of colors and draws each cell as a rectangle; a touch
 * turns its x position into a cell index and selects that cell's colour. Selection is tracked by
 * colour value, not by index, and the listener hears only touches that change it.
 */
package com.seltafen.hd_camera.colorpick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour cells; a touch selects the cell under it and tells the listener. The selected
 * cell is drawn taller than the others.
 */
public class LineColorPicker extends View {
    private int[] colors = {Color.WHITE};
    private int selectedColor = Color.WHITE;
    private final Paint paint = new Paint();
    private OnColorChangedListener onColorChangedListener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
        this.onColorChangedListener = onColorChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells share the width evenly: 5 colours across 300 px give 60 px each.
        float cellWidth = (float) getWidth() / colors.length;
        float inset = getHeight() / 4f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // Cells are matched by value, so a colour that appears twice has both cells drawn
            // raised; every other cell loses a quarter of the height at top and bottom, for
            // example rows 10 to 30 of a 40 px view.
            float top = colors[i] == selectedColor ? 0 : inset;
            canvas.drawRect(i * cellWidth, top, (i + 1) * cellWidth, getHeight() - top, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        // x 130 in a 300 px view with 5 colours gives 130*5/300 = 2.16, truncated to cell 2; the
        // clamp below keeps touches left of 0 or past the right edge on the end cells.
        int index = (int) (event.getX() * colors.length / getWidth());
        int color = colors[Math.max(0, Math.min(colors.length - 1, index))];
        // setSelectedColor on its own never calls the listener; only a touch on a different colour
        // does.
        if (color != selectedColor) {
            setSelectedColor(color);
            if (onColorChangedListener != null) {
                onColorChangedListener.onColorChanged(color);
            }
        }
        return true;
    }
}
