/*
 * Builds a message line above a RecyclerView and pages through a leaderboard's top scores.
 * loadScores asks for PAGE_SIZE scores starting at offset loadedScores. The first reply creates
 * the adapter and later replies are appended. The loading flag gates the scroll listener, so only
 * one page is requested at a time and paging stops after a short page. The first load starts at
 * once when no player is signed in and the client is browsable, and otherwise after the client
 * connects. Row actions come in through the public addorRemoveFriend and openProfileActivity.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.common.ConnectionResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.Players;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScore;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.renlavel.android.gms.games.leaderboard.Leaderboards;
import com.renlavel.android.gms.games.ui.adapters.LeaderboardsTopscoresListAdapter;
import com.renlavel.localization.TextConstants;

import java.util.ArrayList;

/**
 * The top scores of the leaderboard named by the Leaderboards.EXTRA_LEADERBOARD_ID extra, a page
 * at a time as the list scrolls, with add/remove friend and the players' profiles.
 */
public class VClientLeaderboardTopscoresListActivity extends VClientBaseActvity {

    private static final int PAGE_SIZE = 20;
    private RenlavelClient mRenlavelClient = null;
    /**
     * Stays empty when the extra is missing, and that empty id is what loadTopScores is given.
     */
    private String leaderboardId = "";
    private RecyclerView mRecyclerView = null;
    private TextView mMessage = null;
    private LeaderboardsTopscoresListAdapter mAdapter = null;
    /** Scores shown so far: the offset of the next page. */
    private int loadedScores = 0;
    /** True while a page is asked for, or once a page came back short (no more scores). */
    private boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID) != null) {
            leaderboardId = getIntent().getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mMessage = new TextView(this);
        mMessage.setPadding(24, 24, 24, 24);
        mMessage.setText("Loading...");
        mRecyclerView = new RecyclerView(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        root.addView(mMessage);
        root.addView(mRecyclerView);
        setContentView(root);
        initActionbar(TextConstants.M_ALL_FEEDS_Screen_LEADERBOARD_HEADING, this);
        // loading starts out true, so scrolling cannot ask for a page before the first reply has
        // arrived.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A page is requested once the last visible row is within 5 of the end. Example:
                // with 20 rows (items 0-19), reaching row 15 gives 15+5 >= 20, which asks for
                // scores 20-39.
                if (!loading && mAdapter != null && layoutManager.findLastVisibleItemPosition() + 5 >= mAdapter.getItemCount()) {
                    // Set before the request, so the scroll events that come before the reply do
                    // not ask again.
                    loading = true;
                    mAdapter.addLoadingView();
                    loadScores();
                }
            }
        });
        mRenlavelClient = new RenlavelClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        // Without a signed-in player, a browsable client loads the scores without connecting; in
        // every other case the first page waits for onConnected.
        if (Games.Players.getCurrentPlayer(mRenlavelClient) == null && mRenlavelClient.isBrowsable()) {
            loadScores();
        } else {
            mRenlavelClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        loadScores();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        mMessage.setText(TextConstants.M_ALL_FEEDS_Screen_NO_DATA_AVAILABLE);
    }

    /** Asks for the next page; the first fills the list, the others are appended. */
    private void loadScores() {
        Games.Leaderboards.loadTopScores(mRenlavelClient, leaderboardId, loadedScores, PAGE_SIZE)
                .setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadScoresResult result) {
                        // A failed status leaves scores empty, so it is handled like an empty
                        // page, and its length below 20 also stops paging.
                        ArrayList<LeaderboardScore> scores = new ArrayList<>();
                        if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                            LeaderboardScoreBuffer buffer = result.getScores();
                            for (int i = 0; i < buffer.getCount(); i++) {
                                scores.add(buffer.get(i));
                            }
                        }
                        // The offset moves by what arrived, e.g. pages of 20 and 7 leave it at 27.
                        loadedScores += scores.size();
                        // The first reply, even an empty or failed one, creates the adapter with
                        // the signed-in player's friend list as it stands at this moment.
                        if (mAdapter == null) {
                            String playerId = Games.Players.getCurrentPlayerId(mRenlavelClient);
                            mAdapter = new LeaderboardsTopscoresListAdapter(VClientLeaderboardTopscoresListActivity.this, scores,
                                    Games.Players.getFriendsList(mRenlavelClient, playerId), playerId, mRecyclerView);
                            mRecyclerView.setAdapter(mAdapter);
                            // The message is hidden when the first page has scores; otherwise it
                            // shows the no-data text, or the server's status message on failure.
                            mMessage.setVisibility(scores.size() > 0 ? View.GONE : View.VISIBLE);
                            mMessage.setText(result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK
                                    ? TextConstants.M_ALL_FEEDS_Screen_NO_DATA_AVAILABLE : result.getStatus().getStatusMessage());
                        } else {
                            // Later pages first remove the loading row that the scroll listener
                            // added, then append their scores.
                            mAdapter.removeLoadingView();
                            mAdapter.updateList(scores);
                        }
                        // A short page is the last one, so paging stops there.
                        loading = scores.size() < PAGE_SIZE;
                    }
                });
    }

    /**
     * Adds or removes the row's player as a friend of the signed-in player. v is the row's action
     * layout holding the add_friend label and the itemProgressbar shown meanwhile.
     */
    public void addorRemoveFriend(Player player, View v, final String action) {
        final TextView label = (TextView) v.findViewById(R.id.add_friend);
        final View progress = v.findViewById(R.id.itemProgressbar);
        // The label is swapped for the progress view until the reply comes back.
        label.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        // Any action other than "add", in any letter case, removes the friend.
        final boolean add = action.equalsIgnoreCase("add");
        (add ? Games.Players.addPlayers(mRenlavelClient, player.getPlayerId())
                : Games.Players.removePlayers(mRenlavelClient, player.getPlayerId()))
                .setResultCallback(new ResultCallback<Players.AddRemovePlayersResult>() {
                    @Override
                    public void onResult(Players.AddRemovePlayersResult result) {
                        progress.setVisibility(View.GONE);
                        label.setVisibility(View.VISIBLE);
                        if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                            // On success the label offers the opposite action, and the adapter
                            // gets the friend list read again from the client.
                            label.setText(add ? "REMOVE FRIEND" : "ADD FRIEND");
                            mAdapter.updateFriendsList(Games.Players.getFriendsList(mRenlavelClient,
                                    Games.Players.getCurrentPlayerId(mRenlavelClient)));
                        } else {
                            // On failure the label keeps its old text, and only a toast reports
                            // the failure.
                            Toast.makeText(VClientLeaderboardTopscoresListActivity.this,
                                    add ? TextConstants.M_PROFILE_ADD_FRIEND_FAIL : TextConstants.M_PROFILE_REMOVE_FRIEND_FAIL, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /** The signed-in player's own row opens the profile hub; any other player's its profile. */
    public void openProfileActivity(Player player) {
        boolean own = player.getPlayerId().equals(Games.Players.getCurrentPlayerId(mRenlavelClient));
        Intent intent = new Intent(this, own ? VClientMyProfileScreenActivity.class : VClientUserProfileScreenActivity.class);
        intent.putExtra("playerdata", player);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
