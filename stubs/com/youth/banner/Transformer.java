// Stand-in for the youth banner library's Transformer: the page-turn animations. Animations are not drawn under this
// stand-in, so every name stands for the plain page turn.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> Accordion = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> BackgroundToForeground = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> ForegroundToBackground = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> CubeIn = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> CubeOut = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> DepthPage = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> FlipHorizontal = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> FlipVertical = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> RotateDown = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> RotateUp = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> ScaleInOut = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> Stack = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> Tablet = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> ZoomIn = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> ZoomOut = DefaultTransformer.class;
    public static Class<? extends ViewPager.PageTransformer> ZoomOutSlide = DefaultTransformer.class;
}
