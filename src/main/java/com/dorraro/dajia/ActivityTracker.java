/*
 * Records lifecycle callbacks for every activity in static state shared by all instances: a list
 * of activities created and not yet destroyed, plus two pairs of counters (start/stop and
 * resume/pause). The counter pairs answer whether any activity is visible or resumed. The list
 * answers whether a given activity is the only one left.
 */
package com.dorraro.dajia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Activity生命周期回调
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    // 已创建且未销毁的Activity列表
    private static LinkedList<Activity> activityStack = new LinkedList<>();

    private static int startedCount;
    private static int stoppedCount;

    private static int resumedCount;
    private static int pausedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }
    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }
    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
    }


    public static boolean isAppVisible() {
        // The counters only ever grow, so only their difference matters: two starts and one stop
        // give 2 > 1, which is true.
        return startedCount > stoppedCount;
    }

    public static boolean isActivityResumed() {
        return resumedCount > pausedCount;
    }

    /**
     * 是否为仅剩的一个Activity
     */
    public static boolean isTopActivity(Activity activity) {
        if (activityStack.size() > 1) return false;
        // Compares the simple class name with the list's first entry, so a different instance of
        // the same class also counts as a match.
        return activity.getClass().getSimpleName().equals(activityStack.peek().getClass().getSimpleName());
    }
}
