/*
 * Gives TextWatcher empty bodies for its before-change and on-change callbacks, so a subclass has
 * to implement only afterTextChanged, which stays abstract.
 */
package com.garterex.antwriter.editor.listener;

import android.text.TextWatcher;

/**
 * TextWatcher for the editors that only need afterTextChanged: the two other callbacks do
 * nothing.
 */
public abstract class EditorTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
