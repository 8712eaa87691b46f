package com.solraLin.androidsm2.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * MVP 页面基类：创建 Presenter 并绑定视图，按页面生命周期结束请求
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends Activity implements BaseView {

    protected P presenter;

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        setContentView(getLayoutId());
        presenter = createPresenter();
        presenter.attachView((V) this);
        init(savedInstanceState);
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public <T> Observable.Transformer<T, T> bindUntil(FragmentEvent event) {
        return bind();
    }

    @Override
    public <T> Observable.Transformer<T, T> bindUntil(final ActivityEvent event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(lifecycleSubject.filter(new Func1<ActivityEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityEvent activityEvent) {
                        return activityEvent == event;
                    }
                }));
            }
        };
    }

    @Override
    public <T> Observable.Transformer<T, T> bind() {
        return bindUntil(ActivityEvent.DESTROY);
    }
}
