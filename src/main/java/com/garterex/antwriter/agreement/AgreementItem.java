/*
 * Holds a pair of string resource ids for one agreement section; nothing here resolves them, so
 * the caller looks them up through Resources before showing text.
 */
package com.garterex.antwriter.agreement;

import androidx.annotation.StringRes;

/**
 * One agreement section, as string resources for its title and its content.
 */
public class AgreementItem {

    @StringRes
    private int title;
    @StringRes
    private int content;

    public AgreementItem(@StringRes int title, @StringRes int content) {
        this.title = title;
        this.content = content;
    }

    public int getTitle() {
        return title;
    }

    public int getContent() {
        return content;
    }
}
