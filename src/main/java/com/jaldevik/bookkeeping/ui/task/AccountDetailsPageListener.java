/*
 * Keeps the account-details screen's lock state and current page in step with a ViewPager as the
 * user swipes. Only a fully settled position on the first page unlocks; a settled position on any
 * other page locks.
 */
package com.jaldevik.bookkeeping.ui.task;

import androidx.viewpager.widget.ViewPager;

class AccountDetailsPageListener implements ViewPager.OnPageChangeListener {
    final Activity_AccountDetails accountDetails;

    AccountDetailsPageListener(Activity_AccountDetails accountDetails0) {
        accountDetails = accountDetails0;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // A zero offset and zero pixel offset mean the pager has come to rest on page i, not
        // passed through it mid-swipe.
        if (v == 0.0f && i2 == 0) {
            if (i == 0) {
                accountDetails.unlock();
            } else {
                accountDetails.lock();
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Stores the selected page on the activity so its other code can read the current tab.
        accountDetails.index = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
