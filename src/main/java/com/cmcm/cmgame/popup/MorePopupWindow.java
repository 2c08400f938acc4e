/*
 * Popup menu with refresh and feedback items that forwards each tap to an optional listener and
 * then closes. The content view is inflated in the constructor and sized to wrap its content.
 */
package com.cmcm.cmgame.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cmcm.cmgame.R;

public class MorePopupWindow extends PopupWindow implements View.OnClickListener {

    MoreMenuListener listener;

    public MorePopupWindow(Context context) {
        super();
        View view = LayoutInflater.from(context).inflate(R.layout.cmgame_sdk_popup_window_more_list, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        final View refresh = view.findViewById(R.id.cmgame_sdk_item_refresh);
        refresh.setOnClickListener(this);
        final View feedBack = view.findViewById(R.id.cmgame_sdk_item_feedback);
        feedBack.setOnClickListener(this);
        // Lets the popup receive touch events that happen outside its window.
        setOutsideTouchable(true);
    }

    public void setListener(MoreMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.cmgame_sdk_item_refresh == id) {
            if (listener != null) listener.onRefresh();
        } else if (R.id.cmgame_sdk_item_feedback == id) {
            if (listener != null) listener.onFeedback();
        }
        // Runs for every click, so the menu closes even when no listener is set.
        dismiss();
    }


    public interface MoreMenuListener {
        void onRefresh();

        void onFeedback();
    }
}
