/*
 * Drives PermissionHelper through MainActivity, whose onCreate runs init and initGetDeviceInfo and
 * whose onResume runs permissionResumeInit, so every test begins after those calls. The tests pin
 * several behaviours: the "YES"/"NO" preference strings, the "count_items" countdown and
 * "all_items" switch around init, the storage flow from confirm dialog to request to settings
 * offer, the device values kept in package-named preferences, and the direct and quiet request
 * helpers. Dialogs are read with ShadowDialog.getLatestDialog, so assertSame on it proves a call
 * showed no new dialog.
 */
package com.obvifen.lib;

import static com.obvifen.x3dgame.StartUpTest.idle;
import static com.obvifen.x3dgame.StartUpTest.string;
import static com.obvifen.x3dgame.StartUpTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.obvifen.x3dgame.MainActivity;
import com.obvifen.x3dgame.PermissionsActivity;
import com.obvifen.x3dgame.R;
import com.obvifen.x3dgame.lib.ChoiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * JUnit makes a new instance for each test, so each test gets its own MainActivity controller.
     */
    private final ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class);

    private Activity startGame() {
        // Static: another test's settings button may have set it.
        ChoiceDialog.resumeFromChoiceDialog = false;
        // setup() takes the screen through create, start and resume, so start-up's checks and
        // their dialog already exist on return.
        return game.setup().get();
    }

    @Test
    public void preferenceSwitches() {
        Activity activity = startGame();
        // A key that was never written reads as "YES" and therefore as on.
        assertTrue(PermissionHelper.getPreferenceStatus(activity, "missing"));
        assertEquals("YES", PermissionHelper.readPreferences(activity, "missing"));
        // Spaces around the stored "YES" do not stop it from reading as on.
        PermissionHelper.writePreferences(activity, "key", " YES ");
        assertTrue(PermissionHelper.getPreferenceStatus(activity, "key"));
        // Turning a switch off stores the string "NO", which then reads as off.
        PermissionHelper.setPreferenceStatus(activity, "key", false);
        assertEquals("NO", PermissionHelper.readPreferences(activity, "key"));
        assertFalse(PermissionHelper.getPreferenceStatus(activity, "key"));
    }

    @Test
    public void initCountsDownThenStopsWhenTheSwitchIsOff() {
        Activity activity = startGame();
        // Start-up has already left the count at "3"; each further init lowers it by one and it
        // stops at 0, so the loop reads 3, 2, 1, 0, 0.
        for (String count : new String[] {"3", "2", "1", "0", "0"}) {
            assertEquals(count, PermissionHelper.readPreferences(activity, "count_items"));
            PermissionHelper.init(activity);
        }
        PermissionHelper.setPreferenceStatus(activity, "all_items", false);
        // With "all_items" off, init shows no dialog, so the latest dialog stays this one.
        Dialog last = ShadowDialog.getLatestDialog();
        PermissionHelper.init(activity);
        assertSame(last, ShadowDialog.getLatestDialog());

        // A count that is not a number is left as it is, and the check still runs.
        PermissionHelper.writePreferences(activity, "count_items", "x");
        PermissionHelper.init(activity);
        assertEquals("x", PermissionHelper.readPreferences(activity, "count_items"));
        // The switch is still off from above, yet a new dialog appears.
        assertTrue(last != ShadowDialog.getLatestDialog());
    }

    @Test
    public void storageIsConfirmedRequestedThenOfferedInSettings() {
        Activity activity = startGame();
        // The confirm dialog shown at start-up names the storage permission with its title and
        // desc strings.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(string("permission.WRITE_EXTERNAL_STORAGE.title"), text(confirm, R.id.x3d_textbox_title));
        assertEquals(string("permission.WRITE_EXTERNAL_STORAGE.desc"), text(confirm, R.id.x3d_textbox_content));
        // Its only button makes the request, under code 14.
        confirm.findViewById(R.id.x3d_confirm_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);
        assertEquals(14, request.requestCode);

        // Refused with "don't ask again": no rationale is shown any more.
        PermissionHelper.init(activity);
        // The rationale flag keeps its false default, so the result is the choice dialog with the
        // denied text and the sign visible, and the earlier request stays the last one.
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals(string("permission.WRITE_EXTERNAL_STORAGE.denied"), text(choice, R.id.x3d_single_textbox));
        assertEquals(View.VISIBLE, choice.findViewById(R.id.x3d_choice_sign).getVisibility());
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        // Once storage is granted, init shows nothing new.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        PermissionHelper.init(activity);
        assertSame(choice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedDialogSignTurnsTheSwitchOffAndSettingsRerunsInitOnce() {
        Activity activity = startGame();
        // Called directly with showSign true, so the dialog carries the sign.
        PermissionHelper.permissionDenied(activity, "permission.denied.title", "text", true);
        Dialog choice = ShadowDialog.getLatestDialog();
        // Checking the sign acts only when a button is pressed, which then turns "all_items" off.
        choice.findViewById(R.id.x3d_choice_sign).performClick();
        // Drops activities started so far, so the next one read is the one the settings button
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        choice.findViewById(R.id.x3d_agree_btn).performClick();
        assertFalse(PermissionHelper.getPreferenceStatus(activity, "all_items"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The first resume after the settings button runs init again and the count drops from 3 to
        // 2 even with the switch off; the second resume leaves it at 2, so the rerun happens once.
        game.pause().resume();
        assertEquals("2", PermissionHelper.readPreferences(activity, "count_items"));
        game.pause().resume();
        assertEquals("2", PermissionHelper.readPreferences(activity, "count_items"));
    }

    @Test
    public void deviceInfoIsStoredUnderThePackageName() {
        // The shadow values below are set after start-up, so only the explicit initGetDeviceInfo
        // calls read them.
        TelephonyManager telephony = (TelephonyManager) startGame().getSystemService(Context.TELEPHONY_SERVICE);
        Activity activity = game.get();
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setSimSerialNumber("8991101200003204510");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        SharedPreferences stored = activity.getSharedPreferences("com.obvifen.x3dgame", Context.MODE_PRIVATE);
        // Not granted yet: the phone state is asked for, and nothing is read.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        // Without READ_PHONE_STATE the helper asks for it under code 111.
        PermissionHelper.initGetDeviceInfo(activity);
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(stored.getString("imei", null));

        // Both the application grant and the telephony shadow's flag are set, so the phone state
        // can be read.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(telephony).setReadPhoneStatePermission(true);
        PermissionHelper.initGetDeviceInfo(activity);
        assertEquals("356938035643809", stored.getString("imei", null));
        assertEquals("ffffffff-9eaf-9658-9ae7-f9747a7b3a18", stored.getString("deviceId", null));

        // With no device id, both "imei" and "deviceId" fall back to "default", though the SIM
        // serial and Android id are still set.
        shadowOf(telephony).setDeviceId(null);
        PermissionHelper.initGetDeviceInfo(activity);
        assertEquals("default", stored.getString("imei", null));
        assertEquals("default", stored.getString("deviceId", null));
    }

    @Test
    public void quietAndDirectRequests() {
        Activity activity = startGame();
        ShadowActivity shadow = shadowOf(activity);
        Dialog last = ShadowDialog.getLatestDialog();
        // getPermissions requests at once under the given code and shows no dialog, even with a
        // title and content passed.
        PermissionHelper.getPermissions(activity, Manifest.permission.SEND_SMS, "title", "content", 7);
        assertEquals(Manifest.permission.SEND_SMS, shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(7, shadow.getLastRequestedPermission().requestCode);
        assertSame(last, ShadowDialog.getLatestDialog());

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // With request false, getPermissionStatus only reports the status; with true it also asks,
        // under code 0, until granted.
        assertEquals(PackageManager.PERMISSION_DENIED, PermissionHelper.getPermissionStatus(activity, STORAGE, false));
        assertSame(request, shadow.getLastRequestedPermission());
        assertEquals(PackageManager.PERMISSION_DENIED, PermissionHelper.getPermissionStatus(activity, STORAGE, true));
        assertEquals(STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, shadow.getLastRequestedPermission().requestCode);
        request = shadow.getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        assertEquals(PackageManager.PERMISSION_GRANTED, PermissionHelper.getPermissionStatus(activity, STORAGE, true));
        assertSame(request, shadow.getLastRequestedPermission());
    }

    @Test
    public void quietCheckDeliversTheStatusUnderTheGivenCode() {
        // Uses PermissionsActivity, since the outcome checked is that screen's response to code
        // 666.
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        // SEND_SMS denied under 666: the screen may no longer ask, so it offers the settings page.
        PermissionHelper.checkPermissionsMute(activity, Manifest.permission.SEND_SMS, 666);
        // Lets the screen's delayed work on the main looper run.
        idle(500);
        // No system request is made; the dialog shown instead carries the storage denied string.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(string("permission.WRITE_EXTERNAL_STORAGE.denied"), text(ShadowDialog.getLatestDialog(), R.id.x3d_single_textbox));
    }
}
