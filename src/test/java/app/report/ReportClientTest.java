package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cmcm.cmgame.GameSdkRunner;
import com.cmcm.cmgame.report.GameReport;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.start.CustomApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.CRC32;

import app.upload.task.ReportUploader;
import app.util.DataStore;
import reportserver.ReportServer;

/**
 * The event reporter as the game SDK sets it up (CmGameSdk.initCmGameSdk from the app's start),
 * against the report server stand-in reading the kfmt.dat the app ships. One test: the reporter
 * is set up once a process.
 */
@RunWith(GameSdkRunner.class)
public class ReportClientTest {

    @Test
    public void sdkEventsReachTheServerAtOnceThenInBatchesOf50() {
        CustomApp app = (CustomApp) RuntimeEnvironment.getApplication();
        app.initSDK();
        ReportServer server = GameSdkRunner.reports();
        new GameReport().report((byte) 3, (byte) 1, "g0"); // the quit dialog's "quit"
        Wait.until(() -> server.getPackets("gamesdk_quit").size() == 1);
        ReportServer.Packet quit = server.getPackets("gamesdk_quit").get(0);
        assertTrue(quit.error, quit.ok);
        assertEquals("g0", quit.fields.get("name"));
        assertEquals((byte) 3, quit.fields.get("action"));
        assertEquals(app.getPackageName(), quit.common.get("_package"));
        ByteBuffer header = ByteBuffer.wrap(quit.raw); // the rest the server read by kfmt.dat
        assertEquals(quit.raw.length, header.getShort());
        assertEquals(1, header.get()); // format
        assertEquals(1, header.getInt()); // the version CmGameSdk gives
        assertEquals(2, header.getShort()); // encryption
        CRC32 crc = new CRC32();
        crc.update(quit.raw, 13, quit.raw.length - 13);
        assertEquals((int) crc.getValue(), header.getInt());

        File batch = DataStore.load(app, "batch");
        for (int i = 1; i < 50; i++) {
            new GameReport().report((byte) 1, (byte) 1, "g" + i);
        }
        ThreadPoolExecutor uploads = ReportUploader.getInstance().executor;
        Wait.until(() -> batch.list().length == 49 && uploads.getActiveCount() == 0 && uploads.getQueue().isEmpty());
        assertEquals(1, server.getPackets("gamesdk_quit").size()); // the 49 wait
        new GameReport().report((byte) 1, (byte) 1, "g50");
        Wait.until(() -> server.getPackets("gamesdk_quit").size() == 51 && batch.list().length == 0);
        assertEquals(51, server.getPackets("gamesdk_quit").stream().map(p -> p.fields.get("name")).distinct().count());
    }
}
