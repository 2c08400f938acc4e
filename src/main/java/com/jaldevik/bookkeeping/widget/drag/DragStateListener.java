package com.jaldevik.bookkeeping.widget.drag;

/**
 * <p>设置拖动状态监听
 * </p>
 *
 */
public interface DragStateListener {
    /**
     * <p>
     * 开始拖动
     * <p/>
     * 可以用于设置scrollView的拦截状态
     * <p/>
     * </p>
     *
     * @param startPosition 开始拖动的位置
     */
    void startDrag(int startPosition);

    /**
     * <p>
     * 结束拖动
     * </p>
     *
     * @param position 结束拖动的位置
     */
    void endDrag(int position);
}
