/*
 * Copies the main ViewPager's state onto NewMainActivity. A selected page is stored in
 * pageSelected before updateTabIcons recolours the tabs, and each scroll-state change is stored in
 * pageScrollState; per-frame scroll offsets are ignored.
 */
package app.listeners;

import obvevex.audio.sound.effect.equalizer.screens.NewMainActivity;

import androidx.viewpager.widget.ViewPager;

/**
 * The main pager's page-change listener: keeps the selected page and scroll state on the activity
 * and recolours the tab icons.
 */
public final class MainPageChangeListener implements ViewPager.OnPageChangeListener
{
    public final NewMainActivity activity;

    public MainPageChangeListener(NewMainActivity newMainActivity) {
        this.activity = newMainActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageSelected = position;
        activity.updateTabIcons(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Holds the ViewPager SCROLL_STATE_* value: idle, dragging or settling.
        activity.pageScrollState = state;
    }
}
