/*
 * Writes an 8x8 red PNG to the cache dir, loads it into a laid-out 40x40 ImageView with
 * ImageLoader.loadFile, and polls the main looper until the drawable is red or ten seconds pass.
 * NATIVE graphics mode gives Bitmap real pixels, so compress, decode and getPixel work on actual
 * colour values.
 */
package com.minevo.doudou.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.minevo.doudou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** ImageLoader puts a local file into an ImageView (through GlideApp). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void loadsALocalFileThroughGlideApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        File file = new File(context.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageView imageView = new ImageView(context);
        // Laid out at 40x40 so the view already has a size when the load begins.
        imageView.layout(0, 0, 40, 40);
        ImageLoader.loadFile(context, file, imageView, R.drawable.default_avatar);

        // The load completes asynchronously and its result is delivered to the main looper. The
        // loop therefore alternates idling the looper and sleeping until the drawable is red or
        // the deadline passes.
        long end = System.currentTimeMillis() + 10_000;
        while (!isRed(imageView.getDrawable()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(imageView.getDrawable() instanceof BitmapDrawable);
        // The centre pixel (4,4) must be pure red, so a placeholder drawable fails this check.
        assertEquals(Color.RED, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getPixel(4, 4));
    }

    /**
     * Returns false for a null drawable, a non-bitmap drawable, or a bitmap whose centre pixel is
     * not red.
     */
    private static boolean isRed(Drawable drawable) {
        return drawable instanceof BitmapDrawable
                && ((BitmapDrawable) drawable).getBitmap().getPixel(4, 4) == Color.RED;
    }
}
