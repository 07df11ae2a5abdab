/*
 * Keeps a static list of activities registered through add, and close finishes all of them and
 * then empties the list.
 */
package com.dorrovio.dmptest.bot.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens of one flow, finished together by close().
 */
public class MyActivityManager {
    /**
     * Because the list is static, registered activities stay referenced until close runs.
     */
    private static List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void close() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // After clearing, a second close call finishes nothing.
        activities.clear();
    }
}
