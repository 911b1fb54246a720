// Stand-in for StatusBarUtil (com.jaeger.library, not served by any registry): tints the status bar
// of an activity whose content is a DrawerLayout.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Colours the status bar with color darkened by alpha (0 = color as given, 255 = black), both in
     * the window and behind the drawer.
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        float a = 1 - alpha / 255f;
        int tinted = Color.argb(255, (int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(tinted);
        drawerLayout.setStatusBarBackgroundColor(tinted);
    }
}
