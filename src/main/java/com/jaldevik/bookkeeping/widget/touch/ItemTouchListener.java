/*
 * Callback for moving an item between two positions and removing one at a position.
 */
package com.jaldevik.bookkeeping.widget.touch;

public interface ItemTouchListener {
    void itemMoved(int from, int to);//数据交换

    void itemDismiss(int position);//数据删除
}
