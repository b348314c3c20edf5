package com.renlavel.android.gms.games.ui.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over a given list of fragments. The titles are not shown: the screens draw their own tabs.
 */
public class ParticipantsPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> mFragments;

    public ParticipantsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentManager = fm;
        mFragments = fragments;
    }

    /** The listed instance itself, so callers can reach the live fragment. */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Takes the page's fragment out of the fragment manager, so a new pager can add fresh ones.
     * The list keeps its size.
     */
    public void removeFragment(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }
}
