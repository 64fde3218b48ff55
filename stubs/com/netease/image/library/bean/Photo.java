// Stand-in for the image compressor's com.netease.image.library.bean.Photo: only the members this
// app and the stand-in's compressor call, written from the app's callers.
package com.netease.image.library.bean;

/**
 * One picture to compress: the source file and, once done, the compressed file.
 */
public class Photo {

    private final String mOriginalPath;
    private String mCompressPath;

    public Photo(String originalPath) {
        mOriginalPath = originalPath;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }

    /**
     * The compressed file, or null if this picture could not be compressed.
     */
    public String getCompressPath() {
        return mCompressPath;
    }

    public void setCompressPath(String compressPath) {
        mCompressPath = compressPath;
    }
}
