/*
 * Keeps a process-wide stack of live Activity instances so any code can read the top one, look one
 * up by class, or finish one, all of one class, or every one. The single manager comes from
 * getInstance with double-checked locking. The constructor creates the static stack, so the stack
 * exists only after the first getInstance call. Activities enter through addActivity and leave
 * through removeActivity or the finish methods, which remove an entry before calling finish on it.
 */
package com.selvivik.dialog;

import android.app.Activity;

import com.base.BaseActivity;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStackManager {
    private static ActivityStackManager instance = null;
    private static Stack<Activity> activities;

    private ActivityStackManager() {
        activities = new Stack<>();
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    /**
     * 获取当前Activity（栈顶）
     */
    public Activity currentActivity() {
        // Stack.lastElement throws NoSuchElementException when the stack is empty;
        // finishActivity() inherits this because it reads the top the same way.
        return activities.lastElement();
    }

    /**
     * 结束当前Activity（栈顶）
     */
    public void finishActivity() {
        Activity activity = activities.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity(通过Class)
     * 使用此方法时需要使用继承的子类
     */
    public void finishActivity2(Class<? extends BaseActivity> cls) {
        // Only the first exact-class match is finished. The break is required because
        // finishActivity removes from the stack being iterated, and the next iteration step would
        // throw ConcurrentModificationException.
        for (Activity activity : activities) {
            if (activity != null && activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * 结束所有Activity，退出app时调用
     */
    public void finishAllActivity() {
        // Entries are not removed one by one here, so indices stay valid during the loop; clear
        // empties the stack only after every entry has been finished.
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    /**
     * 通过Class从Stack获取指定的Activity实例
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Class.equals matches only the exact class, not subclasses, and the match nearest the
            // bottom of the stack is returned.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 移除Activity销毁时
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定的Activity(通过Class)
     */
    public void finishActivity(Class<?> cls) {
        // 遍历副本，循环中会从栈里移除
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
