/*
 * Starts the JShare SDK by handing the given context to JShareInterface.init.
 */
package com.obvifen.x3dgame.lib;

import android.content.Context;

import cn.jiguang.share.android.api.JShareInterface;

public class ShareHelper {

    /**
     * Initialises the JShare SDK.
     */
    public static void InitJShare(Context context) {
        JShareInterface.init(context);
    }
}
