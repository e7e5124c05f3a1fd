package com.minevo.doudou.ui.svga;

import com.opensource.svgaplayer.b_2;

/**
 * Both methods are empty. Subclass this and override only the ones you need.
 */
public class SvgaCallbackAdapter implements b_2 {
    @Override
    public void c() {

    }

    @Override
    public void b(int i, double v) {

    }
}
