/*
 * Long-press handler for an enabled ChannelAdapter row that hands its view holder to the adapter's
 * drag listener, if one is set.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

class DragLongClickListener implements View.OnLongClickListener {
    final ChannelAdapter adapter;
    final BaseViewHolder holder;

    DragLongClickListener(ChannelAdapter adapter, BaseViewHolder helper) {
        this.adapter = adapter;
        this.holder = helper;
    }

    @Override
    public boolean onLongClick(View v) {

        if (adapter.dragListener != null) {
            adapter.dragListener.startDrag(holder);
        }

        // Consumes the long press even when no drag started.
        return true;
    }
}
