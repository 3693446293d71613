package com.obvifen.platinfo.api;

import android.app.Application;

/**
 * Base application of the game; the host creates the manifest's subclass of it.
 */
public class QdCommonSDKApplication extends Application {
}
