/*
 * Two-valued marker for whether an edit adds or removes content.
 */
package com.garterex.antwriter.editor.editstate;

public enum EditDirection {
    /**
     * 增加
     */
    ADD,

    /**
     * 删除
     */
    REMOVE
}
