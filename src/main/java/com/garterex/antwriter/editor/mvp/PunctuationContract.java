/*
 * Contract for the punctuation bar: the presenter loads a list of punctuation strings and pushes
 * it to the view through updatePunctuation.
 */
package com.garterex.antwriter.editor.mvp;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IView;

import java.util.List;

public interface PunctuationContract {
  interface View extends IView {
    //更新默认的标点符号
    void updatePunctuation(List<String> punctuations);
  }

  abstract class Presenter extends IPresenter<View> {
    //加载标点符号
    public abstract void loadPunctuations();
  }
}
