/*
 * Downloads bills one page at a time into the local database. Each page's items are mapped to
 * BillTable rows and inserted in one call. The handler then either requests the next page through
 * home.loadAccountList, passing the same isClear and type, or ends the chain. At the end it
 * optionally runs syncBills, closes the loading indicator and broadcasts the detail refresh. The
 * loading indicator is also closed on a request error or a null parse.
 */
package com.jaldevik.bookkeeping.ui;

import android.text.Html;
import android.text.TextUtils;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.ListsBean;
import com.jaldevik.bookkeeping.date.DateUtil;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class BillListResponseHandler extends HttpClient.DownloadListener {

    final Activity_Home home;
    /**
     * Current page number, compared against the server's totalPage to decide whether to continue.
     */
    final int page;
    final boolean isClear;
    final int type;

    BillListResponseHandler(Activity_Home home, int page, boolean isClear, int type) {
        this.home = home;
        this.page = page;
        this.isClear = isClear;
        this.type = type;
    }

    @Override
    public void onError(String message) {
        // Closing the loader here also ends the page chain, because no further page is requested.
        home.closeLoding();
    }

    @Override
    public void onResponse(String s) {
        ListsBean requst = AppUtils.httpRequest(s, ListsBean.class);
        if (requst != null) {
            final List<ListsBean.APIDATABean.ItemsBean> items = requst.getAPIDATA().getItems();
            if (!CollectionUtil.isEmpty(items)) {
                List<BillTable> tables = new ArrayList<>();
                for (ListsBean.APIDATABean.ItemsBean item : items) {
                    BillTable billTable = new BillTable();
                    billTable.setSql_id(item.getId());
                    billTable.setType(item.getCategoryType());
                    billTable.setCategoryId(item.getCategory_id());
                    // Server addTime is converted with DateUtil.sToms before it is stored as the
                    // row date.
                    billTable.setDate(DateUtil.sToms(item.getAddTime()));
                    // Double.valueOf throws NumberFormatException on a non-numeric amount, and it
                    // is not caught here.
                    billTable.setAmount(Double.valueOf(item.getAmount()));
                    billTable.setStatus(200);
                    billTable.setUserId(item.getUser_id());
                    if (!TextUtils.isEmpty(item.getInfo())) {
                        billTable.setRemarks(item.getInfo());
                    }
                    if (!TextUtils.isEmpty(item.getAttachment())) {
                        // Html.fromHtml decodes HTML markup and entities, so the plain text is
                        // stored.
                        billTable.setAttachment(Html.fromHtml(item.getAttachment()).toString());
                    }
                    if (!TextUtils.isEmpty(item.getAudio())) {
                        billTable.setAudio(item.getAudio());
                    }
                    tables.add(billTable);
                }

                final BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
                try {
                    // On SQLException the trace is printed and paging still continues below.
                    helper.getBillTableDao().create(tables);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // Example: with totalPage 3, page 1 and page 2 each request the next page, and page 3
            // finishes. A page with no items still advances.
            if (page < requst.getAPIDATA().getTotalPage()) {
                home.loadAccountList(isClear, type, page + 1);
            } else {
                if (isClear) {
                    // The extra sync runs only for a clearing reload, after the last page.
                    home.syncBills();
                }
                home.closeLoding();
                AppUtils.sendBroadcast("android.bookkeeping.action.detail");
            }
        } else {
            home.closeLoding();
        }
    }
}
