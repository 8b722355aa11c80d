/*
 * Builds a movable text box from a background ImageView and a CurveTextView, both inset by the
 * handle radius so that the corner handles drawn over them stay inside the layout's bounds.
 * setTextInfo pushes a TextInfo through the box's own setters. getTextInfo reads position, size,
 * rotation and text back from the views and takes the rest from fields those setters record. A
 * touch picks a mode at ACTION_DOWN from the handle it lands on. ACTION_MOVE applies that mode
 * from raw screen deltas, and ACTION_UP or ACTION_CANCEL reports the matching end and clears the
 * mode.
 */
package com.seltafen.hd_camera.textdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A text box over the photo, drawn from a TextInfo: its text fits the box, over a background
 * colour or "btxt<n>" texture. When selected it shows a border with three handles: delete at the
 * top left, rotate at the top right and resize at the bottom right; dragging it elsewhere moves
 * it. Every gesture is reported to the TouchEventListener.
 */
public class AutofitTextRel extends RelativeLayout {
    private static final int NONE = 0, MOVE = 1, ROTATE = 2, SCALE = 3;

    private final ImageView bgView;
    private final CurveTextView textView;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels; it sets the size of the handle circles, the children's margins, the handle
     * hit distance of 1.5 radii and the resize minimum of 4 radii.
     */
    private final int handleRadius;
    private final GestureDetector gestureDetector;
    private TouchEventListener listener;
    private boolean borderVisible;
    private int mode = NONE;
    /**
     * Raw screen position of the previous event, stored after every event so that each ACTION_MOVE
     * moves by the distance since the last one.
     */
    private float lastRawX, lastRawY;

    private String fontName = "";
    /**
     * Copies of what the setters last applied, so the getters and getTextInfo never read these
     * back from the views; textAlpha runs from 0 to 100 and shadowOpacity from 0 to 255.
     */
    private int textColor, textAlpha = 100, shadowColor, shadowProg, shadowOpacity = 255,
            shadowDx, shadowDy, bgColor, bgAlpha;
    private String bgDrawable = "0";
    private boolean bold, italic, underline, capitals;

