/*
 * Caches server system settings as preference strings. Each entry's sysKey is checked against nine
 * known keys, and a match stores its sysVal under a fixed "key_sp_" key. Unknown keys are ignored.
 * If a key appears twice, the later entry overwrites the earlier one because the entries are
 * handled in list order. A null parse, an empty list or a request error leaves earlier cached
 * values unchanged.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.SystemListsBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.List;

class SystemConfigResponseHandler extends HttpClient.DownloadListener {

    final Activity_Home home;

    SystemConfigResponseHandler(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onResponse(String s) {
        SystemListsBean requst = AppUtils.httpRequest(s, SystemListsBean.class);
        if (requst != null) {
            List<SystemListsBean.APIDATABean> apidatas = requst.getAPIDATA();
            if (!CollectionUtil.isEmpty(apidatas)) {
                for (SystemListsBean.APIDATABean apidata : apidatas) {
                    // Every check runs for each entry even after a match. A null sysKey throws
                    // NullPointerException here.
                    if (apidata.getSysKey().equals("goldExchangeRate")) {
                        PrefsHelper.putString("key_sp_goldExchangeRate", apidata.getSysVal());
                    }
                    if (apidata.getSysKey().equals("minWithdrawalAmount")) {
                        PrefsHelper.putString("key_sp_minWithdrawalAmount", apidata.getSysVal());
                    }
                    if (apidata.getSysKey().equals("withdrawalAmountConfig")) {
                        PrefsHelper.putString("key_sp_withdrawalAmountConfig", apidata.getSysVal());
                    }
                    if (apidata.getSysKey().equals("withdrawalDescription")) {
                        // This key and the five after it are stored under a "key_sp_share_"
                        // prefix, while the first three use plain "key_sp_". Readers must use
                        // these exact names.
                        PrefsHelper.putString("key_sp_share_withdrawalDescription", apidata.getSysVal());
                    }
                    if (apidata.getSysKey().equals("incomeStatement")) {
                        PrefsHelper.putString("key_sp_share_incomeStatement", apidata.getSysVal());
                    }
                    if (apidata.getSysKey().equals("inviteDec")) {
                        PrefsHelper.putString("key_sp_share_inviteDec", apidata.getSysVal());
                    }
                    if (apidata.getSysKey().equals("taskDescription")) {
                        PrefsHelper.putString("key_sp_share_taskDescription", apidata.getSysVal());
                    }
                    if (apidata.getSysKey().equals("inviteCash")) {
                        PrefsHelper.putString("key_sp_share_inviteCash", apidata.getSysVal());
                    }
                    if (apidata.getSysKey().equals("noticeScreenTime")) {
                        // Like every value here, noticeScreenTime is stored as the raw string;
                        // parsing it is left to readers.
                        PrefsHelper.putString("key_sp_share_noticeScreenTime", apidata.getSysVal());
                    }
                }
            }
        }
    }

    @Override
    public void onError(String s) {

    }
}
