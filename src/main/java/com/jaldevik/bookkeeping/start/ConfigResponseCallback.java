/*
 * Handles the reply from the config request by parsing it into VipBean and saving selected fields
 * through PrefsHelper for later reads.
 */
package com.jaldevik.bookkeeping.start;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.VipBean;
import com.orhanobut.logger.Logger;

final class ConfigResponseCallback extends HttpClient.DownloadListener {
    @Override
    public void onResponse(String response) {
        Logger.t("nan").json(response);
        VipBean vip = AppUtils.httpRequest(response, VipBean.class);
        // Only the first price entry's title is kept. A missing or empty price list leaves the
        // stored title as it was.
        if (vip != null && vip.getAPIDATA().getMember_price() != null && vip.getAPIDATA().getMember_price().size() > 0) {
            PrefsHelper.putString(PrefKeys.KEY_SP_VIP_TITLE, vip.getAPIDATA().getMember_price().get(0).getTitle());
        }
        // The four service values are written only when the service block is present; otherwise
        // the previously stored values stay in place.
        if (vip != null && vip.getAPIDATA().getWechat_service() != null) {
            PrefsHelper.putString(PrefKeys.KEY_SP_NORMAL_KF, vip.getAPIDATA().getWechat_service().getIndex());
            PrefsHelper.putString(PrefKeys.KEY_SP_FEEDBACK_KF, vip.getAPIDATA().getWechat_service().getFeedback());
            PrefsHelper.putString(PrefKeys.KEY_SP_VIP_KF, vip.getAPIDATA().getWechat_service().getVip());
            PrefsHelper.putString(PrefKeys.KEY_SP_H5_KF, vip.getAPIDATA().getWechat_service().getH5());

        }

    }

    @Override
    public void onError(String error) {

    }
}
