/*
 * Starts camera, gallery, file-chooser, crop and picker-library screens with
 * startActivityForResult, then turns their results back into URIs or file paths. Each launcher
 * tags its request with one of the code constants. onFileResult and onFileResultPath take the
 * request code, result code and intent that come back, and switch on that code. Camera and crop
 * launchers save their generated file name in PrefsHelper before starting, and the handlers read
 * that name back when the returned intent has no data. Cropping takes two steps: a CROP result
 * starts the crop screen, and its output later arrives as CROP_PICTURE.
 */
package com.selvivik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.base.R;
import com.selvivik.widget.MatisseImageEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：照片选择类
 */
public class FilePicker {

    /**
     * Request codes given to startActivityForResult or Matisse.forResult; the result handlers
     * switch on them, so every value must stay distinct.
     */
    public static final int TAKE_PICTURE = 0x01;
    public static final int TAKE_VIDEO = 0x02;
    public static final int CHOOSE_PICTURE = 0x03;
    public static final int CHOOSE_VIDEO = 0x04;
    public static final int CROP = 0x05;
    public static final int CROP_PICTURE = 0x06;
    public static final int CHOOSE_FILE = 0x07;
    public static final int CHOOSE_PICTURE_BGA = 0x08;
    public static final int CHOOSE_PICTURE_MATISSE = 0x09;
    public static final int CHOOSE_VIDEO_MATISSE = 0x0A;

