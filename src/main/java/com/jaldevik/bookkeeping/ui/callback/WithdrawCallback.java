/*
 * Callback through which WithdrawDialog returns the entered account, real name and phone, in that
 * order.
 */
package com.jaldevik.bookkeeping.ui.callback;

public interface WithdrawCallback {
    void callback(String alipayAccount, String name, String phone);
}
