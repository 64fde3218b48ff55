/*
 * Runs around every method execution that carries CheckPermission. It reads the annotation from
 * the method signature and checks each listed permission against the running activity. Then it
 * either proceeds at once or hands the missing list to a PermissionFragment added to that
 * activity. The fragment stores the listener, issues the request, and on the answer removes itself
 * and calls the listener. The listener then proceeds with the original join point or shows the
 * refusal message. Each activity has at most one open request, found by the fragment's tag.
 */
package com.garterex.aspect.permission;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission aspect for methods marked with CheckPermission. The method runs at once when every
 * permission is held. Otherwise the missing ones are requested from the activity the method
 * belongs to; the method runs when the user grants them all, and a refusal shows the annotation's
 * message and, with finish = true, closes the activity.
 */
@Aspect
public class CheckPermissionAop {

    private static final CheckPermissionAop INSTANCE = new CheckPermissionAop();

    /**
     * The single instance the woven code calls.
     */
    public static CheckPermissionAop aspectOf() {
        return INSTANCE;
    }

    @Around("execution(@com.garterex.aspect.permission.CheckPermission * *(..))")
    public Object checkPermission(final ProceedingJoinPoint joinPoint) throws Throwable {
        final CheckPermission checkPermission = ((MethodSignature) joinPoint.getSignature())
                .getMethod().getAnnotation(CheckPermission.class);
        // The annotated method must be an instance method of a FragmentActivity. Any other target
        // fails here with a ClassCastException.
        final FragmentActivity activity = (FragmentActivity) joinPoint.getThis();

        // Only permissions not yet granted are requested, in annotation order. For example, with
        // {A, B} and A already granted, the request is just {B}. An empty permissions list leaves
        // this empty, and the method proceeds.
        List<String> missing = new ArrayList<>();
        for (String permission : checkPermission.permissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return joinPoint.proceed();
        }

        // The lambda runs later on the main thread, from onRequestPermissionsResult, after this
        // method has already returned.
        PermissionFragment.request(activity, missing.toArray(new String[0]), granted -> {
            if (granted) {
                // The listener cannot throw checked exceptions, so RuntimeExceptions and Errors
                // are rethrown unchanged and anything else is wrapped in a RuntimeException. The
                // method's return value is discarded here.
                try {
                    joinPoint.proceed();
                } catch (RuntimeException | Error e) {
                    throw e;
                } catch (Throwable throwable) {
                    throw new RuntimeException(throwable);
                }
            } else {
                Toast.makeText(activity, checkPermission.message(), Toast.LENGTH_SHORT).show();
                if (checkPermission.finish()) {
                    activity.finish();
                }
            }
        });
        // The method is put off until the answer comes back.
        return null;
    }

    interface OnPermissionResultListener {
        void onPermissionResult(boolean granted);
    }

    /**
     * Headless fragment that asks for the permissions and receives the answer: the activity hands
     * permission results on to the fragment that asked.
     */
    public static class PermissionFragment extends Fragment {

        /**
         * request uses this tag to find a fragment whose request is still open.
         */
        private static final String TAG = "CheckPermissionAop.PermissionFragment";
        private static final int REQUEST_CODE = 0x5A;

        /**
         * A plain field that is not kept when the fragment is recreated. A restored fragment has
         * no listener until request runs again, and an answer that arrives before then is skipped
         * by the null check below.
         */
        private OnPermissionResultListener mListener;

        /**
         * While a request is still open (e.g. the method was called again from onStart, or the
         * activity was recreated) no second request is made: the open one reports to the newest
         * listener.
         */
        static void request(FragmentActivity activity, String[] permissions, OnPermissionResultListener listener) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            PermissionFragment fragment = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment != null) {
                fragment.mListener = listener;
                return;
            }
            fragment = new PermissionFragment();
            fragment.mListener = listener;
            // commitNow attaches the fragment synchronously, which requestPermissions needs
            // because a fragment that is not yet attached cannot ask.
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            fragment.requestPermissions(permissions, REQUEST_CODE);
        }

        /**
         * Granted only when every requested permission is granted; an empty result (the request
         * was cancelled) counts as refused.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // Results for any other request code that reach this fragment are ignored.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // Example: grantResults {GRANTED, DENIED} starts as true and ends as false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (getFragmentManager() != null) {
                // The fragment removes itself so the next call starts a fresh request.
                // commitAllowingStateLoss is used because the result may arrive after the activity
                // has saved its state.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (mListener != null) {
                mListener.onPermissionResult(granted);
            }
        }
    }
}
