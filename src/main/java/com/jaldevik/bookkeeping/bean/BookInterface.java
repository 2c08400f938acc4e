/*
 * Groups callbacks. OnRemove reports which EventTypeBean a removal concerns.
 */
package com.jaldevik.bookkeeping.bean;

public interface BookInterface {

    //删除回调
    interface OnRemove {
        void callRemove(EventTypeBean bean);
    }
}
