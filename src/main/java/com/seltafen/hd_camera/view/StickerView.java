/*
 * Draws its drawable through its own matrix instead of ImageView's scaling, so the whole view area
 * holds one sticker that can be moved, scaled and rotated. The first non-empty size fits the
 * sticker to at most half the view width and centres it. Each touch reads the corners mapped
 * through the matrix: a down chooses a mode, moves update the matrix, and an up after a drag with
 * no movement reports an edit.
 */
package com.seltafen.hd_camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A sticker over the photo: dragging moves it, the handle at its bottom right corner scales and
 * rotates it, the handle at its top left corner deletes it and a tap edits it. Its frame and
 * handles show only in edit mode. Touches outside the sticker pass through to the views below.
 */
public class StickerView extends ImageView {
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    private final Matrix stickerMatrix = new Matrix();
    /**
     * Snapshot of stickerMatrix taken at the scale-rotate down; each move rebuilds from it, so
     * rounding errors do not pile up over events.
     */
    private final Matrix startMatrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private boolean inEdit;
    /**
     * Set after the first placement, so later size changes keep the user's position and scale.
     */
    private boolean placed;
    private boolean moved;
    private int mode = NONE;
    private float lastX, lastY, startDistance, startAngle;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable drawable = getDrawable();
        // With a 1000x500 drawable in an 800x600 view: scale = min(1, 400/1000) = 0.4, so the
        // sticker is 400x200 and is moved by (800-400)/2 = 200 and (600-200)/2 = 200.
        if (!placed && drawable != null && w > 0) {
            placed = true;
            float scale = Math.min(1f, w / 2f / drawable.getIntrinsicWidth());
            stickerMatrix.setScale(scale, scale);
            stickerMatrix.postTranslate((w - drawable.getIntrinsicWidth() * scale) / 2,
                    (h - drawable.getIntrinsicHeight() * scale) / 2);
        }
    }

    /** The sticker's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        Drawable drawable = getDrawable();
        float w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // The drawable-space corners are mapped through the matrix, so the frame and handles
        // follow rotation and scale.
        stickerMatrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.concat(stickerMatrix);
        // The bounds stay at the intrinsic size because the canvas matrix does all the scaling.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        canvas.restore();
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the last edge from bottom left back to top left.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, scalePaint);
            // The white outlines are drawn after the fills, so each handle gets a rim.
            canvas.drawCircle(c[0], c[1], handleRadius, framePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, framePaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // The touch radius is 1.5 times the drawn handle, so a 14 dp handle accepts touches within
        // 21 dp.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Hit-testing in drawable space through the inverse matrix makes a rotated sticker respond
        // to its drawn shape, not to its bounding box.
        stickerMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        Drawable drawable = getDrawable();
        return new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()).contains(point[0], point[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        // The midpoint of top left and bottom right is the sticker's centre under any rotation or
        // scale.
        float centerX = (c[0] + c[4]) / 2, centerY = (c[1] + c[5]) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is checked first, so where the two handles overlap on a tiny
                // sticker, delete wins.
                if (inEdit && near(x, y, c[0], c[1])) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = SCALE_ROTATE;
                    startMatrix.set(stickerMatrix);
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    if (operationListener != null) {
                        operationListener.onTop(this);
                    }
                } else {
                    // Returning false on a down means no later events of this gesture arrive here.
                    return false;
                }
                lastX = x;
                lastY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Dragging moves the sticker by the step since the last point, while
                    // scale-rotate rebuilds the matrix from startMatrix on each move.
                    stickerMatrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    float distance = (float) Math.hypot(x - centerX, y - centerY);
                    float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    stickerMatrix.set(startMatrix);
                    // Scale and turn are measured against the down point: moving the handle from
                    // 100 px to 150 px from the centre and 30 degrees around it scales by 1.5 and
                    // rotates by 30 degrees.
                    stickerMatrix.postScale(distance / startDistance, distance / startDistance, centerX, centerY);
                    stickerMatrix.postRotate(angle - startAngle, centerX, centerY);
                }
                // Any nonzero step marks the gesture as moved, so even a one-pixel jitter
                // suppresses the edit tap.
                moved = moved || Math.hypot(x - lastX, y - lastY) > 0;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture in drag mode can become an edit; a scale-rotate touch never does.
                if (mode == DRAG && !moved && operationListener != null) {
                    operationListener.onEdit(this);
                }
                mode = NONE;
                return true;
            default:
                // Other actions, such as a second pointer, are consumed only while a gesture is
                // running.
                return mode != NONE;
        }
    }

    /**
     * onTop fires on each down on the sticker body, and onDeleteClick fires on a down on the
     * delete handle, leaving the removal to the listener.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
