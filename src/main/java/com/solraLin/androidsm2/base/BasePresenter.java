package com.solraLin.androidsm2.base;

import android.content.Context;

import com.solraLin.androidsm2.api.ApiFactory;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;

/**
 * Presenter 基类，持有视图并在视图绑定后创建接口
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V view;

    /**
     * 绑定视图，由 BaseActivity 调用
     */
    public void attachView(V view) {
        this.view = view;
        onViewAttach();
    }

    /**
     * 解绑视图，由 BaseActivity 调用
     */
    public void detachView() {
        this.view = null;
    }

    /**
     * 视图绑定后调用，子类在此创建接口
     */
    protected void onViewAttach() {

    }

    /**
     * 页面初始化完成后调用
     */
    public abstract void onStart();

    protected <T> T getApi(String key, Class<T> service) {
        return ApiFactory.getFactory().create(key, service);
    }

    /**
     * 请求绑定到页面销毁
     */
    protected <T> Observable.Transformer<T, T> bindToLifeCycle() {
        return view.bindUntil(ActivityEvent.DESTROY);
    }

    public Context getContext() {
        return view.getViewContext();
    }
}
