/*
 * Keeps an undo/redo history of an EditText by storing each full text as a snapshot in a list,
 * with an index to the one shown. init attaches this listener and records the starting text.
 * afterTextChanged records every later edit. previousState and nextState move the index and write
 * the stored snapshot back into the field. A flag set just before that write tells
 * afterTextChanged to skip it. init must run before undo or redo, since both use the EditText it
 * stores.
 */
package com.garterex.antwriter.editor.editstate;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.garterex.antwriter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryEditStateHelper implements TextWatcher {

    private static final String TAG = "HistoryEditStateHelper";
    /**
     * Cap on stored snapshots: once 15 are held, saving another drops the oldest first, so the
     * count stays at 15 and the index at 14.
     */
    private static final int MAX_STATE_NUM = 15;
    /**
     * Index of the snapshot now shown. A value of -1 means nothing is recorded yet. It then
     * matches size - 1 of the empty list, so the first save takes the append branch.
     */
    private int mStateIndex = -1;
    private List<String> mStateList;
    /**
     * Set before each undo or redo setText, so the listener callback that setText triggers is not
     * stored as a new snapshot.
     */
    private boolean mChangedByUndoRedo = false;
    private boolean mHasInitContent = false;
    private EditText mEditText;

    public HistoryEditStateHelper() {
        mStateList = new ArrayList<>();
    }

    public void init(EditText editText, boolean hasInitContent) {
        if (editText == null) {
            throw new RuntimeException("editText must be not null");
        }
        mHasInitContent = hasInitContent;
        mEditText = editText;
        mEditText.addTextChangedListener(this);
        saveNewState(mEditText.getText().toString());
    }

    /**
     * 重置数据
     */
    public void resetData(){
        mStateList.clear();
        mStateIndex = -1;
    }

    public void destroy() {
        mStateList.clear();
        mStateIndex = 0;
        mEditText = null;
    }

    public void nextState() {

        if (!hasNextState()) {//当后面没有记录的状态，不需要返回，直接结束该方法
            ToastUtils.show("已无重做内容");
            return;
        }

        mChangedByUndoRedo = true;
        mStateIndex++;
        mEditText.setText(mStateList.get(mStateIndex));//设置EditText的文本为之前记录的状态
    }

    public void previousState() {

        if (!hasPreviousState()) {//当前面没有记录的状态，不需要返回，直接结束该方法
            ToastUtils.show("已无撤销内容");
            return;
        }

        mChangedByUndoRedo = true;
        mStateIndex--;
        mEditText.setText(mStateList.get(mStateIndex));//设置EditText的文本为之前记录的状态

    }

    private void saveNewState(String newState) {

        if (mStateIndex == mStateList.size() - 1) {//说明mSateIndex后面没有状态，直接记录

            if (mStateList.size() == MAX_STATE_NUM) {//限制记录的最大数量
                mStateList.remove(0);
            }
            Log.e(TAG, "saveNewState: " + mStateList.size());
            mStateList.add(newState);

        } else {//说明mSaveIndex后面有状态，需要将mSaveIndex后面的状态都去除，然后再记录

            // An edit made after an undo discards the later snapshots before the new one is
            // stored; the snapshot undone to stays, so undo returns to it.
            mStateList = mStateList.subList(0, mStateIndex + 1);//保留mSaveIndex及之前的状态
            Log.e(TAG, "saveNewState1: " + mStateList.size());
            mStateList.add(newState);

        }
        // Every save leaves the index on the newest snapshot, so redo is unavailable until an undo
        // happens.
        mStateIndex = mStateList.size() - 1;
    }

    /**
     * 是否有记录的下一个状态
     *
     */
    private boolean hasNextState() {
        Log.e(TAG, "hasNextState-mStateIndex:" + mStateIndex + " len:" + mStateList.size());
        return mStateIndex < mStateList.size() - 1;
    }

    /**
     * 是否有记录的上一个状态
     */
    private boolean hasPreviousState() {
        Log.e(TAG, "hasPreviousState-mStateIndex:" + mStateIndex + " len:" + mStateList.size());
        // When init was given initial content, undo stops at index 1 instead of 0, so undo never
        // restores the first two snapshots.
        if (mHasInitContent){
            return mStateIndex > 1 && mStateIndex <= mStateList.size() - 1;
        } else {
            return mStateIndex > 0 && mStateIndex <= mStateList.size() - 1;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.e(TAG, "afterTextChanged-mChangedByUndoRedo: " + mChangedByUndoRedo);
        if (mChangedByUndoRedo) {//如果是因为撤销和重做操作引起改变，不需要执行以下语句
            // Clearing the flag here skips only the one change caused by setText. The caret then
            // goes to the end of the restored text.
            mChangedByUndoRedo = false;
            mEditText.setSelection(s.length());
            return;
        }
        saveNewState(s.toString());//记录新状态
    }

}
