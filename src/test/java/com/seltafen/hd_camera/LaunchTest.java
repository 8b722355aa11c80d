/*
 * Renders screens to PNG through screenshot, which lays the decor view out at a fixed 480x800 and
 * draws it onto a bitmap. The splash-to-home hand-off is checked by advancing the main looper's
 * clock instead of waiting in real time.
 */
package com.seltafen.hd_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.seltafen.hd_camera.SplashExit.SplashActivity;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, as the launcher does it: the splash, then after 5 s the home screen. Each
 * screen is drawn to target/screens/&lt;name&gt;.png (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    /**
     * Measure and layout come first because draw uses the bounds that layout assigns. The PNG goes
     * to a folder relative to the working directory and replaces any earlier file with the same
     * name.
     */
    static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void splashOpensHomeAfterFiveSeconds() throws Exception {
        // The launch intent is taken from the package manager, so this fails if the manifest
        // declares no launcher activity for the package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.seltafen.hd_camera");
        assertNotNull(launch);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        TextView title = splash.findViewById(R.id.text);
        // The splash title must have an animation and a typeface set when it is first shown.
        assertNotNull(title.getAnimation());
        assertNotNull(title.getTypeface());
        screenshot(splash, "splash");

        // Advancing 4000 ms leaves the splash open. A further 1500 ms, 5500 ms in total, finishes
        // it, which brackets the 5-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(!splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PCPE_ACT_ASD_1.class.getName(), next.getComponent().getClassName());

        // Home is built from the intent the splash started, as the system would deliver it.
        PCPE_ACT_ASD_1 home = Robolectric.buildActivity(PCPE_ACT_ASD_1.class, next).setup().get();
        screenshot(home, "home");
    }
}
