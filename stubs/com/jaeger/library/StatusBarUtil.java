// Replacement for the status bar helper library, which no registry serves: the three calls the
// screens make, done with the framework's own window flags. See README.md.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** @param alpha 0 leaves the status bar fully transparent over the content */
    public static void setTranslucentForImageViewInFragment(Activity activity, int alpha, View needOffsetView) {
        activity.getWindow().setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
