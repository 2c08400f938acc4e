/*
 * Parses the hot-search HTTP response into a HotSrarchBean through AppUtils.httpRequest and passes
 * its API data to setupHotTags. A null parse result and any request error change nothing.
 */
package com.jaldevik.bookkeeping.ui.detail;

import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.HotSrarchBean;
import com.jaldevik.bookkeeping.start.AppUtils;

class HotSearchCallback extends HttpClient.DownloadListener {

    final Activity_Search searchActivity;
    HotSearchCallback(Activity_Search searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onResponse(String response) {
        HotSrarchBean  bean = AppUtils.httpRequest(response,HotSrarchBean.class);
        if(bean!=null){

            searchActivity.setupHotTags(bean.getAPIDATA());


        }
    }

    @Override
    public void onError(String error) {
    }
}
