/*
 * Walks the app's start path screen by screen from the launch intent: each screen is built from
 * the class its intent resolves to, then the main looper advances in 100 ms steps while new
 * dialogs and permission requests are answered. A screen is left once it starts another activity,
 * and the walk ends after a screen goes 30 quiet steps without one. The last dialog handled is
 * kept across screens so it is never printed or tapped twice.
 */
package com.obvifen.x3dgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the Android host does: the manifest's launcher activity first, then each
 * activity that the app starts. The user taps "Allow" on each system permission dialog and the
 * button of each ConfirmDialog. Prints each screen and dialog it reaches.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // A package with no launcher activity gives null and the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog seen = null;
        while (intent != null) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.resolveActivity(app.getPackageManager()).getClassName()).asSubclass(Activity.class), intent).setup();
            Activity activity = controller.get();
            System.out.println("Screen: " + activity.getClass().getName() + shows(activity.getWindow().getDecorView()));
            // Each screen has its own shadow, so the last handled request is reset per screen.
            ShadowActivity.PermissionsRequest asked = null;
            intent = null;
            // Lets the screen run until it starts another activity or 3 s pass with nothing new.
            for (int quiet = 0; intent == null && quiet < 30; quiet++) {
                StartUpTest.idle(100);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != seen && dialog.isShowing()) {
                    seen = dialog;
                    quiet = 0;
                    System.out.println("  Dialog:" + shows(dialog.getWindow().getDecorView()));
                    // Only the ConfirmDialog layout has this button; a choice dialog is printed
                    // but left open.
                    View next = dialog.findViewById(R.id.x3d_confirm_btn);
                    if (next != null) {
                        System.out.println("  The user taps " + ((TextView) next).getText());
                        next.performClick();
                    }
                }
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null && request != asked) {
                    asked = request;
                    quiet = 0;
                    System.out.println("  System dialog: " + Arrays.toString(request.requestedPermissions)
                            + " (request code " + request.requestCode + "): the user taps Allow");
                    // The request's system dialog is recorded as a started activity; taking it
                    // here keeps it from being read as the next screen below.
                    shadowOf(app).getNextStartedActivity(); // the system dialog
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    // A fresh int array is all zeros and PERMISSION_GRANTED is 0, so every result
                    // reads as granted.
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                            new int[request.requestedPermissions.length]);
                    // Pausing and resuming reruns whatever the screen checks in onResume, as after
                    // a real system dialog.
                    controller.pause().resume();
                }
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    /**
     * Depth-first text of a view tree; a view that is not VISIBLE yields nothing, and neither does
     * its subtree.
     */
    private static String shows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A group prints only its children, never its own background.
        if (view instanceof ViewGroup) {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(shows(((ViewGroup) view).getChildAt(i)));
            }
            return all.toString();
        }
        // TextView is tested before the background, so a coloured button prints its label only.
        if (view instanceof TextView) {
            return " [" + ((TextView) view).getText() + "]";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable image = (BitmapDrawable) ((ImageView) view).getDrawable();
            return " image " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight();
        }
        if (view.getBackground() instanceof ColorDrawable) {
            // Eight hex digits of ARGB, so opaque red prints as #FFFF0000.
            return String.format(" colour #%08X", ((ColorDrawable) view.getBackground()).getColor());
        }
        return "";
    }
}
