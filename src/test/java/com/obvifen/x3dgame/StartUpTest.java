/*
 * Follows start-up from the application through the splash screen to PermissionsActivity, whose
 * READ_PHONE_STATE check under code 555 forwards to MainActivity, asks again or offers the
 * settings page, and covers the SMS confirm flow under code 666. The static helpers are shared
 * with the other tests: idle advances the paused main looper so delayed work runs, and text and
 * string read dialog views and named string resources.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.obvifen.platinfo.api.SplashActivity;
import com.obvifen.x3dgame.lib.X3DResUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * The application Robolectric created from the manifest for this test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * An unknown name gives id 0, and getString then throws Resources.NotFoundException.
     */
    public static String string(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getString(X3DResUtil.getStringId(app, name));
    }

    @Test
    public void appStartInitialisesTheShareSdk() {
        assertTrue(app instanceof ShareApplication);
        // JShareInterface.init logs under its own tag, so an entry there shows the application ran
        // it at start-up.
        assertFalse(ShadowLog.getLogsForTag("JShareInterface").isEmpty());
    }

    @Test
    public void splashStartsTheMetaDataActivityAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts before the splash delay; peek leaves the queue as it is.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The splash base class calls onSplashStop 1000 ms after onCreate, which is when the next
        // screen starts.
        idle(1000);
        assertEquals(PermissionsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedPermissionGoesToTheGame() {
        // Granted before the screen is created, so it forwards at once with no request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPermissionIsAskedAfterADelayAndAgainAfterADenial() {
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        // The first request comes between 450 and 500 ms after start.
        idle(450);
        assertNull(shadow.getLastRequestedPermission());
        idle(50);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, first.requestedPermissions[0]);
        assertEquals(555, first.requestCode);

        // With the rationale flag true, a denial is not final.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        controller.get().onRequestPermissionsResult(555, first.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        // After resume and the same delay the screen asks again, and no dialog is shown in the
        // whole test.
        idle(500);
        assertTrue(shadow.getLastRequestedPermission() != first);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedForGoodOffersTheSettingsPageOrLeaving() {
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        PermissionsActivity activity = controller.get();
        // The rationale flag keeps its false default, so this denial counts as final.
        activity.onRequestPermissionsResult(555, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
        idle(500);
        // Not even the request start-up would make after its delay happens.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The settings offer uses the denied title and the storage denied text, with the sign
        // hidden.
        assertEquals(string("permission.denied.title"), text(dialog, R.id.x3d_single_textbox_title));
        assertEquals(string("permission.WRITE_EXTERNAL_STORAGE.denied"), text(dialog, R.id.x3d_single_textbox));
        assertEquals(View.GONE, dialog.findViewById(R.id.x3d_choice_sign).getVisibility());

        // Agree opens this app's details page in the system settings and leaves the screen
        // running.
        dialog.findViewById(R.id.x3d_agree_btn).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.obvifen.x3dgame", settings.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Coming back reruns the check, which offers the choice again; cancel finishes the screen.
        controller.pause().resume();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.x3d_cancel_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsPermissionIsConfirmedThenRequested() {
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        PermissionsActivity activity = controller.get();
        // The confirm dialog comes first; the request waits for its button.
        activity.requiresmsPermission(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(string("permission.SEND_SMS.title"), text(dialog, R.id.x3d_textbox_title));
        assertEquals(string("permission.SEND_SMS.desc"), text(dialog, R.id.x3d_textbox_content));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.findViewById(R.id.x3d_confirm_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, request.requestedPermissions[0]);
        assertEquals(666, request.requestCode);

        // Refused for good: the next check offers the settings page instead of asking.
        activity.onRequestPermissionsResult(666, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle(500);
        assertTrue(shadowOf(activity).getLastRequestedPermission() == request);

        // denysmsPermissionChoice shows the choice dialog with the SMS denied text.
        activity.denysmsPermissionChoice(activity);
        assertEquals(string("permission.SEND_SMS.denied"), text(ShadowDialog.getLatestDialog(), R.id.x3d_single_textbox));
    }
}
