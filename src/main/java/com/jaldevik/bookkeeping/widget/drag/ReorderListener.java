package com.jaldevik.bookkeeping.widget.drag;

public interface ReorderListener {

    /**
     * 当选项框的顺序改变时，调用该方法
     *
     * @param startPosition 起始位置
     * @param endPosition   目标位置
     */
    void reOrder(int startPosition, int endPosition);
}
