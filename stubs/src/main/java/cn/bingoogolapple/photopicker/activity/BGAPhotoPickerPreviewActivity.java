// Stand-in for BGAPhotoPicker's preview screen (cn.bingoogolapple.photopicker), which no registry
// here serves. No screen of its own: IntentBuilder builds a system ACTION_VIEW intent for the
// current photo carrying the selected list, and getSelectedPhotos reads that list back.
// Written from the app's callers only.
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity {
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";

    public static ArrayList<String> getSelectedPhotos(Intent data) {
        ArrayList<String> photos = data == null ? null : data.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        return photos == null ? new ArrayList<String>() : photos;
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent(Intent.ACTION_VIEW);
        private ArrayList<String> previewPhotos = new ArrayList<>();
        private int currentPosition;

        public IntentBuilder(Context context) {
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            this.previewPhotos = previewPhotos;
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            return this;
        }

        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            return this;
        }

        public Intent build() {
            if (currentPosition < previewPhotos.size()) {
                intent.setDataAndType(Uri.fromFile(new File(previewPhotos.get(currentPosition))), "image/*");
            }
            return intent;
        }
    }
}
