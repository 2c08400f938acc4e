package com.jaldevik.bookkeeping.widget.drag;

/**
 * Posted on touch down with the long-press delay; if the finger has not moved away by then, the
 * drag starts at the touched item.
 */
class DragStartRunnable implements Runnable {
    final DragGridView gridView;

    DragStartRunnable(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        gridView.startDrag();
    }
}
