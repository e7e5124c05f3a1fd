// Stand-in for SVGAPlayer-Android 2.5 (com.opensource.svgaplayer.SVGACallback), which no registry serves:
// told by SVGAImageView of each frame, each repeat and the end of the animation.
package com.opensource.svgaplayer;

public interface SVGACallback {

    default void onFinished() {
    }

    void onRepeat();

    void onStep(int frame, double percentage);
}
