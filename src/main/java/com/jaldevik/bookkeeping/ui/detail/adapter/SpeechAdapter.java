/*
 * Binds chat-style speech messages into a list with two row layouts: type 1 rows show the message
 * text plus an animated avatar, and type 2 rows show only the text.
 */
package com.jaldevik.bookkeeping.ui.detail.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.selvivik.dialog.ImageLoader;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.SpeechMsgBean;

import java.util.List;

public class SpeechAdapter extends BaseMultiItemQuickAdapter<SpeechMsgBean, BaseViewHolder> {

    /**
     * Each view type is registered with its layout here, before any binding, so that convert can
     * tell rows apart by the type each item reports.
     */
    public SpeechAdapter(List<SpeechMsgBean> data) {
        super(data);
        // 1：收到的消息，2：发送的消息
        addItemType(1,R.layout.item_speech_receive_list);
        addItemType(2, R.layout.item_speech_send_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SpeechMsgBean item) {

        // Types other than 1 and 2 fall through the switch and bind nothing.
        switch(helper.getItemViewType()){
            case 1:
                helper.setText(R.id.tv_speech_receive,item.getSpeechMsg());
                ImageView receive_head=helper.getView(R.id.img_speech_head);
                ImageLoader.getInstance().displayImageGif(helper.itemView.getContext(), R.drawable.speech_android,receive_head);
                break;
            case 2:
                helper.setText(R.id.tv_speech_send,item.getSpeechMsg());
                break;

        }
    }


}
