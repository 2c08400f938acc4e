/*
 * Forwards drag start and end events from the TypeSettingFragment's list, with the dragged
 * position, to that fragment's scrollView after logging each one.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import com.jaldevik.bookkeeping.widget.drag.DragStateListener;
import com.orhanobut.logger.Logger;

/**
 * 记拖拽条目监听
 */
class DragCallback implements DragStateListener {
    final TypeSettingFragment fragment;

    DragCallback(TypeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void endDrag(int fromPosition) {
        Logger.i("end drag at ", fromPosition + "");
        fragment.scrollView.endDrag(fromPosition);
    }

    @Override
    public void startDrag(int fromPosition) {
        Logger.i("start drag at ", fromPosition + "");
        fragment.scrollView.startDrag(fromPosition);
    }
}
