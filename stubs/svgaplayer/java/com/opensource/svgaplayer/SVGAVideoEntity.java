// Stand-in for SVGAPlayer-Android 2.5 (com.opensource.svgaplayer.SVGAVideoEntity), which no registry serves:
// a parsed animation; the stand-in parser gives every animation the same frame rate and frame count.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    public static final int DEFAULT_FPS = 20;
    public static final int DEFAULT_FRAMES = 40;

    private final int fps;
    private final int frames;

    public SVGAVideoEntity(String source) {
        this(source, DEFAULT_FPS, DEFAULT_FRAMES);
    }

    public SVGAVideoEntity(String source, int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
