/*
 * Gathers static helpers for a bookkeeping app: number formatting, broadcasts, login and logout
 * state in preferences, and JSON configs kept in app files. The sync methods compare the packaged
 * asset copy of type_config.json or budget_config.json with the stored copy by version. When the
 * versions differ they merge the two, save the result and announce it with two broadcasts of one
 * action: one addressed to AppReceiver and one open to any receiver. typeFileList caches the
 * stored type config's expense entries followed by its income entries; the lookup methods fill it
 * on first use, and typeSync clears and refills it after each save. Task state lives in
 * task_config.json as a map keyed by title.
 */
package com.jaldevik.bookkeeping.start;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ThreadUtil;
import com.selvivik.dialog.CollectionUtil;
import com.jaldevik.bookkeeping.bean.BudgetFileBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.bean.TaskFileBean;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.bean.http.LoginInfo;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.date.AudioPlayer.AudioCompletionListener;
import com.jaldevik.bookkeeping.db.sync.BillSyncManager;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members and shared static state. Methods that need a Context and take none get
 * it from CustomApp.getContext().
 */
public class AppUtils {

    /**
     * Cache of the stored type config, expense entries followed by income entries. It is public
     * and shared, so anything added or removed from outside changes what the lookups below return;
     * an empty list is the signal for typeFileListUpdate to reload it.
     */
    public static List<EventTypeFileBean.DataBean> typeFileList = new ArrayList<>();
    /**
     * Used by isToday. The pattern holds only the date, so two instants on the same calendar day
     * in the default time zone format to equal strings.
     */
    private static SimpleDateFormat dayFormat= new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
    /**
     * Explicit broadcast: setting the component to the package's .start.AppReceiver delivers the
     * action only to that receiver, whatever other receivers register for it.
     */
    public static void sendAppBroadcast(String action) {
        Context context = CustomApp.getContext();
        Intent intent=new Intent(action);
        intent.setComponent(new ComponentName(context.getPackageName(),context.getPackageName()+".start.AppReceiver"));
        context.sendBroadcast(intent);
    }

    /**
     * Implicit broadcast for any receiver registered for the action; the save paths below send
     * both this form and the AppReceiver form of the same action.
     */
    public static void sendBroadcast(String action) {
        Context context = CustomApp.getContext();
        Intent intent=new Intent(action);
        context.sendBroadcast(intent);
    }

    /**
     * Drops a zero fraction: 3.0 gives "3" and 3.5 gives "3.5"; the long cast keeps the
     * whole-number text free of ".0".
     */
    public static String doubleTrans(double num){
        if(Math.round(num)-num==0){
            return String.valueOf((long)num);
        }
        return String.valueOf(num);
    }

    /**
     * True when obj lies less than 1e-10 above an integer: 5.0 and 5.00000000001 pass, but
     * 4.99999999999 does not, because its distance to the floor is close to 1.
     */
    public static boolean isIntegerForDouble(double obj){
        double eps = 1e-10;
        return obj-Math.floor(obj)<eps;
    }

    /**
     * Whole values get no decimals and others exactly two, both grouped in thousands: 1234.0 gives
     * "1,234", 1234.5 gives "1,234.50", and 1234.001 gives "1,234.00" because it is not within the
     * integer tolerance.
     */
    public static String fmtKilometer(double res) {
        DecimalFormat df;
        if(isIntegerForDouble(res)){
            df=new DecimalFormat("##,##0");
        }else{
            df=new DecimalFormat("##,##0.00");
        }
        return df.format(res);
    }

    /**
     * 格式化，千位分割，小数点后两位
     */
    public static String fmtKiloMicrometer(double res) {
        // Always two decimals with thousands grouping, for example 1234.567 gives "1,234.57".
        DecimalFormat df=new DecimalFormat("##,##0.00");
        return df.format(res);
    }

    /**
     * 格式化，千位分割
     */
    public static String fmtKilometer_a(double res) {
        // The fraction is rounded with DecimalFormat's default half-even mode, so 2.5 gives "2"
        // and 3.5 gives "4".
        DecimalFormat df=new DecimalFormat("##,##0");
        return df.format(res);
    }

    /**
     * 格式化，小数点后两位
     */
    public static String fmtMicrometer(double res) {
        // At least one integer digit and exactly two decimals with no grouping: 0.5 gives "0.50"
        // and 1234.567 gives "1234.57".
        DecimalFormat df=new DecimalFormat("#0.00");
        return df.format(res);
    }

    /**
     * 格式化，小数点后一位
     */
    public static String fmtTenfeet(double res) {
        // One decimal and no grouping: 7 gives "7.0" and 2.36 gives "2.4".
        DecimalFormat df=new DecimalFormat("#0.0");
        return df.format(res);
    }

