// Stand-in for the image compressor's com.netease.image.library.listener.CompressImage: only the
// members this app calls, written from its callers.
package com.netease.image.library.listener;

import com.netease.image.library.bean.Photo;

import java.util.ArrayList;

/**
 * A compression job.
 */
public interface CompressImage {

    /**
     * Starts the job; the listener hears the result on the main thread.
     */
    void compress();

    interface CompressListener {

        /**
         * The job ran. Each photo's compress path is set, or null where that photo failed.
         */
        void onCompressSuccess(ArrayList<Photo> images);

        /**
         * The job could not run at all.
         */
        void onCompressFailed(ArrayList<Photo> images, String error);
    }
}
