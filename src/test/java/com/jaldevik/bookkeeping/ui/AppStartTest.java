package com.jaldevik.bookkeeping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.ui.chart.ChartFragment;
import com.jaldevik.bookkeeping.ui.detail.DetailFragment;
import com.jaldevik.bookkeeping.ui.mine.BillYearFragment;
import com.jaldevik.bookkeeping.ui.mine.MineFragment;
import com.selvivik.bean.UpdateInfo;
import com.selvivik.dialog.UpdateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstOpenAsksThenHomeHasFourTabsAndSecondOpenGoesStraightHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertNull(shadowOf(splash).getNextStartedActivity());
        for (String name : new String[]{"type_config.json", "budget_config.json", "reminder_config.json"}) {
            assertTrue(name, new File(splash.getFilesDir(), name).length() > 0);
        }

        privacy.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(Activity_Home.class.getName(), home.getComponent().getClassName());
        assertEquals("com.jaldevik.bookkeeping.start.AppService",
                shadowOf(splash).getNextStartedService().getComponent().getClassName());

        Activity_Home activity = Robolectric.buildActivity(Activity_Home.class, home).setup().get();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof DetailFragment);
        assertTrue(tabs.get(1) instanceof ChartFragment);
        assertTrue(tabs.get(2) instanceof BillYearFragment);
        assertTrue(tabs.get(3) instanceof MineFragment);

        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Activity_Home.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerVersionOfTwoPartsEqualToTheAppsIsNoUpdate() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        UpdateInfo server = new UpdateInfo();
        server.setVersion("1.0");
        assertFalse(UpdateUtils.httpProcessVersionString(splash, server, 2));
    }
}
