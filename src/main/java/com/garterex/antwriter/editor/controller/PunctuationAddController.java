/*
 * Inserts a punctuation string picked in the punctuation fragment into whichever of the body
 * editor or the title field has focus, checking the body first. If neither has focus, nothing is
 * inserted.
 */
package com.garterex.antwriter.editor.controller;

import android.text.Editable;
import android.widget.EditText;

import com.garterex.antwriter.editor.fragment.PunctuationFragment;
import com.garterex.antwriter.widget.SuperEditText;

public class PunctuationAddController implements PunctuationFragment.OnAddPunctuationListener {
    private SuperEditText mContentEditor;
    private EditText mContentTitle;


    public PunctuationAddController(SuperEditText contentEditor, EditText contentTitle) {
        mContentEditor = contentEditor;
        mContentTitle = contentTitle;
    }

    @Override
    public void addPunctuation(String punctuation) {
        if (mContentEditor != null && mContentEditor.hasFocus()) {
            Editable editable = mContentEditor.getText();
            if (editable != null) {
                // Inserts at the selection start without removing selected text, so with "ab"
                // selected the mark goes before it and "ab" stays.
                editable.insert(mContentEditor.getSelectionStart(), punctuation);
            }
        } else if (mContentTitle != null && mContentTitle.hasFocus()) {
            Editable editable = mContentTitle.getText();
            if (editable != null) {
                editable.insert(mContentTitle.getSelectionStart(), punctuation);
            }
        }
    }
}
