// Stand-in for Matisse (com.zhihu.matisse.Matisse): only the members this app calls, written from
// its callers. The picking itself is done by the system's picture picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zhihu.matisse.filter.Filter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    /**
     * A picker whose result goes to this activity.
     */
    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * @param mediaTypeExclusive whether images and videos may not be chosen together
     */
    public SelectionCreator choose(@NonNull Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(mActivity, mimeTypes);
    }

    /**
     * The file paths of the pictures in the picker's result that pass the request's type, count,
     * filters and original size limit (refused ones are named in a toast); the selected listener
     * hears the same list. Uris with no file path are left out.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> picked = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) picked.add(uri);
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }

        SelectionSpec spec = SelectionSpec.sCurrent;
        Context context = spec != null ? spec.context : null;
        List<Uri> uris = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (Uri uri : picked) {
            if (spec != null && paths.size() >= spec.maxSelectable) break;
            String path = pathOf(context, uri);
            if (path == null) continue;
            String refusal = spec != null ? check(spec, uri, path) : null;
            if (refusal != null) {
                Toast.makeText(context, refusal, Toast.LENGTH_SHORT).show();
                continue;
            }
            uris.add(uri);
            paths.add(path);
        }
        // The listener hears the final list once, when the result is read; the library calls it
        // each time the selection changes inside its own picker.
        if (spec != null && spec.onSelectedListener != null) {
            spec.onSelectedListener.onSelected(uris, paths);
        }
        return paths;
    }

    private static String pathOf(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || context == null) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (RuntimeException e) {
            // A provider without a file path column.
        }
        return null;
    }

    /**
     * @return null if the picture may be chosen, else why not
     */
    private static String check(SelectionSpec spec, Uri uri, String path) {
        Context context = spec.context;
        String mimeTypeName = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                ? context.getContentResolver().getType(uri) : null;
        MimeType type = MimeType.of(mimeTypeName, path);
        if (type == null || !spec.mimeTypes.contains(type)) {
            return "不支持该图片格式";
        }
        // The size limit applies to every pick whenever originals are enabled, as there is no
        // original check box; the library applies it only when the user ticks that box.
        if (spec.originalEnable && new File(path).length() > spec.maxOriginalSize * 1024L * 1024L) {
            return "该照片大于 " + spec.maxOriginalSize + "M，无法选择";
        }
        for (Filter filter : spec.filters) {
            if (filter.constraintTypes().contains(type)) {
                String cause = filter.filter(path);
                if (cause != null) return cause;
            }
        }
        return null;
    }
}
