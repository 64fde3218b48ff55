/*
 * Rejects picked GIFs that are too small or too large. It reads only the image's bounds, then
 * compares width, height and file length with the limits given to the constructor. filter returns
 * null when a file passes and a message for the user otherwise.
 */
package com.garterex.antwriter.matisse;

import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.Set;

/**
 * 选图过滤：GIF 图片的宽高不能小于给定像素，文件不能大于给定字节数
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public String filter(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels. A stream
        // that cannot be decoded sets them to -1, which then fails the minimum-size check.
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return "无法读取该图片";
        }
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || new File(path).length() > mMaxSize) {
            // mMaxSize / 1024 / 1024 is integer division: 5242880 bytes shows as "5M", but 1572864
            // bytes (1.5 MB) shows as "1M".
            return "GIF 图片需不小于 " + mMinWidth + "x" + mMinHeight + " 像素，且不大于 "
                    + mMaxSize / 1024 / 1024 + "M";
        }
        return null;
    }
}
