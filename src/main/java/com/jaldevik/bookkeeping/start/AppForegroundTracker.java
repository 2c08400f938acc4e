/*
 * Counts started activities in the app-wide CustomApp.count and asks the app to show its resume ad
 * when that count rises from zero, which happens when the app returns to the foreground.
 */
package com.jaldevik.bookkeeping.start;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.orhanobut.logger.Logger;

class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {
    final CustomApp app;

    AppForegroundTracker(CustomApp app) {
        this.app = app;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.t("CustomApp").d("App Lifecycle start:" + CustomApp.count);
        // The check reads the value before the increment, and 0 means no activity was visible.
        // When moving between screens, the new activity starts before the old one stops, so the
        // count goes 1, 2, 1 and never passes through 0.
        if (CustomApp.count++ == 0) {
            app.showResumeAd(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        CustomApp.count--;
        Logger.t("CustomApp").d("App Lifecycle stop:" + CustomApp.count);
        if (CustomApp.count == 0) {

        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
