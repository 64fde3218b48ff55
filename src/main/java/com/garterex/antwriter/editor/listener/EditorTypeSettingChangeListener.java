package com.garterex.antwriter.editor.listener;

/**
 * 编辑器设置修改监听
 */
public interface EditorTypeSettingChangeListener {
  //首行缩进
  void onParagraphRetract(boolean showRetract);

  //段落的空行
  void onParagraphBlank(boolean showBlank);
}
