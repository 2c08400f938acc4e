/*
 * Base fragment that inflates getLayoutId and, once its activity is created, runs initView and
 * then loadData. It stores the host as a FragmentActivity for dialogs and subclasses. Clicks go
 * through the same filter and sound as BaseActivity before onBaseClick, and any loading dialog is
 * closed in onDestroy.
 */
package com.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ScreenUtil;
import com.selvivik.dialog.SoundHelper;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "BaseFragment";
    public FragmentActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false because the Fragment framework adds the returned view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract void initView();

    protected abstract void loadData();


    @Override
    public void onClick(View v) {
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

    public abstract int getLayoutId();

    public abstract void onBaseClick(View v);

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeLoding();
    }

    public void closeLoding(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onActivityCreated, so initView and loadData can use it. The cast throws if
        // the host is not a FragmentActivity.
        this.activity = (FragmentActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onCreateView has run, so findViewById finds views. initView runs before
        // loadData so data can be bound to them.
        initView();
        loadData();
    }

    public View findViewById(int id) {
        // getView is null before onCreateView and after the view is destroyed, so this returns
        // null then and callers must check.
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    protected Dialog loadingDialog;

    /**
     * An earlier dialog is dismissed before the new one replaces it, so only the latest is closed in
     * onDestroy.
     */
    public void showLoding() {
        closeLoding();
        loadingDialog = DialogUtils.showLoading(activity, getString(R.string.ang_loading), R.layout.ang_view_dialog_loading_a, false, true);
    }
}