    /**
     * Merges packaged budget rows (beans) with stored rows (barBeans) and returns a new list, but
     * the packaged row objects themselves get their amounts overwritten.
     */
    private static List<BudgetFileBean.BudgetDataBean.DataBean> mergeBudgetData(List<BudgetFileBean.BudgetDataBean.DataBean> beans,List<BudgetFileBean.BudgetDataBean.DataBean> barBeans){
        List<BudgetFileBean.BudgetDataBean.DataBean> list = new ArrayList<>();
        boolean is = false;
        // Each packaged row takes the budget of the first stored row with the same category id;
        // the is flag records whether such a match was found.
        for (BudgetFileBean.BudgetDataBean.DataBean bean:beans) {
            for (BudgetFileBean.BudgetDataBean.DataBean barBean:barBeans) {
                if(bean.getCategoryId() == barBean.getCategoryId()){
                    bean.setBudget_amount(barBean.getBudget_amount());
                    list.add(bean);
                    is = true;
                    break;
                }
            }
            // Packaged rows without a stored match keep their own amount.
            if(!is){
                list.add(bean);
            }
            is = false;
        }
        // Stored rows with id 200 or more are appended after all packaged rows, in stored order;
        // stored rows below 200 with no packaged counterpart are left out. Example: packaged [1,
        // 2] and stored [2 with amount 50, 201 with amount 10] give [1, 2 with amount 50, 201 with
        // amount 10].
        for (BudgetFileBean.BudgetDataBean.DataBean barBean:barBeans) {
            if(barBean.getCategoryId() >= 200){
                list.add(barBean);
            }
        }
        return list;
    }

    /**
     * Acts only when both the asset and the stored budget configs read as non-empty and their
     * versions differ; it then also needs the stored type config, whose type-2 categories are
     * removed from the merged budget.
     */
    public static void budgetSync(){
         Context context = CustomApp.getContext();
        String json = getJson(context,"budget_config.json");
        if(!TextUtils.isEmpty(json)){
            BudgetFileBean bean = BudgetFileBean.resolve(json);
            BudgetFileBean.BudgetDataBean expend = bean.getExpend();
            BudgetFileBean.BudgetDataBean income = bean.getIncome();

            // loadToFiles reads the app's stored copy, while getJson above read the packaged asset
            // of the same name.
            json = FileStorage.loadToFiles(context,"budget_config.json");
            if(!TextUtils.isEmpty(json)){
                BudgetFileBean barbean = BudgetFileBean.resolve(json);
                BudgetFileBean.BudgetDataBean barexpend = barbean.getExpend();
                BudgetFileBean.BudgetDataBean barincome = barbean.getIncome();

                // Equal versions mean the stored file already follows this asset, so nothing is
                // rewritten or broadcast.
                if(bean.getVersion() == barbean.getVersion()){
                    return;
                }

                json = FileStorage.loadToFiles(context,"type_config.json");
                if(!TextUtils.isEmpty(json)){
                    EventTypeFileBean typeFileBean = EventTypeFileBean.resolve(json);
                    List<EventTypeFileBean.DataBean> dataBeans = typeFileBean.getExpend();
                    List<EventTypeFileBean.DataBean> incomeBeans = typeFileBean.getIncome();

                    List<BudgetFileBean.BudgetDataBean.DataBean> week = mergeBudgetData(expend.getWeek(),barexpend.getWeek());
                    List<BudgetFileBean.BudgetDataBean.DataBean> month = mergeBudgetData(expend.getMonth(),barexpend.getMonth());
                    List<BudgetFileBean.BudgetDataBean.DataBean> year = mergeBudgetData(expend.getYear(),barexpend.getYear());
                    for (EventTypeFileBean.DataBean typeBean:dataBeans) {
                        if(typeBean.getItemType() == 2){
                            // Walks backward so a removal does not shift rows not yet checked. The
                            // index found in week is also removed from month and year, so the
                            // three merged lists are expected to hold the same categories in the
                            // same order.
                            for (int i = week.size() - 1;i >= 0;i--){
                                if(typeBean.getCategoryId() == week.get(i).getCategoryId()){
                                    week.remove(i);
                                    month.remove(i);
                                    year.remove(i);
                                }
                            }
                        }
                    }
                    barexpend.setWeek(week);
                    barexpend.setMonth(month);
                    barexpend.setYear(year);
                    // Totals and the sync flag are reset for the rewritten expense budget.
                    barexpend.setWeek_amount(0);
                    barexpend.setMonth_amount(0);
                    barexpend.setYear_amount(0);
                    barexpend.setSync(false);

                    // Income rows go through the same merge, type-2 removal and reset as the
                    // expense rows.
                    week = mergeBudgetData(income.getWeek(),barincome.getWeek());
                    month = mergeBudgetData(income.getMonth(),barincome.getMonth());
                    year = mergeBudgetData(income.getYear(),barincome.getYear());
                    for (EventTypeFileBean.DataBean typeBean:incomeBeans) {
                        if(typeBean.getItemType() == 2){
                            for (int i = week.size() - 1;i >= 0;i--){
                                if(typeBean.getCategoryId() == week.get(i).getCategoryId()){
                                    week.remove(i);
                                    month.remove(i);
                                    year.remove(i);
                                }
                            }
                        }
                    }
                    barincome.setWeek(week);
                    barincome.setMonth(month);
                    barincome.setYear(year);
                    barincome.setWeek_amount(0);
                    barincome.setMonth_amount(0);
                    barincome.setYear_amount(0);
                    barincome.setSync(false);

                    // Adopting the asset version makes the next call return at the version check.
                    barbean.setVersion(bean.getVersion());
                    json = new Gson().toJson(barbean);
                    // The broadcasts follow the save, so receivers that read the file see the
                    // merged content.
                    FileStorage.saveToFiles(context,"budget_config.json",json);
                    Logger.d(json);
                    sendAppBroadcast("android.bookkeeping.action.save_budget_config");
                    sendBroadcast("android.bookkeeping.action.save_budget_config");
                }
            }

        }
    }