    public AutofitTextRel(Context context) {
        super(context);
        handleRadius = ImageUtils.dpToPx(context, 12);
        bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.FIT_XY);
        textView = new CurveTextView(context);
        textView.setGravity(Gravity.CENTER);
        // Lets the text view scale its own text between 8 and 200 sp, in 1 sp steps, to fill its
        // box; this call needs API 26.
        textView.setAutoSizeTextTypeUniformWithConfiguration(8, 200, 1, TypedValue.COMPLEX_UNIT_SP);
        LayoutParams inner = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With margins of one radius, the handle circles centred on the border's corners reach the
        // layout's edge but never pass it; for example, the top-left handle covers 0 to 2r.
        inner.setMargins(handleRadius, handleRadius, handleRadius, handleRadius);
        // The copy gives the background its own params with the same margins; it is added first,
        // so the text draws above it.
        addView(bgView, new LayoutParams(inner));
        addView(textView, inner);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ImageUtils.dpToPx(context, 1));
        borderPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
        // onTouchEvent feeds the detector every event before its own switch, so a double tap also
        // reports its ordinary down and up callbacks.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }
        });
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    /** Shows the text and its look; the flag changes nothing (both callers pass false). */
    public void setTextInfo(TextInfo info, boolean update) {
        setLayoutParams(new RelativeLayout.LayoutParams(info.getWIDTH(), info.getHEIGHT()));
        setX(info.getPOS_X());
        setY(info.getPOS_Y());
        setRotation(info.getROTATION());
        textView.setText(info.getTEXT());
        setTextFont(info.getFONT_NAME());
        setTextColor(info.getTEXT_COLOR());
        setTextAlpha(info.getTEXT_ALPHA());
        // Stored without calling applyShadow, because setTextShadowProg on the next line applies
        // the colour and the blur together.
        shadowColor = info.getSHADOW_COLOR();
        setTextShadowProg(info.getSHADOW_PROG());
        // Each of the two setters clears the other's field, so the box keeps either a texture or a
        // colour, never both.
        if (info.getBG_DRAWABLE().equals("0") || info.getBG_DRAWABLE().isEmpty()) {
            setBgColor(info.getBG_COLOR());
        } else {
            setBgDrawable(info.getBG_DRAWABLE());
        }
        setBgAlpha(info.getBG_ALPHA());
    }

    public TextInfo getTextInfo() {
        TextInfo info = new TextInfo();
        info.setPOS_X(getX());
        info.setPOS_Y(getY());
        // The layout size last set by setTextInfo or a resize is stored, not the measured size.
        info.setWIDTH(getLayoutParams().width);
        info.setHEIGHT(getLayoutParams().height);
        info.setTEXT(textView.getText().toString());
        info.setFONT_NAME(fontName);
        info.setTEXT_COLOR(textColor);
        info.setTEXT_ALPHA(textAlpha);
        info.setSHADOW_COLOR(shadowColor);
        info.setSHADOW_PROG(shadowProg);
        info.setBG_COLOR(bgColor);
        info.setBG_DRAWABLE(bgDrawable);
        info.setBG_ALPHA(bgAlpha);
        info.setROTATION(getRotation());
        return info;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public String getFontName() {
        return fontName;
    }

    public void setTextFont(String fontName) {
        this.fontName = fontName;
        applyTypeface();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
        textView.setTextColor(color);
    }

    /** The text's opacity, 0 (clear) to 100 (solid). */
    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int alpha) {
        textAlpha = alpha;
        textView.setAlpha(alpha / 100f);
    }

    public int getTextShadowColor() {
        return shadowColor;
    }

    public void setTextShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    /** The shadow's blur radius in pixels; 0 draws no shadow. */
    public int getTextShadowProg() {
        return shadowProg;
    }

    public void setTextShadowProg(int progress) {
        shadowProg = progress;
        applyShadow();
    }

    /** The shadow's opacity, 0 to 255. */
    public void setTextShadowOpacity(int opacity) {
        shadowOpacity = opacity;
        applyShadow();
    }

    public void setLeftRightShadow(int dx) {
        shadowDx = dx;
        applyShadow();
    }

    public void setTopBottomShadow(int dy) {
        shadowDy = dy;
        applyShadow();
    }

    private void applyShadow() {
        // The opacity replaces the colour's own alpha: a colour with alpha 128 and an opacity of
        // 255 gives a fully opaque shadow.
        int color = Color.argb(shadowOpacity, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
        textView.setShadowLayer(shadowProg, shadowDx, shadowDy, color);
    }

    public int getBgColor() {
        return bgColor;
    }

    /** A solid background colour, which replaces any texture. */
    public void setBgColor(int color) {
        bgColor = color;
        bgDrawable = "0";
        bgView.setImageDrawable(new ColorDrawable(color));
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    /** A "btxt<n>" texture, tiled across the box. */
    public void setBgDrawable(String name) {
        bgDrawable = name;
        bgColor = 0;
        int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        Bitmap texture = BitmapFactory.decodeResource(getResources(), id);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), texture);
        // Repeating in both axes fills the drawable's bounds with the bitmap at its own size,
        // instead of stretching one copy over the FIT_XY area.
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bgView.setImageDrawable(drawable);
    }

    /** The background's opacity, 0 to 255. */
    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int alpha) {
        bgAlpha = alpha;
        bgView.setImageAlpha(alpha);
    }

    public void applyLetterSpacing(float spacing) {
        // The value is divided by 10 and TextView reads the result in ems, so 2 gives 0.2 em
        // between letters.
        textView.setLetterSpacing(spacing / 10f);
    }

    public void applyLineSpacing(float spacing) {
        textView.setLineSpacing(spacing, 1f);
    }

    /** Bends the text along an arc of the given degrees: up for positive, down for negative. */
    public void setDrawParams(int curve) {
        // Only the field changes; the text view reads it on its next draw, and a value of 0 sends
        // it back to ordinary TextView drawing.
        textView.curve = curve;
        textView.invalidate();
    }

    public void setLeftAlignMent() {
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void setCenterAlignMent() {
        textView.setGravity(Gravity.CENTER);
    }

    public void setRightAlignMent() {
        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    public void setBoldFont() {
        bold = !bold;
        applyTypeface();
    }

    public void setItalicFont() {
        italic = !italic;
        applyTypeface();
    }

    public void setUnderLineFont() {
        underline = !underline;
        textView.setPaintFlags(underline ? textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG
                : textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setCapitalFont() {
        capitals = !capitals;
        // setAllCaps works through a transformation method, which CurveTextView applies itself
        // when it draws curved text.
        textView.setAllCaps(capitals);
    }

    private void applyTypeface() {
        // fontName is an asset path; an empty one keeps the default typeface, and createFromAsset
        // is called again on every bold or italic toggle.
        Typeface base = fontName.isEmpty() ? Typeface.DEFAULT
                : Typeface.createFromAsset(getContext().getAssets(), fontName);
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        textView.setTypeface(Typeface.create(base, style));
    }

    public void incrX() {
        setX(getX() + 2);
    }

    public void decX() {
        setX(getX() - 2);
    }

    public void incrY() {
        setY(getY() + 2);
    }

    public void decY() {
        setY(getY() - 2);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (borderVisible) {
            int w = getWidth(), h = getHeight(), r = handleRadius;
            canvas.drawRect(r, r, w - r, h - r, borderPaint);
            // Handle centres sit on the border's top-left, top-right and bottom-right corners,
            // coloured red for delete, green for rotate and blue for resize.
            float[][] handles = {{r, r}, {w - r, r}, {w - r, h - r}};
            int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
            for (int i = 0; i < 3; i++) {
                handlePaint.setColor(colors[i]);
                canvas.drawCircle(handles[i][0], handles[i][1], r, handlePaint);
                canvas.drawCircle(handles[i][0], handles[i][1], r, borderPaint);
            }
        }
    }

    private boolean near(MotionEvent event, float x, float y) {
        // With r at 12 dp, a touch within 18 dp of a centre counts. getX and getY are local to
        // this view with its rotation undone, so the handles can still be hit while the box is
        // turned.
        return Math.hypot(event.getX() - x, event.getY() - y) <= handleRadius * 1.5f;
    }

    private float angleTo(MotionEvent event) {
        int[] location = new int[2];
        ((View) getParent()).getLocationOnScreen(location);
        // The parent's screen position, plus this view's x and y (which include translation), plus
        // half the size gives the centre on screen; rotation turns the box about that same point.
        float centerX = location[0] + getX() + getWidth() / 2f;
        float centerY = location[1] + getY() + getHeight() / 2f;
        // atan2 works on screen axes, where y grows downward, so 0 degrees points right and angles
        // grow clockwise, from -180 to 180.
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        float dx = event.getRawX() - lastRawX, dy = event.getRawY() - lastRawY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int w = getWidth(), h = getHeight(), r = handleRadius;
                // Delete is checked first; the box removes itself before telling the listener and
                // returns before any mode is chosen.
                if (borderVisible && near(event, r, r)) {
                    ((ViewGroup) getParent()).removeView(this);
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                // Rotate is tested before scale. At the minimum height of 4r their centres are 2r
                // apart, closer than two hit distances of 1.5r, so a touch in the overlap rotates.
                mode = borderVisible && near(event, w - r, r) ? ROTATE
                        : borderVisible && near(event, w - r, h - r) ? SCALE : MOVE;
                if (listener != null) {
                    if (mode == ROTATE) listener.onRotateDown(this);
                    else if (mode == SCALE) listener.onScaleDown(this);
                    else listener.onTouchDown(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    setX(getX() + dx);
                    setY(getY() + dy);
                    if (listener != null) listener.onTouchMove(this);
                } else if (mode == ROTATE) {
                    // The +45 is there because, on a square box, the rotate handle lies at -45
                    // degrees from the centre; grabbing it on an unrotated box gives 0, so the box
                    // does not jump.
                    setRotation(angleTo(event) + 45);
                    if (listener != null) listener.onRotateMove(this);
                } else if (mode == SCALE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Raw deltas grow the width and height directly, so on an unrotated box the
                    // bottom-right corner follows the finger; neither side goes below 4 radii,
                    // which is 48 dp.
                    params.width = Math.max(4 * handleRadius, params.width + (int) dx);
                    params.height = Math.max(4 * handleRadius, params.height + (int) dy);
                    setLayoutParams(params);
                    if (listener != null) listener.onScaleMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    if (mode == ROTATE) listener.onRotateUp(this);
                    else if (mode == SCALE) listener.onScaleUp(this);
                    else listener.onTouchUp(this);
                }
                mode = NONE;
                break;
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        return true;
    }

    /** The text, bent along an arc when curve is not 0. */
    private static class CurveTextView extends TextView {
        int curve;

        CurveTextView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (curve == 0) {
                super.onDraw(canvas);
                return;
            }
            // A copy, so shrinking its size to fit changes neither the TextView's paint nor its
            // text size.
            Paint paint = new Paint(getPaint());
            paint.setColor(getCurrentTextColor());
            // drawTextOnPath draws the raw string, so any transformation, such as all caps, is
            // applied here by hand.
            String text = getTransformationMethod() == null ? getText().toString()
                    : getTransformationMethod().getTransformation(getText(), this).toString();
            float sweep = Math.abs(curve);
            double half = Math.toRadians(sweep / 2);
            float ascent = -paint.ascent(), descent = paint.descent();
            // Makes the arc length equal the text length: L = radius * sweep in radians, so radius
            // = L * 180 / (pi * sweep); 300 px over 90 degrees gives about 191 px.
            float radius = (float) (paint.measureText(text) * 180 / (Math.PI * sweep));
            // The arc with its glyphs; all of it grows with the text size, so one factor fits it.
            float arcWidth = (float) (2 * (radius + ascent) * Math.sin(Math.min(half, Math.PI / 2)));
            // Depth of the arc's bend at the glyph tops plus one line: with radius 191, ascent 20,
            // descent 5 and a 90 degree sweep, 211 * (1 - cos 45) is about 61.8, and adding 25
            // gives about 86.8.
            float arcHeight = (float) ((radius + ascent) * (1 - Math.cos(half))) + ascent + descent;
            // Capped at 1, so the text only ever shrinks; an arc 400 px wide in a 300 px view
            // gives 0.75.
            float fit = Math.min(1, Math.min(getWidth() / arcWidth, getHeight() / arcHeight));
            paint.setTextSize(paint.getTextSize() * fit);
            radius *= fit;
            // Centres the scaled arc block vertically. Bowing up, arcY is the baseline at the
            // arc's top, one ascent below the block's top; bowing down, it is the baseline at the
            // bottom, one descent above the block's bottom.
            float arcY = curve > 0 ? (getHeight() - arcHeight * fit) / 2 + ascent * fit
                    : (getHeight() + arcHeight * fit) / 2 - descent * fit;
            float centerX = getWidth() / 2f, centerY = arcY + (curve > 0 ? radius : -radius);
            RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            Path path = new Path();
            if (curve > 0) {
                // Android arc angles run clockwise from 3 o'clock, so 270 is 12 o'clock; starting
                // half a sweep before it and going clockwise lays the text left to right over the
                // top.
                path.addArc(oval, 270 - sweep / 2, sweep);
            } else {
                // Starting half a sweep past 6 o'clock, on its left, and sweeping backward still
                // runs left to right, which keeps the glyphs upright along the bottom.
                path.addArc(oval, 90 + sweep / 2, -sweep);
            }
            canvas.drawTextOnPath(text, path, 0, 0, paint);
        }
    }

    /**
     * The down, move and up calls of each kind pass this box as the view, while onDelete and
     * onDoubleTap pass nothing; an up that arrives with no mode chosen falls to onTouchUp.
     */
    public interface TouchEventListener {
        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        void onDelete();

        void onDoubleTap();
    }
}
