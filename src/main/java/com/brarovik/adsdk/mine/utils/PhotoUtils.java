package com.brarovik.adsdk.mine.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.selvivik.dialog.ApkPathUtil;
import com.selvivik.dialog.FilePicker;
import com.selvivik.dialog.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo picking for the game box pages, the photo part of com.selvivik.dialog.FilePicker under the
 * SDK's own request codes: camera 35091, gallery 35092, and with crop the picked photo goes through
 * the crop step (35093) and comes back as 35094.
 */
public class PhotoUtils {
    public static final int TAKE_PICTURE = 35091;
    public static final int CHOOSE_PICTURE = 35092;
    public static final int CROP = 35093;
    public static final int CROP_PICTURE = 35094;

    private static final String PHOTO_NAME_KEY = "brarovikPhotoName";
    // The camera result carries no data, so the crop step has to know which request it follows.
    private static final String CROP_FROM_CAMERA_KEY = "brarovikCropFromCamera";

    private static Uri toUri(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    private static Uri cameraUri(Activity activity) {
        return toUri(activity, new File(ApkPathUtil.getPathPhoto(activity), PrefsHelper.getString(PHOTO_NAME_KEY)));
    }

    public static void openCameraPhoto(Activity activity, boolean crop) {
        String photoName = "" + System.currentTimeMillis() + ".jpg";
        PrefsHelper.putString(PHOTO_NAME_KEY, photoName);
        PrefsHelper.putBoolean(CROP_FROM_CAMERA_KEY, true);
        File file = new File(ApkPathUtil.getPathPhoto(activity), photoName);
        ApkPathUtil.setPathMkdir(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(activity, file));
        activity.startActivityForResult(intent, crop ? CROP : TAKE_PICTURE);
    }

    public static void openFilePhoto(Activity activity, boolean crop) {
        PrefsHelper.putBoolean(CROP_FROM_CAMERA_KEY, false);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, crop ? CROP : CHOOSE_PICTURE);
    }

    /**
     * The picked photos of one of the requests above; null on cancel, on another request code, or
     * while a crop is still to come.
     */
    public static List<Uri> onFileResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        List<Uri> result = new ArrayList<>();
        switch (requestCode) {
            case TAKE_PICTURE:
                result.add(cameraUri(activity));
                break;
            case CHOOSE_PICTURE:
                if (data != null && data.getData() != null) {
                    result.add(data.getData());
                }
                break;
            case CROP:
                Uri picked = PrefsHelper.getBoolean(CROP_FROM_CAMERA_KEY) || data == null || data.getData() == null
                        ? cameraUri(activity) : data.getData();
                FilePicker.cropImage(activity, picked, 640, 640, CROP_PICTURE);
                break;
            case CROP_PICTURE:
                result.add(FilePicker.cropPictureForResult(activity, data));
                break;
        }
        return result.size() > 0 ? result : null;
    }
}
