// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker), which no registry here serves.
// No picker screen of its own: IntentBuilder builds a system ACTION_GET_CONTENT intent for
// images (several when maxChooseCount > 1), and getSelectedPhotos reads the picked items back
// as paths (a file Uri gives its path; other Uris are resolved through the MediaStore data
// column with the builder's context, else given as their string form).
// Written from the app's callers only.
package cn.bingoogolapple.photopicker.activity;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerActivity {

    private static Context appContext;

    public static ArrayList<String> getSelectedPhotos(Intent data) {
        ArrayList<String> photos = new ArrayList<>();
        if (data == null) {
            return photos;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                photos.add(toPath(clipData.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            photos.add(toPath(data.getData()));
        }
        return photos;
    }

    private static String toPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext != null) {
            Cursor cursor = null;
            try {
                cursor = appContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri.toString();
    }

    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context) {
            appContext = context.getApplicationContext();
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }

        /**
         * Where camera shots would go; the system picker takes no camera shots, so it is unused.
         */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxChooseCount > 1);
            return this;
        }

        /**
         * Already chosen photos; the system picker cannot show them, so they are not passed on.
         */
        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            return this;
        }

        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
