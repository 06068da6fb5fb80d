/*
 * Stand-in for EasyImage (pl.aprilapps:easyimage): opens the camera or the gallery and turns the
 * result into a File in the app's cache folder (cache/EasyImage). The camera writes its picture
 * to a new MediaStore entry (EXTRA_OUTPUT), which is copied and then deleted; if no entry can be
 * made, the camera's thumbnail in the result extras ("data") is saved instead. "type" is the
 * caller's own number, handed back to the callback; the pending type and camera entry are kept
 * in SharedPreferences so they survive the activity being recreated.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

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

    private static final String TAG = "EasyImage";
    private static final String PREFS = "easy_image";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CAMERA_URI = "camera_uri";
    private static final String FOLDER = "EasyImage";

    public static void openGallery(Activity activity, int type) {
        saveState(activity, type, null);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(activity, intent, REQ_PICK_FROM_GALLERY);
    }

    public static void openCamera(Activity activity, int type) {
        Uri output = newCameraEntry(activity);
        saveState(activity, type, output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        start(activity, intent, REQ_TAKE_PICTURE);
    }

    /**
     * Handles the results of openCamera and openGallery; any other request code is ignored.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefaultCallback callback) {
        if (requestCode != REQ_PICK_FROM_GALLERY && requestCode != REQ_TAKE_PICTURE) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int type = prefs.getInt(KEY_TYPE, 0);
        String entry = prefs.getString(KEY_CAMERA_URI, null);
        Uri cameraEntry = entry == null ? null : Uri.parse(entry);
        prefs.edit().clear().apply();

        ImageSource source = requestCode == REQ_TAKE_PICTURE ? ImageSource.CAMERA : ImageSource.GALLERY;
        File file;
        try {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCanceled(source, type);
                return;
            }
            if (source == ImageSource.CAMERA) {
                file = takenPicture(activity, cameraEntry, data);
            } else if (data != null && data.getData() != null) {
                file = copyToCache(activity, data.getData());
            } else {
                callback.onCanceled(source, type);
                return;
            }
        } catch (IOException | RuntimeException e) {
            callback.onImagePickerError(e, source, type);
            return;
        } finally {
            deleteEntry(activity, cameraEntry);
        }
        callback.onImagePicked(file, source, type);
    }

    private static File takenPicture(Context context, Uri cameraEntry, Intent data) throws IOException {
        if (cameraEntry != null) {
            try {
                File file = copyToCache(context, cameraEntry);
                if (file.length() > 0) {
                    return file;
                }
                file.delete();
            } catch (IOException e) {
                Log.w(TAG, "no picture in the camera entry", e);
            }
        }
        Bundle extras = data == null ? null : data.getExtras();
        Object thumbnail = extras == null ? null : extras.get("data");
        if (thumbnail instanceof Bitmap) {
            File file = newCacheFile(context, ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        }
        if (data != null && data.getData() != null) {
            return copyToCache(context, data.getData());
        }
        throw new IOException("The camera returned no picture");
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        String extension = null;
        String mimeType = context.getContentResolver().getType(uri);
        if (mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
        File file = newCacheFile(context, extension == null ? ".jpg" : "." + extension);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            file.delete();
            throw new IOException("Cannot read " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file;
    }

    private static File newCacheFile(Context context, String extension) throws IOException {
        File folder = new File(context.getCacheDir(), FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        return File.createTempFile("IMG_", extension, folder);
    }

    private static Uri newCameraEntry(Context context) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot make a MediaStore entry for the camera", e);
            return null;
        }
    }

    private static void deleteEntry(Context context, Uri entry) {
        if (entry == null) {
            return;
        }
        try {
            context.getContentResolver().delete(entry, null, null);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot delete " + entry, e);
        }
    }

    private static void saveState(Context context, int type, Uri cameraEntry) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_TYPE, type)
                .putString(KEY_CAMERA_URI, cameraEntry == null ? null : cameraEntry.toString())
                .apply();
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + intent.getAction(), e);
        }
    }
}
