/*
 * Holds one process-wide stack of activities registered through addActivity. finishAllActivity
 * finishes each one that is not already finishing, then empties the stack. No single entry is ever
 * removed, so finished activities stay referenced until that call.
 */
package com.weldalia.www.kotlinmvputils.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 页面栈管理
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
