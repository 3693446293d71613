package com.obvifen.x3dgame;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obvifen.x3dgame.lib.ChoiceDialog;
import com.obvifen.x3dgame.lib.ConfirmDialog;
import com.obvifen.x3dgame.lib.X3DListener;
import com.obvifen.x3dgame.lib.X3DResUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * This activity is used for checking & requesting the runtime permissions.
 * Overview of the flowchart
 * step1: Check if Android API level >= 23. If not true, goMainActivity() directly.
 * step2: In onResume(), check the status of permission
 * step3(0): If Android API level >= 23 && permission not granted, start requirePhoneStatePermission()
 * step3(1): If Android API level >= 23 && permission granted already, goMainActivity()
 * step4: In onRequestPermissionResult(), make the choice
 * step4.0: If the user accept, nothing to do, and goMainActivity()
 * step4.1: IF the user reject with no "Don't ask again", can do nothing and wait for onResume()
 * step4.2: If the user reject with "Don't ask again", have to denyPermissionChoice() for the user to go setting manually
 */

public class PermissionsActivity  extends Activity {
    private final static String TAG = "PermissionsActivity";

    // The code for checking & asking permission
    private final static int PERMISSION_READ_PHONE_STATE = 555;
    /**
     * Request codes route results in onRequestPermissionsResult().
     */
    private final static int PERMISSION_SEND_SMS = 666;

    // ImageView Splash Page
    private ImageView mImageView;
    private Context permissionContext = null;
    /**
     * Starts true. After a denial it takes the value of shouldShowRequestPermissionRationale(),
     * which is false once "Don't ask again" is chosen. onResume() uses it to choose between asking
     * again and showing the settings dialog.
     */
    private boolean canAsk = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the dialog helpers and the delayed runnable can use this Activity outside
        // onCreate().
        permissionContext = this;

        // 窗口设置
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LayoutInflater inflater = LayoutInflater.from(PermissionsActivity.this);
        Resources resources = getResources();
        // The layout and the view id are resolved by name at runtime, so renaming
        // "permissions_layout" or "permissionImageView" breaks this lookup.
        View layout = inflater.inflate(resources.getIdentifier("permissions_layout", "layout", getPackageName()), null);
        setContentView(layout);

        //获取启动图片的输入流
        InputStream is = null;
        try {
            is = getAssets().open("bin/Data/splash.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 设置splash布局背景
        mImageView = (ImageView)layout.findViewById(resources.getIdentifier("permissionImageView", "id", getPackageName()));
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        mImageView.setImageBitmap(bitmap);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //requestCode即所申请的权限 是一个常量值
        switch (requestCode) {
            // 如果申请READ_PHONE_STATE
            case PERMISSION_READ_PHONE_STATE: {
                // An empty grantResults means the request was interrupted, and it is handled as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 用户同意
                    Log.d(TAG, "Storage Permission Granted");
                } else {
                    // 用户不同意，记录是否还能再次申请
                    Log.d(TAG, "Storage Permission Denied");
                    // Nothing is requested here. onResume() runs again after the system dialog
                    // closes and acts on canAsk.
                    canAsk = ((Activity) permissionContext).shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
                    Log.d(TAG, "canAsk = " + canAsk);
                }
                return;
            }

            case PERMISSION_SEND_SMS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 用户同意
                    Log.d(TAG, "Storage Permission Granted");
                } else {
                    // 用户不同意，记录是否还能再次申请
                    Log.d(TAG, "Storage Permission Denied");
                    canAsk = ((Activity) permissionContext).shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS);
                    Log.d(TAG, "canAsk = " + canAsk);
                }
                return;
            }
        }
    }

    /**
     * The result comes back with code 555.
     */
    public void requirePhoneStatePermission(Context mContext) {
        ((Activity) mContext).requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_PHONE_STATE);
    }

    public void requiresmsPermission(final Context mContext) {
        // SEND_SMS is requested only after the user confirms the ConfirmDialog.
        X3DListener confirmListener = new X3DListener() {
            public void x3dCallback(){
                ((Activity) mContext).requestPermissions(new String[] {Manifest.permission.SEND_SMS}, PERMISSION_SEND_SMS);
            }
        };
        ConfirmDialog.start(mContext, confirmListener, mContext.getString(X3DResUtil.getStringId(mContext, "permission.SEND_SMS.title")), mContext.getString(X3DResUtil.getStringId(mContext, "permission.SEND_SMS.desc")));
    }

    public void denysmsPermissionChoice(final Context mContext) {
        X3DListener choiceListener = new X3DListener() {
            public void x3dCallback(){
                String packageName = mContext.getPackageName();
                Uri packageURI = Uri.parse("package:" + packageName);
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                mContext.startActivity(intent);
            }
        };
        // Exiting string for the Choice Dialog: Title/description
        ChoiceDialog.start(mContext, choiceListener, "permission.denied.title", mContext.getString(X3DResUtil.getStringId(mContext, "permission.SEND_SMS.denied")), false);
    }

    public void denyPermissionChoice(final Context mContext) {
        // The listener opens this package's app details settings page so the user can grant the
        // permission manually.
        X3DListener choiceListener = new X3DListener() {
            public void x3dCallback(){
                String packageName = mContext.getPackageName();
                Uri packageURI = Uri.parse("package:" + packageName);
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                mContext.startActivity(intent);
            }
        };
        // Exiting string for the Choice Dialog: Title/description
        ChoiceDialog.start(mContext, choiceListener, "permission.denied.title", mContext.getString(X3DResUtil.getStringId(mContext, "permission.WRITE_EXTERNAL_STORAGE.denied")), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // Below API 23 permissions are granted at install, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Directly goMainActivity() if Android API level < 23
            Log.d(TAG, "Android API Level<23. Directly goMainActivity");
            goMainActivity();
        } else {
            // If Android API level >= 23, check the Runtime Permission status now
            if (ContextCompat.checkSelfPermission(PermissionsActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // The following lines are used to delay the user's retry
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        // Each time the system dialog closes, onResume() posts this again. The
                        // flow therefore repeats until the permission is granted or canAsk turns
                        // false.
                        if (canAsk){
                            Log.d(TAG, "Storage Permission is not granted: start requiring");
                            requirePhoneStatePermission(permissionContext);
                        } else {
                            Log.d(TAG, "User set No Longer Ask. Have to make a choice.");
                            denyPermissionChoice(permissionContext);
                        }
                    }
                }, 500);
            } else {
                // if the permission has been granted
                Log.d(TAG, "Storage Permission has already been granted.");
                goMainActivity();
            }
        }
    }

    private void goMainActivity() {
        Log.d(TAG, "goMainActivity");
        Intent it = new Intent(PermissionsActivity.this, MainActivity.class);
        startActivity(it);
        ((Activity) permissionContext).overridePendingTransition(0,0);
        // Finishing removes this screen from the back stack, so Back never returns to it.
        finish();
    }

}
