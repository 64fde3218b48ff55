/*
 * Base for the app's fragments. onCreateView inflates layoutId without attaching it and binds
 * views to it, onViewCreated hands the view to setupViews, and onDestroyView closes any progress
 * dialog and unbinds. It also offers progress-dialog helpers, class-tagged fragment transactions
 * on the child fragment manager, and navigation through NavigateUtils using the hosting activity.
 */
package com.garterex.antwriter.commons.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garterex.antwriter.tips.ProgressTipsDialog;
import com.garterex.antwriter.utils.NavigateUtils;

public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;
    protected ProgressTipsDialog mProgress;

    public abstract int layoutId();

    public abstract void setupViews(View view, @Nullable Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot must be false here, as the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(layoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews runs after binding, so subclasses can use bound fields there.
        setupViews(view, savedInstanceState);
    }

    /**
     * Runs each time the view is torn down, also while the fragment stays on a back stack, so a
     * progress dialog does not outlive the view; unbinding then nulls the bound fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeProgress();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    protected void showProgress(String msg, boolean cancel) {
        mProgress = ProgressTipsDialog.createDialog(msg);
        mProgress.setCancelable(cancel);
        // The dialog goes into the fragment manager this fragment belongs to, not its child
        // manager, so the fragment must already be added when this is called.
        mProgress.show(getFragmentManager(), BaseFragment.getFragmentTag(ProgressTipsDialog.class));
    }

    protected void showProgress(String msg) {
        mProgress = ProgressTipsDialog.createDialog(msg);
        mProgress.setCancelable(false);
        mProgress.show(getFragmentManager(), BaseFragment.getFragmentTag(ProgressTipsDialog.class));
    }

    protected void closeProgress() {
        // Also dismisses a dialog whose show is still pending in its fragment manager.
        if (mProgress != null && mProgress.getFragmentManager() != null) {
            Log.e("closeProgress", "closeProgresss");
            mProgress.dismissAllowingStateLoss();
        }
    }


    protected static String getFragmentTag(Class<? extends Fragment> clazz) {
        return clazz.getCanonicalName();
    }

    protected FragmentTransaction beginTransaction() {
        // Child transactions place fragments in containers inside this fragment's own view.
        return getChildFragmentManager().beginTransaction();
    }

    protected void addFragment(@IdRes int containerId, @NonNull Fragment fragment,
                               boolean add2BackStack) {
        final String TAG = getFragmentTag(fragment.getClass());
        FragmentTransaction transaction = beginTransaction().add(containerId, fragment, TAG);
        if (add2BackStack) {
            transaction.addToBackStack(TAG);
        }
        // commit runs asynchronously and throws if called after state is saved.
        transaction.commit();
    }

    protected void replaceFragment(@IdRes int containerId, @NonNull Fragment fragment, boolean add2BackStack) {
        final String TAG = getFragmentTag(fragment.getClass());
        FragmentTransaction transaction = beginTransaction().replace(containerId, fragment, TAG);
        if (add2BackStack) {
            transaction.addToBackStack(TAG);
        }
        transaction.commit();
    }


    public void navigateToActivity(Intent intent) {
        // getActivity is null once the fragment is detached, so these navigation calls are only
        // valid while it is attached.
        NavigateUtils.pushActivity(getActivity(), intent);
    }

    public void navigateToActivityAndFinishSelf(Intent intent) {
        NavigateUtils.pushActivityAndFinishSelf(getActivity(), intent);
    }

    public void navigateToActivityForResult(Intent intent, int requestCode) {
        NavigateUtils.pushActivityForResult(getActivity(), intent, requestCode);
    }

}
