/*
 * Stores bills locally and mirrors changes to the server. add inserts the row and broadcasts. For
 * a logged-in user, flag 0 uploads it at once, and any user may also apply for the "bookkeeping"
 * task. Flag 1 first uploads a recording, whose callback then uploads the bill for a logged-in
 * user. delete marks the row STATUS_DELETE before asking the server to remove it. Each request's
 * callback later sets the row to STATUS_NORMAL or STATUS_INVALID, using the constants here.
 */
package com.jaldevik.bookkeeping.db.sync;

import android.content.Context;
import android.text.TextUtils;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.date.DateUtil;
import com.jaldevik.bookkeeping.date.OssUploader;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 账单本地存储与服务器同步
 * 从外部API交互内部类按使用顺序分为五种：
 * 账单添加、账单编辑、账单删除、活动/任务申请、录音文件上传
 */
public class BillSyncManager {

    /**
     * 将账单上传到服务器
     */
    public static void accountAdd(BillTable table) {
        // The user id comes from preferences, not from the row.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        params.put("category_id", String.valueOf(table.getCategoryId()));
        params.put("categoryType", String.valueOf(table.getType()));
        params.put("amount", String.valueOf(table.getAmount()));
        // The bill date goes through DateUtil.msTos before sending.
        params.put("addTime", String.valueOf(DateUtil.msTos(table.getDate())));
        // Optional fields are left out when null or empty, so the server receives no key for them.
        if (!(TextUtils.isEmpty(table.getRemarks())))
            params.put("info", table.getRemarks());
        if (!(TextUtils.isEmpty(table.getAttachment())))
            params.put("attachment", table.getAttachment());
        if (!(TextUtils.isEmpty(table.getAudio())))
            params.put("audio", table.getAudio());

        // AddBillCallback receives the reply and stores the server id on the row.
        HttpClient.getInstance().url(AppConstants.API_ACCOUNT_ADD).header(AppUtils.getHeader()).post(params).start(
                new AddBillCallback(table));
    }

    /**
     * Sends the same fields as accountAdd, plus "id" taken from the stored sql_id to identify the
     * server record.
     */
    public static void accountEdit(BillTable table) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(table.getSql_id()));
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        params.put("category_id", String.valueOf(table.getCategoryId()));
        params.put("categoryType", String.valueOf(table.getType()));
        params.put("amount", String.valueOf(table.getAmount()));
        params.put("addTime", String.valueOf(DateUtil.msTos(table.getDate())));
        if (!(TextUtils.isEmpty(table.getRemarks())))
            params.put("info", table.getRemarks());
        if (!(TextUtils.isEmpty(table.getAttachment())))
            params.put("attachment", table.getAttachment());
        if (!(TextUtils.isEmpty(table.getAudio())))
            params.put("audio", table.getAudio());

        HttpClient.getInstance().url(AppConstants.API_ACCOUNT_EDIT).header(AppUtils.getHeader()).post(params).start(
                new EditBillCallback(table));
    }

    /**
     * Removal sends only the user id and the server-side id.
     */
    public static void accountRemove(BillTable table) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        params.put("id", String.valueOf(table.getSql_id()));

        HttpClient.getInstance().url(AppConstants.API_ACCOUNT_REMOVE).header(AppUtils.getHeader()).post(params).start(
                new RemoveBillCallback(table));
    }

    /**
     * type is passed on as the task name the callback marks done.
     */
    public static void actApply(long id, final String type, Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        params.put("activity_id", String.valueOf(id));

        HttpClient.getInstance().url(AppConstants.API_ACTIVITY_APPLY).header(AppUtils.getHeader()).post(params).start(
                new TaskApplyCallback(type));
    }


    public static final int STATUS_ADD = 1;
    public static final int STATUS_EDIT = 2;
    public static final int STATUS_DELETE = 3;

    /**
     * 本地数据增删改状态
     */
    public static final int STATUS_NORMAL = 200;
    /**
     * RemoveBillCallback sets STATUS_INVALID after the server confirms a removal. The add and edit
     * callbacks set STATUS_NORMAL.
     */
    public static final int STATUS_INVALID = 300;


    /**
     * 本地数据添加 & 发送删改广播 & 用户如果登陆就同步账单记录 & 用户如果登陆且记账任务未完成就申请任务 & 录音文件上传
     */
    public static void add(int flag, BillTable table, Context context) {
        BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
        try {
            // Inserts the row first, so the bill is stored even if the user is logged out or the
            // upload fails.
            helper.getBillTableDao().create(table);
            BillSyncManager.sendBroadcast();
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                // Flag 1 skips this call because AudioUploadCallback uploads the bill once the
                // recording is handled.
                if (flag == 0)
                    accountAdd(table);
                // 记账任务
                if (!AppUtils.isTaskOver("bookkeeping")) {
                    long id = AppUtils.getActivityId("bookkeeping");
                    // An id of -1 means no activity id is available, so no application is sent.
                    if (id != -1)
                        actApply(id, "bookkeeping", context);
                }
            } else {
                // Logged-out users get this broadcast instead of the sync and task steps.
                AppUtils.sendBroadcast("android.bookkeeping.action.first.charge.un");
            }
            // 录音添加
            // 新建的账单id最大，按_id降序取第一条
            if (flag == 1) {
                BillTable audioTable = helper.getBillTableDao().
                        queryBuilder().orderBy("_id", false).queryForFirst();
                // The upload name joins the current millis, "_pcm_" and the user id, for example
                // 1000_pcm_42.
                putImage(System.currentTimeMillis() + "_pcm_" + PrefsHelper.getLong("key_sp_userid"),
                        AppUtils.getOutfileDir(), audioTable);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void clearTable() {
        BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
        try {
            // A delete builder with no where clause removes every row in the table.
            helper.getBillTableDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将本地账单标记为删除，用户如果登陆就同步删除到服务器
     */
    public static void delete(BillBean billBean) {
        BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
        try {
            // The bean's local _id locates the row.
            BillTable table = helper.getBillTableDao().queryForId(billBean.get_id());
            // The row is marked locally instead of being deleted, so it stays until the server
            // confirms. For a logged-out user it stays STATUS_DELETE.
            table.setStatus(STATUS_DELETE);
            helper.getBillTableDao().update(table);

            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                accountRemove(table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传录音文件
     */
    public static void putImage(String fileName, String outFilePath, BillTable table) {
        // Uses the application context so the uploader holds no shorter-lived context.
        OssUploader ossUploader = OssUploader.getInstance(CustomApp.getContext().getApplicationContext());
        ossUploader.asyncPutImage(fileName, outFilePath, new AudioUploadCallback(table));
    }

    /**
     * 发送删改广播
     */
    public static void sendBroadcast() {
        // Tells listeners that bill data changed.
        AppUtils.sendBroadcast("android.bookkeeping.action.detail");
    }
}
