package com.obvifen.x3dgame.lib;

import android.content.Context;

/**
 * Looks resources up by name, e.g. "permission.CAMERA.title".
 */
public class X3DResUtil {

    /**
     * The id of the string resource of that name in the app's package, or 0 if there is none.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
