// Stand-in for TakePhoto (com.jph.takephoto.model.CropOptions), which is not served: how a picked image is
// cropped (with TakePhoto's own crop screen or the system's).
package com.jph.takephoto.model;

public class CropOptions {

    private final boolean withOwnCrop;

    private CropOptions(boolean withOwnCrop) {
        this.withOwnCrop = withOwnCrop;
    }

    public static class Builder {
        private boolean withOwnCrop;

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            this.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return new CropOptions(withOwnCrop);
        }
    }
}
