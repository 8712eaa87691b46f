package com.my.qukanbing.view.viewpagerindicator;

public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);
    
    /**
     * Page count; indices passed to getIconResId run from 0 to count - 1.
     */
    int getCount();
}
