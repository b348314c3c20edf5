package com.renlavel.android.gms.games.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * The profile hub's pager: its fragments in the order given, getItem returning the listed instance.
 */
public class VClientProfileTabsAdapter extends ParticipantsPagerAdapter {

    public VClientProfileTabsAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments, titles);
    }
}
