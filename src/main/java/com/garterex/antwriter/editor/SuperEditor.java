/*
 * Contract for an editor view: apply paragraph indent and blank-line settings, and load initial
 * text.
 */
package com.garterex.antwriter.editor;

/**
 * Description：文本编辑器需要实现的基本接口
 */


public interface SuperEditor {

    void updateRetractAndBlank();

    void openRetract(boolean isOpen);

    void openParagraphBlank(boolean isOpen);  // 编辑器初始化的时候 段落是否需要空行

    void initText(String content); //初始化文本
}
