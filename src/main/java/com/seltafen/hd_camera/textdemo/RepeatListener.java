/*
 * Turns a held touch into repeated clicks: a down clicks at once and posts a Runnable on the
 * creating thread's Handler, and that Runnable reschedules itself before each further click; an up
 * or cancel removes it and hides the guide view.
 */
package com.seltafen.hd_camera.textdemo;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Clicks once when pressed, again after initialInterval and then every normalInterval until
 * released. The guide view shows while the button is held.
 */
public class RepeatListener implements View.OnTouchListener {
    private final Handler handler = new Handler();
    private final int initialInterval;
    private final int normalInterval;
    private final View guideView;
    private final OnClickListener clickListener;
    /**
     * The view of the latest down, which the repeating Runnable passes to onClick.
     */
    private View downView;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // Reposting before the click queues the next click whatever the click does; only
            // removeCallbacks ends the chain.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(downView);
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View guideView, OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.guideView = guideView;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any chain left from an earlier press, so two presses never run two chains
                // at once.
                handler.removeCallbacks(repeat);
                handler.postDelayed(repeat, initialInterval);
                downView = view;
                view.setPressed(true);
                guideView.setVisibility(View.VISIBLE);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                view.setPressed(false);
                guideView.setVisibility(View.GONE);
                return true;
        }
        return false;
    }
}
