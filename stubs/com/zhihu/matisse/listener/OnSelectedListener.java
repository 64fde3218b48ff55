// Stand-in for Matisse (com.zhihu.matisse.listener.OnSelectedListener): the callback this app
// implements, written from its callers.
package com.zhihu.matisse.listener;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnSelectedListener {

    /**
     * The pictures the user chose, as Uris and as the matching file paths.
     */
    void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList);
}
