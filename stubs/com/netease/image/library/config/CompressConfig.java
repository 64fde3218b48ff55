// Stand-in for the image compressor's com.netease.image.library.config.CompressConfig: only the
// members this app calls, written from its callers.
package com.netease.image.library.config;

/**
 * Compression settings.
 * <ul>
 * <li>maxPixel: with pixel compression on, the longer side of the result is at most this.</li>
 * <li>unCompressNormalPixel: with pixel compression off, the longer side is still kept to at most
 * this, so huge pictures are not decoded whole.</li>
 * <li>unCompressMinPixel: a picture whose longer side is at most this and whose file is at most
 * maxSize is copied as it is.</li>
 * <li>maxSize: with quality compression on, the JPEG quality is lowered until the file is at most
 * this many bytes.</li>
 * <li>reserveRaw: keep the source file; when off it is deleted after a successful compression.</li>
 * <li>cacheDir: the folder the results are written to.</li>
 * <li>showCompressDialog: show a progress dialog while compressing (needs an Activity context).</li>
 * </ul>
 */
public class CompressConfig {

    private int mUnCompressMinPixel = 1000;
    private int mUnCompressNormalPixel = 2000;
    private int mMaxPixel = 1200;
    private int mMaxSize = 200 * 1024;
    private boolean mPixelCompress = true;
    private boolean mQualityCompress = true;
    private boolean mReserveRaw = true;
    private String mCacheDir;
    private boolean mShowCompressDialog;

    private CompressConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getUnCompressMinPixel() {
        return mUnCompressMinPixel;
    }

    public int getUnCompressNormalPixel() {
        return mUnCompressNormalPixel;
    }

    public int getMaxPixel() {
        return mMaxPixel;
    }

    public int getMaxSize() {
        return mMaxSize;
    }

    public boolean isEnablePixelCompress() {
        return mPixelCompress;
    }

    public boolean isEnableQualityCompress() {
        return mQualityCompress;
    }

    public boolean isEnableReserveRaw() {
        return mReserveRaw;
    }

    public String getCacheDir() {
        return mCacheDir;
    }

    public boolean isShowCompressDialog() {
        return mShowCompressDialog;
    }

    public static class Builder {

        private final CompressConfig mConfig = new CompressConfig();

        private Builder() {
        }

        public Builder setUnCompressMinPixel(int unCompressMinPixel) {
            mConfig.mUnCompressMinPixel = unCompressMinPixel;
            return this;
        }

        public Builder setUnCompressNormalPixel(int unCompressNormalPixel) {
            mConfig.mUnCompressNormalPixel = unCompressNormalPixel;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            mConfig.mMaxPixel = maxPixel;
            return this;
        }

        /**
         * @param maxSize bytes
         */
        public Builder setMaxSize(int maxSize) {
            mConfig.mMaxSize = maxSize;
            return this;
        }

        public Builder enablePixelCompress(boolean enable) {
            mConfig.mPixelCompress = enable;
            return this;
        }

        public Builder enableQualityCompress(boolean enable) {
            mConfig.mQualityCompress = enable;
            return this;
        }

        public Builder enableReserveRaw(boolean enable) {
            mConfig.mReserveRaw = enable;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            mConfig.mCacheDir = cacheDir;
            return this;
        }

        public Builder setShowCompressDialog(boolean show) {
            mConfig.mShowCompressDialog = show;
            return this;
        }

        public CompressConfig create() {
            return mConfig;
        }
    }
}
