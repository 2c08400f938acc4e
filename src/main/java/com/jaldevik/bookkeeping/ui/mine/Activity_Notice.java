/*
 * A screen that holds a system-notice entry: it tints the status bar, lets the user close it with
 * a swipe from the left edge, and sends the title bar's back arrow and the notice row to
 * onBaseClick, which either closes the screen or opens the notice list.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.view.View;

import com.selvivik.widget.group.TitleBar;
import com.jaldevik.bookkeeping.R;

public class Activity_Notice extends com.base.BaseActivity {

    @Override
    protected void initStatusBar() {
        com.selvivik.dialog.StatusBarUtil.setColorForSwipeBack(activity, androidx.core.content.ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        //滑动返回
        com.r0adkll.slidr.model.SlidrConfig.Builder config = new com.r0adkll.slidr.model.SlidrConfig.Builder();
        config.position(com.r0adkll.slidr.model.SlidrPosition.LEFT);
        config.edge(true);
        // Since edge mode is on, a swipe only starts from a strip along the left edge, sized 0.18
        // of the screen width.
        config.edgeSize(0.18F);
        com.r0adkll.slidr.Slidr.attach(this,config.build());
        TitleBar title = findViewById(R.id.title);
        title.setTitle(getString(R.string.message));
        // The activity itself is the click listener, so the back arrow's click arrives in
        // onBaseClick.
        title.setReturnListener(this);
        findViewById(R.id.view_notice_sys).setOnClickListener(this);
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.view_notice_sys:
                // The list opens on top of this screen, which stays on the back stack.
                Activity_NoticeList.start(activity);
                break;
        }
    }
}
