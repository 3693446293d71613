/*
 * Once the splash ends, reads the MAIN_ACTIVITY_NAME entry from the app's manifest meta-data,
 * loads the class with that name, starts it as the next activity and closes this screen; the
 * background is fixed to white in code.
 */
package com.obvifen.platinfo.api;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    // 不支持配置Theme属性，通过此方法进行SplashActivity的背景颜色设置
    @Override
    public int getBackgroundColor() {
        // 设置获取通用等待页面的背景色
        return Color.WHITE;
    }

    /**
     * 闪屏结束后，根据meta-data中的MAIN_ACTIVITY_NAME启动游戏主Activity
     */
    @Override
    public void onSplashStop() {
        ApplicationInfo appInfo;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // The meta-data value must be a fully qualified class name; if no such class exists,
            // the exception is only printed and this screen stays open with nothing started.
            Intent intent = new Intent(this,
                    Class.forName(appInfo.metaData.getString("MAIN_ACTIVITY_NAME")));
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
