/*
 * Supplies a fixed list of punctuation strings to the attached view when asked.
 */
package com.garterex.antwriter.editor.mvp;

import java.util.Arrays;

public class PunctuationPresenter extends PunctuationContract.Presenter {
  /**
   * The array order is the order passed to the view. Each entry is one insertable string, and the
   * last one holds two dash characters.
   */
  private static final String[] DEFAULT_PUNCTUATIONS = new String[]{
      "“",
      "”",
      "：",
      "！",
      "，",
      "。",
      "？",
      "…",
      "《",
      "》",
      "～",
      "；",
      "‘",
      "’",
      "——"
  };

  @Override
  public void loadPunctuations() {
    // With no view attached nothing is sent, so a later call is needed once a view attaches.
    if (isViewNull()) {
      return;
    }
    mView.updatePunctuation(Arrays.asList(DEFAULT_PUNCTUATIONS));
  }
}
