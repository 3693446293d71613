/*
 * Application class that runs the parent's setup and then sets up the sharing SDK once per process
 * start; attachBaseContext only adds a log line after the parent's call.
 */
package com.obvifen.x3dgame;

import android.content.Context;
import android.util.Log;

import com.obvifen.platinfo.api.QdCommonSDKApplication;
import com.obvifen.x3dgame.lib.ShareHelper;

public class ShareApplication extends QdCommonSDKApplication{

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化分享SDK
        ShareHelper.InitJShare(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.e("ShareApplication", "attachBaseContext");
    }
}
