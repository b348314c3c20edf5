/*
 * Chats tab fragment that only inflates its layout. newInstance puts the index in the arguments
 * bundle and stores the client in a static field shared by all instances.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.R;

public class VClientFragmentChat extends Fragment {
    /**
     * The client is written to the static field before the fragment exists, so it replaces the
     * client for every existing instance.
     */
    public static VClientFragmentChat newInstance(int index, RenlavelClient client) {
        VClientFragmentChat.renlavelClient = client;
        VClientFragmentChat fragMychats = new VClientFragmentChat();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragMychats.setArguments(args);
        return fragMychats;
    }
    public View convertView = null;
    private static RenlavelClient renlavelClient;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the activity's inflater instead of the one passed in; attachToRoot is
        // false because the fragment system attaches the view itself.
        return LayoutInflater.from(getActivity()).inflate(R.layout.n_vg_view_frag_chats, container, false);
    }
}
