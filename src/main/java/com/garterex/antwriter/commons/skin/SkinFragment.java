/*
 * Fragment counterpart of the skin base activity: it attaches its presenter before the view is
 * inflated and detaches it after the view is destroyed, while its MonitorCenter registration spans
 * attach to detach. Each render, first when the view is created and again on every SkinSwitchEvent
 * delivered on the main thread, styles the optional top bar and then the subclass widgets.
 */
package com.garterex.antwriter.commons.skin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.base.BaseFragment;
import com.garterex.antwriter.monitor.MonitorCenter;
import com.garterex.antwriter.monitor.annotation.Monitor;
import com.garterex.antwriter.monitor.thread.ThreadMode;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.garterex.antwriter.widget.navigator.ImageAction;
import com.garterex.antwriter.widget.navigator.NavigatorTopBar;

public abstract class SkinFragment extends BaseFragment implements SkinPage {

    /**
     * Optional: layouts without this id leave it null, and unbind clears it again.
     */
    @Nullable
    @BindView(R.id.navigatorTopBar)
    protected NavigatorTopBar mNavigatorTopBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MonitorCenter.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MonitorCenter.getDefault().unRegister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        attachPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rendered after super.onViewCreated so the base class finishes its own setup first.
        skinSwitch();
    }

    public abstract void attachPresenter();

    public abstract void detachPresenter();

    @Monitor(event = SkinSwitchEvent.class, threadMode = ThreadMode.MAIN)
    public void skinSwitch() {
        // Always passes false here, unlike the activity, which derives it from
        // fitBaseToolbarBgColor.
        SkinsStyleRender.renderNavigationBarStyle(mNavigatorTopBar, false);
        renderWidgetsSkins();
    }

    /**
     * Needs mNavigatorTopBar to be bound; the icon is styled before it is added.
     */
    protected ImageAction addImageAction(int resId) {
        ImageAction imageAction = new ImageAction(getActivity());
        SkinsStyleRender.renderImageAction(imageAction, resId);
        mNavigatorTopBar.addRightAction(imageAction);
        return imageAction;
    }
}
