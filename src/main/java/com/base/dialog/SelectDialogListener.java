/*
 * Selection callback: confirm receives a content string and its position, but no dialog.
 */
package com.base.dialog;

public interface SelectDialogListener {

    void confirm(String content, int position);

    void cancel();
}
