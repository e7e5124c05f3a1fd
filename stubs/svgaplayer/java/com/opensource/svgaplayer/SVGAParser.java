// Stand-in for SVGAPlayer-Android 2.5 (com.opensource.svgaplayer.SVGAParser), which no registry serves.
// The real parser reads and decodes the SVGA file (asset or download); this one reads the file (the asset
// through its context, the URL on a worker thread) as SVGAVideoEntity reads it and hands back the entity, or
// onError when the file can't be read or is no SVGA 2 file, on the main looper as the real one does. The
// shared parser reads assets once init gives it a context.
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

    private Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        SVGAVideoEntity read = null;
        if (context != null && name != null) {
            try (InputStream in = context.getAssets().open(name)) {
                read = SVGAVideoEntity.read(in);
            } catch (IOException e) {
                read = null;
            }
        }
        deliver(read, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        new Thread(() -> {
            SVGAVideoEntity read;
            try (InputStream in = url.openStream()) {
                read = SVGAVideoEntity.read(in);
            } catch (IOException | RuntimeException e) {
                read = null;
            }
            deliver(read, callback);
        }).start();
    }

    private void deliver(SVGAVideoEntity read, ParseCompletion callback) {
        mainHandler.post(() -> {
            if (read == null) {
                callback.onError();
            } else {
                callback.onComplete(read);
            }
        });
    }
}
