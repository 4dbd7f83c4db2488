/*
 * Keeps one shared list of live activities. Screens add and remove themselves, getTop returns the
 * newest one, and exit finishes them all.
 */
package com.velsatia.elephant.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The running activities, oldest first; an activity is held once however often it is added.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void add(Activity activity) {
        // An activity added twice keeps its first place in the list.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Returns null when no activity is held.
     */
    public Activity getTop() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void exit() {
        // Loops over a copy so a remove made while finishing cannot disturb the loop. The list is
        // then emptied at once, without waiting for each activity to be destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
