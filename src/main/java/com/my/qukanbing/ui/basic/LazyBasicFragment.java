package com.my.qukanbing.ui.basic;

/**
 * 懒加载：页面可见时才加载数据（ViewPager 中的 Fragment）
 */
public abstract class LazyBasicFragment extends BasicFragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
