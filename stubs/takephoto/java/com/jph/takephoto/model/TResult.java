// Stand-in for TakePhoto (com.jph.takephoto.model.TResult), which is not served: the outcome of a pick.
package com.jph.takephoto.model;

public class TResult {

    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
