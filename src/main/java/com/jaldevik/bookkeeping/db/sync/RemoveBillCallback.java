/*
 * Handles the reply to accountRemove. On a success status it reloads the local row by _id, sets
 * STATUS_INVALID and saves it. Any other status or a network error leaves the row at
 * STATUS_DELETE.
 */
package com.jaldevik.bookkeeping.db.sync;

import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.orhanobut.logger.Logger;

import java.sql.SQLException;

/**
 * 账单删除成功后，将本地记录标记为无效
 */
final class RemoveBillCallback extends HttpClient.DownloadListener {
    final BillTable table;

    RemoveBillCallback(BillTable table) {
        this.table = table;
    }

    @Override
    public void onResponse(String result) {
        Logger.t("httpRequest").d(result);
        HttpRequest httpRequest = HttpRequest.resolve(result);

        if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
            try {
                // Reloads the stored row instead of saving the held copy.
                BillTable billTable = helper.getBillTableDao().queryForId(table.get_id());
                // The row is kept with STATUS_INVALID as its final state instead of being deleted
                // from the table.
                billTable.setStatus(BillSyncManager.STATUS_INVALID);
                helper.getBillTableDao().update(billTable);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Errors are ignored, so the row stays marked as deleted locally.
     */
    @Override
    public void onError(String error) {
    }
}
