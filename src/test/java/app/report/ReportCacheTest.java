package app.report;

import static com.cmcm.cmgame.GameSdkRunner.reportServerUp;
import static com.cmcm.cmgame.GameSdkRunner.reports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.cmcm.cmgame.GameSdkRunner;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.ui.game.Activity_GameCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.config.LogAgent;
import app.upload.task.ReportUploader;
import app.util.DataStore;

/**
 * Urgent events sent while the report server is down: kept in the urgent cache, resent by the
 * cache check, dropped after seven failed tries. One test: the reporter is set up once a process.
 */
@RunWith(GameSdkRunner.class)
public class ReportCacheTest {

    private static void urgentError(String msg) {
        ContentValues error = new ContentValues();
        error.put("module", 3);
        error.put("code", 2);
        error.put("msg", msg);
        LogAgent.upload("gamesdk_error", error, true);
    }

    @Test
    public void aFailedUrgentEventIsResentByTheCacheCheckAndDroppedAfterSevenFailedTries() throws Exception {
        CustomApp app = (CustomApp) RuntimeEnvironment.getApplication();
        app.initSDK();
        File urgent = DataStore.load(app, "urgent");
        reportServerUp(false);
        urgentError("A");
        Wait.until(() -> urgent.list().length == 1);
        reportServerUp(true);
        Robolectric.buildActivity(Activity_GameCenter.class).setup().pause(); // leaving a screen runs the check
        Wait.until(() -> reports().getPackets("gamesdk_error").size() == 1 && urgent.list().length == 0
                && reports().getPackets("83").size() == 1); // and the service-active event it adds
        assertEquals("A", reports().getPackets("gamesdk_error").get(0).fields.get("msg"));

        reportServerUp(false);
        urgentError("B");
        Wait.until(() -> urgent.list().length == 1);
        for (int i = 0; i < 7; i++) {
            ReportUploader.getInstance().uploadFiles(urgent, null);
        }
        Wait.until(() -> urgent.list()[0].endsWith(".7"));
        reportServerUp(true);
        AtomicBoolean done = new AtomicBoolean();
        ReportUploader.getInstance().uploadFiles(urgent, () -> done.set(true));
        Wait.until(done::get);
        assertEquals(0, urgent.list().length);
        assertTrue(reports().getPackets("gamesdk_error").isEmpty());
    }
}
