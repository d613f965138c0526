// Stand-in for Android-ViewPagerIndicator's IconPagerAdapter (the served 2.4.3 takes the
// android.support ViewPager, the app uses androidx): a pager adapter that names an icon per page.
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
