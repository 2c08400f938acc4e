/*
 * Handles taps on the four bottom tabs. Each tap first runs beforeTabSwitch and showHomeGuide. The
 * view id is then mapped to tab index 0 to 3, clearing the transparent window before isOnclickTabs
 * switches the tab. The second tab also logs the "tubiao" analytics event.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

import com.selvivik.dialog.StatusBarUtil;
import com.jaldevik.bookkeeping.R;
import com.umeng.analytics.MobclickAgent;

class TabClickListener implements View.OnClickListener {

    final Activity_Home home;

    TabClickListener(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onClick(final View v) {
        home.beforeTabSwitch();
        home.showHomeGuide();
        // Ids outside the four tabs only run the two calls above.
        switch (v.getId()) {
            case R.id.rela_tab_1:
                StatusBarUtil.setTransparentWindow(home.activity, false);
                home.isOnclickTabs(0);
                break;
            case R.id.rela_tab_2:
                StatusBarUtil.setTransparentWindow(home.activity, false);
                home.isOnclickTabs(1);
                MobclickAgent.onEvent(home.activity, "tubiao");
                break;
            case R.id.rela_tab_3:
                // When tabIndexState is 1, the third tab tap stops here, after beforeTabSwitch and
                // showHomeGuide have already run.
                if (home.tabIndexState == 1) {
                    return;
                }
                StatusBarUtil.setTransparentWindow(home.activity, false);
                home.isOnclickTabs(2);
                break;
            case R.id.rela_tab_4:
                StatusBarUtil.setTransparentWindow(home.activity, false);
                home.isOnclickTabs(3);
                break;
        }
    }

}
