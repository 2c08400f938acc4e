package com.jaldevik.bookkeeping.db.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillSyncManagerTest {

    @Test
    public void billRecordedLoggedOutIsStoredAndAnnounced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BillTable bill = new BillTable();
        bill.setType(1);
        bill.setCategoryId(3);
        bill.setAmount(12.5);
        bill.setDate(1_700_000_000_000L);
        bill.setRemarks("lunch");
        bill.setStatus(BillSyncManager.STATUS_ADD);

        BillSyncManager.add(0, bill, app);

        List<BillTable> rows = BillDbHelper.getHelper(app).getBillTableDao().queryForAll();
        assertEquals(1, rows.size());
        BillTable stored = rows.get(0);
        assertEquals(12.5, stored.getAmount(), 0);
        assertEquals(3, stored.getCategoryId());
        assertEquals(1_700_000_000_000L, stored.getDate());
        assertEquals(BillSyncManager.STATUS_ADD, stored.getStatus());
        boolean detailSent = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            detailSent |= "android.bookkeeping.action.detail".equals(intent.getAction());
        }
        assertTrue(detailSent);
    }
}
