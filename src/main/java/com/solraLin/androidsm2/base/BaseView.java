package com.solraLin.androidsm2.base;

import android.content.Context;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;

/**
 * Presenter与View直接进行交互的接口
 */
public interface BaseView {
    /**
     * 获取视图的上下文
     *
     * @return Context
     */
    Context getViewContext();

    /**
     * 视图结束
     */
    void finishActivity();

    /**
     * 在Fragment中使用,绑定事件
     *
     * @param event
     * @param <T>
     * @return
     */
    <T> Observable.Transformer<T, T> bindUntil(FragmentEvent event);

    /**
     * 在Activity中使用,绑定事件
     *
     * @param event
     * @param <T>
     * @return
     */
    <T> Observable.Transformer<T, T> bindUntil(ActivityEvent event);

    /**
     * 绑定View的状态,使订阅者可以在订阅结束后通知到presenter,
     * 在dettach后mView为空,避免了presenter中持有view的强引用,而view已经销毁但是无法回收
     *
     * @param <T>
     * @return
     */
    <T> Observable.Transformer<T, T> bind();
}
