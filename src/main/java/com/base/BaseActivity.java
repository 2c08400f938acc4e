/*
 * Base screen class that fixes the startup and teardown order for its subclasses. onCreate runs
 * onPreCreate, the enter animation, an orientation lock, onPreSetContent, the layout from
 * getLayoutId, then initView, the status bar colour and loadData. After that it adds the activity
 * to ActivityStackManager and may register a connectivity receiver. onDestroy undoes those steps.
 * Clicks pass through a filter and a click sound before reaching onBaseClick. One loading dialog
 * slot is kept and closed on destroy.
 */
package com.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.selvivik.dialog.ActivityStackManager;
import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ScreenUtil;
import com.selvivik.dialog.SoundHelper;
import com.selvivik.dialog.StatusBarUtil;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    public static final String TAG = "BaseActivity";

    public FragmentActivity activity;
    private BroadcastReceiver netReceiver;

    protected abstract void initView();

    protected abstract void loadData();

    public abstract int getLayoutId();

    /**
     * Receives only the clicks that get past the filter in onClick, after the sound has played.
     */
    public abstract void onBaseClick(View v);


    /**
     * 是否允许监听网络状态
     */
    private boolean connectionChangeFlag = false;
    /**
     * Starts true, so the first broadcast that finds a connection does not fire onNetReConnected.
     * NetworkChangeReceiver writes this field to detect a reconnect after a break.
     */
    boolean netConnected = true;

    @Override
    protected void onCreate(Bundle arg0) {
        // Runs before super.onCreate and before any layout is set, so setup that must come before
        // the window exists belongs in this hook.
        onPreCreate();
        super.onCreate(arg0);
        enterAnimation();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        onPreSetContent();
        setContentView(getLayoutId());
        // Set after the layout but before initView, so initView and loadData can use it;
        // showLoding also passes it to DialogUtils.
        activity = this;
        initView();
        initStatusBar();
        loadData();
        ActivityStackManager.getInstance().addActivity(this);
        // This is the only place the receiver is registered. setConnetionChangeEnable(true) must
        // therefore already have been called in an earlier step, such as onPreCreate, initView or
        // loadData. Enabling it later has no effect for this instance.
        registerNetReceiver();
    }

    protected void onPreCreate() {

    }

    protected void onPreSetContent() {

    }

    /**
     * 初始化沉侵式状态栏的颜色
     */
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.ang_color_base));
    }


    protected void enterAnimation() {
        overridePendingTransition(R.anim.ang_slide_in_left, 0);
    }


    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition is called right after super.finish so the override applies to
        // this activity's closing transition.
        exitAnimation();
    }

    protected void exitAnimation() {
        overridePendingTransition(0, R.anim.ang_slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // When ScreenUtil.notDoubleClick() returns true the click is dropped, with no sound and no
        // onBaseClick.
        if (ScreenUtil.notDoubleClick()) {
            return;
        }
        playClickSound();
        onBaseClick(v);
    }

    public void playClickSound() {
        // 播放按键声
        if (PrefsHelper.getBoolean("key_sp_sound_switch", true)) {
            SoundHelper.playSound();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed before the activity leaves the stack and the receiver is removed.
        closeLoding();
        ActivityStackManager.getInstance().removeActivity(this);
        unregisterNetReceiver();
    }

    public void closeLoding() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the field marks the slot empty. A dialog that is no longer showing keeps
            // its reference here.
            loadingDialog = null;
        }
    }

    /**
     * 网络监听
     *
     * @param state true 可用 flase 不可用
     */
    public void setConnetionChangeEnable(boolean state) {
        this.connectionChangeFlag = state;
    }

    /**
     * 注册网络Receiver
     */
    private void registerNetReceiver() {
        // The null check stops a second registration of the same activity.
        if (connectionChangeFlag && netReceiver == null) {
            netReceiver = new NetworkChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(netReceiver, filter);
        }
    }

    /**
     * 注销网络Receiver
     */
    private void unregisterNetReceiver() {
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    /**
     * These hooks are empty and are called by NetworkChangeReceiver; subclasses override only the
     * ones they need.
     */
    public void onNetChange() {
    }

    public void onNetBreakUp() {
    }

    public void onNetReConnected() {
    }

    public void onNetReMobileNet() {
    }

    public void onNetReWifiNet() {
    }

    protected Dialog loadingDialog;

    public void showLoding() {
        // Any earlier dialog is dismissed whether or not it is showing, so only one loading dialog
        // is held at a time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = DialogUtils.showLoading(activity, getString(R.string.ang_loading), R.layout.ang_view_dialog_loading_a, false, true);
    }
}
