package com.solraLin.androidsm2.base;

/**
 * Presenter与View直接进行交互的接口,用于分页请求
 */
public interface BasePaginationView extends BaseView {
    /**
     * 加载完成
     */
    void onLoadingCompleted();

    /**
     * 数据全部加载完成
     */
    void onAllPageLoaded();
}
