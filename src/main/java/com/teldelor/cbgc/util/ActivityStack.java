package com.teldelor.cbgc.util;

import com.teldelor.cbgc.ui.activity.BaseActivity;

import java.util.Stack;

/**
 * The open activities, oldest first. BaseActivity adds itself when it is created and removes
 * itself when it is destroyed, so the top is the activity the user sees.
 */
public class ActivityStack {

    private static ActivityStack instance;

    private final Stack<BaseActivity> activities = new Stack<>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public Stack<BaseActivity> getActivities() {
        return activities;
    }

    public void addActivity(BaseActivity activity) {
        activities.add(activity);
    }

    /**
     * Takes the activity off the stack and finishes it if it is still running.
     */
    public void removeActivity(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * null when no activity is open.
     */
    public BaseActivity getTopActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    public BaseActivity getCurrentActivity() {
        return getTopActivity();
    }

    public boolean contains(Class<?> activityClass) {
        for (BaseActivity activity : activities) {
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }
}
