/*
 * Keeps one process-wide registry of open activities in a stack. Screens register themselves with
 * addActivity, and finishActivity both drops an activity from the registry and finishes it. The
 * single instance is created eagerly when the class loads.
 */
package com.pelviren.jingyushequ.Utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理已打开的Activity
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    /**
     * Holds strong references, so an added activity stays in the stack until finishActivity
     * removes it.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Skips finish() for an activity already finishing, so calling this from an activity's
            // own teardown does not finish it twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
