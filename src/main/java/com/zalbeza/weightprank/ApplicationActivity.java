/*
 * On process start, passes the SERIF slot and the bundled digifaw_0.ttf font file to
 * TypefaceUtil.setDefaultFont.
 */
package com.zalbeza.weightprank;

import android.app.Application;

public class ApplicationActivity extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        TypefaceUtil.setDefaultFont(getApplicationContext(), "SERIF","digifaw_0.ttf");
    }
}
