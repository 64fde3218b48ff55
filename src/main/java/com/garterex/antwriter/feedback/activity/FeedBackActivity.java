/*
 * Screen where the user types a single block of text and submits it, acting as the view side of
 * the feedback contract. onCreate sets the title, enables up navigation, gives the input a rounded
 * grey background and passes the input and submit button to
 * ButtonEnableObserverUtils.observerSingleEditText. A tap on the submit button hands the text to
 * FeedBackPresenter. The presenter shows progress, sends the request, and then calls back exit on
 * success or viewCloseProgress on failure.
 */
package com.garterex.antwriter.feedback.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinActivity;
import com.garterex.antwriter.feedback.mvp.FeedBackContract;
import com.garterex.antwriter.feedback.mvp.FeedBackPresenter;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.utils.ButtonEnableObserverUtils;
import com.garterex.antwriter.utils.DisplayUtils;
import com.garterex.antwriter.utils.DrawableUtils;
import com.garterex.antwriter.widget.alpha.AlphaButton;

public class FeedBackActivity extends SkinActivity implements FeedBackContract.View {
    @BindView(R.id.etFeedBack)
    EditText mEditText;
    @BindView(R.id.btnSubmitFeedBack)
    AlphaButton mBtnSubmit;

    private FeedBackPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavigatorTopBar.setCenterTitle("留言反馈");
        initNavigateUpAction();
        // The corner radius is 4 dp, converted to pixels for this screen before the shape is
        // built.
        mEditText.setBackground(DrawableUtils.createShapeWithCorner(Color.parseColor("#F5F5F5"), DisplayUtils.dp2px(this, 4)));
        ButtonEnableObserverUtils.observerSingleEditText(mEditText,mBtnSubmit);

    }

    @Override
    public int layoutRes() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void attachPresenter() {
        // A new presenter is made and attached each time this runs, and detachPresenter checks for
        // null in case it never ran.
        mPresenter = new FeedBackPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public void renderWidgetsSkins() {
        SkinsStyleRender.renderSubmitBtn(mBtnSubmit);
        SkinsStyleRender.renderEditTextCursor(mEditText);
    }

    @Override
    public void viewShowProgress(String text) {
        showProgress(text);
    }

    @Override
    public void viewCloseProgress() {
        closeProgress();
    }

    @Override
    public void exit() {
        // Closes the progress shown when the request began, then leaves the screen; the presenter
        // calls this only after a successful submit.
        viewCloseProgress();
        navigateBack();
    }

    @OnClick(R.id.btnSubmitFeedBack)
    public void submitClick(View view) {
        // Sends the current text as it stands, without trimming; mPresenter is set in
        // attachPresenter, which must have run before a click arrives.
        mPresenter.commitWords(mEditText.getText().toString());
    }
}
