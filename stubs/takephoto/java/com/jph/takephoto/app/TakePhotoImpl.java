// Stand-in for TakePhoto (com.jph.takephoto.app.TakePhotoImpl), which is not served. Picking starts the
// system's camera (MediaStore.ACTION_IMAGE_CAPTURE, writing to the intent's EXTRA_OUTPUT Uri) or gallery
// (ACTION_PICK, image/*) for a result; the chosen image comes back through onActivityResult - a camera that
// wrote the file, or a gallery answer whose data Uri names the file (file:// or content://). Cropping keeps
// the whole image (there is no one to draw a crop frame): the image is copied to the crop's output Uri.
// Compression re-encodes an image larger than the CompressConfig limits as JPEG into the cache. The result
// goes to takeSuccess with the file's path, to takeFail when it cannot be read, to takeCancel otherwise.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands every pick to whatever camera or gallery app the system resolves; the CropOptions passed
 * to the crop methods are never read, whereas the TakePhoto library crops to what those options
 * ask, on its own crop screen or the system's.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int RC_CROP_FROM_CAPTURE = 1002;
    private static final int RC_CAPTURE = 1003;
    private static final int RC_GALLERY = 1006;
    private static final int RC_CROP_FROM_GALLERY = 1007;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private Uri outPutUri;
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showDialog) {
        // showDialog is ignored here, so compressing shows nothing on screen; the TakePhoto
        // library shows a progress dialog while it compresses when showDialog is true.
        compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        capture(outPutUri, RC_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        captureUri = Uri.fromFile(new File(dir, "capture_" + System.currentTimeMillis() + ".jpg"));
        capture(captureUri, RC_CROP_FROM_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        outPutUri = null;
        pick(RC_GALLERY);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        pick(RC_CROP_FROM_GALLERY);
    }

    private void capture(Uri target, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, target);
        // The output Uri also goes in the ClipData, which grants the camera the right to write it.
        intent.setClipData(ClipData.newRawUri("output", target));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, requestCode);
    }

    private void pick(int requestCode) {
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(TImage.of(null)), "no app to pick an image with");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_CROP_FROM_CAPTURE
                && requestCode != RC_GALLERY && requestCode != RC_CROP_FROM_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri picked = data == null ? null : data.getData();
        try {
            File image;
            if (requestCode == RC_CAPTURE) {
                image = fileOf(outPutUri);
            } else if (requestCode == RC_CROP_FROM_CAPTURE) {
                image = copy(captureUri, fileOf(outPutUri));
            } else if (requestCode == RC_GALLERY) {
                image = picked != null && ContentResolver.SCHEME_FILE.equals(picked.getScheme())
                        ? fileOf(picked) : copy(picked, cacheFile("pick_"));
            } else {
                image = copy(picked, fileOf(outPutUri));
            }
            if (image == null || !image.isFile()) {
                throw new IOException("no image was picked");
            }
            TImage result = TImage.of(image.getAbsolutePath());
            if (compressConfig != null) {
                result.setCompressPath(compress(image, compressConfig));
            }
            listener.takeSuccess(TResult.of(result));
        } catch (IOException | RuntimeException e) {
            listener.takeFail(TResult.of(TImage.of(null)), e.getMessage());
        }
    }

    private static File fileOf(Uri uri) throws IOException {
        if (uri == null || !ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            throw new IOException("not a file: " + uri);
        }
        return new File(uri.getPath());
    }

    private File cacheFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return new File(dir, prefix + System.nanoTime() + ".jpg");
    }

    private File copy(Uri from, File to) throws IOException {
        if (from == null) {
            throw new IOException("no image was picked");
        }
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = ContentResolver.SCHEME_FILE.equals(from.getScheme())
                ? new FileInputStream(from.getPath()) : activity.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                throw new IOException("cannot read " + from);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return to;
    }

    /** The image itself when it is within the limits (or not decodable), else a smaller JPEG copy. */
    private String compress(File image, CompressConfig config) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= 0 || (image.length() <= config.getMaxSize() && longer <= config.getMaxPixel())) {
            return image.getAbsolutePath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / options.inSampleSize > config.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        if (bitmap == null) {
            return image.getAbsolutePath();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        File compressed = cacheFile("compress_");
        try (OutputStream out = new FileOutputStream(compressed)) {
            bytes.writeTo(out);
        }
        return compressed.getAbsolutePath();
    }
}
