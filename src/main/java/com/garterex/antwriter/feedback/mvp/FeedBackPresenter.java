/*
 * Sends the feedback text, together with the logged-in user's id, through ReqUtils to the
 * suggestion method, showing progress first. On success it shows a toast and asks the view to
 * exit; on failure it shows the error text and closes progress.
 */
package com.garterex.antwriter.feedback.mvp;

import com.garterex.antwriter.account.AccountInfoManager;
import com.garterex.antwriter.http.OnReqCallback;
import com.garterex.antwriter.http.ReqUtils;
import com.garterex.antwriter.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackPresenter extends FeedBackContract.Presenter {


    /**
     * 留言反馈
     *
     * @param words
     */
    @Override
    public void commitWords(String words) {
        mView.viewShowProgress("提交中，请稍后~");
        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountInfoManager.getInstance().getLoginResponseBean().getUserId());
        map.put("content", words);
        // The callback is typed Void, so ReqUtils.getT resolves Void.class and success is reported
        // with null instead of parsed data.
        ReqUtils.req("suggestion", map, new OnReqCallback<Void>() {
            @Override
            public void onReqResult(Void aVoid) {
                // The toast comes before the view check, so it still appears if the screen was
                // detached while the request was in flight.
                ToastUtils.show("提交成功");

                if (isViewNull()) {
                    return;
                }
                mView.exit();
            }

            @Override
            public void onReqError(String errorMsg) {
                ToastUtils.show(errorMsg);

                if (isViewNull()) {
                    return;
                }
                mView.viewCloseProgress();
            }
        });
    }
}
