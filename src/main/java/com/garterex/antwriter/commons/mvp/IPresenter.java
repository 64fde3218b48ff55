/*
 * Holds one view reference of the page's type; attach replaces any earlier view without detaching
 * it, and after detach each use of mView needs an isViewNull() guard.
 */
package com.garterex.antwriter.commons.mvp;

/**
 * Base of every presenter. The page attaches itself when it is created and detaches when it is
 * destroyed; work that finishes later checks isViewNull() before touching mView.
 */
public abstract class IPresenter<V extends IView> {

    protected V mView;

    public void attach(V view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }

    /**
     * True once the page has detached, or before it attached.
     */
    public boolean isViewNull() {
        return mView == null;
    }
}
