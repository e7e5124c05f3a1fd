/*
 * Gives onRepeat and onStep empty bodies so that subclasses override only the callbacks they use.
 */
package com.minevo.doudou.ui.svga;

import com.opensource.svgaplayer.SVGACallback;

public class SvgaCallbackAdapter implements SVGACallback {
    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }
}
