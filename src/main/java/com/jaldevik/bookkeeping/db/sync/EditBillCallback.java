/*
 * Handles the reply to accountEdit. On a success status it reloads the local row by _id, sets
 * STATUS_NORMAL and saves it. Any other status or a network error leaves the row unchanged.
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
 * 账单编辑成功后，将本地记录标记为正常
 */
final class EditBillCallback extends HttpClient.DownloadListener {
    final BillTable table;

    EditBillCallback(BillTable table) {
        this.table = table;
    }

    @Override
    public void onResponse(String result) {
        Logger.t("httpRequest").d(result);
        HttpRequest httpRequest = HttpRequest.resolve(result);

        if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
            try {
                // Reloads by _id so only the status changes and fields saved locally meanwhile are
                // kept.
                BillTable billTable = helper.getBillTableDao().queryForId(table.get_id());
                // STATUS_NORMAL records that the server now matches this row.
                billTable.setStatus(BillSyncManager.STATUS_NORMAL);
                helper.getBillTableDao().update(billTable);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Errors are ignored; the row keeps its earlier status.
     */
    @Override
    public void onError(String error) {
    }
}
