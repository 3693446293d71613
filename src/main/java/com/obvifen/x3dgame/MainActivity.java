package com.obvifen.x3dgame;

import android.app.Activity;
import android.os.Bundle;

import com.obvifen.lib.PermissionHelper;

/**
 * The game's screen. The engine that draws the game is not part of this project: this plain
 * Activity stands in for it and runs the permission helper's checks that the game's screen runs.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() must run first: initGetDeviceInfo() uses the context it stores.
        PermissionHelper.init(this);
        PermissionHelper.initGetDeviceInfo(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionHelper.permissionResumeInit(this);
    }
}
