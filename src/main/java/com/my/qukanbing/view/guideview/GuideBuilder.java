package com.my.qukanbing.view.guideview;

import android.view.View;

import com.my.qukanbing.view.guideview.component.SimpleComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的配置：高亮哪个控件、遮罩透明度、圆角、内边距、提示组件
 */
public class GuideBuilder {
    View targetView;
    int fullingViewId;
    int alpha = 255;
    int corner;
    int padding;
    boolean overlayTarget;
    boolean outsideTouchable = true;
    OnVisibilityChangedListener onVisibilityChangedListener;
    final List<SimpleComponent> components = new ArrayList<>();

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * 目标控件还拿不到时，显示时按这个id在Activity里找
     */
    public GuideBuilder setFullingViewId(int id) {
        this.fullingViewId = id;
        return this;
    }

    /**
     * 遮罩透明度 0-255
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /**
     * true：遮罩也盖住高亮区域
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /**
     * true：点遮罩任意处关闭引导
     */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(SimpleComponent component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
