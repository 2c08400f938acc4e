/*
 * Click listener that starts WebViewActivity on AppConstants.HTML_ENTER_VIP_INFO, using the
 * activity field of the given WebViewVipActivity as the context.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

import com.jaldevik.bookkeeping.start.AppConstants;

class VipInfoClickListener implements View.OnClickListener {

    final WebViewVipActivity activity;

    VipInfoClickListener(final WebViewVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        WebViewActivity.start(activity.activity, AppConstants.HTML_ENTER_VIP_INFO);
    }
}
