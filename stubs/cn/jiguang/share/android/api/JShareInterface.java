/*
 * Stand-in for the JShare SDK, which is not served: init() only logs the set-up.
 */
package cn.jiguang.share.android.api;

import android.content.Context;
import android.util.Log;

public class JShareInterface {

    public static void init(Context context) {
        Log.i("JShareInterface", "init for " + context.getPackageName());
    }
}
