// Stand-in for SVGAPlayer-Android 2.5 (com.opensource.svgaplayer.SVGAParser), which no registry serves.
// The real parser reads the SVGA file (asset or download); this one reads nothing and hands every request
// an SVGAVideoEntity of the default frame count, on the main looper as the real one does.
// Java callers use SVGAParser.Companion.shareParser(), Kotlin callers SVGAParser.shareParser().
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decode(name, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decode(url == null ? null : url.toString(), callback);
    }

    private void decode(String source, ParseCompletion callback) {
        mainHandler.post(() -> {
            if (source == null || source.isEmpty()) {
                callback.onError();
            } else {
                callback.onComplete(new SVGAVideoEntity(source));
            }
        });
    }
}
