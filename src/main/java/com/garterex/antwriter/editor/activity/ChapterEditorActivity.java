/*
 * Edits one chapter's title and body on top of the shared content editor, autosaving through an
 * AutoStoreRecorder while the screen is in the foreground. The chapter arrives in the launch
 * intent and is read before the base onCreate runs. The recorder is opened on resume and closed on
 * pause, and it asks this activity for snapshots through captureNewStatus. Creating a new chapter
 * or splitting the text into several chapters swaps in a new chapter entity and calls
 * resetDataAfterCreateNew. On stop, an event is posted so chapter word counts can be refreshed.
 */
package com.garterex.antwriter.editor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garterex.antwriter.beans.SeparateChapterBean;
import com.garterex.antwriter.create.activity.CreateChapterActivity;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.ChapterEntity;
import com.garterex.antwriter.editor.AutoStoreRecorder;
import com.garterex.antwriter.editor.mvp.ChapterEditorContract;
import com.garterex.antwriter.editor.mvp.ChapterEditorPresenter;
import com.garterex.antwriter.events.UpdateChapterWordsEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.utils.LogUtils;
import com.garterex.antwriter.utils.NavigateUtils;

import java.util.List;

public class ChapterEditorActivity extends ContentEditorActivity implements
        ChapterEditorContract.View, AutoStoreRecorder.CaptureHandler {

    private static final String EXTRA_CHAPTER = "extra.chapter";

    /**
     * Puts the book under the base class's EXTRA_BOOK key and the chapter under EXTRA_CHAPTER,
     * then starts the editor through NavigateUtils.
     */
    public static void launchChapterEditor(Activity activity, BookEntity bookEntity,
                                           ChapterEntity chapterEntity) {
        Intent intent = new Intent(activity, ChapterEditorActivity.class);
        intent.putExtra(EXTRA_BOOK, bookEntity);
        intent.putExtra(EXTRA_CHAPTER, chapterEntity);
        NavigateUtils.pushActivity(activity, intent);
    }

    /**
     * Created in attachPresenter and used to save split chapters; detachPresenter checks for null,
     * so detaching before any attach does nothing.
     */
    private ChapterEditorPresenter mPresenter;
    private AutoStoreRecorder mAutoStoreRecorder;

    private ChapterEntity mChapterEntity;

    @Override
    public void attachPresenter() {
        mPresenter = new ChapterEditorPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        if (mPresenter != null) mPresenter.detach();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the chapter is already set if base setup calls
        // getInitContent or getContentTitle.
        mChapterEntity = getIntent().getParcelableExtra(EXTRA_CHAPTER);
        super.onCreate(savedInstanceState);
    }

    /**
     * The recorder is built and registered as the editor's content change listener only once;
     * later resumes reuse it, set this activity as its capture handler again and reopen it.
     */
    private void openAutoStoreRecorder() {
        if (mAutoStoreRecorder == null) {
            mAutoStoreRecorder = new AutoStoreRecorder(AutoStoreRecorder.StoreType.CHAPTER);
            mEtContent.setContentChangeListener(mAutoStoreRecorder);
        }
        mAutoStoreRecorder.setCaptureChapterHandler(this);
        mAutoStoreRecorder.openRecorder();
    }

    /**
     * Paired with openAutoStoreRecorder through onPause and onResume; the null check covers a
     * pause that comes before the recorder was ever built.
     */
    private void closeAutoStoreRecorder() {
        if (mAutoStoreRecorder != null) {
            mAutoStoreRecorder.closeRecorder();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openAutoStoreRecorder();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeAutoStoreRecorder();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posts only the event class, so any listener for UpdateChapterWordsEvent can reload word
        // counts after editing stops.
        MonitorCenter.getDefault().post(UpdateChapterWordsEvent.class);
    }

    @Override
    protected String getInitContent() {
        // With no chapter in the intent, the editor starts with an empty body, and getContentTitle
        // below gives an empty title in the same way.
        return mChapterEntity != null ? mChapterEntity.getContent() : "";
    }

    @Override
    protected String getContentTitle() {
        return mChapterEntity != null ? mChapterEntity.getName() : "";
    }

    @Override
    protected String createNewTitle() {
        return "新建章节";
    }

    @Override
    protected void navigateToCreateNew() {
        CreateChapterActivity.launchCreateChapter(this, mBookEntity);
    }

    /**
     * Called by the recorder as its CaptureHandler; it requires mChapterEntity to be non-null and
     * snapshots the chapter id with the current title and body text from the two fields.
     */
    @Override
    public AutoStoreRecorder.Capture captureNewStatus() {
        return new AutoStoreRecorder.Capture(mChapterEntity.getId(),
                mEtContentTitle.getText().toString(),
                mEtContent.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("onActivityResult", "11");
        // Only an OK result that carries data replaces the chapter; the request code is not
        // checked, and the new chapter is read under the "ChapterEntity" key before the editor is
        // reset to it.
        if (resultCode == RESULT_OK) {
            LogUtils.e("onActivityResult", "22");
            if (data != null) {
                LogUtils.e("onActivityResult", "33");
                mChapterEntity = data.getParcelableExtra("ChapterEntity");
                resetDataAfterCreateNew();
            }
        }
    }

    @Override
    protected void onSeparateChapterSuccess(List<SeparateChapterBean> separateChapters) {
        // Copies the edited title into the entity first, so the presenter saves the split chapters
        // against the current name.
        mChapterEntity.setName(mEtContentTitle.getText().toString());
        mPresenter.saveSeparateChapters(separateChapters, mChapterEntity);
    }

    /* implements ChapterEditorContract.View start */
    @Override
    public void viewShowProgress(String message) {
        // The progress callbacks hand the presenter's requests straight to the base class's
        // progress dialog methods.
        showProgress(message);
    }

    @Override
    public void viewCloseProgress() {
        closeProgress();
    }

    @Override
    public void separateChapterSuccess(ChapterEntity chapterEntity) {
        // Presenter callback after a split is saved; the editor switches to the chapter it returns
        // and reloads.
        mChapterEntity = chapterEntity;
        resetDataAfterCreateNew();
    }
    /* implements ChapterEditorContract.View end */
}
