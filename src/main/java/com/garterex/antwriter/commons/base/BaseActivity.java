/*
 * Base screen for the app's activities. onCreate inflates the subclass's layoutRes, binds
 * annotated views such as the optional top bar and makes the status bar transparent. Unless
 * canSwitchNightMode is overridden to return false, it also registers with the shared night-mode
 * observable and adds a dim layer after the first layout. onDestroy undoes that registration,
 * closes any progress dialog and unbinds views. Subclasses also get progress-dialog helpers,
 * fragment transactions tagged by class name, and navigation calls routed through NavigateUtils.
 */
package com.garterex.antwriter.commons.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.night.NightModeHelper;
import com.garterex.antwriter.commons.night.NightModeManager;
import com.garterex.antwriter.commons.night.NightModeObserver;
import com.garterex.antwriter.tips.ProgressTipsDialog;
import com.garterex.antwriter.utils.LeakUtils;
import com.garterex.antwriter.utils.NavigateUtils;
import com.garterex.antwriter.utils.StatusBarUtils;
import com.garterex.antwriter.widget.navigator.NavigatorTopBar;

public abstract class BaseActivity extends AppCompatActivity implements NightModeObserver {

    /**
     * Stays null when the layout has no view with this id, so subclasses must check it before use;
     * unbinding sets it back to null.
     */
    @Nullable
    @BindView(R.id.navigatorTopBar)
    protected NavigatorTopBar mNavigatorTopBar;
    /**
     * Holds the binding made in onCreate; it is released last in onDestroy.
     */
    private Unbinder mUnbinder;

    protected ProgressTipsDialog mProgress;
    /**
     * Created only when night switching is allowed; updateNightMode does nothing while this is
     * null.
     */
    protected NightModeHelper mNightModeHelper;

    /**
     * Layout resource set as the content view in onCreate, before views are bound.
     */
    public abstract int layoutRes();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes());
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);
        StatusBarUtils.translucent(this, Color.TRANSPARENT);
        setupNightMode();
    }

    private void setupNightMode() {
        if (!canSwitchNightMode()) {
            return;
        }
        NightModeManager.getInstance().getNightModeObservable()
                .registerObserver(this);
        mNightModeHelper = new NightModeHelper();
        // The dim layer is added on the first global layout, once the decor view has been laid
        // out; the listener then removes itself, so later layouts do not add another layer.
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mNightModeHelper.addDimeLayer(BaseActivity.this);
                        getWindow().getDecorView().getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });
    }

    private void destroyNightMode() {
        if (!canSwitchNightMode()) {
            return;
        }
        // Unregistering stops the shared observable from notifying this activity after it is
        // destroyed.
        NightModeManager.getInstance().getNightModeObservable()
                .unRegisterObserver(this);
    }

    /**
     * Called by the night-mode observable; compares the global mode with the helper's current
     * state and switches only on a mismatch, so a notification with no change does nothing, e.g.
     * global night with a helper already in night mode leaves it untouched.
     */
    @Override
    public void updateNightMode() {
        if (mNightModeHelper != null) {
            if (NightModeManager.getInstance().isNightMode()) {
                if (!mNightModeHelper.isNight()) {
                    mNightModeHelper.toNightMode();
                }
            } else {
                if (mNightModeHelper.isNight()) {
                    mNightModeHelper.toDayMode();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        LeakUtils.fixInputMethodManagerLeak(this);
        destroyNightMode();
        closeProgress();
        super.onDestroy();
        // Unbinding comes after super.onDestroy and clears mNavigatorTopBar, so nothing running
        // after this point may use the bar.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /** 显示加载dialog */
    protected void showProgress(String msg, boolean cancelable) {
        // Each call builds a new dialog and replaces mProgress, so closeProgress reaches only the
        // most recent one.
        mProgress = ProgressTipsDialog.createDialog(msg);
        mProgress.setCancelable(cancelable);
        mProgress.show(getSupportFragmentManager(), getFragmentTag(ProgressTipsDialog.class));
    }

    /**
     * Same as the two-argument form with cancelable false, so the user cannot dismiss the dialog.
     */
    protected void showProgress(String msg) {
        mProgress = ProgressTipsDialog.createDialog(msg);
        mProgress.setCancelable(false);
        mProgress.show(getSupportFragmentManager(), getFragmentTag(ProgressTipsDialog.class));
    }

    protected void closeProgress() {
        // A dialog still held by its fragment manager is dismissed, also one whose show is still
        // pending; dismissAllowingStateLoss keeps this from throwing when state is already saved,
        // as it is in onDestroy.
        if (mProgress != null && mProgress.getFragmentManager() != null) {
            Log.e("closeProgress", "closeProgresss");
            mProgress.dismissAllowingStateLoss();
        }
    }

    protected Fragment findFragmentByTag(Class<? extends Fragment> clazz) {
        return getSupportFragmentManager().findFragmentByTag(getFragmentTag(clazz));
    }

    /**
     * Fragments are tagged by their class's canonical name, e.g. ProgressTipsDialog gets
     * com.garterex.antwriter.tips.ProgressTipsDialog; two instances of one class share a tag, so a
     * lookup by tag finds just one of them, and anonymous classes have no canonical name and give
     * a null tag.
     */
    protected static String getFragmentTag(Class<? extends Fragment> clazz) {
        return clazz.getCanonicalName();
    }

    protected FragmentTransaction beginTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    /**
     * Uses the activity's own fragment manager; commit runs asynchronously and throws if called
     * after the activity state is saved, and the back-stack entry is named with the same class
     * tag.
     */
    protected void addFragment(@IdRes int containerId, @NonNull Fragment fragment,
                               boolean add2BackStack) {
        final String TAG = getFragmentTag(fragment.getClass());
        FragmentTransaction transaction = beginTransaction().add(containerId, fragment, TAG);
        if (add2BackStack) {
            transaction.addToBackStack(TAG);
        }
        transaction.commit();
    }

    /**
     * Works like addFragment, but first removes the fragments already in the container.
     */
    protected void replaceFragment(@IdRes int containerId, @NonNull Fragment fragment, boolean add2BackStack) {
        final String TAG = getFragmentTag(fragment.getClass());
        FragmentTransaction transaction = beginTransaction().replace(containerId, fragment, TAG);
        if (add2BackStack) {
            transaction.addToBackStack(TAG);
        }
        transaction.commit();
    }


    public void navigateToActivity(Intent intent) {
        NavigateUtils.pushActivity(this, intent);
    }

    public void navigateToActivityAndFinishSelf(Intent intent) {
        NavigateUtils.pushActivityAndFinishSelf(this, intent);
    }

    public void navigateToActivityForResult(Intent intent, int requestCode) {
        NavigateUtils.pushActivityForResult(this, intent, requestCode);
    }

    /**
     * The exit animation is applied right after super.finish, so every finish call gets it;
     * subclasses change it by overriding overrideExitAnim.
     */
    @Override
    public void finish() {
        super.finish();
        overrideExitAnim();
    }

    protected void overrideExitAnim() {
        NavigateUtils.pushExitAnim(this);
    }

    /**
     * Subclasses return false to skip observer registration and the dim layer; setupNightMode and
     * destroyNightMode both check this, so it must return the same value for the activity's whole
     * life.
     */
    public boolean canSwitchNightMode() {
        return true;
    }

}
