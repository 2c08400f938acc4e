/*
 * Compares the installed version with server info and, when newer, shows one of two update
 * dialogs. Confirming starts a download with a progress dialog. On success the path is saved in
 * prefs, the install permission is checked, and an install intent is launched. Two static flags
 * prevent a second dialog while one is shown or a download runs. The host Activity must forward
 * its result to onActivityResult so installation resumes after the permission screen.
 */
package com.selvivik.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.base.R;
import com.selvivik.bean.UpdateInfo;
import com.selvivik.widget.dialog.ViewDialog;
import com.selvivik.widget.view.MadeButton;

import java.io.File;
import java.io.IOException;

/**
 * 版本判断及apk下载工具类，需要在manifest中注册FileProvider
 */
public class UpdateUtils {

    public static final String TAG = "UpdateUtils";
    public static final int INSTALL_PERMISS_CODE = 1;
    /**
     * Set in downloadApk and cleared only by DownloadCallback on response or error.
     */
    static boolean downloading = false; // 记录当前是否正在下载
    /**
     * Set after a dialog is shown and cleared by the dialog's buttons, never by dismissal alone.
     */
    static boolean dialogShowing = false;  // 记录当前更新提示框是否展示

    // int版本号处理
    public static void httpProcessVersion(Activity activity, UpdateInfo info, int type) {
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(activity.getPackageName(), 0);
            int version = packageInfo.versionCode;

            // Only a strictly greater server code triggers a prompt; an equal code does nothing.
            if (info.getVersionCode() > version) {
                showUpdateDialog(activity, info, type);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // string版本号处理
    public static boolean httpProcessVersionString(Activity activity, UpdateInfo info, int type) {
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(activity.getPackageName(), 0);
            String versionCode = packageInfo.versionName;

            String[] current = versionCode.split("\\.", 3);
            String[] newest = info.getVersion().split("\\.", 3);

            // Major, then minor, then patch are compared. For installed "1.2" and server "1.2.1",
            // the majors and minors are equal, and patch 1 > 0 (missing counts as 0), so a prompt
            // is shown.
            if (Integer.valueOf(newest[0]) > Integer.valueOf(current[0])) {
                showUpdateDialog(activity, info, type);
                return true;
            } else if (Integer.valueOf(newest[0]).equals(Integer.valueOf(current[0]))) {
                if (Integer.valueOf(newest[1]) > Integer.valueOf(current[1])) {
                    showUpdateDialog(activity, info, type);
                    return true;
                } else if (Integer.valueOf(newest[1]).equals(Integer.valueOf(current[1]))) {
                    if (newest.length > 2 && Integer.valueOf(newest[2]) > (current.length > 2 ? Integer.valueOf(current[2]) : 0)) {
                        showUpdateDialog(activity, info, type);
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // True means a newer version was found, even when the dialog was skipped because one is
        // showing or a download is running.
        return false;
    }

    // 安装应用
    public static void installAPK(Activity activity) {
        String savePath = PrefsHelper.getString("updateApk");
        File file = new File(savePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // Makes the saved file world-readable before handing it to the installer; a failure to
            // start chmod is only logged.
            String[] command = {"chmod", "644", file.toString()};
            new ProcessBuilder(command).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri;
            // getUriForFile throws if no provider uses that authority, so the lower-case name is
            // tried first and the camel-case one as a fallback.
            try {
                contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            } catch (Exception e) {
                contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            }
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    // 安装权限设置页面回调，返回成功时安装
    public static void onActivityResult(Activity activity, int requestCode, int resultCode) {
        // Installs only on RESULT_OK for this request code; other results leave the downloaded
        // file uninstalled.
        if (requestCode == INSTALL_PERMISS_CODE && resultCode == Activity.RESULT_OK) {
            installAPK(activity);
        }
    }

    // 检查是否有安装应用的权限
    static void checkInstallPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, installing requires the per-app unknown-sources permission. Without
            // it the settings page opens, and installation continues in onActivityResult.
            boolean hasInstallPermission = activity.getPackageManager().canRequestPackageInstalls();
            if (!hasInstallPermission) {
                Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                activity.startActivityForResult(intent, INSTALL_PERMISS_CODE);
            } else {
                installAPK(activity);
            }
        } else {
            installAPK(activity);
        }
    }

    // 版本更新提示框
    private static void showUpdateDialog(Activity activity, UpdateInfo info, int type) {
        // type 1 gives the full dialog and type 2 the simple one; any other value shows nothing.
        if (type == 1) {
            showFullUpdateDialog(activity, info);
        } else if (type == 2) {
            showSimpleUpdateDialog(activity, info);
        }
    }

    private static ViewDialog showSimpleUpdateDialog(Activity activity, UpdateInfo info) {
        if (activity.isFinishing()) {
            return null;
        }
        // At most one update prompt at a time, and none while an APK download is running.
        if (dialogShowing || downloading) {
            return null;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.ang_custom_dialog_update_a, null);
        ViewDialog dialog = new ViewDialog(contentView);
        TextView tvVesion = (TextView) contentView.findViewById(R.id.tv_vesion);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        TextView btnDialogOk = (TextView) contentView.findViewById(R.id.btn_dialog_ok);
        View close = contentView.findViewById(R.id.view_dialog_close);

        tvVesion.setText("V" + info.getVersion());
        tvMessage.setText(info.getUpdateMessage());
        // A forced update hides the close control, so the dialog can only be left by updating.
        if (info.isForce()) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new DismissClickListener(dialog));
        btnDialogOk.setOnClickListener(new UpdateOkClickListener(activity, info, dialog));
        // Back-key cancellation is blocked, so the flag is cleared only through the buttons.
        dialog.setCancelable(false);
        dialog.show();
        dialogShowing = true;
        return dialog;
    }

    private static ViewDialog showFullUpdateDialog(Activity activity, UpdateInfo info) {
        if (activity.isFinishing()) {
            return null;
        }
        if (dialogShowing || downloading) {
            return null;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.ang_dialog_update, null);
        ViewDialog dialog = new ViewDialog(contentView);
        TextView tvVesion = (TextView) contentView.findViewById(R.id.tv_vesion);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        TextView btnDialogCancel = (MadeButton) contentView.findViewById(R.id.btn_dialog_cancel);
        TextView btnDialogOk = (MadeButton) contentView.findViewById(R.id.btn_dialog_ok);
        TextView btnDialogOkOne = (MadeButton) contentView.findViewById(R.id.btn_dialog_ok_one);

        tvVesion.setText(activity.getString(R.string.ang_new_update_a) + info.getVersion());
        tvMessage.setText(info.getUpdateMessage());
        // Forced updates show just the single update button; optional ones show cancel and update.
        if (info.isForce()) {
            btnDialogCancel.setVisibility(View.GONE);
            btnDialogOk.setVisibility(View.GONE);
            btnDialogOkOne.setVisibility(View.VISIBLE);
        } else {
            btnDialogCancel.setVisibility(View.VISIBLE);
            btnDialogOk.setVisibility(View.VISIBLE);
            btnDialogOkOne.setVisibility(View.GONE);
        }

        btnDialogCancel.setOnClickListener(new DialogDismissListener(dialog));
        btnDialogOk.setOnClickListener(new UpdateClickListener(activity, info, dialog));
        btnDialogOkOne.setOnClickListener(new UpdateOneClickListener(activity, info, dialog));
        dialog.setCancelable(false);
        dialog.show();
        dialogShowing = true;
        return dialog;
    }

    // 文件下载方法
    static void downloadApk(Activity activity, String url, String savePath) {
        ProgressDialog progressDialog = new ProgressDialog(activity, R.style.CustomAlertDialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(activity.getString(R.string.ang_downloading_updates));
        progressDialog.setMax(100);
        progressDialog.show();
        // Set before the request starts, so a version check arriving during the download shows no
        // dialog.
        downloading = true;  // 标记当前正在下载
        HttpClient.getInstance().url(url).saveDir(savePath).startDownload(new DownloadCallback(progressDialog, activity));
    }

}
