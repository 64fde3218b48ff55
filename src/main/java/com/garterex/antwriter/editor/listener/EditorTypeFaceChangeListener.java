package com.garterex.antwriter.editor.listener;

/**
 * 编辑器字体更改事件监听
 */
public interface EditorTypeFaceChangeListener {
  //字体大小更改
  void onFontSizeChange(int sp);

  //行间距更改
  void onLineSpaceRateChange(float changeRate);

  //是否加粗、斜体
  void onBoldAndItalicChange(boolean isBold, boolean isItalic);
}
