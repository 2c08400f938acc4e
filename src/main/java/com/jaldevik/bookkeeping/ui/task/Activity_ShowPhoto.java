/*
 * Full-screen, zoomable viewer for a single image whose path or URL arrives in the launching
 * intent. Taps on the photo go to PhotoTapListener, and the screen opens and closes without a
 * transition animation.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.base.BaseActivity;
import com.selvivik.dialog.ImageLoader;
import com.jaldevik.bookkeeping.R;

import uk.co.senab.photoview.PhotoView;

public class Activity_ShowPhoto extends BaseActivity {


    /**
     * The URL is stored under type_img_url, the same key initView reads back.
     */
    public static void start(Context context, String imgUrl) {
        Intent starter = new Intent(context, Activity_ShowPhoto.class);
        starter.putExtra("type_img_url", imgUrl);
        context.startActivity(starter);
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_photo;
    }

    @Override
    protected void initView() {
        PhotoView mImageView = (PhotoView) findViewById(R.id.wv_image);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);// 根据屏幕大小自适应
        mImageView.setOnPhotoTapListener(new PhotoTapListener(this));
        // A missing extra gives null, which is passed straight to ImageLoader.
        String photoPath = getIntent().getStringExtra("type_img_url");
        ImageLoader.getInstance().displayImage(activity, photoPath, mImageView);
    }

    @Override
    public void onBaseClick(View v) {

    }

    /**
     * 打开界面时的动画
     */
    @Override
    protected void enterAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void exitAnimation() {
        overridePendingTransition(0, 0);
    }


}
