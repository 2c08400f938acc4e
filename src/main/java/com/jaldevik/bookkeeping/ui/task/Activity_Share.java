/*
 * Builds a shareable summary card of the user's profile and bookkeeping statistics from values
 * cached in PrefsHelper, turns the laid-out card view into a Bitmap, and lets the user save that
 * bitmap to the gallery or share it to WeChat through the Umeng ShareAction. uiRefresh fills the
 * card and then posts ShareBitmapRunnable on the card view. shareBitmap stays null until it is
 * assigned, and the two WeChat buttons ignore clicks while it is null. onDestroy recycles the
 * bitmap, so it cannot be used after the screen is destroyed.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseActivity;
import com.selvivik.dialog.ApkPathUtil;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ImageLoader;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.group.TitleBar;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Activity_Share extends BaseActivity {


    /**
     * Starts the screen with no extras; everything the card shows is read from PrefsHelper.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, Activity_Share.class);
        context.startActivity(starter);
    }

    /**
     * One ShareListener bound to this activity is handed to every ShareAction built in share, so
     * all share results from this screen arrive there.
     */
    private UMShareListener shareListener = new ShareListener(this);


    /**
     * Posts the stored user id, formatted as a string, and activityId to the activity-apply
     * endpoint. The type string is not sent; it goes to ShareApplyCallback together with this
     * activity.
     */
    public void actApply(long activityId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        params.put("activity_id", String.valueOf(activityId));
        HttpClient.getInstance()
                .url(AppConstants.API_ACTIVITY_APPLY)
                .header(AppUtils.getHeader())
                .post(params)
                .start(new ShareApplyCallback(this, type));
    }

    /**
     * Renders the view at its current size into a new ARGB_8888 bitmap; for example, a 720x1000
     * card gives a 720x1000 bitmap at 4 bytes per pixel. The view must already be measured,
     * because a width or height of 0 makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public Bitmap convertViewToBitmap(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // 利用 bitmap 生成画布
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Attaches a swipe-to-dismiss gesture from the top edge that finishes at a 0.1 distance
     * threshold. It then binds the card's views and routes the title bar and the save and share
     * buttons to onBaseClick.
     */
    @Override
    protected void initView() {
        SlidrConfig config = new SlidrConfig.Builder()
                .position(SlidrPosition.TOP)//设置侧滑方向
                .distanceThreshold(0.1f)//触发finish值
                .build();

        Slidr.attach(this, config);
        TitleBar title = findViewById(R.id.title);
        title.setTitle(getString(R.string.sun_drying));
        title.setTextRightListener(this);
        title.setReturnListener(this);
        headerImage = (ImageView) findViewById(R.id.img_my_header);
        nameText = (TextView) findViewById(R.id.tv_my_name);
        inviteCodeText = (TextView) findViewById(R.id.tv_my_invitation_code);

        madeChangeText = (TextView) findViewById(R.id.tv_has_made_change);
        hasMadeText = (TextView) findViewById(R.id.tv_has_made);

        continuousBillingText = (TextView) findViewById(R.id.tv_continuous_billing);
        totalBookedDaysText = (TextView) findViewById(R.id.tv_total_number_booked);
        totalBookCountText = (TextView) findViewById(R.id.tv_total_book_count);

        shareCardView = findViewById(R.id.view_share_card);
        findViewById(R.id.view_share_save).setOnClickListener(this);
        findViewById(R.id.view_share_wx).setOnClickListener(this);
        findViewById(R.id.view_share_wx_pyq).setOnClickListener(this);

    }

    /**
     * Slides in from the top and leaves toward the bottom.
     */
    @Override
    protected void enterAnimation() {
        overridePendingTransition(R.anim.ang_slide_in_top, 0);
    }

    @Override
    protected void exitAnimation() {
        overridePendingTransition(0, R.anim.ang_slide_out_bottom);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparentStatusBar(activity, false);
    }

    /**
     * Only fills the card from cached preferences; no network request is made here.
     */
    @Override
    protected void loadData() {
        uiRefresh();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    /**
     * Views on the share card, looked up in initView. uiRefresh writes into them, so it needs
     * initView to have run first.
     */
    private TextView nameText;
    private ImageView headerImage;
    /***
     * 您的邀请码
     */
    private TextView inviteCodeText;
    /**
     * 已赚的转
     */
    private TextView madeChangeText;
    /**
     * 已赚的转 下面的描述，也表示当前状态
     */
    private TextView hasMadeText;
    /**
     * 连续记账
     */
    private TextView continuousBillingText;
    /**
     * 累计记账天数
     */
    private TextView totalBookedDaysText;
    /**
     * 累计记账笔数
     */
    private TextView totalBookCountText;

    /**
     * Each value falls back when its preference is empty. The avatar uses the default drawable,
     * and the name tries the nickname, then the WeChat nickname, then the mobile number. When all
     * three are empty, the name text is left untouched.
     */
    public void uiRefresh() {

        if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_facepath"))) {
            ImageLoader.getInstance().displayImage(activity, PrefsHelper.getString("key_sp_facepath"), headerImage);
        } else {
            ImageLoader.getInstance().displayImage(activity, R.drawable.default_avatar, headerImage);
        }

        if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_nickname"))) {
            AppUtils.setText(nameText, PrefsHelper.getString("key_sp_nickname"));
        } else if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_wx_nickname"))) {
            AppUtils.setText(nameText, PrefsHelper.getString("key_sp_wx_nickname"));
        } else if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_mobile"))) {
            AppUtils.setText(nameText, PrefsHelper.getString("key_sp_mobile"));
        }


        if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_InviteCode"))) {
            inviteCodeText.setVisibility(View.GONE);
            AppUtils.setText(inviteCodeText, getString(R.string.invitation_code) + " " + PrefsHelper.getString("key_sp_InviteCode"));
        } else {
            inviteCodeText.setVisibility(View.GONE);
        }

        // The amount is shown only when the stored string parses to at least 2. For example, "3.5"
        // shows the formatted amount plus the yuan suffix and the has-made caption. "1.2" or an
        // empty value hides the amount and shows the start-accounting caption. A non-numeric
        // string makes Double.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_cashBalance"))) {
            if (Double.valueOf(PrefsHelper.getString("key_sp_cashBalance")) >= 2) {
                madeChangeText.setVisibility(View.VISIBLE);
                AppUtils.setText(madeChangeText, AppUtils.doubleTrans(Double.valueOf(PrefsHelper.getString("key_sp_cashBalance"))) + getString(R.string.yuan));
                hasMadeText.setText(getString(R.string.has_made_change_a));
            } else {
                madeChangeText.setVisibility(View.GONE);
                hasMadeText.setText(getString(R.string.start_accounting));
            }
        } else {
            madeChangeText.setVisibility(View.GONE);
            hasMadeText.setText(getString(R.string.start_accounting));
        }

        // Missing counters default to 0, so a new user's card reads 0 followed by the day or entry
        // suffix.
        AppUtils.setText(continuousBillingText, PrefsHelper.getInt("key_sp_totalSigningCard", 0) + getString(R.string.sky));

        AppUtils.setText(totalBookedDaysText, PrefsHelper.getInt("key_sp_totalRecordDay", 0) + getString(R.string.sky));

        AppUtils.setText(totalBookCountText, PrefsHelper.getInt("key_sp_totalRecord", 0) + getString(R.string.pen));


        // Posting to the card view defers ShareBitmapRunnable to the UI message queue, so it runs
        // after the values above have been set on the card.
        shareCardView.post(new ShareBitmapRunnable(this));


    }

    View shareCardView;

    /**
     * The title bar's right text closes the screen. Save and both WeChat targets use shareBitmap,
     * and the two share targets skip the click while it is null.
     */
    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_right_end:
                finish();
                break;
            case R.id.view_share_save:
                saveImageToGallery(activity, shareBitmap);
                break;
            case R.id.view_share_wx:
                if (shareBitmap != null) {
                    share(SHARE_MEDIA.WEIXIN, shareBitmap);
                }
                break;
            case R.id.view_share_wx_pyq:
                if (shareBitmap != null) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE, shareBitmap);
                }
                break;
        }
    }

    /**
     * Captured card image; null before capture and after onDestroy.
     */
    Bitmap shareBitmap;

    /**
     * Recycling frees the bitmap's pixel memory. Clearing the field makes the null checks in
     * onBaseClick treat the image as gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    /**
     * 保存图片到图库
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        if (!ApkPathUtil.isExitsSdcard()) {
            // When ApkPathUtil.isExitsSdcard reports false, the method returns silently with no
            // toast.
            return;
        }
        // Naming the file by the current millisecond time keeps repeated saves from overwriting
        // each other, unless two saves fall in the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(AppUtils.getPathPhoto(), fileName);
        ApkPathUtil.setPathMkdir(file);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Writes JPEG at quality 100, the highest setting. Write errors are only logged, and
            // execution still continues to the gallery insert.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // insertImage copies the file into MediaStore. The success toast shows only if this call
        // does not throw FileNotFoundException, for example when the file above could not be
        // written.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            ToastUtil2.makeToast(getString(R.string.success_saved));
        } catch (FileNotFoundException e) {
            ToastUtil2.makeToast(getString(R.string.failed_save));
            e.printStackTrace();
        }
        //发送广播
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

    }


    //压缩图片
    public Bitmap scaleBitmap(Bitmap origin, float ratio) {
        // Scales both sides by ratio with a filtered matrix into a new bitmap; 0.5 turns a
        // 720x1000 card into 360x500, a quarter of the pixels.
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }


    /**
     * Shares the full bitmap as the image and a half-size copy as its thumbnail to the chosen
     * platform, and reports the outcome to shareListener.
     */
    public void share(SHARE_MEDIA shareMedia, Bitmap shareBitmap) {
        UMImage image = new UMImage(activity, shareBitmap);
        //压缩图
        image.setThumb(new UMImage(activity, scaleBitmap(shareBitmap, 0.5f)));
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

}
