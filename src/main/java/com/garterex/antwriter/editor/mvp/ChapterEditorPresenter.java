/*
 * Saves a chapter split off the UI thread through GAsyncTask. The background step overwrites the
 * current chapter with the first entry, then creates one new chapter for each remaining entry in
 * the same book and volume. It then reloads the last chapter it created. The UI step shows a toast
 * and, if a view is still attached, hands that chapter to it.
 */
package com.garterex.antwriter.editor.mvp;

import com.garterex.antwriter.beans.SeparateChapterBean;
import com.garterex.antwriter.db.DBHelper;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.task.GAsyncTask;
import com.garterex.antwriter.utils.ToastUtils;

import java.util.Date;
import java.util.List;

public class ChapterEditorPresenter extends ChapterEditorContract.Presenter {

  @Override
  public void saveSeparateChapters(List<SeparateChapterBean> list,
                                   ChapterEntity curChapter) {
    GAsyncTask.doTask(new GAsyncTask.TaskListener<ChapterEntity>() {
      @Override
      public ChapterEntity doTaskInBackground() {
        //修改当前章节
        SeparateChapterBean firstBean = list.get(0);
        // Precondition: list must hold at least one entry. Entry 0 replaces the title and content
        // of the chapter being split instead of creating a new one.
        DBHelper.updateChapterInfo(
            curChapter.getId(),
            firstBean.getTitle(),
            firstBean.getContent(),
            new Date());

        //新增后续章节
        int size = list.size();
        long chapterId = 0;
        // Example with three entries: entry 0 updates curChapter, entries 1 and 2 each create a
        // chapter, and chapterId ends as entry 2's id.
        for (int i = 1; i < size; i++) {
          SeparateChapterBean bean = list.get(i);
          ChapterEntity chapter = DBHelper.createNewChapter(
              bean.getTitle(), curChapter.getBookId(), curChapter.getVolumeId());
          // Content is stored by a second update after creation, together with the name the new
          // entity already holds and a fresh modification date.
          DBHelper.updateChapterInfo(chapter.getId(), chapter.getName(), bean.getContent(),
              new Date());
          if (i == size - 1) {
            chapterId = chapter.getId();
          }
        }
        // Reloads the last new chapter from the database so the view receives it as stored.
        return DBHelper.getChapterById(chapterId);
      }

      @Override
      public void resultOnUIThread(ChapterEntity nextChapter) {
        // The toast comes before the view check, so it appears even after the view has been
        // detached.
        ToastUtils.show("分章成功");
        if (isViewNull()) {
          return;
        }
        mView.separateChapterSuccess(nextChapter);
      }
    });
  }
}