    /**
     * Builds one period's budget rows from type entries of item type 1 only, keeping type-config
     * order; entries of any other item type get no row.
     */
    private static List<BudgetFileBean.BudgetDataBean.DataBean> toBudgetData(List<EventTypeFileBean.DataBean> beans,int period){
        List<BudgetFileBean.BudgetDataBean.DataBean> list = new ArrayList<>();
        for (EventTypeFileBean.DataBean bean:beans) {
            if(bean.getItemType() == 1){
                BudgetFileBean.BudgetDataBean.DataBean budgetBean = new BudgetFileBean.BudgetDataBean.DataBean(bean.getCategoryId(),
                        bean.getCategoryName(),bean.getCategoryUrl());
                // The category's budget for the period (0 week, 1 month, 2 year), as the budget screen keeps it.
                budgetBean.setBudget_amount(period == 0 ? bean.getWeek_budget_amount() : period == 1 ? bean.getMonth_budget_amount() : bean.getYear_budget_amount());
                list.add(budgetBean);
            }
        }
        return list;
    }

    /**
     * Rebuilds the stored budget from the current type config: its shown categories with their
     * budgets.
     */
    public static void budgetToType(){
        // Acts only when both budget_config.json and type_config.json are stored and non-empty.
        // Unlike budgetSync it checks no version and keeps no stored rows: every period list is
        // rebuilt from the type entries, while the stored object is used as the base so its other
        // fields survive.
        Context context = CustomApp.getContext();
        String json = FileStorage.loadToFiles(context,"budget_config.json");
        if(!TextUtils.isEmpty(json)){
            BudgetFileBean barbean = BudgetFileBean.resolve(json);
            BudgetFileBean.BudgetDataBean barexpend = barbean.getExpend();
            BudgetFileBean.BudgetDataBean barincome = barbean.getIncome();

            json = FileStorage.loadToFiles(context,"type_config.json");
            if(!TextUtils.isEmpty(json)){
                EventTypeFileBean typeFileBean = EventTypeFileBean.resolve(json);
                List<EventTypeFileBean.DataBean> dataBeans = typeFileBean.getExpend();
                List<EventTypeFileBean.DataBean> incomeBeans = typeFileBean.getIncome();
                List<EventTypeFileBean.DataBean> dataBeanList = new ArrayList<>();
                List<EventTypeFileBean.DataBean> typeBeanList = new ArrayList<>();
                for (EventTypeFileBean.DataBean typeBean:dataBeans) {
                    if(typeBean.getItemType() == 1){
                        dataBeanList.add(typeBean);
                    }
                }

                for (EventTypeFileBean.DataBean typeBean:incomeBeans) {
                    if(typeBean.getItemType() == 1){
                        typeBeanList.add(typeBean);
                    }
                }

                // The budgets and totals come from the type config, where the budget screen saves them.
                barexpend.setWeek(toBudgetData(dataBeans,0));
                barexpend.setMonth(toBudgetData(dataBeans,1));
                barexpend.setYear(toBudgetData(dataBeans,2));
                barexpend.setWeek_amount(typeFileBean.getCustomWeek());
                barexpend.setMonth_amount(typeFileBean.getCustomMonth());
                barexpend.setYear_amount(typeFileBean.getCustomYear());
                barexpend.setSync(typeFileBean.isSync());

                barincome.setWeek(toBudgetData(incomeBeans,0));
                barincome.setMonth(toBudgetData(incomeBeans,1));
                barincome.setYear(toBudgetData(incomeBeans,2));
                // Income totals are zeroed and its sync flag cleared instead of being read from
                // the type config.
                barincome.setWeek_amount(0);
                barincome.setMonth_amount(0);
                barincome.setYear_amount(0);
                barincome.setSync(false);

                // Gson writes the whole budget object back, so fields not set here keep their
                // stored values.
                json = new Gson().toJson(barbean);
                FileStorage.saveToFiles(context,"budget_config.json",json);
                Logger.d(json);
                sendAppBroadcast("android.bookkeeping.action.save_budget_config");
                sendBroadcast("android.bookkeeping.action.save_budget_config");
            }
        }
    }

