/*
 * Copies a player buffer into a parcelable list so openAct can pass it by Intent. onCreate reads
 * the list back, wraps each player as a row and shows the rows in a RecyclerView that is the whole
 * screen, with a client built for the adapter.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerBuffer;
import com.renlavel.android.gms.games.ui.adapters.Invitee;
import com.renlavel.android.gms.games.ui.adapters.VClientFriendsAdapter;

import java.util.ArrayList;

/**
 * Lists the given players with VClientFriendsAdapter: add or remove a friend, open a profile.
 */
public class VClientUserFriendsManagerActivity extends VClientBaseActvity {

    private static final String EXTRA_PLAYERS = "players";

    /**
     * Iterating the buffer copies each player into a plain list, since putParcelableArrayListExtra
     * takes an ArrayList of Parcelable values.
     */
    public static void openAct(Activity activity, PlayerBuffer players) {
        ArrayList<Player> list = new ArrayList<>();
        for (Player player : players) {
            list.add(player);
        }
        Intent intent = new Intent(activity, VClientUserFriendsManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra(EXTRA_PLAYERS, list);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RenlavelClient client = new RenlavelClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        ArrayList<Player> players = getIntent().getParcelableArrayListExtra(EXTRA_PLAYERS);
        ArrayList<Invitee> invitees = new ArrayList<>();
        for (Player player : players) {
            Invitee invitee = new Invitee();
            invitee.player = player;
            // Type 1 marks a player row, and no loading row is added here.
            invitee.itemType = 1;
            invitees.add(invitee);
        }
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Besides the rows and the client, the adapter gets the current player's friends list,
        // looked up through the client by that player's id.
        recyclerView.setAdapter(new VClientFriendsAdapter(this, invitees,
                Games.Players.getFriendsList(client, Games.Players.getCurrentPlayerId(client)), client));
        setContentView(recyclerView);
    }
}
