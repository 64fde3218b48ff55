// Stand-in for Matisse (com.zhihu.matisse.filter.Filter): what this app's filter needs, written
// from its callers.
package com.zhihu.matisse.filter;

import com.zhihu.matisse.MimeType;

import java.util.Set;

/**
 * A rule a chosen picture must pass. It is asked only about pictures of its types.
 */
public abstract class Filter {

    /**
     * The picture types this rule applies to.
     */
    public abstract Set<MimeType> constraintTypes();

    /**
     * @param path the picture's file
     * @return null if the picture passes, else the reason shown to the user
     */
    public abstract String filter(String path);
}
