/*
 * newInstance packs the page's settings and its player list into the fragment's arguments,
 * choosing the friends for page 0 and invitablePlayers otherwise. onCreateView reads them back and
 * wraps each player as an unselected Invitee. It hands that list, along with the player limits and
 * the automatch flag, to a ParticipantSelectionAdapterNew inside a vertical RecyclerView. The
 * adapter is kept in the public mAdapter, which the view's creation sets.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.ui.adapters.Invitee;
import com.renlavel.android.gms.games.ui.adapters.ParticipantSelectionAdapterNew;

import java.util.ArrayList;

/**
 * A page of the participant screen: page 0 lists the friends, page 1 the recent players, each row
 * selectable through ParticipantSelectionAdapterNew.
 */
public class VClientFragAllParticipants extends Fragment {

    /**
     * Null until onCreateView runs; each time the view is created a new adapter replaces the old
     * one, dropping its selections.
     */
    public ParticipantSelectionAdapterNew mAdapter = null;

    public static VClientFragAllParticipants newInstance(int index, RenlavelClient client, int minPlayers, int maxPlayers,
                                                         boolean allowAutomatch, ArrayList<Player> invitablePlayers, ArrayList<Player> friends) {
        VClientFragAllParticipants fragment = new VClientFragAllParticipants();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("min_players", minPlayers);
        args.putInt("max_players", maxPlayers);
        args.putBoolean("automatch", allowAutomatch);
        // Only index 0 gets the friends; every other index gets invitablePlayers.
        args.putParcelableArrayList("players", index == 0 ? friends : invitablePlayers);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        ArrayList<Player> players = args.getParcelableArrayList("players");
        ArrayList<Invitee> invitees = new ArrayList<>();
        // Every row starts unselected with item type 1, whatever list it came from.
        for (Player player : players) {
            Invitee invitee = new Invitee();
            invitee.player = player;
            invitee.itemType = 1;
            invitee.selectionStatus = false;
            invitees.add(invitee);
        }
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The limits and the automatch flag pass to the adapter unchanged, and the selection is
        // handled there.
        mAdapter = new ParticipantSelectionAdapterNew(getActivity(), invitees, args.getInt("min_players"),
                args.getInt("max_players"), args.getBoolean("automatch"));
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }
}