    /**
     * Merges the packaged type config into the stored one when their versions differ, then saves
     * it, reloads the cache and broadcasts. It does nothing if either file reads as empty.
     */
    public static void typeSync(){
        Context context = CustomApp.getContext();
        String json = getJson(context,"type_config.json");
        if(!TextUtils.isEmpty(json)){
            EventTypeFileBean bean = EventTypeFileBean.resolve(json);
            List<EventTypeFileBean.DataBean> dataBeans = bean.getExpend();
            List<EventTypeFileBean.DataBean> incomeBeans = bean.getIncome();
            // Records whether the current packaged entry found a stored match; it is reset after
            // each entry.
            boolean is = false;
            json = FileStorage.loadToFiles(context,"type_config.json");
            if(!TextUtils.isEmpty(json)){
                EventTypeFileBean barbean = EventTypeFileBean.resolve(json);
                List<EventTypeFileBean.DataBean> barDataBeans = barbean.getExpend();
                List<EventTypeFileBean.DataBean> barIncomeBeans = barbean.getIncome();

                // Matching versions leave the stored config and the cache untouched.
                if(bean.getVersion() == barbean.getVersion()){
                    return;
                }

                // Built on the stored config so the budget totals and the sync flag are kept.
                EventTypeFileBean mergedBean = barbean;

                List<EventTypeFileBean.DataBean> mergedBeans = new ArrayList<>();
                List<EventTypeFileBean.DataBean> mergedIncomeBeans = new ArrayList<>();
                List<EventTypeFileBean.DataBean> mergedForceBeans = new ArrayList<>();
                List<EventTypeFileBean.DataBean> mergedForceIncomeBeans = new ArrayList<>();
                // Packaged entries come first, in packaged order. A stored match of type 1 keeps
                // the packaged entry in place. A match of type 2 forces the packaged entry to type
                // 2 and moves it to a list appended at the very end. A match of any other type is
                // added to neither list.
                for (EventTypeFileBean.DataBean beanA:dataBeans) {
                    for (EventTypeFileBean.DataBean beanB:barDataBeans) {
                        if(beanA.getCategoryId() == beanB.getCategoryId()){
                            if(beanB.getItemType() == 1){
                                mergedBeans.add(beanA);
                            }else if(beanB.getItemType() == 2){
                                beanA.setItemType(2);
                                mergedForceBeans.add(beanA);
                            }
                            // The user's budgets for the category are kept as well.
                            beanA.setWeek_budget_amount(beanB.getWeek_budget_amount());
                            beanA.setMonth_budget_amount(beanB.getMonth_budget_amount());
                            beanA.setYear_budget_amount(beanB.getYear_budget_amount());

                            is = true;
                            break;
                        }
                    }
                    // Packaged categories with no stored entry are taken as they are.
                    if(!is){
                        mergedBeans.add(beanA);
                    }
                    is = false;
                }

                // Income entries follow the same matching rules as the expense entries above.
                for (EventTypeFileBean.DataBean beanA:incomeBeans) {
                    for (EventTypeFileBean.DataBean beanB:barIncomeBeans) {
                        if(beanA.getCategoryId() == beanB.getCategoryId()){
                            if(beanB.getItemType() == 1){
                                mergedIncomeBeans.add(beanA);
                            }else if(beanB.getItemType() == 2){
                                beanA.setItemType(2);
                                mergedForceIncomeBeans.add(beanA);
                            }
                            beanA.setWeek_budget_amount(beanB.getWeek_budget_amount());
                            beanA.setMonth_budget_amount(beanB.getMonth_budget_amount());
                            beanA.setYear_budget_amount(beanB.getYear_budget_amount());

                            is = true;
                            break;
                        }
                    }
                    if(!is){
                        mergedIncomeBeans.add(beanA);
                    }
                    is = false;
                }

                // Stored expense entries from id 200 up, the range getNewCategoryId hands out for
                // expenses, are appended after the packaged ones and before the type-2 entries.
                // Example: packaged [1, 2, 3] and stored [2 of type 2, 205 of type 1] give [1, 3,
                // 205, 2].
                for (EventTypeFileBean.DataBean beanB:barDataBeans) {
                    if(beanB.getCategoryId() >= 200){
                        mergedBeans.add(beanB);
                    }
                }
                mergedBeans.addAll(mergedForceBeans);

                // Custom income ids start at 300, matching getNewCategoryId for item type 2.
                for (EventTypeFileBean.DataBean beanB:barIncomeBeans) {
                    if(beanB.getCategoryId() >= 300){
                        mergedIncomeBeans.add(beanB);
                    }
                }
                mergedIncomeBeans.addAll(mergedForceIncomeBeans);

                // Taking the asset version marks the stored file as merged, so later calls stop at
                // the version check.
                mergedBean.setVersion(bean.getVersion());
                mergedBean.setExpend(mergedBeans);
                mergedBean.setIncome(mergedIncomeBeans);

                json = new Gson().toJson(mergedBean);
                FileStorage.saveToFiles(context,"type_config.json",json);
                Logger.d(json);


                // The cache is reloaded from the file just saved before receivers are told, so
                // lookups made while handling the broadcast see the merged entries.
                typeFileListClear();
                sendAppBroadcast("android.bookkeeping.action.save_type_config");
                sendBroadcast("android.bookkeeping.action.save_type_config");

            }

        }
    }

