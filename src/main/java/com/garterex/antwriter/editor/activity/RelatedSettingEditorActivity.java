/*
 * Edits one related-setting entry of a book on top of the shared content editor, autosaving
 * through an AutoStoreRecorder of type RELATED_SETTING. The entry comes from the launch intent and
 * is read before the base onCreate. The recorder is opened on resume and closed on pause, and it
 * pulls snapshots through captureNewStatus. Creating a new entry swaps it in from the result
 * intent, and stopping the screen posts a word-count update event.
 */
package com.garterex.antwriter.editor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garterex.antwriter.create.activity.CreateRelatedSettingActivity;
import com.garterex.antwriter.db.entity.BookEntity;
import com.garterex.antwriter.db.entity.RelatedSettingEntity;
import com.garterex.antwriter.editor.AutoStoreRecorder;
import com.garterex.antwriter.events.UpdateRelatedSettingWordsEvent;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.utils.NavigateUtils;

public class RelatedSettingEditorActivity extends ContentEditorActivity implements
        AutoStoreRecorder.CaptureHandler {

    /**
     * Intent key for the entry being edited; the book uses the base class's EXTRA_BOOK key.
     */
    private static final String EXTRA_RELATED_SETTING = "extra.related.setting";

    public static void launchRelatedSettingEditor(Activity activity, BookEntity bookEntity,
                                                  RelatedSettingEntity relatedSetting) {
        Intent intent = new Intent(activity, RelatedSettingEditorActivity.class);
        intent.putExtra(EXTRA_BOOK, bookEntity);
        intent.putExtra(EXTRA_RELATED_SETTING, relatedSetting);
        NavigateUtils.pushActivity(activity, intent);
    }

    private AutoStoreRecorder mAutoStoreRecorder;

    private RelatedSettingEntity mRelatedSettingEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so getInitContent and getContentTitle can already return the
        // entry's text.
        mRelatedSettingEntity = getIntent().getParcelableExtra(EXTRA_RELATED_SETTING);
        super.onCreate(savedInstanceState);
    }

    /**
     * Built once and wired as the editor's content change listener; each resume sets the handler
     * again and reopens the recorder.
     */
    private void openAutoStoreRecorder() {
        if (mAutoStoreRecorder == null) {
            mAutoStoreRecorder = new AutoStoreRecorder(AutoStoreRecorder.StoreType.RELATED_SETTING);
            mEtContent.setContentChangeListener(mAutoStoreRecorder);
        }
        mAutoStoreRecorder.setCaptureChapterHandler(this);
        mAutoStoreRecorder.openRecorder();
    }

    /**
     * Null-safe because onPause can come before onResume has ever built the recorder.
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
        // Lets listeners for UpdateRelatedSettingWordsEvent refresh word counts once the editor
        // leaves the screen.
        MonitorCenter.getDefault().post(UpdateRelatedSettingWordsEvent.class);
    }

    @Override
    protected String getInitContent() {
        // A missing entry yields an empty body and, in getContentTitle, an empty title.
        return mRelatedSettingEntity != null ? mRelatedSettingEntity.getContent() : "";
    }

    @Override
    protected String getContentTitle() {
        return mRelatedSettingEntity != null ? mRelatedSettingEntity.getName() : "";
    }

    @Override
    protected String createNewTitle() {
        return "新建作品相关";
    }

    @Override
    protected void navigateToCreateNew() {
        CreateRelatedSettingActivity.launchCreateRelatedSetting(this, mBookEntity);
    }

    /**
     * Recorder callback; it requires mRelatedSettingEntity to be set and pairs its id with the
     * current title and body text.
     */
    @Override
    public AutoStoreRecorder.Capture captureNewStatus() {
        return new AutoStoreRecorder.Capture(mRelatedSettingEntity.getId(),
                mEtContentTitle.getText().toString(),
                mEtContent.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data replaces the entry, read under the "RelatedSettingEntity" key,
        // and then the editor reloads it; the request code is not checked.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                mRelatedSettingEntity = data.getParcelableExtra("RelatedSettingEntity");
                resetDataAfterCreateNew();
            }
        }
    }

}
