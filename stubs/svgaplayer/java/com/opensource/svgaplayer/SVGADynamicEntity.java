// Stand-in for SVGAPlayer-Android 2.5 (com.opensource.svgaplayer.SVGADynamicEntity), which no registry
// serves: images and texts that replace named layers of an animation.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import java.util.HashMap;

public class SVGADynamicEntity {

    private final HashMap<String, Bitmap> dynamicImage = new HashMap<>();
    private final HashMap<String, StaticLayout> dynamicStaticLayoutText = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImage.put(forKey, bitmap);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicStaticLayoutText.put(forKey, layoutText);
    }

    public HashMap<String, Bitmap> getDynamicImage() {
        return dynamicImage;
    }

    public HashMap<String, StaticLayout> getDynamicStaticLayoutText() {
        return dynamicStaticLayoutText;
    }
}
