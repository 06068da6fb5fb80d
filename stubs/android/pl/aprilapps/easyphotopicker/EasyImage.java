/*
 * Stand-in for EasyImage (pl.aprilapps:easyimage): opens the camera or the gallery and turns the
 * result into a File in the app's cache folder (cache/EasyImage): the gallery's picked content is
 * copied, the camera's picture (the bitmap in its result extras, "data") is saved as a JPEG.
 * "type" is the caller's own number, handed back to the callback.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    public enum ImageSource {
        GALLERY,
        CAMERA
    }

    static final int REQ_PICK_FROM_GALLERY = 7701;
    static final int REQ_TAKE_PICTURE = 7702;

    private static int pendingType;

    public static void openGallery(Activity activity, int type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(activity, intent, REQ_PICK_FROM_GALLERY, type);
    }

    public static void openCamera(Activity activity, int type) {
        // No EXTRA_OUTPUT file is passed, so the camera app returns only a small thumbnail bitmap
        // in the "data" extra, and that thumbnail is what gets saved. EasyImage instead hands the
        // camera a file to write the full-size picture into.
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_TAKE_PICTURE, type);
    }

    /**
     * Handles the results of openCamera and openGallery; any other request code is ignored.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefaultCallback callback) {
        if (requestCode != REQ_PICK_FROM_GALLERY && requestCode != REQ_TAKE_PICTURE) {
            return;
        }
        ImageSource source = requestCode == REQ_TAKE_PICTURE ? ImageSource.CAMERA : ImageSource.GALLERY;
        Object picture = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (resultCode != Activity.RESULT_OK
                || (source == ImageSource.CAMERA ? !(picture instanceof Bitmap) : data == null || data.getData() == null)) {
            callback.onCanceled(source, pendingType);
            return;
        }
        File file;
        try {
            File folder = new File(activity.getCacheDir(), "EasyImage");
            folder.mkdirs();
            file = File.createTempFile("IMG_", ".jpg", folder);
            try (OutputStream out = new FileOutputStream(file)) {
                if (source == ImageSource.CAMERA) {
                    ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    copy(activity, data.getData(), out);
                }
            }
        } catch (IOException | RuntimeException e) {
            callback.onImagePickerError(e, source, pendingType);
            return;
        }
        callback.onImagePicked(file, source, pendingType);
    }

    private static void copy(Context context, Uri uri, OutputStream out) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static void start(Activity activity, Intent intent, int requestCode, int type) {
        pendingType = type;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("EasyImage", "no app for " + intent.getAction(), e);
        }
    }
}
