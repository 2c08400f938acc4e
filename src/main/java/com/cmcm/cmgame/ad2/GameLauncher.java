/*
 * Provides two static helpers. The first opens an H5 game, going through a permission request
 * screen first when a config switch requires it and permissions are missing. The second walks the
 * process's live activity records by reflection and finishes any reward video activity belonging
 * to the ad SDK, reporting whether it found one.
 */
package com.cmcm.cmgame.ad2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.util.InteractionAdHelper;
import com.cmcm.cmgame.util.PermissionUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

public class GameLauncher {

    public static void launchGame(final Context context, final GameInfo gameInfo,
                                  final ReportManager.ReportCallback callback) {
        // The switch defaults to false, so without config the game opens directly; permissions are
        // checked only when the switch is on.
        if (InteractionAdHelper.getInteractionConfig("", "request_permission_switch", false, boolean.class)
                && !PermissionUtils.hasPermissionsGranted()) { // 需要先申请权限
            // The game opens only from onPermissionGranted; no other outcome of the request starts
            // it here.
            PermissionRequestActivity.startPermissionRequest(context, new PermissionRequestActivity.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    H5GameActivity.showGameWithGameInfo(context, gameInfo, callback);
                }
            },1);
        } else {
            H5GameActivity.showGameWithGameInfo(context, gameInfo, callback);
        }
    }

    // 通过反射遍历当前进程的 Activity，关闭激励视频页面
    public static boolean closeRewardVideoActivities(Application application) {
        // Becomes true once a matching activity has been finished. The value reached before any
        // exception is still returned.
        boolean isRewardVideo = false;
        try {

            // Follows Application.mLoadedApk to its mActivityThread and then to mActivities, the
            // map of activity records. These are hidden framework fields, so a missing field
            // throws and lands in the catch.
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(application);

            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);

            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
           Object mActivities= mActivitiesField.get(mActivityThread);
            if (mActivities instanceof Map) {
                Map mMap = (Map) mActivities;
                Set<Map.Entry> entrys=  mMap.entrySet();
                 for (Map.Entry entry:entrys){
                     Object activityClientRecord=entry.getValue();
                     // Reads each record's activity field. If it is null, the getPackageName call
                     // below throws and ends the whole loop.
                     Field activityField = activityClientRecord.getClass().getDeclaredField("activity");
                     activityField.setAccessible(true);
                     Activity activity = (Activity) activityField.get(activityClientRecord);
                     Log.d("TTReward", "activity name = " + activity.getPackageName() + "," + activity.getLocalClassName());


                     // getLocalClassName returns the full class name for classes outside the app
                     // package, so comparing it with the SDK's fully qualified name matches that
                     // activity.
                     if (TextUtils.equals("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",activity.getLocalClassName())) {
                         isRewardVideo=true;
                         activity.finish();
                     }
                 }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRewardVideo;
    }
}
