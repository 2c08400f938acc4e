/*
 * Handles a tap in the dislike list. The dialog is dismissed first; then, only if a listener is
 * set, the tapped filter word is fetched from the adapter and passed on.
 */
package com.cmcm.cmgame.ad;

import android.view.View;
import android.widget.AdapterView;

import com.bytedance.sdk.openadsdk.FilterWord;

class DislikeItemClickListener implements AdapterView.OnItemClickListener {

    final DislikeDialog dialog;

    DislikeItemClickListener(DislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();

        if (dialog.listener != null) {
            FilterWord filterWord = null;
            try {
                filterWord = (FilterWord) parent.getAdapter().getItem(position);
            } catch (Throwable ignore) {
            }
            // Any failure while fetching the item leaves it null, and the listener still gets the
            // call.
            dialog.listener.onDislike(filterWord);
        }
    }
}