    /**
     * Returns null when either id is 0; otherwise the pressed image shows while the view is
     * selected and the normal image at all other times.
     */
    public static StateListDrawable addStateDrawable(int normalId,int pressedId){
        if(normalId == 0 || pressedId == 0){
            return null;
        }
        Resources resources = CustomApp.getContext().getResources();
        Drawable normal = resources.getDrawable(normalId);
        Drawable pressed = resources.getDrawable(pressedId);
        StateListDrawable drawable = new StateListDrawable();
        int state_selected = android.R.attr.state_selected;
        // Order matters: StateListDrawable uses the first state set that matches, and the empty
        // set matches every state, so the selected entry must be added before it.
        drawable.addState(new int[]{state_selected},pressed);
        drawable.addState(new int[]{},normal);
        return drawable;
    }

    /**
     * Shrinks everything from the first dot to the end to 60% size, so "12.50" shows "12" at full
     * size and ".50" smaller; a string without a dot comes back unstyled.
     */
    public static SpannableString changTVsize(String str){
        SpannableString msp = new SpannableString(str);
        if(str.contains(".")){
            msp.setSpan(new RelativeSizeSpan(0.6f),str.indexOf("."),str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return msp;
    }

    /**
     * Decodes percent escapes as UTF-8 and also turns '+' into a space. It returns null only if
     * the encoding is reported unsupported; a malformed escape throws IllegalArgumentException,
     * which is not caught here.
     */
    public static String urlDecode(String str){
        String res = null;
        try {
            res = URLDecoder.decode(str,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String getPathPhoto(){
        // Path on shared external storage with a trailing slash, so callers can append a file name
        // directly.
        return Environment.getExternalStorageDirectory() + "/jaldevik/bookkeeping/Photo/";
    }

    /**
     * Null or empty text leaves the view's current text in place instead of clearing it.
     */
    public static void setText(TextView tv, String text) {
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }

    /**
     * Resets per-account values in PrefsHelper to null, 0 or false; exitApp calls it as part of
     * logout.
     */
    public static void clearSP() {
        PrefsHelper.putString("key_sp_cashBalance",null);
        PrefsHelper.putString("key_sp_goldBalance",null);
        PrefsHelper.putInt("key_sp_totalSigningCard",0);
        PrefsHelper.putInt("key_sp_totalRecordDay",0);
        PrefsHelper.putInt("key_sp_totalRecord",0);
        PrefsHelper.putLong("key_sp_invite_user_id",0);
        PrefsHelper.putString("key_sp_yesterdayIncome",null);
        PrefsHelper.putInt("key_sp_invite_user_hasbeen",0);
        PrefsHelper.putInt("key_sp_invite_unreadMsg",0);
        PrefsHelper.putString("key_sp_InviteCode",null);
        PrefsHelper.putString("key_sp_share_invitations",null);
        PrefsHelper.putBoolean("key_sp_isPieChart", false);
        PrefsHelper.putInt("key_sp_score", 0);
    }

    /**
     * Logout order: login prefs are cleared and the user id is set to -1, stats are reset, the
     * three configs are copied from assets, the task config is deleted, the bill table is cleared,
     * and only then the exit broadcast is sent, so receivers act on the reset state.
     */
    public static void exitApp() {
        String key = "key_sp_islogin";
        PrefsHelper.putBoolean(key,false);
        key = "key_sp_token";
        PrefsHelper.putString(key,null);
        key = "key_sp_mobile";
        PrefsHelper.putString(key,null);
        key = "key_sp_facepath";
        PrefsHelper.putString(key,null);
        key = "key_sp_nickname";
        PrefsHelper.putString(key,null);
        key = "key_sp_wx_nickname";
        PrefsHelper.putString(key,null);
        key = "key_sp_userid";
        PrefsHelper.putLong(key,-1);
        clearSP();

        FileStorage.copyAssetFileToFiles(CustomApp.getContext(),"type_config.json");
        FileStorage.copyAssetFileToFiles(CustomApp.getContext(),"budget_config.json");
        FileStorage.copyAssetFileToFiles(CustomApp.getContext(),"reminder_config.json");

        FileStorage.deleteFiles(CustomApp.getContext(),"task_config.json");

        BillSyncManager.clearTable();

        String action = "android.bookkeeping.action.exit_app";
        sendBroadcast(action);
    }

    /**
     * Compares date strings rather than a millisecond gap, so 23:59 and 00:01 of the next day
     * count as different days.
     */
    public static boolean isToday(long time){
        long today_str = System.currentTimeMillis();
        String now = dayFormat.format(new Date(today_str));
        String today = dayFormat.format(new Date(time));
        return today.equals(now);
    }

    /**
     * Builds a new map on each call holding the stored token under X-Api-Token, so callers can add
     * entries without affecting one another.
     */
    public static Map<String, String> getHeader() {
        Map<String,String> params = new HashMap<>();
        params.put("X-Api-Token",PrefsHelper.getString("key_sp_token"));
        return params;
    }


    /**
     * Reads a packaged asset and joins its lines with no separator before trimming the ends. Any
     * IOException, such as a missing asset, empties the buffer so the result is "", which callers
     * skip through their isEmpty checks.
     */
    public static String getJson(Context context,String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine())!=null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0, stringBuilder.length());
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Returns the same fixed path in the app's internal files directory on every call.
     */
    public static String getOutfileDir(){//获取音频存储地址
        return CustomApp.getContext().getFilesDir().getAbsolutePath()+"/audio.pcm";
    }

    public static String getPathPCM(){
        // Cache folder for downloaded audio; playAudio checks and downloads files here.
        return Environment.getExternalStorageDirectory()+"/jaldevik/bookkeeping/PCM/";
    }

    /**
     * Finds a drawable by name at run time; Resources.getIdentifier returns 0 when no such
     * drawable exists, which addStateDrawable treats as no image.
     */
    public static int getResource(String name){
        Context context = CustomApp.getContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
    /**
     * Empties the cache and reloads it straight away from the stored type config.
     */
    public static void typeFileListClear(){
        typeFileList.clear();
        AppUtils.typeFileListUpdate();
    }
    /**
     * Loads only when the cache is empty, so this call never refreshes a filled cache; a missing
     * or empty file leaves the cache empty.
     */
    public static void typeFileListUpdate(){
        Context context = CustomApp.getContext();
        if(CollectionUtil.isEmpty(typeFileList)){
            String str = FileStorage.loadToFiles(context,"type_config.json");
            if(!TextUtils.isEmpty(str)){
                EventTypeFileBean bean = EventTypeFileBean.resolve(str);
                typeFileList.addAll(bean.getExpend());
                typeFileList.addAll(bean.getIncome());
            }
        }
    }

    /**
     * Returns the first cached entry, which is the first expense entry when the expense list is
     * non-empty; get(0) throws IndexOutOfBoundsException if the cache is still empty.
     */
    public static EventTypeFileBean.DataBean getExpendBean() {
        typeFileListUpdate();
        return typeFileList.get(0);
    }

    public static EventTypeFileBean.DataBean getIncomeBean() {
        typeFileListUpdate();
        for ( EventTypeFileBean.DataBean item : typeFileList) {
            // Income ids are taken to be 100 to 199 or 300 and up, since 200 to 299 are custom
            // expense ids, so the first such entry in the cached list is returned.
            if(item.getCategoryId() >= 100 && (item.getCategoryId() < 200 || item.getCategoryId() >= 300)){
                return item;
            }
        }
        // Null when no cached entry falls in those ranges.
        return null;
    }

    /**
     * Substring match that returns the first hit in cache order, expense before income, so a short
     * name can match a longer name that contains it. It returns null when nothing matches.
     */
    public static EventTypeFileBean.DataBean getTypeFileBean(String name){
        typeFileListUpdate();
        for (EventTypeFileBean.DataBean bean:typeFileList) {
            if(bean.getCategoryName().contains(name)){
                return bean;
            }
        }
        return null;
    }

    /**
     * Linear scan of the cache; returns null when the id is in neither list.
     */
    public static EventTypeFileBean.DataBean getTypeFileBean(int categoryId){
        typeFileListUpdate();
        for ( EventTypeFileBean.DataBean item : typeFileList) {
            if(item.getCategoryId() == categoryId){
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the shared cache itself, so changes made by the caller alter what every lookup sees.
     */
    public static List<EventTypeFileBean.DataBean> getTypeFileList(){
        typeFileListUpdate();
        return typeFileList;
    }

    /**
     * Returns -1 when no stored type config exists. Item type 1 gets the lowest id from 200 to 299
     * unused among expense entries, and item type 2 the lowest from 300 to 399 unused among income
     * entries. Any other item type, or a full range, gives 0. Example: expense ids 200, 201 and
     * 203 give 202.
     */
    public static int getNewCategoryId(int itemType){
        Context context = CustomApp.getContext();
        int res = -1;
        String json = FileStorage.loadToFiles(context,"type_config.json");
        if(!TextUtils.isEmpty(json)){
            EventTypeFileBean typeFileBean = EventTypeFileBean.resolve(json);
            res = 0;

            if(itemType == 1){
                List<EventTypeFileBean.DataBean> dataBeans = typeFileBean.getExpend();
                boolean is = false;
                for (int i = 200;i < 300;i += 1){
                    for (EventTypeFileBean.DataBean bean:dataBeans) {
                        if(bean.getCategoryId() == i){
                            is = true;
                            break;
                        }
                    }
                    if(!is){
                        res = i;
                        break;
                    }
                    is = false;
                }
            }else if(itemType == 2){
                List<EventTypeFileBean.DataBean> incomeBeans = typeFileBean.getIncome();
                boolean is = false;
                for (int i = 300;i < 400;i += 1){
                    for (EventTypeFileBean.DataBean bean:incomeBeans) {
                        if(bean.getCategoryId() == i){
                            is = true;
                            break;
                        }
                    }
                    if(!is){
                        res = i;
                        break;
                    }
                    is = false;
                }
            }

        }

        return res;
    }

    /**
     * Returns -1 when the task file, the parsed map or the entry for this title is missing.
     */
    public static long getActivityId(String title_point) {
        Context context = CustomApp.getContext();
        long res = -1;
        String json = FileStorage.loadToFiles(context,"task_config.json");
        if(!TextUtils.isEmpty(json)){
            Map<String,TaskFileBean> beanMap = jsonToMap(json);
            if(beanMap != null){
                TaskFileBean bean = beanMap.get(title_point);
                if(bean != null){
                    res = bean.getActivity_id();
                }
            }
        }
        return res;
    }

    /**
     * Returns false when the task file is missing or empty.
     */
    public static boolean isTaskOver(String title_point) {
        Context context = CustomApp.getContext();
        String json = FileStorage.loadToFiles(context,"task_config.json");
        if(!TextUtils.isEmpty(json)){
            Map<String,TaskFileBean> beanMap = jsonToMap(json);
            return isTaskOver(beanMap,title_point);
        }
        return false;
    }

    /**
     * A task counts as done only when it is flagged as carried out and its addTime falls on today,
     * so the flag stops counting at the next local midnight without the file changing.
     */
    public static boolean isTaskOver(Map<String,TaskFileBean> beanMap, String title) {
        if(beanMap != null){
            TaskFileBean bean = beanMap.get(title);
            if(bean != null){
                if(isToday(bean.getAddTime()) && bean.isCarryOut()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Marks the task done with the current time and rewrites the whole map. An unknown title
     * changes nothing and sends nothing; only AppReceiver is told of the save.
     */
    public static void setTaskCarryOut(String title) {
        Context context = CustomApp.getContext();
        String json = FileStorage.loadToFiles(context,"task_config.json");
        if(!TextUtils.isEmpty(json)){
            Map<String,TaskFileBean> beanMap = jsonToMap(json);
            if(beanMap != null){
                TaskFileBean bean = beanMap.get(title);
                if(bean != null){
                    bean.setCarryOut(true);
                    bean.setAddTime(System.currentTimeMillis());
                    json = new Gson().toJson(beanMap);
                    FileStorage.saveToFiles(context,"task_config.json",json);
                    sendAppBroadcast("android.bookkeeping.action.save_task_config");
                }
            }
        }
    }

    /**
     * Gson builds the map using the Type from TaskMapTypeToken, so each value is read as a
     * TaskFileBean.
     */
    public static Map<String,TaskFileBean> jsonToMap(String json) {
        Gson gson = new Gson();
        Type type = new TaskMapTypeToken().getType();
        return gson.fromJson(json, type);
    }

    /**
     * Explicit broadcast to AlarmReceiver with the start action; type travels as the requestCode
     * extra together with the hour and minute.
     */
    public static void startRemind(Context context,int type,int hour,int minute){
        Intent intent=new Intent(context, AlarmReceiver.class);
        intent.setAction("android.alarm.action.start");
        intent.putExtra("requestCode",type);
        intent.putExtra("hour",hour);
        intent.putExtra("minute",minute);
        context.sendBroadcast(intent);
    }

    /**
     * Sends the same requestCode extra as startRemind, with the stop action.
     */
    public static void stopRemind(Context context,int type){
        Intent intent=new Intent(context, AlarmReceiver.class);
        intent.setAction("android.alarm.action.stop");
        intent.putExtra("requestCode",type);
        context.sendBroadcast(intent);
    }

    //播放语音
    public static void playAudio(String url, final AudioCompletionListener listener) {
        // A null or empty url plays nothing, and the listener is never called.
        if(TextUtils.isEmpty(url)){
            return;
        }

        // The local name is the part of the url after the last slash, so urls ending in the same
        // file name share one cached file.
        File file = new File(AppUtils.getPathPCM(),url.substring(url.lastIndexOf("/")+1));
        // When the file is not cached it is downloaded into the PCM folder and DownloadCallback
        // receives the listener; a cached file is handed to ThreadUtil as a PlayFileTask instead.
        if(!file.exists()){
            HttpClient.getInstance().url(url)
                    .saveDir(com.jaldevik.bookkeeping.start.AppUtils.getPathPCM())
                    .startDownload(new DownloadCallback(listener));
        }else{
            ThreadUtil.addThread(new PlayFileTask(file, listener));
        }

    }

    /**
     * Only "2000" counts as success. "50000" also sends an implicit exit broadcast before
     * returning false; any other code just returns false.
     */
    public static boolean isSuccess(String mAPISTATUS) {
        if(mAPISTATUS.equals("2000")){
            return true;
        }else {
            String action = "android.bookkeeping.action.exit";
            if(mAPISTATUS.equals("50000")){
                CustomApp.getContext().sendBroadcast(new Intent(action));
            }
        }
        return false;
    }

    /**
     * Parses the response twice: first as HttpRequest to read APISTATUS, then, only on success,
     * into cs. It returns null for a failed status or when Gson yields null.
     */
    public static <T> T httpRequest(String response,Class<T> cs) {
        Logger.t("httpRequest").json(response);
        HttpRequest requestDataBean = HttpRequest.resolve(response);
        String mAPISTATUS = requestDataBean.getAPISTATUS();
        if(isSuccess(mAPISTATUS)){
            Gson gson=new Gson();
            T result = gson.fromJson(response, cs);
            if(result != null){
                return result;
            }
        }
        return null;
    }

    /**
     * Stores the account fields from the response first, then broadcasts: sync to any receiver,
     * four config fetches addressed to AppReceiver, and finally login_app to any receiver.
     */
    public static void loginApp(LoginInfo loginInfo) {
        String key = "key_sp_islogin";
        PrefsHelper.putBoolean(key,true);
        key = "key_sp_token";
        PrefsHelper.putString(key,loginInfo.getAPIDATA().getToken());
        key = "key_sp_mobile";
        PrefsHelper.putString(key,loginInfo.getAPIDATA().getPhone());
        key = "key_sp_sex";
        PrefsHelper.putInt(key,loginInfo.getAPIDATA().getGender());
        key = "key_sp_facepath";
        PrefsHelper.putString(key,loginInfo.getAPIDATA().getAvatar());
        key = "key_sp_nickname";
        PrefsHelper.putString(key,loginInfo.getAPIDATA().getNickName());
        key = "key_sp_wx_nickname";
        PrefsHelper.putString(key,loginInfo.getAPIDATA().getWxNickName());
        key = "key_sp_userid";
        PrefsHelper.putLong(key,loginInfo.getAPIDATA().getUser_id());

        String action = "android.bookkeeping.action.sync";
        sendBroadcast(action);
        action = "android.bookkeeping.action.get_type_config";
        sendAppBroadcast(action);
        action = "android.bookkeeping.action.get_budget_config";
        sendAppBroadcast(action);

        action = "android.bookkeeping.action.get_task_config";
        sendAppBroadcast(action);

        action = "android.bookkeeping.action.get_reminder_config";
        sendAppBroadcast(action);
        action = "android.bookkeeping.action.login_app";
        sendBroadcast(action);
    }

    /**
     * Puts s on the system clipboard as plain text under the label "bookkeeping_text", replacing
     * the current clip.
     */
    public static void copyClipboard(String s) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) CustomApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("bookkeeping_text", s);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }
}
