/*
 * Supplies the speech layout id to AbastractDragButton and passes each release to a single
 * ViewClickListener, flagged as a click or a drag.
 */
package com.jaldevik.bookkeeping.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevik.bookkeeping.R;

public class SpeechDragButton extends AbastractDragButton {
    public SpeechDragButton(Context context) {
        super(context);
    }

    public SpeechDragButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_speech_drag;
    }

    @Override
    public void renderView(View view) {

    }

    @Override
    public void action_up(View view, boolean isClick) {
        if (listener != null) {
            listener.onViewClick(view, isClick);
        }
    }

    private ViewClickListener listener;

    public void setOnViewClickListener(ViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * setX and setY move the view by adjusting its translation, so left and top act as coordinates
     * within the parent.
     */
    public void setLayout(int left, int top) {
        setX(left);
        setY(top);
    }

    public interface ViewClickListener {
        /**
         * @param view    点击或者拖动的view
         * @param isClick 是否是点击事件，true为点击，false为拖动
         */
        void onViewClick(View view, boolean isClick);
    }
}
