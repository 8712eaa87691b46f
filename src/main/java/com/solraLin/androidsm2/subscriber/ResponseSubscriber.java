package com.solraLin.androidsm2.subscriber;

import android.widget.Toast;

import com.solraLin.androidsm2.base.BaseView;

import rx.Subscriber;

/**
 * 统一处理返回结果：成功回调 success，失败（包括网络异常）回调 operationError
 *
 * @param <T>
 */
public abstract class ResponseSubscriber<T extends ResponseHandler.IBaseData> extends Subscriber<T> {

    private BaseView view;

    public ResponseSubscriber(BaseView view) {
        this.view = view;
    }

    /**
     * 请求成功
     */
    public abstract void success(T t);

    /**
     * 请求失败，返回 true 表示已处理，否则提示错误信息
     *
     * @param t       返回数据，网络异常时为 null
     * @param status  错误码，网络异常时为 -1
     * @param message 错误信息
     */
    public boolean operationError(T t, int status, String message) {
        return false;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        handleError(null, -1, e.getMessage());
    }

    @Override
    public void onNext(T t) {
        if (t.isSuccess()) {
            success(t);
        } else {
            handleError(t, t.status(), t.msg());
        }
    }

    private void handleError(T t, int status, String message) {
        if (!operationError(t, status, message) && view != null) {
            Toast.makeText(view.getViewContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
