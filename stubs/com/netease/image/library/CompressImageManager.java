// Stand-in for the image compressor's com.netease.image.library.CompressImageManager: only the
// members this app calls, written from its callers.
package com.netease.image.library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import com.netease.image.library.bean.Photo;
import com.netease.image.library.config.CompressConfig;
import com.netease.image.library.listener.CompressImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Compresses pictures into the configured folder on a background thread: scales them down to the
 * pixel limit (decoding with a power-of-two sample size first), turns them upright, and writes
 * JPEG at falling quality until the file fits the size limit. See {@link CompressConfig}.
 */
public class CompressImageManager implements CompressImage {

    private static final int START_QUALITY = 90;
    private static final int MIN_QUALITY = 10;
    private static final int QUALITY_STEP = 10;
    private static final float SHRINK = 0.8f;
    private static final int MIN_SIDE = 100;

    private final Context mContext;
    private final CompressConfig mConfig;
    private final ArrayList<Photo> mPhotos;
    private final CompressListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mDialog;

    private CompressImageManager(Context context, CompressConfig config, ArrayList<Photo> photos,
                                 CompressListener listener) {
        mContext = context;
        mConfig = config;
        mPhotos = photos;
        mListener = listener;
    }

    public static CompressImage build(Context context, CompressConfig config, ArrayList<Photo> photos,
                                      CompressImage.CompressListener listener) {
        return new CompressImageManager(context, config, photos, listener);
    }

    @Override
    public void compress() {
        if (mPhotos == null || mPhotos.isEmpty()) {
            mMainHandler.post(() -> mListener.onCompressFailed(mPhotos, "没有要压缩的图片"));
            return;
        }
        File dir = mConfig.getCacheDir() != null ? new File(mConfig.getCacheDir())
                : new File(mContext.getCacheDir(), "compress");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            mMainHandler.post(() -> mListener.onCompressFailed(mPhotos, "无法创建目录：" + dir));
            return;
        }
        if (mConfig.isShowCompressDialog() && mContext instanceof Activity) {
            mDialog = ProgressDialog.show(mContext, null, "正在压缩图片…", true, false);
        }
        new Thread(() -> {
            for (Photo photo : mPhotos) {
                String compressPath;
                try {
                    compressPath = compressOne(photo.getOriginalPath(), dir);
                } catch (RuntimeException e) {
                    compressPath = null;
                }
                photo.setCompressPath(compressPath);
            }
            mMainHandler.post(() -> {
                if (mDialog != null) {
                    if (mDialog.isShowing()) mDialog.dismiss();
                    mDialog = null;
                }
                mListener.onCompressSuccess(mPhotos);
            });
        }, "CompressImage").start();
    }

    /**
     * @return the result file, or null if the picture could not be read or written
     */
    private String compressOne(String path, File dir) {
        if (path == null) return null;
        File src = new File(path);
        if (!src.isFile()) return null;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(src, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);

        String name = src.getName();
        int dot = name.lastIndexOf('.');
        String baseName = (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis();

        File out;
        if (longSide <= mConfig.getUnCompressMinPixel() && src.length() <= mConfig.getMaxSize()) {
            out = new File(dir, baseName + (dot > 0 ? name.substring(dot) : ""));
            if (!copy(src, out)) return null;
        } else {
            out = new File(dir, baseName + ".jpg");
            if (!encode(path, longSide, out)) return null;
        }
        if (!mConfig.isEnableReserveRaw()) {
            src.delete();
        }
        return out.getAbsolutePath();
    }

    private boolean encode(String path, int longSide, File out) {
        int limit = mConfig.isEnablePixelCompress() ? mConfig.getMaxPixel() : mConfig.getUnCompressNormalPixel();
        if (limit <= 0) limit = longSide;

        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (longSide / (sample * 2) >= limit) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = decode(new File(path), options);
        if (bitmap == null) return false;

        float scale = Math.min(1f, limit / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        bitmap = transform(bitmap, scale, rotationOf(path));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (mConfig.isEnableQualityCompress()) {
            int quality = START_QUALITY;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() > mConfig.getMaxSize()) {
                if (quality > MIN_QUALITY) {
                    quality = Math.max(MIN_QUALITY, quality - QUALITY_STEP);
                } else if (mConfig.isEnablePixelCompress()
                        && Math.min(bitmap.getWidth(), bitmap.getHeight()) > MIN_SIDE) {
                    // Still too large at the lowest quality: shrink the picture further.
                    bitmap = transform(bitmap, SHRINK, 0);
                } else {
                    break;
                }
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        }
        bitmap.recycle();

        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
            return true;
        } catch (IOException e) {
            out.delete();
            return false;
        }
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Scales and rotates; a picture with transparency is laid on white, as JPEG has no alpha.
     */
    private static Bitmap transform(Bitmap bitmap, float scale, int degrees) {
        Bitmap result = bitmap;
        if (scale < 1f || degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(degrees);
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (result.hasAlpha()) {
            Bitmap opaque = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(opaque);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(result, 0, 0, null);
            if (result != bitmap) result.recycle();
            result = opaque;
        }
        if (result != bitmap) bitmap.recycle();
        return result;
    }

    private static int rotationOf(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static boolean copy(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            dst.delete();
            return false;
        }
    }
}
