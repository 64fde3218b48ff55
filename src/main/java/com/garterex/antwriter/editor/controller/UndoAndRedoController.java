package com.garterex.antwriter.editor.controller;

import com.garterex.antwriter.editor.editstate.HistoryEditStateHelper;
import com.garterex.antwriter.widget.SuperEditText;

/**
 * Passes undo and redo for the body editor to HistoryEditStateHelper; hasInitContent is passed on
 * to the helper unchanged.
 */
public class UndoAndRedoController {
    private final HistoryEditStateHelper mHelper;

    public UndoAndRedoController(SuperEditText contentEditor, boolean hasInitContent) {
        mHelper = new HistoryEditStateHelper();
        mHelper.init(contentEditor, hasInitContent);
    }

    /**
     * 撤回
     */
    public void undo() {
        mHelper.previousState();
    }

    /**
     * 重做
     */
    public void redo() {
        mHelper.nextState();
    }

    /**
     * Destroys the helper, unlike reset, which only resets its data.
     */
    public void clear() {
        mHelper.destroy();
    }

    public void reset() {
        mHelper.resetData();
    }
}
