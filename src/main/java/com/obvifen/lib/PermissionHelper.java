package com.obvifen.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obvifen.x3dgame.lib.ChoiceDialog;
import com.obvifen.x3dgame.lib.ConfirmDialog;
import com.obvifen.x3dgame.lib.X3DListener;
import com.obvifen.x3dgame.lib.X3DResUtil;

import java.util.UUID;

/**
 * Static helper for runtime-permission prompts. Counters and switches live as strings in the
 * "PermissionDialog" preferences file.
 */
public class PermissionHelper
{
    /**
     * Set by init(). initGetDeviceInfo() uses this field rather than its own argument for the
     * permission and telephony calls, so init() must run first.
     */
    private static Context mContext;

    private static final String TAG = "Permissions";

    /**
     * Initializing permission checking and apply for permissions.
     *
     * @param context
     */
    public static void init(Context context){

        mContext = context;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.e(TAG, "buildsdkver<23");
        } else {
            // "count_items" counts down per init(). It is seeded to "3" when missing, then goes
            // "3" -> "2" -> "1" -> "0". At "0" it stops changing, and only the "all_items" switch
            // decides whether checking goes on.
            String count = readPreferences(mContext, "count_items");
            if (count == null || count.equals("")) {
                writePreferences(mContext, "count_items", "3");
            } else if (count.equals("0")) {
                boolean isOn = getPreferenceStatus(mContext, "all_items");
                if (!isOn) {
                    Log.e(TAG, "The switch status for batch-permission-dialog has been set to OFF");
                    return;
                }
            } else {
                // A non-numeric stored value throws NumberFormatException here. The count is then
                // left as it was, and the permission check below still runs.
                try {
                    int count_int = Integer.valueOf(count);
                    count_int--;
                    writePreferences(mContext, "count_items", "" + count_int);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Write preference error");
                }
            }

            // Check WRITE_EXTERNAL_STORAGE at first.
            String permissions0 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            String title0 = mContext.getString(X3DResUtil.getStringId(mContext, "permission.WRITE_EXTERNAL_STORAGE.title"));
            String content0 = mContext.getString(X3DResUtil.getStringId(mContext, "permission.WRITE_EXTERNAL_STORAGE.desc"));
            // Callback id 14 and the code string are passed through unchanged to
            // checkPermissions().
            int callback0 = 14;
            String code0 = "permission.WRITE_EXTERNAL_STORAGE";
            checkPermissions(mContext, permissions0, title0, content0, callback0, code0);
        }
    }


    /**
     * This static method takes care of reading the remaining counts for the Permission Alert
     * mContext: the context
     * key: the key of the item stored in the SharePreferences. ex:"count_items"
     * return: the value string read from the SharePreferences
     */
    public static String readPreferences(Context mContext, String key){
        // Every helper here opens the same file through the application context. A missing key
        // comes back as "", never null, because of the default.
        SharedPreferences sharedPreferences =
                mContext.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
        String getInfo = sharedPreferences.getString(key, "");

        return getInfo;
    }

    /**
     * This static method takes care of saving and writing the remaining counts for the Permission Alert
     * mContext: the context
     * key: the key of the item stored in the SharePreferences. ex:"count_items"
     * value: the String of the value to be stored in the designated key location
     */
    public static void writePreferences(Context mContext, String key, String value){
        SharedPreferences sharedPre = mContext.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(key, value);
        // commit() writes synchronously, so the value is on disk before this returns.
        editor.commit();
    }

    /**
     * Read the status of setting from the Preference XML file
     * mContext: the context
     * key: the key of the item stored in the SharePreferences. ex:"all_items"
     */
    public static boolean getPreferenceStatus(Context mContext, String key){
        // A missing key counts as ON and is stored as "YES". Any other value is OFF unless it
        // trims to "YES", e.g. " YES " is on and "NO" is off.
        boolean isOn = true;
        SharedPreferences sharedPre = mContext.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
        String getInfo = sharedPre.getString(key, "");
        if(getInfo == null || getInfo.equals("")){
            SharedPreferences.Editor editor = sharedPre.edit();
            editor.putString(key, "YES");
            editor.commit();
        }else if(!getInfo.trim().equals("YES")){
            isOn = false;
        }
        return isOn;
    }

    /**
     * Set the preference of the Permission Alert
     * mContext: the context
     * @param key: the key of the item stored in the SharePreferences. ex:"all_items"
     * @param isOn: the boolean of the preference status. If "true",write in "YES", or if "false",write in "NO"
     */
    public static void setPreferenceStatus(Context mContext, String key, boolean isOn){
        SharedPreferences sharedPre = mContext.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        // Writes only "YES" or "NO", the two values getPreferenceStatus() compares against.
        if(isOn){
            editor.putString(key, "YES");
            editor.commit();
        }else{
            editor.putString(key, "NO");
            editor.commit();
        }
    }

    /**
     * Apply for permissions. Should not show a dialog requesting aforementioned permissions (No Prompt Popup).
     */
    public static void getPermissions(Context mContext, String permissionName, String title, String content,
        int callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (mContext.checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) mContext).requestPermissions(new String[] {permissionName}, callback);
        }
    }

    /**
     * Apply for the permissions for the given Permission name.
     * mContext: the context
     * permissionName: the Permission object
     * title: the text title for the ConfirmDialog
     * content: the text content for the ConfirmDialog
     * callback: The callback of the activity.
     * code: the permission code from X3DResUtil. ex: permission.CAMERA
     */
    public static void checkPermissions(final Context mContext, final String permissionName, String title, String content, final int callback, final String code) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (mContext.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Asked before and no rationale to show: the user chose "Don't ask again", so only the
        // settings page can grant it.
        if (readPreferences(mContext, code).equals("YES")
                && !((Activity) mContext).shouldShowRequestPermissionRationale(permissionName)) {
            permissionDenied(mContext, "permission.denied.title",
                    mContext.getString(X3DResUtil.getStringId(mContext, code + ".denied")), true);
            return;
        }
        X3DListener confirmListener = new X3DListener() {
            @Override
            public void x3dCallback() {
                setPreferenceStatus(mContext, code, true);
                ((Activity) mContext).requestPermissions(new String[] {permissionName}, callback);
            }
        };
        ConfirmDialog.start(mContext, confirmListener, title, content);
    }

    /**
     * Check the status quietly for the given Permission.
     * Won't prompt any dialog even it is not granted.
     */
    public static void checkPermissionsMute(Context mContext, String permissionName, int callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The status goes where a real request's result goes.
        int status = mContext.checkSelfPermission(permissionName);
        ((Activity) mContext).onRequestPermissionsResult(callback, new String[] {permissionName}, new int[] {status});
    }

    /**
     * Get the status of the permission.
     */
    public static int getPermissionStatus(Context mContext, String permissionName, boolean askIfNotGranted) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED;
        }
        int status = mContext.checkSelfPermission(permissionName);
        if (status != PackageManager.PERMISSION_GRANTED && askIfNotGranted) {
            getPermissions(mContext, permissionName, null, null, 0);
        }
        return status;
    }

    /**
     * Prompt user to choose Yes for going to setting/No to leave the app.
     *
     * @param mContext
     */
    public static void permissionDenied(final Context mContext, String title, String text,
        boolean showSign) {
        // Below API 23 nothing is shown. The listener opens this package's system settings page so
        // the user can grant the permission by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            X3DListener choiceListener = new X3DListener() {
                @Override
                public void x3dCallback() {
                    String packageName = mContext.getPackageName();
                    Uri packageURI = Uri.parse("package:" + packageName);
                    Intent intent =
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    mContext.startActivity(intent);
                }
            };
            ChoiceDialog.start(mContext, choiceListener, title, text, showSign);
        }
    }

    public static void permissionResumeInit(final Context context) {
        // Acts only after a ChoiceDialog set the flag. The flag is cleared first so a later resume
        // does not rerun init(). The context must be an Activity.
        if (ChoiceDialog.resumeFromChoiceDialog == true) {
            Log.d(TAG, "Run permission checking on resume from ChoiceDialog");
            // Reset the flag, then run the permission checking again.
            ChoiceDialog.resumeFromChoiceDialog = false;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PermissionHelper.init(context);
                }
            });

        }
    }

    /**
     * Request code for the READ_PHONE_STATE request below. The result is delivered to the
     * Activity's onRequestPermissionsResult().
     */
    private static int RPSCODE = 111;

    /**
     * 获取手机的设备信息（IMEI和deviceId）
     * Get phone device info (IMEI and deviceId)
     *
     * @param context
     */
    public static void initGetDeviceInfo(Context context) {
        Log.e("ret", "initGetDeviceInfo:");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestPermissions() returns before the user answers: without the permission the
            // reads below would throw, so nothing is read or stored until it is granted.
            int ret = mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            Log.e("ret", "ret:" + ret);

            if (ret != PackageManager.PERMISSION_GRANTED) {
                Log.e("READ_PHONE_STATE", "READ_PHONE_STATE:start request");
                ((Activity) mContext).requestPermissions(
                    new String[] {Manifest.permission.READ_PHONE_STATE}, RPSCODE);
                return;
            }
        }

        TelephonyManager telephonyManager =
                (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();

        // A null or empty IMEI is stored as "default".
        if (imei == null || imei.equals("")) {
            imei = "default";
        }

        String deviceid = "default";
        TelephonyManager tm =
                (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String tmSerial = tm.getSimSerialNumber();
        String androidId =
                Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // deviceId stays "default" unless the Android ID, the device id and the SIM serial are all
        // non-null. The UUID's high 64 bits come from the Android ID hash, and the low 64 bits
        // combine the device-id hash, shifted left 32, with the serial hash.
        if (androidId != null && tm.getDeviceId() != null && tmSerial != null) {
            UUID deviceUuid =
                    new UUID(androidId.hashCode(), ((long) tm.getDeviceId().hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
            deviceid = deviceUuid.toString();
            if (deviceid != null && !deviceid.equals("")) {
                deviceid = deviceUuid.toString();
            } else {
                deviceid = "default";
            }
        }

        // Saved under a preferences file named after the package, not "PermissionDialog".
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(context.getPackageName(),
                    Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putString("deviceId", deviceid);
        edit.putString("imei", imei);
        edit.commit();
    }
}
