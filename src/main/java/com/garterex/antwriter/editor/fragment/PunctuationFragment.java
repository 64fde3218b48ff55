/*
 * Shows a horizontal row of punctuation strings and reports the one the user taps to a listener.
 * attachPresenter creates and attaches a PunctuationPresenter. setupViews builds an empty list and
 * asks that presenter to load, and the presenter's answer arrives through updatePunctuation, which
 * swaps in the new data. A tap reads its string back from the adapter's data and forwards it to
 * the OnAddPunctuationListener, if one was set.
 */
package com.garterex.antwriter.editor.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment;
import com.garterex.antwriter.editor.adapter.PunctuationAdapter;
import com.garterex.antwriter.editor.mvp.PunctuationContract;
import com.garterex.antwriter.editor.mvp.PunctuationPresenter;
import com.garterex.antwriter.utils.LogUtils;

import java.util.List;

public class PunctuationFragment extends SkinFragment implements PunctuationContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rvPunctuation)
    RecyclerView mRecyclerView;

    private PunctuationAdapter mAdapter;

    private PunctuationPresenter mPresenter;
    private OnAddPunctuationListener mOnAddPunctuationListener;

    @Override
    public void renderWidgetsSkins() {
    }

    public void setOnAddPunctuationListener(OnAddPunctuationListener listener) {
        mOnAddPunctuationListener = listener;
    }

    @Override
    public void attachPresenter() {
        // A new presenter is made on every call. setupViews calls mPresenter directly, so this
        // must have run before it.
        mPresenter = new PunctuationPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        // The null check lets detach run even when attachPresenter never created a presenter.
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_punctuation;
    }

    @Override
    public void setupViews(View root, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Starts with null data, so the row stays empty until updatePunctuation supplies the list.
        mAdapter = new PunctuationAdapter(null);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mPresenter.loadPunctuations();
    }

    @Override
    public void updatePunctuation(List<String> punctuations) {
        LogUtils.e("updatePunctuation","updatePunctuation");
        mAdapter.setNewData(punctuations);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, which is the last list given to
        // updatePunctuation. With no listener set, the tap does nothing.
        String punctuation = ((List<String>) adapter.getData()).get(position);
        if (mOnAddPunctuationListener != null) {
            mOnAddPunctuationListener.addPunctuation(punctuation);
        }
    }

    public interface OnAddPunctuationListener {
        void addPunctuation(String punctuation);
    }
}
