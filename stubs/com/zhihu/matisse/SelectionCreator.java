// Stand-in for Matisse (com.zhihu.matisse.SelectionCreator): only the members this app calls,
// written from its callers.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.Set;

/**
 * Builds the picture request and opens the system picker for it.
 * <p>
 * The system picker draws its own grid and preview and keeps its own orientation, so the
 * look-and-feel settings ({@link #countable}, {@link #gridExpectedSize}, {@link #thumbnailScale},
 * {@link #imageEngine}, {@link #restrictOrientation}, {@link #autoHideToolbarOnSingleTap}) have
 * nothing to act on, and it has no "original picture" check box for the {@link OnCheckedListener}.
 * Only picture types are offered, so the media types never mix ({@code mediaTypeExclusive},
 * {@link #showSingleMediaType}).
 * Type, count, filters, the original size limit and the selected listener are applied by
 * {@link Matisse#obtainPathResult}.
 */
public final class SelectionCreator {

    private final Activity mActivity;
    private final SelectionSpec mSpec = new SelectionSpec();

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        mActivity = activity;
        mSpec.context = activity.getApplicationContext();
        mSpec.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // A value below 1 is raised to 1 here, whereas the library throws IllegalArgumentException
        // for it.
        mSpec.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public SelectionCreator addFilter(@NonNull Filter filter) {
        mSpec.filters.add(filter);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        // No range check here; the library throws IllegalArgumentException for a scale outside (0,
        // 1].
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        mSpec.onSelectedListener = listener;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    /**
     * With originals enabled, a picture larger than {@link #maxOriginalSize} is refused.
     */
    public SelectionCreator originalEnable(boolean enable) {
        mSpec.originalEnable = enable;
        return this;
    }

    /**
     * @param size the largest original picture, in MB
     */
    public SelectionCreator maxOriginalSize(int size) {
        mSpec.maxOriginalSize = size;
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
        return this;
    }

    /**
     * Opens the system picker; its result comes to the activity's onActivityResult with this
     * request code.
     */
    public void forResult(int requestCode) {
        SelectionSpec.sCurrent = mSpec;
        String[] mimeTypes = new String[mSpec.mimeTypes.size()];
        int i = 0;
        for (MimeType type : mSpec.mimeTypes) {
            mimeTypes[i++] = type.mimeTypeName();
        }
        String type = mimeTypes.length == 1 ? mimeTypes[0] : "image/*";

        Intent intent;
        if (mSpec.maxSelectable > 1) {
            intent = getContentIntent(type);
        } else {
            // The media store's picker returns media Uris, whose file path can be looked up.
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type);
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            intent = getContentIntent(type);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    private Intent getContentIntent(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSpec.maxSelectable > 1);
        return intent;
    }
}