    private static Uri toUri(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }else {
            return Uri.fromFile(file);
        }
    }
    /**
     * A gallery pick brings its URI in data. A camera capture written to EXTRA_OUTPUT usually
     * comes back without data, so in that case the photo is rebuilt from the name openCameraPhoto
     * saved under "tempPhotoName".
     */
    public static void cropForResult(Activity activity, Intent data) {
        Uri contentUri = null;
        if (data != null && data.getData() != null) {
            contentUri = data.getData();

        } else {
            String path = ApkPathUtil.getPathPhoto(activity);
            File file = new File(path, PrefsHelper.getString("tempPhotoName"));
            contentUri = toUri(activity, file);
        }

        // The old crop output is deleted before cropImage saves a new name under "tempCropImage".
        // In the reverse order the delete would target the new, not yet written file and leave the
        // old one behind.
        ApkPathUtil.deletePathAndName(ApkPathUtil.getPathPhoto(activity), PrefsHelper.getString("tempCropImage"));
        // Crops to 640 by 640 and tags the request CROP_PICTURE, so the cropped image returns
        // through that branch of the handlers.
        cropImage(activity, contentUri, 640, 640, CROP_PICTURE);
    }

    /**
     * 调用剪切功能
     *
     * @param activity
     *            当前activity
     * @param uri
     *            目标uri
     * @param outputX
     *            截图框x
     * @param outputY
     *            截图框y
     * @param requestCode
     *            requestCode
     */
    public static void cropImage(Activity activity, Uri uri, int outputX, int outputY, int requestCode) {
        // The name has the form <millis>.jpg and is kept under "tempCropImage", so the
        // CROP_PICTURE handlers can find the output when the crop screen returns no data.
        String photoName = "" + System.currentTimeMillis() + ".jpg";
        PrefsHelper.putString("tempCropImage", photoName);
        File file = new File(ApkPathUtil.getPathPhoto(activity), photoName );
        ApkPathUtil.setPathMkdir(file);
        Uri outputFileUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Every activity that answers the crop action is found here so that each one can be
        // granted read and write access to the source and output URIs. Without these grants a crop
        // app cannot open a FileProvider content URI.
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 设置截图框宽高比
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX); // 设置保存图片宽高
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // image/jpeg
        intent.putExtra("noFaceDetection", true); // no face detection
        // With return-data false the image is not sent back as a bitmap extra; the crop app is
        // asked to write it to the EXTRA_OUTPUT file instead.
        intent.putExtra("return-data", false);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.grantUriPermission(packageName, outputFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Resolves a finished crop the same way as the CROP_PICTURE branch of onFileResult: it uses
     * the returned data URI if there is one, otherwise the file named under "tempCropImage".
     */
    public static Uri cropPictureForResult(Activity activity, Intent data) {
        Uri contentUri = null;
        if (data != null && data.getData() != null) {
            contentUri = data.getData();

        } else {
            String path = ApkPathUtil.getPathPhoto(activity);
            File file = new File(path, PrefsHelper.getString("tempCropImage"));
            contentUri = toUri(activity, file);
        }
        return contentUri;
    }

    /**
     * Returns null when the result is not RESULT_OK or when nothing was collected. That includes
     * CROP, which only starts the crop screen. It also includes codes with no branch here, such as
     * CHOOSE_PICTURE_BGA.
     */
    public static List<Uri> onFileResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if(resultCode != Activity.RESULT_OK ) {
            return null;
        }
        List<Uri> result = new ArrayList<>();
        switch (requestCode) {
            // The camera wrote to the file named by openCameraPhoto, so data is ignored and the
            // name is read back from "tempPhotoName".
            case TAKE_PICTURE: {

                File file = new File(ApkPathUtil.getPathPhoto(activity), PrefsHelper.getString("tempPhotoName"));
                LogUtil.d("上传路径：" + file.getAbsolutePath());
                result.add(toUri(activity, file));

            }
            break;
            case TAKE_VIDEO: {
                File file = new File(ApkPathUtil.getPathVideo(activity), PrefsHelper.getString("tempViedoName"));
                result.add(toUri(activity, file));
            }
            break;
            // Gallery and file picks deliver a single URI in data; when it is missing, nothing is
            // added.
            case CHOOSE_PICTURE: {
                if (data != null && data.getData() != null) {
                    Uri contentUri = data.getData();
                    result.add(contentUri);
                }
            }
            break;
            case CHOOSE_VIDEO: {
                if (data != null && data.getData() != null) {
                    Uri contentUri = data.getData();// 获取视频路径
                    result.add(contentUri);
                }
            }
            break;
            case CHOOSE_FILE: {
                if (data != null && data.getData() != null) {
                    Uri contentUri = data.getData(); // 资源路径
                    result.add(contentUri);
                }
            }
            break;
            case CROP:
                cropForResult(activity, data);// 调用剪切功能
                break;
            case CROP_PICTURE:
                if (data != null && data.getData() != null) {
                    Uri contentUri = data.getData(); // 资源路径
                    result.add(contentUri);
                } else {
                    String path = ApkPathUtil.getPathPhoto(activity);
                    result.add(toUri(activity, new File(path, PrefsHelper.getString("tempCropImage"))));
                }
                break;
            case CHOOSE_PICTURE_MATISSE:
            case CHOOSE_VIDEO_MATISSE:
                // Matisse builds its own list of all selected items, and that list replaces the
                // empty one.
                result = Matisse.obtainResult(data);
                break;
        }
        // Only the first entry is logged. The list is returned only when it is not empty.
        if (result.size() > 0) {
            LogUtil.d("上传路径：" + result.get(0));
            return result;
        }
        return null;
    }
    /**
     * Follows the same routing as onFileResult but returns absolute paths. Files this class named
     * are read directly, and content URIs are converted through ApkPathUtil.getFilePathByUri.
     */
    public static List<String> onFileResultPath(Activity activity, int requestCode, int resultCode, Intent data) {
        if(resultCode != Activity.RESULT_OK ) {
            return null;
        }
        List<String> result = new ArrayList<>();
        switch (requestCode) {
            case TAKE_PICTURE: {

                File file = new File(ApkPathUtil.getPathPhoto(activity), PrefsHelper.getString("tempPhotoName"));

                result.add(file.getAbsolutePath());

            }
            break;
            case TAKE_VIDEO: {
                File file = new File(ApkPathUtil.getPathVideo(activity), PrefsHelper.getString("tempViedoName"));
                result.add(file.getAbsolutePath());
            }
            break;
            case CHOOSE_PICTURE: {  // 选择本地照片
                if (data != null && data.getData() != null) {
                    Uri contentUri = data.getData();// 获取图片路径
                    result.add(ApkPathUtil.getFilePathByUri(activity, contentUri));
                }
            }
            break;
            case CHOOSE_VIDEO: {
                if (data != null && data.getData() != null) {
                    Uri contentUri = data.getData();// 获取视频路径
                    result.add(ApkPathUtil.getFilePathByUri(activity, contentUri));
                }
            }
            break;
            case CHOOSE_FILE: {
                if (data != null && data.getData() != null) {
                    Uri contentUri = data.getData(); // 资源路径
                    result.add(ApkPathUtil.getFilePathByUri(activity, contentUri));
                }
            }
            break;
            case CROP:
                cropForResult(activity, data);// 调用剪切功能
                break;
            case CROP_PICTURE:
                if (data != null && data.getData() != null) {
                    Uri contentUri = data.getData(); // 资源路径
                    result.add(ApkPathUtil.getFilePathByUri(activity, contentUri));
                } else {
                    File path = new File(ApkPathUtil.getPathPhoto(activity), PrefsHelper.getString("tempCropImage"));
                    result.add(path.getAbsolutePath());
                }
                break;
            case CHOOSE_PICTURE_BGA:{
                // BGA results are read only here, as the list of chosen photo paths held in data.
                result.addAll(BGAPhotoPickerActivity.getSelectedPhotos(data));
            }
            break;
            case CHOOSE_PICTURE_MATISSE:
            case CHOOSE_VIDEO_MATISSE:
                result = Matisse.obtainPathResult(data);
                break;
        }
        if (result.size() > 0) {
            LogUtil.d("上传路径：" + result.get(0));
            return result;
        }
        return null;
    }


    /**
     * Gives the camera an output file so the full-size photo lands where the handlers look for it.
     * With crop set, the request code is CROP and the result goes on to cropForResult; without it,
     * TAKE_PICTURE returns the photo itself.
     */
    public static void openCameraPhoto(Activity activity, boolean crop) {
        int type = CROP;
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (crop) {
            type = CROP;
        } else {
            type = TAKE_PICTURE;
        }
        String photoName = "" + System.currentTimeMillis() + ".jpg";
        // The name is saved before launch because the handlers rebuild the file from it. A second
        // call before the result arrives overwrites it.
        PrefsHelper.putString("tempPhotoName", photoName);
        File file = new File(ApkPathUtil.getPathPhoto(activity), photoName);
        ApkPathUtil.setPathMkdir(file);
        Uri contentUri = toUri(activity, file);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        activity.startActivityForResult(intentCamera, type);
    }

    public static void openCameraVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks for high quality. The back camera is requested through an extra that
        // camera apps may honour.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);
        String videoName = "" + System.currentTimeMillis() + ".mp4";
        PrefsHelper.putString("tempViedoName", videoName);
        File file = new File(ApkPathUtil.getPathVideo(activity), videoName);
        ApkPathUtil.setPathMkdir(file);
        Uri contentUri = toUri(activity, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        activity.startActivityForResult(intent, TAKE_VIDEO);
    }


    /**
     * Lets the user pick one openable document of any type; its URI comes back under CHOOSE_FILE.
     */
    public static void openFile(Activity activity) {
        int type = CHOOSE_FILE;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, type);
    }

    /**
     * Picks one image from the media store. With crop set, the request code is CROP, so the picked
     * URI goes through cropForResult and is cropped before it is returned.
     */
    public static void openFilePhoto(Activity activity, boolean crop) {
        int type = CHOOSE_PICTURE;
        if (crop) {
            type = CROP;
        } else {
            type = CHOOSE_PICTURE;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, type);
    }

    /**
     * 选择照片
     * @param activity
     * @param maxChoosePhoto
     */
    public static void openFilePhotoBGA(Activity activity, int maxChoosePhoto) {
        // Photos taken inside this picker are saved in the same photo directory. Results return
        // under CHOOSE_PICTURE_BGA.
        Intent intent = new BGAPhotoPickerActivity.IntentBuilder(activity)
                .cameraFileDir(new File(ApkPathUtil.getPathPhoto(activity))) // 拍照后照片的存放目录
                .maxChooseCount(maxChoosePhoto) // 图片选择张数的最大值
                .selectedPhotos(null) // 当前已选中的图片路径集合
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build();
        activity.startActivityForResult(intent, CHOOSE_PICTURE_BGA);
    }

    public static void openFilePhotoMatisse(Activity activity, int maxChoosePhoto){
        // Multi-select image picker with a built-in camera. Its capture strategy uses the same
        // FileProvider authority as toUri, and it returns under CHOOSE_PICTURE_MATISSE.
        Matisse.from(activity)
                .choose(MimeType.ofImage()) // 选择mime的类型
                .showSingleMediaType(true)
                .countable(true)
                .capture(true)  // 拍照
                .captureStrategy(new CaptureStrategy(true,
        activity.getPackageName()+".fileprovider"))
                .maxSelectable(maxChoosePhoto) // 图片选择的最多数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new MatisseImageEngine())
                .forResult(CHOOSE_PICTURE_MATISSE);

    }

    public static void openFileVideo(Activity activity) {
        int type = CHOOSE_VIDEO;

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(intent, type);
    }

    public static void openFileVideoMatisse(Activity activity, int maxChoosePhoto){
        // Same setup as openFilePhotoMatisse but limited to videos, returning under
        // CHOOSE_VIDEO_MATISSE. Both handlers share one branch for the two Matisse codes.
        Matisse.from(activity)
                .choose(MimeType.ofVideo()) // 选择mime的类型
                .showSingleMediaType(true)
                .countable(true)
                .capture(true)  // 拍照
                .captureStrategy(new CaptureStrategy(true,
                        activity.getPackageName()+".fileprovider"))
                .maxSelectable(maxChoosePhoto) // 选择的最多数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new MatisseImageEngine())
                .forResult(CHOOSE_VIDEO_MATISSE);

    }

    /**
     * Shows two items in a fixed order, camera first and gallery second, which PhotoPickerListener
     * relies on. The crop flag is passed to whichever launcher runs. The dialog is returned so the
     * caller can dismiss it.
     */
    public static Dialog showPicturePicker(Activity activity, boolean crop) {
        return DialogUtils.showAlertItem(activity,
                activity.getResources().getString(R.string.ang_select_photo),
                new String[]{activity.getResources().getString(R.string.ang_take_photo), activity.getResources().getString(R.string.ang_local_photo)},
                new PhotoPickerListener(activity, crop));
    }

    /**
     * Item 0 records with the camera and item 1 picks from the gallery, matching
     * VideoPickerListener.
     */
    public static Dialog showVideoPicker(Activity activity) {
        return DialogUtils.showAlertItem(activity,
                activity.getResources().getString(R.string.ang_select_video),
                new String[]{activity.getResources().getString(R.string.ang_take_video), activity.getResources().getString(R.string.ang_local_video)},
                new VideoPickerListener(activity));
    }

}
