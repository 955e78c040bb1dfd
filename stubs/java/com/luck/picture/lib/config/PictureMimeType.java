/**
 * Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config): the choose mode the
 * app passes to openGallery.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /**
     * Images only.
     */
    public static int ofImage() {
        return 1;
    }
}
