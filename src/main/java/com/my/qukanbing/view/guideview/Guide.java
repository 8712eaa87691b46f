package com.my.qukanbing.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.qukanbing.view.guideview.component.SimpleComponent;

/**
 * 新手引导：在Activity上盖一层半透明遮罩，留出目标控件的高亮区域，并在其下方显示提示组件
 */
public class Guide {
    private final GuideBuilder config;
    private boolean shouldCheckLocInWindow = true;
    private MaskView maskView;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /**
     * true：按控件在窗口内的位置定位高亮区域；false：按屏幕位置
     */
    public void setShouldCheckLocInWindow(boolean set) {
        this.shouldCheckLocInWindow = set;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        View target = config.targetView != null ? config.targetView : activity.findViewById(config.fullingViewId);
        RectF rect = new RectF();
        if (target != null) {
            int[] loc = new int[2];
            if (shouldCheckLocInWindow) {
                target.getLocationInWindow(loc);
            } else {
                target.getLocationOnScreen(loc);
            }
            rect.set(loc[0] - config.padding, loc[1] - config.padding,
                    loc[0] + target.getWidth() + config.padding, loc[1] + target.getHeight() + config.padding);
        }
        maskView = new MaskView(activity, rect);
        for (SimpleComponent component : config.components) {
            View v = component.getView(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) rect.left;
            lp.topMargin = (int) rect.bottom;
            maskView.addView(v, lp);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.onVisibilityChangedListener != null) {
            config.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (config.onVisibilityChangedListener != null) {
            config.onVisibilityChangedListener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target;

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            paint.setColor(0xFF000000);
            paint.setAlpha(config.alpha);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!config.overlayTarget && !target.isEmpty()) {
                path.addRoundRect(target, config.corner, config.corner, Path.Direction.CW);
                path.setFillType(Path.FillType.EVEN_ODD);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && config.outsideTouchable) {
                dismiss();
            }
            return true;
        }
    }
}
