/*
 * One-string callback through which the dialogs here return a result; CategoryAddDialog passes the
 * entered name and ActivityEnterDialog passes an empty string.
 */
package com.jaldevik.bookkeeping.ui.callback;

public interface EmailCallback {
    void callback(String email);
}
