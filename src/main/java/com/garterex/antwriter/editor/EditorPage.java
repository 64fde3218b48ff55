package com.garterex.antwriter.editor;

/**
 * Description：编辑器界面
 */

public interface EditorPage {

    /**
     * Each method sets up the one editor feature named beside it.
     */
    void setupUndoAndRedo(); //撤消恢复功能设置

    void setupOneKeyTypeSetting(); //一键设置负责（字体等）

    void setupExportChapter();  //导出章节

    void setupStatisticsWords();//统计字数

    void setupSeparateChapter(); //分划章节
}
