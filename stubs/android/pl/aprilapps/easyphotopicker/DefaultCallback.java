/*
 * Stand-in for EasyImage's DefaultCallback: receives the outcome of
 * EasyImage.handleActivityResult. onImagePicked gets a File in the app's cache; errors and
 * cancels are ignored unless overridden.
 */
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {

    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
