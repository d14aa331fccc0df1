/*
 * Feeds a fragment pager from the fragments list, which callers fill; getCount and getItem read
 * the list directly, so its order is the page order.
 */
package app.audio.list;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Fragment pager adapter over the fragments list; only the current page is resumed.
 */
public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final FragmentManager fragmentManager;
    public final int behavior;
    public final ArrayList fragments;
    public final ArrayList savedStates;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fragmentManager;
        this.behavior = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT;
        this.fragments = new ArrayList<>();
        this.savedStates = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below fragments.size(); after the list changes, notifyDataSetChanged
        // must be called before the pager asks for pages again.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
