package com.brarovik.adsdk.games;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.games.common.BrarovikGameBoxActivity;

/**
 * Puts a launcher shortcut to the game box on the desktop. The shortcut starts the box with the
 * extra groupnamestr, which the box takes as "entered from the desktop".
 */
public class ShortCutUtil {
    private static final String SHORTCUT_ID = "brarovik_game_box";

    private Activity activity;
    private String player;

    public ShortCutUtil(Activity activity, String player) {
        this.activity = activity;
        this.player = player;
    }

    /**
     * Asks the launcher to pin the shortcut; once the request went out the desk add is reported
     * for the player and onAddDesk is told. A launcher that can't pin gets nothing.
     */
    public void createShortCut(String name, String groupName, BrarovikInterface.onAddDesk onAddDesk) {
        if (activity == null || !ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            return;
        }
        Intent intent = new Intent(activity, BrarovikGameBoxActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("groupnamestr", groupName);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, SHORTCUT_ID)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(activity, activity.getApplicationInfo().icon))
                .setIntent(intent)
                .build();
        if (ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null)) {
            UpdataUtil.instance().httpRequestDeskAdd(player);
            if (onAddDesk != null) {
                onAddDesk.onSuccess();
            }
        }
    }
}
