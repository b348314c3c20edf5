/*
 * Builds its layout in code, a message line above a list, and connects a client in onCreate. Once
 * the client is connected, onConnected loads the achievements of the chosen player. The callback
 * either writes the status message into the message line or fills the list with one text row per
 * achievement. mMessage serves every stage: the loading text, then an error, the empty text or a
 * blank.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavel.android.gms.common.ConnectionResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.achievement.Achievement;
import com.renlavel.android.gms.games.achievement.Achievements;

import java.util.ArrayList;

/**
 * A player's achievements as the server sends them: a row per achievement with its name and
 * whether it is unlocked. The player is the "playerid" extra, or the signed-in player without it.
 */
public class VClientAchievementsListActivity extends VClientBaseActvity {

    private RenlavelClient mRenlavelClient = null;
    private TextView mMessage = null;
    private ListView mList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mMessage = new TextView(this);
        mMessage.setPadding(24, 24, 24, 24);
        mMessage.setText("Loading...");
        mList = new ListView(this);
        root.addView(mMessage);
        root.addView(mList);
        setContentView(root);
        initActionbar("Achievements", this);
        mRenlavelClient = new RenlavelClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        mRenlavelClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // A missing extra and an empty one both fall back to the signed-in player's id from the
        // connected client.
        String playerId = getIntent().getStringExtra(VClientUserProfileScreenActivity.EXTRA_playerid);
        Games.Achievements.loadAchievements(mRenlavelClient, playerId != null && !playerId.equals("")
                ? playerId : Games.Players.getCurrentPlayerId(mRenlavelClient))
                .setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
                    @Override
                    public void onResult(Achievements.LoadAchievementsResult result) {
                        if (result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK) {
                            // A failure that comes with an empty status message shows a generic
                            // text instead of a blank line.
                            mMessage.setText(result.getStatus().getStatusMessage().equals("")
                                    ? "Unable to load achievements!" : result.getStatus().getStatusMessage());
                            return;
                        }
                        ArrayList<String> rows = new ArrayList<>();
                        for (Achievement achievement : result.getAchievements()) {
                            // Example: an unlocked achievement named Winner becomes the row
                            // "Winner : Unlocked".
                            rows.add(achievement.getName() + " : " + (achievement.isUnlocked() ? "Unlocked" : "Locked"));
                        }
                        // With rows the message is blanked so only the list shows; the adapter is
                        // set even when the list is empty.
                        mMessage.setText(rows.size() > 0 ? "" : "No achievements available!");
                        mList.setAdapter(new ArrayAdapter<>(VClientAchievementsListActivity.this, android.R.layout.simple_list_item_1, rows));
                    }
                });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection replaces the loading text, and no new attempt is made.
        mMessage.setText("Unable to load achievements!");
    }
}
