/*
 * Handles the server reply to a bill upload started by BillSyncManager.accountAdd. On a success
 * status it reloads the local row by its local _id, stores the server's id and the current user
 * id, marks it STATUS_NORMAL and saves it. Other statuses leave the row untouched, as do network
 * errors, which onError ignores.
 */
package com.jaldevik.bookkeeping.db.sync;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.orhanobut.logger.Logger;

import java.sql.SQLException;

/**
 * 账单添加成功后，保存服务器id并将本地记录标记为正常
 */
final class AddBillCallback extends HttpClient.DownloadListener {
    final BillTable table;

    AddBillCallback(BillTable table) {
        this.table = table;
    }

    @Override
    public void onResponse(String result) {
        Logger.t("httpRequest").d(result);
        HttpRequest httpRequest = HttpRequest.resolve(result);

        if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
            try {
                // Reloads the row rather than saving the held object, so local changes made after
                // the request was sent are kept.
                BillTable queryBillTable = helper.getBillTableDao().queryForId(table.get_id());
                // The reply's data is taken as a numeric string, for example "1532" becomes server
                // id 1532.
                queryBillTable.setSql_id(Long.valueOf((String) httpRequest.getAPIDATA()));
                queryBillTable.setUserId(PrefsHelper.getLong("key_sp_userid"));
                queryBillTable.setStatus(BillSyncManager.STATUS_NORMAL);
                helper.getBillTableDao().update(queryBillTable);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing changes on failure; the row keeps whatever status it had.
     */
    @Override
    public void onError(String error) {
    }
}
