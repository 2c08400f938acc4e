/*
 * Shows the signed-in user's profile and lets the user change the avatar, nickname, gender and
 * phone binding, or log out or go to account cancellation. uiRefresh fills every field from values
 * stored in preferences. Nickname and gender edits go through dialogs whose listeners receive this
 * activity, and the listeners reach updateNickname and updateGender, which post to the user-edit
 * endpoint. The avatar path runs from a permission check to the picture picker, then
 * onActivityResult, then an upload under a generated key whose callback receives this activity.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.base.BaseActivity;
import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.FilePicker;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ImageLoader;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.group.TitleBar;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.date.OssUploader;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Implementing the EasyPermissions callbacks is how a refused photo permission reaches the user as
 * a toast.
 */
public class Activity_Info extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * These form a pair: phone binding is started with CODE_REQUEST, and onActivityResult reads
     * the returned number only when the result code equals CODE_RESULT.
     */
    public static final int CODE_REQUEST = 1;
    public static final int CODE_RESULT = 2;

    public static void start(Context context) {
        Intent starter = new Intent(context, Activity_Info.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    /**
     * uiRefresh dereferences these views, so it depends on initView having assigned them first.
     */
    ImageView avatarView;
    TextView nickView, sexView;
    private TextView phoneView;

    @Override
    protected void initView() {
        SlidrConfig config = new SlidrConfig.Builder().position(SlidrPosition.LEFT).build();
        Slidr.attach(this, config);
        TitleBar title = (TitleBar) findViewById(R.id.title);
        title.setTitle(getString(R.string.user_info));
        title.setReturnListener(this);
        avatarView = (ImageView) findViewById(R.id.img_my_header);
        nickView = (TextView) findViewById(R.id.tv_setting_nick);
        sexView = (TextView) findViewById(R.id.tv_setting_sex);
        phoneView = (TextView) findViewById(R.id.tv_setting_phone_number);

        findViewById(R.id.view_setting_portrait).setOnClickListener(this);
        findViewById(R.id.view_setting_nick).setOnClickListener(this);
        findViewById(R.id.view_setting_sex).setOnClickListener(this);
        findViewById(R.id.view_setting_phone_number).setOnClickListener(this);
        findViewById(R.id.view_setting_exit).setOnClickListener(this);
        findViewById(R.id.cancellation).setOnClickListener(this);
    }

    /**
     * The annotation value 1 matches the request code used below. Once all three permissions are
     * granted, EasyPermissions calls this method again, so the picker opens without a second tap.
     */
    @AfterPermissionGranted(1)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            FilePicker.showPicturePicker(activity, true);
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 1, perms)
                            .setRationale(getString(R.string.request_image_permissions))
                            .setPositiveButtonText(R.string.ang_determine)
                            .setNegativeButtonText(R.string.ang_cancel)
                            .setTheme(R.style.CustomAlertDialog)
                            .build());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only request code 1, the photo permissions, produces a toast; any other denial is
        // ignored.
        if (requestCode == 1)
            ToastUtil2.makeToast(getString(R.string.dnied_image_permissions));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the system result to EasyPermissions is what triggers onPermissionsDenied and
        // the re-invocation of the annotated picker method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every incoming result is parsed by the picker, but the list is used only for request
        // code 6 when it is non-null.
        List<String> list = FilePicker.onFileResultPath(activity, requestCode, resultCode, data);
        if (requestCode == 6 && list != null) {
            showLoding();
            // The upload key is the current milliseconds, an underscore and the user id; for
            // example, time 1234 and user 42 give "1234_42". Repeated uploads get distinct keys as
            // long as the milliseconds differ.
            String key = System.currentTimeMillis() + "_" + PrefsHelper.getLong("key_sp_userid");
            // Only the first selected path is uploaded, even if the list holds more.
            String path = list.get(0);
            uploadAvatar(key, path);
        }
        if (requestCode == CODE_REQUEST && resultCode == CODE_RESULT) {
            // The returned intent's "Phone" extra replaces the unbound label with the newly bound
            // number.
            String phone = data.getStringExtra("Phone");
            AppUtils.setText(phoneView, phone);
        }
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.view_setting_portrait:
                // Avatar editing depends on the key_sp_isopen_ad flag. An unset flag defaults to
                // true and allows it; false shows a "not supported yet" toast and stops.
                if (!PrefsHelper.getBoolean("key_sp_isopen_ad", true)) {
                    ToastUtil2.makeToast("暂不支持修改头像");
                    return;
                }
                choicePhotoWrapper();
                break;
            case R.id.view_setting_nick:
                String name = nickView.getText().toString();
                // The placeholder label is not a real nickname, so it is cleared before being
                // passed as the dialog's initial text.
                if (getString(R.string.nick_no_setting).equals(name)) {
                    name = "";
                }
                DialogUtils.showDownInput(activity,
                        getResources().getString(R.string.text_enter_nickname),
                        getResources().getString(R.string.text_enter_nickname), name, 10, 60, null,
                        false, new EditInfoDialogListener(this, name));
                break;
            case R.id.view_setting_sex:
                // Offers two choices, man and woman, both drawn in the same colour resource.
                // SexChoiceDialogListener receives this activity to act on the selection.
                DialogUtils.showDownItem(activity, getResources().getString(R.string.ang_sex),
                        new String[]{
                                getResources().getString(R.string.ang_man),
                                getResources().getString(R.string.ang_woman)},
                        new int[]{getResources().getColor(R.color.ang_333333),
                                getResources().getColor(R.color.ang_333333)}, new SexChoiceDialogListener(this));
                break;
            case R.id.view_setting_phone_number:
                String defaultNumber = phoneView.getText().toString();
                // Only the unbound label opens binding, via startActivityForResult with
                // CODE_REQUEST. Tapping an already bound number does nothing.
                if (getString(R.string.unbound).equals(defaultNumber)) {
                    startActivityForResult(new Intent(activity, Activity_BindPhone.class), CODE_REQUEST);
                    return;
                }
                break;
            case R.id.view_setting_exit:
                // Logout requires confirmation, and LogoutDialogListener receives this activity to
                // act on the answer.
                DialogUtils.showOkCancel(activity, getString(R.string.ang_exit_system), null, new LogoutDialogListener(this));
                break;
            case R.id.cancellation:
                Activity_Cancel.start(this);
                break;
        }
    }

    @Override
    protected void loadData() {
        uiRefresh();
    }

    /**
     * Rebuilds all four fields from preferences on every call, so calling it again after a stored
     * value changes shows the new values.
     */
    public void uiRefresh() {
        // 头像
        if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_facepath"))) {
            ImageLoader.getInstance().displayImage(activity, PrefsHelper.getString("key_sp_facepath"), avatarView);
        } else {
            ImageLoader.getInstance().displayImage(activity, R.drawable.default_avatar, avatarView);
        }
        // 昵称
        if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_nickname"))) {
            // The nickname falls back from key_sp_nickname to key_sp_wx_nickname, then to the
            // placeholder text. Only the placeholder is recoloured to the base colour.
            AppUtils.setText(nickView, PrefsHelper.getString("key_sp_nickname"));
        } else if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_wx_nickname"))){
            AppUtils.setText(nickView, PrefsHelper.getString("key_sp_wx_nickname"));
        } else {
            AppUtils.setText(nickView, getString(R.string.nick_no_setting));
            nickView.setTextColor(ContextCompat.getColor(activity, R.color.ang_color_base));
        }
        //性别
        if (PrefsHelper.getInt("key_sp_sex", 1) == 1) {
            AppUtils.setText(sexView, getString(R.string.ang_man));
        } else if (PrefsHelper.getInt("key_sp_sex", 1) == 2) {
            AppUtils.setText(sexView, getString(R.string.ang_woman));
        }
        //手机号
        if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_mobile"))) {
            AppUtils.setText(phoneView, PrefsHelper.getString("key_sp_mobile"));
        }else {
            AppUtils.setText(phoneView, getString(R.string.unbound));
            phoneView.setTextColor(ContextCompat.getColor(activity, R.color.ang_color_base));
        }
    }

    /**
     * The image at path is uploaded asynchronously under key, and InfoUploadCallback receives this
     * activity to continue once the upload reports back.
     */
    private void uploadAvatar(String key, String path) {
        OssUploader.getInstance(getApplicationContext()).asyncPutImage(key, path, new InfoUploadCallback(this));
    }

    /**
     * Posts user_id and the new avatar value to the user-edit endpoint. Unlike the nickname and
     * gender updates it shows no loading dialog itself, because onActivityResult already shows one
     * before the upload begins.
     */
    void updateAvatar(final String avatar) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        map.put("avatar", avatar);
        HttpClient.getInstance().url(AppConstants.API_USER_EDIT).
                header(AppUtils.getHeader()).post(map).start(new AvatarUploadCallback(this, avatar));
    }

    /**
     * Shows loading, then posts user_id and nickName. The callback is given the new nickname along
     * with this activity.
     */
    final void updateNickname(final String nickname) {
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        map.put("nickName", nickname);
        HttpClient.getInstance().url(AppConstants.API_USER_EDIT).
                header(AppUtils.getHeader()).post(map).start(new NicknameUpdateCallback(this, nickname));
    }

    void updateGender(final int gender) {
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        // Gender goes out as a decimal string, for example 2 as "2", matching the 1 and 2 values
        // uiRefresh reads from key_sp_sex.
        map.put("gender", String.valueOf(gender));
        HttpClient.getInstance().url(AppConstants.API_USER_EDIT).
                header(AppUtils.getHeader()).post(map).start(new SexUpdateCallback(this, gender));
    }

    final void notifyMineChanged() {
        // Any receiver registered for this action is notified that profile data has changed.
        AppUtils.sendBroadcast("android.bookkeeping.action.mine");
    }

}
