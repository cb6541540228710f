package com.zalnolin.fmslib.ui;

import android.app.Application;

/**
 * Base of the applications built on the fms library
 */
public abstract class AbsApplication extends Application {
    public static String APP_LOG_TAG = "DMP";
}
