// Stand-in for Matisse's selection settings, written from this app's callers (package-private).
package com.zhihu.matisse;

import android.content.Context;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The settings of the last picker opened; {@link Matisse#obtainPathResult} applies them to what
 * the picker returns.
 */
final class SelectionSpec {

    static SelectionSpec sCurrent;

    Context context;
    Set<MimeType> mimeTypes;
    int maxSelectable = 1;
    final List<Filter> filters = new ArrayList<>();
    boolean originalEnable;
    int maxOriginalSize = Integer.MAX_VALUE;
    OnSelectedListener onSelectedListener;
}
