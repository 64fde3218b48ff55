/*
 * Base activity that keeps its look in step with the current skin. On create it attaches the
 * subclass presenter, registers with MonitorCenter and renders once; skinSwitch, marked as the
 * SkinSwitchEvent handler on the main thread, repeats that render: window background, status bar,
 * top bar and back arrow, then the subclass's own widgets. On destroy it detaches and unregisters.
 * Helpers add skin-styled actions to the top bar and route both the back arrow and the home menu
 * item to navigateBack.
 */
package com.garterex.antwriter.commons.skin;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseActivity;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.thread.ThreadMode;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.widget.navigator.ImageAction;
import com.garterex.antwriter.widget.navigator.TextAction;

public abstract class SkinActivity extends BaseActivity implements SkinPage {
    /**
     * 导航回上层页面的操作
     */
    protected ImageAction mActionNavigateUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachPresenter();
        MonitorCenter.getDefault().register(this);
        skinSwitch();
    }

    private void initNavBarColor() {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(Color.BLACK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detachPresenter();
        MonitorCenter.getDefault().unRegister(this);
    }

    @Monitor(event = SkinSwitchEvent.class, threadMode = ThreadMode.MAIN)
    public void skinSwitch() {
        renderBaseSkins();
        renderWidgetsSkins();
    }

    protected void renderBaseSkins() {
        SkinsStyleRender.renderWindowBackground(this, fitBaseBackgroundColor());
        SkinsStyleRender.renderStatusBarMode(this);
        // The flag is inverted: with the default fitBaseToolbarBgColor() of true, false is passed;
        // a subclass returning false makes it true.
        SkinsStyleRender.renderNavigationBarStyle(mNavigatorTopBar, !fitBaseToolbarBgColor());
        SkinsStyleRender.renderImageAction(mActionNavigateUp, R.drawable.ic_abc_back);
    }

    /**
     * Override hook; its value is passed straight to renderWindowBackground.
     */
    protected boolean fitBaseBackgroundColor() {
        return true;
    }

    protected boolean fitBaseToolbarBgColor() {
        return true;
    }

    /**
     * Styles the icon before adding it to the top bar's right side; needs mNavigatorTopBar to be
     * non-null.
     */
    protected ImageAction addImageAction(int resId) {
        ImageAction imageAction = new ImageAction(this);
        SkinsStyleRender.renderImageAction(imageAction, resId);
        mNavigatorTopBar.addRightAction(imageAction);
        return imageAction;
    }

    protected TextAction addTextAction(String text) {
        TextAction textAction = new TextAction(this);
        textAction.setText(text);
        SkinsStyleRender.renderTextAction(textAction);
        mNavigatorTopBar.addRightAction(textAction);
        return textAction;
    }

    protected void initNavigateUpAction() {
        // Pages without a top bar get no back action, leaving mActionNavigateUp null.
        if (mNavigatorTopBar == null) {
            return;
        }
        mActionNavigateUp = new ImageAction(this);
        mNavigatorTopBar.addNavigateUpAction(mActionNavigateUp);
        SkinsStyleRender.renderImageAction(mActionNavigateUp, R.drawable.ic_abc_back);
        mActionNavigateUp.setOnClickListener(v -> {
            navigateBack();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
        }
        // Home still falls through to super after navigateBack, so the result is whatever the base
        // class returns.
        return super.onOptionsItemSelected(item);
    }

    protected void navigateBack() {
        onBackPressed();
    }

    public abstract void attachPresenter();

    public abstract void detachPresenter();
}
