/*
 * Robolectric tests of the home screen PCPE_ACT_ASD_1. Each camera-button click checks permissions
 * in order: storage, then camera. The click either requests the first one still missing or opens
 * PCPE_ACT_ASD_3 once both are granted. A denied permission result shows a dialog whose buttons
 * either open the app's system settings page or just close it. The creations button opens
 * MyCreation.
 */
package com.seltafen.hd_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.seltafen.hd_camera.SplashExit.MyCreation;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_1;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void cameraButtonAsksStorageThenCameraThenOpensCamera() {
        PCPE_ACT_ASD_1 home = Robolectric.buildActivity(PCPE_ACT_ASD_1.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        // Each click re-checks permissions, so nothing has been granted at this point.
        home.findViewById(R.id.pcpe_slash_img_camera).performClick();
        // Storage is requested first, with request code 123.
        assertEquals(123, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Only permission requests have been started so far; no screen has been opened.
        assertNull(startedClass(shadow));

        // Granting storage on the application shadow makes the next click move on to the camera
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.pcpe_slash_img_camera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertNull(startedClass(shadow));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.pcpe_slash_img_camera).performClick();
        assertEquals(PCPE_ACT_ASD_3.class.getName(), startedClass(shadow));
    }

    /** The screen that the activity last started, past the system's permission requests. */
    private static String startedClass(ShadowActivity shadow) {
        Intent intent;
        // Intents without a component are consumed and skipped. The first one naming a class wins,
        // and null is returned once the queue is empty.
        while ((intent = shadow.getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void deniedPermissionShowsSettingsDialog() {
        PCPE_ACT_ASD_1 home = Robolectric.buildActivity(PCPE_ACT_ASD_1.class).setup().get();
        // The permission result is delivered directly, without a click, to reach the denied
        // branch.
        home.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm button dismisses the dialog and opens the app-details settings page, with
        // the app's package in a package: Uri.
        dialog.findViewById(R.id.pcpe_spermission_btn_letdothis).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.seltafen.hd_camera", settings.getData().toString());

        // A different request code with camera denied shows the same dialog. Its later button only
        // dismisses, and nothing is started.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.pcpe_spermission_btn_later).performClick();
        assertFalse(second.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void creationsButtonOpensMyCreation() {
        PCPE_ACT_ASD_1 home = Robolectric.buildActivity(PCPE_ACT_ASD_1.class).setup().get();
        home.findViewById(R.id.pcpe_slash_img_shareapp).performClick();
        assertEquals(MyCreation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
