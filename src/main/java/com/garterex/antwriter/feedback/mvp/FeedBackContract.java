/*
 * Pairs the feedback presenter, which takes the text to send, with a view that can show progress,
 * close progress and exit.
 */
package com.garterex.antwriter.feedback.mvp;

import com.garterex.antwriter.commons.mvp.IPresenter;
import com.garterex.antwriter.commons.mvp.IProgressView;

public interface FeedBackContract {

    abstract class Presenter extends IPresenter<View> {
        public abstract void commitWords(String words);
    }

    interface View extends IProgressView{

        void exit();
    }

}
