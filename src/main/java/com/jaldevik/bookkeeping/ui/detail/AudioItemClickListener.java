/*
 * Reacts to taps on the audio control inside a search result row. It starts a frame animation on
 * the row's icon and plays the bill's recording, handing the view and animation to an
 * AudioCompletionCallback so the icon is reset when playback ends.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivik.dialog.ScreenUtil;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.BillSectionBean;
import com.jaldevik.bookkeeping.start.AppUtils;

class AudioItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final Activity_Search searchActivity;

    AudioItemClickListener(Activity_Search searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View clickedView, int position) {

        if (clickedView.getId() == R.id.rlAudio) {
            if (ScreenUtil.notDoubleClick()) {
                return;
            }
            BillBean billBean = (BillBean) ((BillSectionBean) adapter.getData().get(position)).t;
            // A bill with no audio gets neither the animation nor playback.
            if (billBean.getAudio() == null) return;
            ImageView view = clickedView.findViewById(R.id.ivAudio);
            view.setBackgroundResource(R.drawable.audio_animation_left_list);
            // The cast relies on the background set just above being a frame animation drawable.
            AnimationDrawable frameAnimation = (AnimationDrawable) view.getBackground();
            frameAnimation.start();
            AppUtils.playAudio(billBean.getAudio(), new AudioCompletionCallback(this, view, frameAnimation));
        }
    }
}
