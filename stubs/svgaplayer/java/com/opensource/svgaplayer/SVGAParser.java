// Stand-in for SVGAPlayer-Android 2.5 (com.opensource.svgaplayer.SVGAParser), which no registry serves.
// The real parser reads and decodes the SVGA file (asset or download); this one reads the file (the asset
// through its context, the URL on a worker thread) and hands back an SVGAVideoEntity of the default frame
// count, or onError when the file can't be read, on the main looper as the real one does. The shared parser
// has no context, so it reads no asset.
// Java callers use SVGAParser.Companion.shareParser(), Kotlin callers SVGAParser.shareParser().
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        private static final SVGAParser SHARE_PARSER = new SVGAParser(null);

        private Companion() {
        }

        public SVGAParser shareParser() {
            return SHARE_PARSER;
        }
    }

    public static final Companion Companion = new Companion();

    public static SVGAParser shareParser() {
        return Companion.shareParser();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean read = false;
        if (context != null && name != null) {
            try (InputStream in = context.getAssets().open(name)) {
                read = in.read() >= 0;
            } catch (IOException e) {
                read = false;
            }
        }
        deliver(read ? name : null, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        new Thread(() -> {
            boolean read;
            try (InputStream in = url.openStream()) {
                read = in.read() >= 0;
            } catch (IOException | RuntimeException e) {
                read = false;
            }
            deliver(read ? url.toString() : null, callback);
        }).start();
    }

    private void deliver(String source, ParseCompletion callback) {
        mainHandler.post(() -> {
            if (source == null) {
                callback.onError();
            } else {
                callback.onComplete(new SVGAVideoEntity(source));
            }
        });
    }
}
