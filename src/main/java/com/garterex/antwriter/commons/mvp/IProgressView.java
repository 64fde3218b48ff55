package com.garterex.antwriter.commons.mvp;

/**
 * Page view that can show a progress prompt with a message and close it again.
 */
public interface IProgressView extends IView {
    /**
     * 显示进度框
     * @param msg   进度提示
     */
    void viewShowProgress(String msg);

    /**
     * 关闭进度框
     */
    void viewCloseProgress();
}
