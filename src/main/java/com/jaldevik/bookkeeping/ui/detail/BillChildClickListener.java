/*
 * Handles taps on a bill row's audio area. It takes the bill at the tapped position, starts a
 * frame animation on that row's audio icon and plays the bill's audio. It passes a completion
 * listener that later stops the animation. Taps on any other child view do nothing.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.selvivik.dialog.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.BillSectionBean;
import com.jaldevik.bookkeeping.start.AppUtils;

class BillChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final DetailFragment detail;

    BillChildClickListener(DetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.rlAudio) {
            // When notDoubleClick() reports true, the tap is dropped, so a repeated tap does not
            // restart the animation and playback.
            if (ScreenUtil.notDoubleClick()) {
                return;
            }

            BillSectionBean item = (BillSectionBean) adapter.getData().get(position);
            BillBean billBean = (BillBean) item.t;
            if (billBean.getAudio() != null) {
                ImageView imageView = view.findViewById(R.id.ivAudio);
                // The animation drawable has to be set as the background first, because
                // getBackground() is then cast to AnimationDrawable and started.
                imageView.setBackgroundResource(R.drawable.audio_animation_left_list);
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                animationDrawable.start();

                AppUtils.playAudio(billBean.getAudio(), new PlaybackAnimationListener(this, imageView, animationDrawable));
            }
        }
    }
}
