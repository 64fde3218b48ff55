/*
 * Links the chapter editor's view and presenter. The presenter takes the split chapter list and
 * the chapter being split, saves them, and reports back through separateChapterSuccess with the
 * chapter that comes next.
 */
package com.garterex.antwriter.editor.mvp;

import com.garterex.antwriter.beans.SeparateChapterBean;
import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IProgressView;
import com.garterex.antwriter.db.entity.ChapterEntity;

import java.util.List;

public interface ChapterEditorContract {
  interface View extends IProgressView {
    //保存分章成功
    void separateChapterSuccess(ChapterEntity nextChapter);
  }

  /**
   * Subclasses get the attached view through IPresenter and must check for it before calling it.
   */
  abstract class Presenter extends IPresenter<View> {
    //保存分章
    public abstract void saveSeparateChapters(
        List<SeparateChapterBean> list, ChapterEntity curChapter);
  }
}
