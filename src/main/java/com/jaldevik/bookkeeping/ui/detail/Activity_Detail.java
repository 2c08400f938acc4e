/*
 * Shows one bill passed in through the intent, lets the user change its photo attachments and
 * fields, and writes the changes back to the local database. initView reads the bill and calls
 * uiRefresh to fill the views. Photo picks, deletions and reorders keep the photos list in step
 * with the photo grid and set attachmentChanged. contentChanged is set only through
 * markContentChanged, which nothing in this class calls itself. Either flag turns the edit button
 * into a save button: saving starts uploads for local photos, or goes straight to saveBill, which
 * updates the row, broadcasts the change and closes the screen. Leaving with either flag set asks
 * for confirmation first.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.base.BaseActivity;
import com.selvivik.dialog.ApkPathUtil;
import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.JsonUtils;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.dialog.ViewDialog;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.date.OssUploader;
import com.jaldevik.bookkeeping.date.ScreenUtils;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.db.sync.BillSyncManager;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 明细 Ac
 */
public class Activity_Detail extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks {

    /**
     * Request code for opening the bookkeeping editor. The photo picker also uses 1, so
     * onActivityResult tells the two apart by result code: CODE_RESULT for the editor, RESULT_OK
     * for the picker.
     */
    public static final int CODE_REQUEST = 1;
    /**
     * Result code that onActivityResult expects from the editor before it replaces the bill with
     * the returned one.
     */
    public static final int CODE_RESULT = 2;
    int pickYear;
    int pickMonth;
    int pickDay;
    /**
     * Reset to zero by saveChanges; nothing in this class changes it after that.
     */
    int uploadCount;
    /**
     * Number of local photos for which saveChanges started an upload in the current save; zero
     * means the save can happen at once.
     */
    int pendingUploads;
    Calendar calendar;
    /**
     * JSON list of attachment URLs that saveBill stores; null or empty clears the attachment
     * column.
     */
    String attachmentJson;
    /**
     * Built by saveChanges in the same order as photos, so index i always refers to photo i.
     */
    List<String> uploadedUrls;
    BillBean bill;
    private BGASortableNinePhotoLayout photoLayout;
    /**
     * Set by any photo add, delete, reorder or preview change; cleared only when the editor
     * returns a new bill.
     */
    private boolean attachmentChanged;
    private boolean contentChanged;
    /**
     * Paths or URLs mirroring the grid's items in the same order; every grid change updates both
     * so positions stay aligned.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private TextView editView;
    private TextView deleteView;
    private LinearLayout remarksLayout;
    TextView titleView;
    private TextView typeNameView;
    TextView typeView;
    TextView amountView;
    TextView dateView;
    TextView remarksView;
    View audioView;

    /**
     * EasyPermissions calls this method again by itself once every permission of request 1 is
     * granted, so the picker opens without a second tap.
     */
    @AfterPermissionGranted(1)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perms)) {
            // 拍照后照片的存放目录
            File takePhotoDir = new File(ApkPathUtil.getPathPhoto(activity));
            // Only the grid's free slots can be picked: if the grid allows 9 and holds 3, the
            // picker allows 6.
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                                        .cameraFileDir(takePhotoDir)
                                        .maxChooseCount(photoLayout.getMaxItemCount() - photoLayout.getItemCount())
                                        .selectedPhotos(null)
                                        .pauseOnScroll(false)
                                        .build(),
                                1);
        } else {
            // When any permission is missing, a rationale dialog is shown and the result comes
            // back through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 1, perms)
                            .setRationale(getString(R.string.request_image_permissions))
                            .setPositiveButtonText(R.string.ang_determine)
                            .setNegativeButtonText(R.string.ang_cancel)
                            .setTheme(R.style.CustomAlertDialog)
                            .build());
        }
    }

    /**
     * The bill travels as a Serializable extra under "BillBean", the same key initView reads back.
     */
    public static void start(Context context, BillBean bill) {
        Intent intent = new Intent(context, Activity_Detail.class);
        intent.putExtra("BillBean", bill);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        SlidrConfig config = new SlidrConfig.Builder().position(SlidrPosition.LEFT).build();
        Slidr.attach(this, config);
        // A null bill is tolerated by uiRefresh and the delete button, which then do nothing.
        bill = (BillBean) getIntent().getSerializableExtra("BillBean");
        findViewById(R.id.iv_titlebar_left).setOnClickListener(this);
        editView = findViewById(R.id.tv_edit);
        deleteView = findViewById(R.id.tv_delete);
        titleView = findViewById(R.id.tv_title);
        editView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        typeNameView = findViewById(R.id.tv_type_name);
        remarksLayout = findViewById(R.id.view_detail_remarks);
        typeView = findViewById(R.id.tv_types);
        amountView = findViewById(R.id.tv_amount);
        dateView = findViewById(R.id.tv_date);
        remarksView = findViewById(R.id.tv_remarks);
        audioView = findViewById(R.id.rlAudio);
        audioView.setOnClickListener(this);
        photoLayout = findViewById(R.id.snpl_attachment);
        photoLayout.setDelegate(this);
        // The top spacer is sized to the status bar height because initStatusBar makes the window
        // transparent, so content would otherwise sit under the status bar.
        int height = ScreenUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, height);
        findViewById(R.id.view_top).setVisibility(View.VISIBLE);
        findViewById(R.id.view_top).setLayoutParams(params);
        uiRefresh();
    }


    @Override
    protected void loadData() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor has saved its own changes, so both flags are cleared and the button goes back
        // to "edit" before the screen is redrawn from the returned bill.
        if (requestCode == CODE_REQUEST && resultCode == CODE_RESULT) {
            bill = (BillBean) data.getSerializableExtra("BillBean");
            attachmentChanged = false;
            contentChanged = false;
            editView.setText(getString(R.string.edit));
            uiRefresh();
        }
        // BGAPhotoPickerActivity---PreviewActivity
        if (resultCode == RESULT_OK && requestCode == 1) {
            markAttachmentChanged();
            photoLayout.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
            photos.addAll(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == 2 && photos.size() != BGAPhotoPickerPreviewActivity.getSelectedPhotos(data).size()) {
            markAttachmentChanged();
            photoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            photos.clear();
            photos.addAll(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.view_detail_date:
                showDatePicker();
                break;
            case R.id.tv_edit:
                // A category that is gone or whose item type is 2 blocks editing; the alert offers
                // to add the category again and the method returns before any save or editor
                // launch.
                if (AppUtils.getTypeFileBean(bill.getCategoryId()) == null
                        || AppUtils.getTypeFileBean(bill.getCategoryId()).getItemType() == 2) {
                    DialogUtils.showAlert(activity, "暂时无法编辑", "该分类已被移除，暂时无法进行编辑哦！可以到分类管理里重新添加分类，即可进行编辑！",
                            new String[]{"下次吧", "去添加"}, new int[]{getResources().getColor(R.color.ang_007AFF),
                                    getResources().getColor(R.color.ang_007AFF)}, new TypeSettingDialogListener(this));
                    return;
                }
                // With pending changes the same button acts as "save"; otherwise it opens the full
                // editor and expects CODE_RESULT back.
                if (attachmentChanged || contentChanged) {
                    saveChanges();
                } else {
                    Intent intent = new Intent(activity, Activity_Bookkeeping.class);
                    intent.putExtra("BillBean", bill);
                    startActivityForResult(intent, CODE_REQUEST);
                }
                break;
            case R.id.tv_delete:
                if (bill != null) {
                    DialogUtils.showAlert(activity, getString(R.string.confirm_delete),
                            getString(R.string.delete_cannot), new String[]{getString(R.string.ang_cancel), getString(R.string.confirm)},
                            new int[]{getResources().getColor(R.color.ang_007AFF),
                                    getResources().getColor(R.color.ang_007AFF)}, new DeleteConfirmListener(this));
                }
                break;
            case R.id.iv_titlebar_left:
                confirmExit();
                break;
            case R.id.tv_types:
                DialogUtils.showDownItem(activity, getResources().getString(R.string.types), new String[]{getResources().
                        getString(R.string.expenditure), getResources().getString(R.string.income)}, new int[]{
                        getResources().getColor(R.color.ang_333333),
                        getResources().getColor(R.color.ang_333333),}, new TypeSelectListener(this));
                break;
            case R.id.tv_amount:
                String money = amountView.getText().toString();
                DialogUtils.showDownInput(activity, getResources().getString(R.string.amount), getResources().getString(R.string.text_enter_amount),
                        TextUtils.isEmpty(money) ? "" : money, 20, 0, "numberDecimal", false, new AmountEditListener(this, money));
                break;
            case R.id.view_detail_remarks:
                String remark = remarksView.getText().toString();
                DialogUtils.showDownInput(activity, getResources().getString(R.string.remarks), getResources().getString(R.string.text_enter_remarks),
                        TextUtils.isEmpty(remark) ? "" : remark, 50, 60, null, true, new RemarksEditListener(this, remark));
                break;
            case R.id.ll_view_type:
                Intent intent = new Intent(activity, Activity_Bookkeeping.class);
                intent.putExtra("BillBean", bill);
                startActivityForResult(intent, CODE_REQUEST);
                break;
            case R.id.rlAudio:
                // The animation starts before playback, and the listener receives the image and
                // animation along with this activity.
                if (bill != null && bill.getAudio() != null) {
                    final ImageView voice = audioView.findViewById(R.id.ivAudio);
                    voice.setBackgroundResource(R.drawable.audio_animation_left_list);
                    final AnimationDrawable voiceAnimation = (AnimationDrawable) voice.getBackground();
                    voiceAnimation.start();
                    AppUtils.playAudio(bill.getAudio(), new VoicePlaybackListener(this, voice, voiceAnimation));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied and reruns the annotated method when all are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only request 1, the photo permissions, produces a denial toast.
        if (requestCode == 1) {
            ToastUtil2.makeToast(getString(R.string.dnied_image_permissions));
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The item is removed from the grid and from photos at the same position so both lists
        // keep matching indexes.
        markAttachmentChanged();
        photoLayout.removeItem(position);
        photos.remove(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(photoLayout.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build();
        // Request code 2 routes the preview's result into the second branch of onActivityResult.
        startActivityForResult(photoPickerPreviewIntent, 2);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // The grid has already reordered its models, so the list is rebuilt from them to follow
        // the new order.
        markAttachmentChanged();
        photos.clear();
        photos.addAll(models);
    }

    public void uiRefresh() {
        if (bill != null) {
            // Type 1 is shown as expenditure and type 2 as income; any other value leaves the type
            // and title text unchanged.
            if (bill.getType() == 1) {
                AppUtils.setText(typeView, getString(R.string.expenditure));
                AppUtils.setText(titleView, getString(R.string.expenditure) + "详情");
            } else if (bill.getType() == 2) {
                AppUtils.setText(typeView, getString(R.string.income));
                AppUtils.setText(titleView, getString(R.string.income) + "详情");
            }
            // Without a matching category, the amount, date, remarks, photos and audio views are
            // not refreshed.
            if (AppUtils.getTypeFileBean(bill.getCategoryId()) == null) return;
            AppUtils.setText(typeNameView, AppUtils.getTypeFileBean(bill.getCategoryId()).getCategoryName());
            AppUtils.setText(amountView, AppUtils.fmtMicrometer(bill.getAmount()));
            if (calendar == null) calendar = Calendar.getInstance();
            // The calendar is moved to the bill's date so the date picker opens on that day rather
            // than today.
            calendar.setTime(new Date(bill.getDate()));
            // Formats as year, month, day and full weekday name, for example "2023年05月07日 Sunday"
            // in an English locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 EEEE");
            AppUtils.setText(dateView, simpleDateFormat.format(bill.getDate()));
            if (!TextUtils.isEmpty(bill.getRemarks())) {
                AppUtils.setText(remarksView, bill.getRemarks());
                remarksView.setTextColor(getResources().getColor(R.color.ang_333333));
                remarksLayout.setVisibility(View.VISIBLE);
            } else {
                AppUtils.setText(remarksView, "暂无");
                remarksView.setTextColor(getResources().getColor(R.color.ang_888888));
            }
            // Stored attachments are a JSON string list; they replace both photos and the grid, so
            // unsaved local edits are discarded on refresh.
            if (!TextUtils.isEmpty(bill.getAttachment())) {
                List<String> mlist = JsonUtils.fromJsonList(bill.getAttachment(), String.class);
                photos.clear();
                photos.addAll(mlist);
                photoLayout.setData((ArrayList) mlist);
            }
            if (TextUtils.isEmpty(bill.getAudio())) {
                audioView.setVisibility(View.GONE);
            } else {
                audioView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the stored row by id and copies over only the parts whose flag is set, so an
     * attachment-only save leaves type, amount, date, remarks and audio as stored.
     */
    final void saveBill() {
        BillDbHelper mBillDbHelper = BillDbHelper.getHelper(CustomApp.getContext());
        try {
            BillTable table = mBillDbHelper.getBillTableDao().queryForId(bill.get_id());
            // Status is set to 2 on every save, whichever fields changed.
            table.setStatus(2);
            if (attachmentChanged) {
                if (!TextUtils.isEmpty(attachmentJson)) {
                    table.setAttachment(attachmentJson);
                } else {
                    table.setAttachment(null);
                }
            }

            if (contentChanged) {
                table.setType(bill.getType());
                table.setAmount(bill.getAmount());
                table.setDate(bill.getDate());
                table.setRemarks(bill.getRemarks());
                table.setAudio(bill.getAudio());
            }
            // After the update, a broadcast tells other screens of the change, and the row is
            // passed to the sync manager only when the stored login flag is true.
            mBillDbHelper.getBillTableDao().update(table);
            notifyBillChanged();
            if (PrefsHelper.getBoolean("key_sp_islogin"))
                BillSyncManager.accountEdit(table);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The screen closes even when the database update throws, after only printing the stack
        // trace.
        activity.finish();
    }

    private void confirmExit() {
        // With no pending changes the screen closes at once; otherwise the listener receives this
        // activity to decide between saving and leaving.
        if (attachmentChanged || contentChanged) {
            DialogUtils.showOkCancel(activity, getString(R.string.tips), getString(R.string.whether_save_modified_content), new DetailDialogListener(this));
        } else {
            finish();
        }
    }

    /**
     * Attachment changes take priority: when both flags are set, this path alone runs and saveBill
     * still writes the content fields because it checks both flags.
     */
    final void saveChanges() {
        if (attachmentChanged) {
            showLoding();
            uploadCount = 0;
            pendingUploads = 0;
            uploadedUrls = new ArrayList<>();
            // Every entry is copied into uploadedUrls first; entries not starting with "http" are
            // local files and also get an upload, named as current milliseconds, index and user
            // id, for example "<millis>_2_<userId>".
            for (int i = 0; i < photos.size(); i++) {
                uploadedUrls.add(photos.get(i));
                // 本地图片需先上传
                if (!photos.get(i).startsWith("http")) {
                    pendingUploads++;
                    uploadImage(i, System.currentTimeMillis() + "_" + i + "_" + PrefsHelper.getLong("key_sp_userid"),
                            photos.get(i));
                }
            }
            // When no upload was needed, the URL list is saved at once, and an empty grid clears
            // the attachment. When any upload started, this method does not call saveBill itself.
            if (pendingUploads == 0) {
                if (photos.size() > 0) {
                    attachmentJson = JsonUtils.toJson(uploadedUrls);
                    saveBill();
                } else {
                    attachmentJson = null;
                    saveBill();
                }
            }
        } else if (contentChanged) {
            saveBill();
        }
    }

    /**
     * Called by the dialog listeners when one of this screen's dialogs closes.
     */
    final void onDialogClosed() {
        hideKeyboard();
    }

    /**
     * Hides the soft keyboard, e.g. the one an input dialog left open.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With nothing focused, the decor view still provides a window token, so the keyboard can
        // be hidden either way.
        View focused = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /**
     * Broadcast sent after each successful update so listening screens can reload the bill.
     */
    final void notifyBillChanged() {
        AppUtils.sendBroadcast("android.bookkeeping.action.detail");
    }

    /**
     * Both change markers switch the button label to "save", which onBaseClick treats as a save
     * trigger while a flag is set.
     */
    private void markAttachmentChanged() {
        attachmentChanged = true;
        editView.setText(getString(R.string.save));
    }

    final void markContentChanged() {
        contentChanged = true;
        editView.setText(getString(R.string.save));
    }

    private void showDatePicker() {
        final View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_datepicker, null);
        ViewDialog dialog = new ViewDialog(view, R.style.AngDownViewDialog);
        DatePicker picker = view.findViewById(R.id.datePicker);
        ((TextView) view.findViewById(R.id.dialog_data)).setText(getString(R.string.select_date));
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // The picker starts from the calendar, which uiRefresh sets to the bill's date, or from
        // today when no refresh reached that step.
        pickYear = calendar.get(Calendar.YEAR);
        pickMonth = calendar.get(Calendar.MONTH);
        pickDay = calendar.get(Calendar.DAY_OF_MONTH);

        picker.init(pickYear, pickMonth, pickDay, new DatePickListener(this));
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new DialogCancelListener(this, dialog));
        view.findViewById(R.id.dialog_confirm).setOnClickListener(new DateConfirmListener(this, dialog));
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparentWindow(activity, false);
    }

    private void uploadImage(final int i, String objectName, String ossImageUrl) {
        // Any previous JSON is discarded when an upload starts, so a stale list cannot be saved
        // with the new one.
        attachmentJson = null;
        OssUploader ossUploader = OssUploader.getInstance(activity.getApplicationContext());
        // The callback gets this activity and the photo index, which matches the same slot in
        // uploadedUrls.
        ossUploader.asyncPutImage(objectName, ossImageUrl, new AttachmentUploadCallback(this, i));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

}
