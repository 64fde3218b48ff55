/*
 * Starts and finishes activities, and sets fragment transactions, with paired enter and exit
 * animations taken from the app's anim resources. Each start helper first calls startActivity or
 * startActivityForResult, and some then finish the current activity. Then
 * overridePendingTransition is called, and it must follow the start or finish for the pair to
 * apply to that switch. The push and fade variants only fix which pair is used. The exit helpers
 * are for callers to run right after finishing a screen.
 */
package com.garterex.antwriter.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.garterex.antwriter.R;

/**
 * 动画管理
 */
public class NavigateUtils {

    /**
     * The pair the push helpers use when opening a page: the first is the incoming activity's
     * animation, the second the outgoing one's.
     */
    public static final int OPEN_PUSH_IN = R.anim.page_transition_open_right_slide_in;
    public static final int OPEN_PUSH_OUT = R.anim.page_transition_open_left_slide_out;

    /**
     * The reverse pair for going back, applied by pushExitAnim.
     */
    public static final int EXIT_PUSH_IN = R.anim.page_transition_exit_left_slide_in;
    public static final int EXIT_PUSH_OUT = R.anim.page_transition_exit_right_slide_out;

    /**
     * The pair the fade helpers use.
     */
    public static final int OPEN_FADE_IN = R.anim.page_transition_open_right_fade_in;
    public static final int OPEN_FADE_OUT = R.anim.page_transition_open_right_fade_out;

    /**
     * Used only as the leaving animation in exitMain, with no entering animation.
     */
    public static final int EXIT_MAIN_OUT = R.anim.page_transition_exit_main;


    /**
     * Arguments follow setCustomAnimations: enter and exit for this transaction, then popEnter and
     * popExit for when it is popped off the back stack; the same transaction is returned for
     * chaining.
     */
    public static FragmentTransaction setFragmentTransitionAnimations(FragmentTransaction fragmentTransaction, int nextOpen, int nextExit, int preOpen, int preExit) {
        fragmentTransaction.setCustomAnimations(nextOpen, nextExit, preOpen, preExit);
        return fragmentTransaction;
    }


    /**
     * The override has to come right after startActivity, so the pair applies to this switch and
     * not to a later one.
     */
    public static void startActivity(Activity activity, Intent intent, int openAnim, int exitAnim) {
        activity.startActivity(intent);
        openTransition(activity, openAnim, exitAnim);
    }

    public static void startActivity(Activity activity, Class<?> activityClass, int openAnim, int exitAnim) {
        startActivity(activity, new Intent(activity, activityClass), openAnim, exitAnim);
    }

    /**
     * Finishing before the override makes the pair apply to the combined start-and-finish switch,
     * so the current activity leaves with exitAnim and is not returned to.
     */
    public static void startActivityAndFinishSelf(Activity activity, Intent intent, int openAnim, int exitAnim) {
        activity.startActivity(intent);
        activity.finish();
        openTransition(activity, openAnim, exitAnim);
    }

    public static void startActivityAndFinishSelf(Activity activity, Class<?> activityClass, int openAnim, int exitAnim) {
        startActivityAndFinishSelf(activity, new Intent(activity, activityClass), openAnim, exitAnim);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int openAnim, int exitAnim) {
        activity.startActivityForResult(intent, requestCode);
        openTransition(activity, openAnim, exitAnim);
    }

    /**
     * Builds the Intent here instead of delegating to the Intent overload; the result is the same.
     */
    public static void startActivityForResult(Activity activity, Class<?> activityClass, int requestCode, int openAnim, int exitAnim) {
        Intent it = new Intent(activity, activityClass);
        activity.startActivityForResult(it, requestCode);
        openTransition(activity, openAnim, exitAnim);
    }


    public static void pushActivityAndFinishSelf(Activity activity, Intent intent) {
        startActivityAndFinishSelf(activity, intent, NavigateUtils.OPEN_PUSH_IN, NavigateUtils.OPEN_PUSH_OUT);
    }

    public static void pushActivityAndFinishSelf(Activity activity, Class<?> activityClass) {
        startActivityAndFinishSelf(activity, new Intent(activity, activityClass),NavigateUtils.OPEN_PUSH_IN, NavigateUtils.OPEN_PUSH_OUT);
    }


    /**
     * The push variants pass OPEN_PUSH_IN for the new activity and OPEN_PUSH_OUT for the current
     * one.
     */
    public static void pushActivity(Activity activity, Intent intent) {
        startActivity(activity, intent, NavigateUtils.OPEN_PUSH_IN, NavigateUtils.OPEN_PUSH_OUT);
    }

    public static void pushActivity(Activity activity, Class<?> activityClass) {
        startActivity(activity, new Intent(activity, activityClass),NavigateUtils.OPEN_PUSH_IN, NavigateUtils.OPEN_PUSH_OUT);
    }


    /**
     * The result arrives in the caller's onActivityResult under requestCode, as with a plain
     * startActivityForResult.
     */
    public static void pushActivityForResult(Activity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, requestCode, NavigateUtils.OPEN_PUSH_IN, NavigateUtils.OPEN_PUSH_OUT);
    }

    public static void pushActivityForResult(Activity activity, Class<?> activityClass, int requestCode) {
        startActivityForResult(activity, activityClass, requestCode, NavigateUtils.OPEN_PUSH_IN, NavigateUtils.OPEN_PUSH_OUT);
    }

    /**
     * The fade variants finish the current activity just as the push ones do, but use the
     * OPEN_FADE pair.
     */
    public static void fadeInActivityAndFinishSelf(Activity activity, Class<?> activityClass) {
        startActivityAndFinishSelf(activity, new Intent(activity, activityClass), NavigateUtils.OPEN_FADE_IN, NavigateUtils.OPEN_FADE_OUT);
    }

    public static void fadeInActivityAndFinishSelf(Activity activity, Intent intent) {
        startActivityAndFinishSelf(activity, intent, NavigateUtils.OPEN_FADE_IN, NavigateUtils.OPEN_FADE_OUT);
    }

    public static void fadeInActivity(Activity activity, Class<?> activityClass) {
        startActivity(activity, activityClass,NavigateUtils.OPEN_FADE_IN, NavigateUtils.OPEN_FADE_OUT);
    }

    public static void fadeInActivity(Activity activity, Intent intent) {
        startActivity(activity, intent,NavigateUtils.OPEN_FADE_IN, NavigateUtils.OPEN_FADE_OUT);
    }


    /**
     * Private; only the start helpers and exitMain call it, each right after starting or
     * finishing.
     */
    private static void openTransition(Activity activity, int openAnim, int exitAnim) {
        activity.overridePendingTransition(openAnim, exitAnim);
    }


    /**
     * Public counterpart for leaving a screen: call it right after finish() so the pair replaces
     * the default closing animation.
     */
    public static void exitTransition(Activity activity,int openAnim ,int exitAnim) {
        activity.overridePendingTransition(openAnim,exitAnim);
    }


    /**
     * Plays the reverse of the push pair; call it after finish() on a page that was opened with
     * pushActivity.
     */
    public static void pushExitAnim(Activity activity) {
        NavigateUtils.exitTransition(activity, NavigateUtils.EXIT_PUSH_IN, NavigateUtils.EXIT_PUSH_OUT);
    }

    /**
     * An enter resource of 0 means the activity being revealed does not animate; only the leaving
     * one does.
     */
    public static void exitMain(Activity activity) {
        NavigateUtils.openTransition(activity, 0, NavigateUtils.EXIT_MAIN_OUT);
    }

}
