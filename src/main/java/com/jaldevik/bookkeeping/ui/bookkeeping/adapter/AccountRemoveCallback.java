/*
 * Handles the server reply to a category-removal request started by
 * ChannelAdapter.requestRemoveCategory. On a success status it sets every bill in the carried list
 * to status 300 through the bill DAO, broadcasts the detail action, then asks the adapter to move
 * the row at the carried position; otherwise nothing changes.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping.adapter;

import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.orhanobut.logger.Logger;

import java.sql.SQLException;
import java.util.List;

class AccountRemoveCallback extends HttpClient.DownloadListener {
    final ChannelAdapter adapter;
    final List list;
    final int position;

    AccountRemoveCallback(ChannelAdapter adapter, List list, int position) {
        this.adapter = adapter;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        Logger.t("httpRequest").d(response);

        HttpRequest httpRequest = HttpRequest.resolve(response);

        if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());

            try {
                // The raw List holds the BillTable rows that moveView queried; 300 is one of the
                // status values that query excludes, so these bills stop counting for the
                // category.
                for (BillTable table : (List<BillTable>) list) {
                    table.setStatus(300);
                    helper.getBillTableDao().update(table);
                }

                AppUtils.sendBroadcast("android.bookkeeping.action.detail");
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // Runs even when the database update threw, since the catch only logs.
            adapter.move(position);
        }
    }

    @Override
    public void onError(String error) {

    }
}
