/**
 * Stand-in for PictureSelector (com.luck.picture.lib): picks images through the system picker
 * (Intent.ACTION_GET_CONTENT, image/*) instead of the library's own gallery, and turns the result
 * into LocalMedia: each picked image is copied into the cache (getPath), then center-cropped to the
 * aspect ratio (getCutPath) and re-encoded as JPEG (getCompressPath) when the request asked for
 * crop and compress.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final int COMPRESS_QUALITY = 60;

    /**
     * The last request sent to the system picker; its options apply to the result.
     */
    static PictureSelectionModel request;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /**
     * chooseMode: PictureMimeType.ofImage(), the only mode there is.
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this);
    }

    Context getContext() {
        return activity != null ? activity : fragment.getActivity();
    }

    void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The images picked in the system picker's result data; an image that cannot be read is left
     * out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // The options come from the static request set by the last forResult, not from data, so a
        // result that arrives after the process was recreated gives an empty list; the library
        // reads the selection from the result intent's extras.
        PictureSelectionModel options = request;
        if (data == null || options == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // No limit is applied here, so the system picker can return more images than maxSelectNum,
        // while the library's own gallery stops selection at that number.
        for (int i = 0; i < uris.size(); i++) {
            try {
                result.add(toMedia(options, uris.get(i), i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static LocalMedia toMedia(PictureSelectionModel options, Uri uri, int index) throws IOException {
        Context context = options.context;
        File dir = new File(context.getCacheDir(), "picture");
        dir.mkdirs();
        String name = "IMG_" + System.currentTimeMillis() + "_" + index;
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(dir, extension == null ? name : name + "." + extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());

        String source = file.getPath();
        if (options.enableCrop) {
            Bitmap bitmap = BitmapFactory.decodeFile(source);
            if (bitmap != null) {
                File cut = new File(dir, name + "_cut.jpg");
                // The crop is always taken from the middle of the picture, with no screen to
                // adjust it; the library first lets the user move and scale the frame in its uCrop
                // screen.
                save(centerCrop(bitmap, options.aspectRatioX, options.aspectRatioY), cut, 100);
                media.setCut(true);
                media.setCutPath(cut.getPath());
                source = cut.getPath();
            }
        }
        if (options.compress) {
            Bitmap bitmap = BitmapFactory.decodeFile(source);
            if (bitmap != null) {
                File compressed = new File(dir, name + "_compress.jpg");
                save(bitmap, compressed, COMPRESS_QUALITY);
                media.setCompressed(true);
                media.setCompressPath(compressed.getPath());
            }
        }
        return media;
    }

    /**
     * The largest centred part of bitmap with aspect ratio x:y (the whole bitmap when either is 0).
     */
    private static Bitmap centerCrop(Bitmap bitmap, int x, int y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (x <= 0 || y <= 0) {
            return bitmap;
        }
        int cropWidth = width;
        int cropHeight = height;
        if ((long) width * y > (long) height * x) {
            cropWidth = Math.max(1, (int) ((long) height * x / y));
        } else {
            cropHeight = Math.max(1, (int) ((long) width * y / x));
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    private static void save(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
