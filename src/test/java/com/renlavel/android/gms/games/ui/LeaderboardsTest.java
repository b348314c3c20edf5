/*
 * Tests the leaderboard screens with p1 signed in against the stub server. Covered are the grid of
 * all leaderboards, and a leaderboard's top-scores list opened either by tapping a grid cell or
 * from the client's leaderboard intent. Also covered are the add-friend and view-profile actions
 * on a row, the offline state, and paging of the top scores. The screens fill from asynchronous
 * requests, so every check waits with TestServer.idleUntil. The row helper joins rank, name, score
 * and action label into one string, so a row is checked in one assertion.
 */
package com.renlavel.android.gms.games.ui;

import static com.renlavel.android.gms.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.TestServer;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.ui.activities.VClientLeaderboardTopscoresListActivity;
import com.renlavel.android.gms.games.ui.activities.VClientLeaderboardsListActivity;
import com.renlavel.android.gms.games.ui.activities.VClientUserProfileScreenActivity;
import com.renlavel.localization.TextConstants;
import com.renlavel.stub.LeaderboardsTournamentsHandler;
import com.renlavel.stub.PlayersHandler;
import com.renlavel.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** All leaderboards and one leaderboard's top scores, p1 signed in. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardsTest {
    /**
     * The application supplies the connectivity shadow used to go offline and the context for
     * building clients.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /**
     * Each test starts from a freshly reset stub server with p1 signed in, so friend lists and
     * request logs cannot carry over from an earlier test.
     */
    @Before
    public void signIn() throws Exception {
        server = TestServer.reset();
        TestServer.signIn("p1");
    }

    /** The top-scores screen opened with the intent, once its rows show. */
    private VClientLeaderboardTopscoresListActivity topScores(Intent intent) throws Exception {
        // Rows arrive asynchronously; the first row's mainlayout view appearing means the list has
        // been filled.
        VClientLeaderboardTopscoresListActivity screen = TestServer.open(VClientLeaderboardTopscoresListActivity.class, intent);
        TestServer.idleUntil(() -> screen.findViewById(R.id.mainlayout) != null);
        return screen;
    }

    /**
     * The list is reached as the parent of a row's mainlayout view, so this works only after
     * topScores has seen at least one row.
     */
    private static ViewGroup rows(VClientLeaderboardTopscoresListActivity screen) {
        return (ViewGroup) screen.findViewById(R.id.mainlayout).getParent();
    }

    /** Rank, name, score and action label of the row. */
    private static String row(ViewGroup list, int i) {
        // Texts are read by view id through TestServer.text; the action label is the add_friend
        // view, which shows VIEW PROFILE, ADD FRIEND or REMOVE FRIEND.
        View row = list.getChildAt(i);
        return text(row, R.id.n_vg_leaderscore_sno) + " " + text(row, R.id.n_vg_leaderscore_name) + " "
                + text(row, R.id.n_vg_leaderscore_score) + " " + text(row, R.id.add_friend);
    }

    @Test
    public void gridListsSeededLeaderboardsAndOpensTopScoresOfTappedOne() throws Exception {
        // Opened with no intent, the screen lists every leaderboard of the game.
        VClientLeaderboardsListActivity screen = TestServer.open(VClientLeaderboardsListActivity.class, null);
        GridView grid = screen.findViewById(R.id.n_vg_id_leaderboards_list_grid);
        // Three leaderboards are seeded, so the wait ends once all three cells exist; each cell
        // holds the icon at child 0 and the name at child 1.
        TestServer.idleUntil(() -> grid.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            // a cell: the icon, then the name
            assertEquals(new String[]{"High Scores", "Most Goals", "Fastest Win"}[i], ((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        // Taps the cell at position 1, so the top scores shown are those of the second
        // leaderboard.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(VClientLeaderboardTopscoresListActivity.class.getName(), intent.getComponent().getClassName());
        ViewGroup list = rows(topScores(intent));
        // The signed-in player's own row offers VIEW PROFILE, while a player who is not yet a
        // friend offers ADD FRIEND.
        assertEquals("1 Anna Berg 57 VIEW PROFILE", row(list, 0));
        assertEquals("3 Diana Cruz 12 ADD FRIEND", row(list, 2));
    }

    @Test
    public void addFriendOnRowIsRecordedAndRowOpensProfile() throws Exception {
        // A client that was never connected is enough for getLeaderboardIntent to build the intent
        // for lb1.
        RenlavelClient client = new RenlavelClient.Builder(app).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
        VClientLeaderboardTopscoresListActivity screen = topScores(Games.Leaderboards.getLeaderboardIntent(client, "lb1"));
        ViewGroup list = rows(screen);
        assertEquals("1 Hannah Lee 120500 ADD FRIEND", row(list, 0));

        View first = list.getChildAt(0);
        // The tap sends a friend request; the label flips to REMOVE FRIEND only after the server
        // answers, hence the wait.
        first.findViewById(R.id.addfriendlayout).performClick();
        TestServer.idleUntil(() -> text(first, R.id.add_friend).equals("REMOVE FRIEND"));
        // p3 is appended after p1's seeded friends p2 and p4, so the existing order is kept.
        assertEquals("[p2, p4, p3]", server.area(PlayersHandler.class).friends.get("p1").toString());

        // Tapping the row body rather than the friend action opens the profile screen, with the
        // row's Player as the playerdata parcelable.
        first.findViewById(R.id.mainlayout).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(VClientUserProfileScreenActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("p3", ((Player) profile.getParcelableExtra("playerdata")).getPlayerId());
    }

    @Test
    public void offlineLeaderboardsShowNoNetworkTextAndAskNothing() throws Exception {
        // Clearing the active network makes the screen treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VClientLeaderboardsListActivity screen = TestServer.open(VClientLeaderboardsListActivity.class, null);
        TestServer.idleUntil(() -> screen.findViewById(R.id.n_vg_no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(TextConstants.M_GAME_NO_NETWORK_AVAIL, text(screen.getWindow().getDecorView(), R.id.no_data_avail));
        // Offline, the screen shows the no-network text and never sends a loadleaderboards
        // request.
        assertFalse(server.requests.toString().contains("loadleaderboards"));
    }

    /** Scrolled to its end, the list adds the loading row, then the next page in its place. */
    @Test
    public void topScoresNextPageIsInsertedAfterFirst() throws Exception {
        // Appends 24 scores to lb1, spread over players p1 to p6 (i % 6 + 1) with values 100 to
        // 123, so the list holds more than one page.
        JSONArray scores = server.area(LeaderboardsTournamentsHandler.class).leaderboards.getJSONArray("leaderboards").getJSONObject(0).getJSONArray("scores");
        for (int i = 0; i < 24; i++) {
            scores.put(new JSONObject().put("playerid", "p" + (i % 6 + 1)).put("score", 100 + i));
        }
        RenlavelClient client = new RenlavelClient.Builder(app).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
        RecyclerView list = (RecyclerView) rows(topScores(Games.Leaderboards.getLeaderboardIntent(client, "lb1")));
        List<String> told = new ArrayList<>();
        // The observer logs every adapter notification, so the exact sequence of the paging update
        // can be compared; a changed notification would show up in the log as well.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int start, int count) { told.add("inserted " + start + " " + count); }
            public void onItemRangeChanged(int start, int count) { told.add("changed " + start + " " + count); }
            public void onItemRangeRemoved(int start, int count) { told.add("removed " + start + " " + count); }
        });
        // Position 19 is the last row of the first page, and reaching it triggers the next page.
        list.scrollToPosition(19);
        // 30 rows are the 20 of the first page plus 10 of the second.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 30);
        // The adapter inserts a loading row at 20, removes it, then inserts the 10 new rows at the
        // same position.
        assertEquals("[inserted 20 1, removed 20 1, inserted 20 10]", told.toString());
    }
}
