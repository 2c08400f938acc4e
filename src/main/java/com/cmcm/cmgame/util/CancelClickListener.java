/*
 * Negative-button handler for the permission dialog; clicking it only lets the dialog dismiss
 * itself.
 */
package com.cmcm.cmgame.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
