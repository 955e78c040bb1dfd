/**
 * Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): the options of one
 * gallery request. forResult opens the system image picker; the crop and compress options are
 * applied afterwards by PictureSelector.obtainMultipleResult. Options about the library's own
 * screens (theme, crop frame, click sound, drag frame, free-style crop) have no screen to act on
 * and are ignored.
 */
package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final PictureSelector selector;
    Context context;
    int maxSelectNum = 9;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean enableCrop;
    boolean compress;
    int aspectRatioX;
    int aspectRatioY;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * Crop aspect ratio x:y; 0 keeps the picture's own ratio.
     */
    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean open) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean drag) {
        return this;
    }

    /**
     * Opens the system picker for images; the result comes back to the activity or fragment given
     * to PictureSelector.create, under requestCode.
     */
    public void forResult(int requestCode) {
        context = selector.getContext().getApplicationContext();
        PictureSelector.request = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        selector.startActivityForResult(intent, requestCode);
    }
}
