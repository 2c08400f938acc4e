/*
 * Full-screen activity with the splash layout that holds a splash ad view and finishes when
 * jumpMain runs. It uses two flags: onResume sets resumed and onPause clears it, so
 * jumpMainIfReady calls jumpMain only while the activity is resumed and adReady is true. Unlike
 * the warn dialog, adReady is not reset here. onDestroy destroys the splash view if one was
 * assigned.
 */
package com.jaldevik.bookkeeping.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.brarovik.adsdk.configsdk.ad.splash.BrarovikSplashView;
import com.base.BaseActivity;
import com.jaldevik.bookkeeping.R;

public class AppResumeActivity extends BaseActivity {

    private BrarovikSplashView splashView;
    private FrameLayout adContainer;
    private View bottomView;

    private boolean resumed = false;
    private boolean adReady = false;

    private void jumpMainIfReady() {
        if (resumed && adReady) {
            jumpMain();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AppResumeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPreCreate() {
        setTheme(R.style.FullscreenTheme);
    }

    @Override
    protected void initView() {
        adContainer = (FrameLayout)this.findViewById(R.id.flContainer);
        bottomView = findViewById(R.id.view_bottom);
        loadSplashAd();
    }

    @Override
    public void onBaseClick(View v) {

    }

    private void loadSplashAd() {
    }

    @Override
    protected void loadData() {

    }

    public void jumpMain() {

        // resumed is cleared before finishing, so a further jumpMainIfReady call during teardown
        // does not call finish a second time.
        resumed = false;
        AppResumeActivity.this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != splashView) {
            splashView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        jumpMainIfReady();
    }
}
