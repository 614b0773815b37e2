/*
 * Colours the status bar by making it translucent and then appending a plain view in the given
 * colour to the window's decor view. The view is as tall as the system status bar, so it sits over
 * the bar area at the top.
 */
package com.pelviren.jingyushequ.Utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 状态栏着色（Lollipop之前）
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Looks up the platform dimen "status_bar_height"; if it is not found the id is 0 and the
        // coloured view gets height 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
        View statusView = new View(activity);
        statusView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        statusView.setBackgroundColor(color);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(statusView);
    }
}
