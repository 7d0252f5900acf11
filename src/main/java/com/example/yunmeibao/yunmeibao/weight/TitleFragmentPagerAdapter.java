/*
 * Serves a fixed list of fragments as ViewPager pages, with tab titles taken by position from a
 * parallel array. The behavior flag passed to the superclass resumes only the current page's
 * fragment. instantiateItem writes back whichever fragment the FragmentManager returns, so getItem
 * keeps pointing at the fragments actually shown.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的Fragment ViewPager适配器（配合TabLayout显示标题）
 */
public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /** A pager restored after the screen is recreated hands back its own fragments; the list follows them. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // This changes the caller's list in place, so that list must support set.
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short titles array yields a null title rather than an index error.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
