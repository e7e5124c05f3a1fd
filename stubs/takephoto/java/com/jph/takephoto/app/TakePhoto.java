// Stand-in for TakePhoto (com.jph.takephoto.app.TakePhoto), which is not served: picking an image from the
// camera or the gallery, optionally cropped and compressed, with the result going to a TakeResultListener.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Compresses the picks that follow; showDialog would show progress while compressing. */
    void onEnableCompress(CompressConfig config, boolean showDialog);

    /** Takes a photo with the camera into outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Takes a photo with the camera and crops it into outPutUri. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromGallery();

    /** Picks from the gallery and crops into outPutUri. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** To be called from the activity's onActivityResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
