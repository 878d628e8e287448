/*
 * Small working replacement for com.githang:viewpagerindicator's IconPagerAdapter (not served by any
 * registry we reach).
 */
package com.githang.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
