/*
 * Receives the X5 pre-init result and copies whether the X5 engine was used into both the
 * X5CmGameSdk and X5Utils flags; core init completion is only logged.
 */
package com.talrario.x5fit;

import android.util.Log;

import com.cmcm.cmgame.util.X5Utils;
import com.tencent.smtt.sdk.QbSdk;

final class X5InitCallback implements QbSdk.PreInitCallback {

    @Override
    public void onViewInitFinished(boolean isX5) {
        X5CmGameSdk.mX5InitSuccess = isX5;
        X5Utils.mX5InitSuccess = isX5;
        Log.i("gamesdk_X5CmGameSdk", "initX5, onViewInitFinished => isX5: " + isX5);
    }

    @Override
    public void onCoreInitFinished() {
        Log.i("gamesdk_X5CmGameSdk", "initX5, onCoreInitFinished called");
    }
}
