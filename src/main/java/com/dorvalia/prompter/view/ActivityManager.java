/*
 * Tracks the app's activities and whether the app is in the foreground, through one
 * Application.ActivityLifecycleCallbacks object that callers get from
 * getActivityLifecycleCallbacks and register with the Application. On resume, an activity moves to
 * the top of a shared static stack, and on destroy it is removed. The static helpers read that
 * stack to find, close or name activities. A separate start/stop counter detects the switch
 * between background and foreground and reports it to the single stored OnAppStatusListener. All
 * state is static, so every caller shares one stack, one counter and one listener, and the stack
 * stays empty unless the callbacks are registered.
 */
package com.dorvalia.prompter.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Stack;

public class ActivityManager {
    private static ActivityManager instance;
    /**
     * Ordered by last resume, with the newest on top; it holds an activity from resume until
     * destroy or closeActivity removes it.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static OnAppStatusListener onAppStatusListener;
    private static final JActivityLifecycleCallbacks callbacks = new JActivityLifecycleCallbacks();


    /**
     * Replaces any listener set earlier and returns the same callbacks object on every call.
     */
    public static Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks(OnAppStatusListener onAppStatusListener) {
        ActivityManager.onAppStatusListener = onAppStatusListener;
        return callbacks;
    }

    /**
     * Counts activities that are between onActivityStarted and onActivityStopped; 0 means no
     * activity is visible.
     */
    private static int activityStartCount = 0;

    private static class JActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            // Only the step from 0 to 1 reports foreground. When activity B opens over a visible
            // A, B starts before A stops, so the count goes 1, 2, 1 and no event fires.
            if (activityStartCount == 1) {
                if (onAppStatusListener != null) {
                    onAppStatusListener.onFront(activity);
                }
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Removing first keeps each activity in the stack once, so resuming an older activity
            // moves it to the top instead of adding a second entry.
            activityStack.remove(activity);
            activityStack.push(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // Only the step from 1 to 0 reports background, which happens when the last visible
            // activity stops.
            if (activityStartCount == 0) {
                if (onAppStatusListener != null) {
                    onAppStatusListener.onBack(activity);
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Keeps destroyed activities out of the stack, so currentActivity does not return
            // them.
            activityStack.remove(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }


    /**
     * 应用处于后台->前台 or 前台->后台触发的接口
     */
    public interface OnAppStatusListener {
        /**
         * 前台
         *
         * @param activity
         */
        void onFront(Activity activity);

        /**
         * 后台
         *
         * @param activity
         */
        void onBack(Activity activity);
    }

    /**
     * Returns a copy, so callers can size or walk it while closeActivity changes the live stack.
     */
    public static Stack<Activity> getActivityStack() {
        Stack<Activity> activities = new Stack<>();
        activities.addAll(activityStack);
        return activities;
    }

    /**
     * Appends on top without the duplicate removal that onActivityResumed does; this is an
     * instance method, reached through getAppManager.
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }


    public static Activity currentActivity() {
        Activity activity = null;
        if (!activityStack.isEmpty()) {
            activity = activityStack.peek();
        }
        return activity;
    }

    public static void closeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * The loop ends only because closeActivity removes each top activity, so activities are
     * finished from the top down until the stack is empty.
     */
    public static void closeAllActivity() {
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            closeActivity(activity);
        }
    }

    public static void closeActivityByName(String curActName) {
        // Walks down from the most recently resumed activity and closes only the first one whose
        // class name matches. With nothing tracked, index is -1 and the loop does not run.
        int index = activityStack.size() - 1;
        while (index >= 0) {
            Activity activity = activityStack.get(index);
            if (activity == null) {
                break;
            }
            // Compares against the fully qualified class name, so curActName must include the
            // package.
            if (TextUtils.equals(curActName, activity.getComponentName().getClassName())) {
                closeActivity(activity);
                break;
            }
            index--;
        }
    }

    public static String getCurrentActivityName() {
        Activity activity = currentActivity();
        // Returns an empty string when nothing is tracked, so callers can compare the result
        // without a null check.
        return activity != null ? activity.getComponentName().getClassName() : "";
    }

    /**
     * Lazily creates the one instance used for addActivity; the static members do not need it.
     */
    public static ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

}
