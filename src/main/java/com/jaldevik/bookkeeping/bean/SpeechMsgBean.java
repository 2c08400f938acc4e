/*
 * Holds one text message tagged with an item type, which MultiItemEntity.getItemType exposes to a
 * multi-type list adapter. RECEIVE and SEND are the two declared types; the type is fixed at
 * construction and is not checked against them.
 */
package com.jaldevik.bookkeeping.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SpeechMsgBean implements MultiItemEntity {

    public static final int RECEIVE = 1;
    public static final int SEND = 2;

    private int itemType;
    private String speechMsg;

    public SpeechMsgBean(int itemType, String speechMsg) {
        this.itemType = itemType;
        this.speechMsg = speechMsg;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getSpeechMsg() {
        return speechMsg;
    }

    public void setSpeechMsg(String speechMsg) {
        this.speechMsg = speechMsg;
    }
}
