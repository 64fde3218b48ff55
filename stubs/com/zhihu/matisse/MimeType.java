// Stand-in for Matisse (com.zhihu.matisse.MimeType): only the members this app calls, written from
// its callers.
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The picture types a picker can offer.
 */
public enum MimeType {
    /**
     * Only picture types exist in this stub; the library's MimeType also lists video types.
     */
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp");

    private final String mMimeTypeName;
    private final List<String> mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        mExtensions = Arrays.asList(extensions);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    String mimeTypeName() {
        return mMimeTypeName;
    }

    /**
     * The type of a picture from its MIME type name, else from its path's extension; null if
     * neither is known.
     */
    static MimeType of(String mimeTypeName, String path) {
        String extension = null;
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0) extension = path.substring(dot + 1).toLowerCase(Locale.US);
        }
        for (MimeType type : values()) {
            if (type.mMimeTypeName.equals(mimeTypeName)
                    || (type == BMP && "image/bmp".equals(mimeTypeName))) {
                return type;
            }
        }
        for (MimeType type : values()) {
            if (extension != null && type.mExtensions.contains(extension)) return type;
        }
        return null;
    }
}
