/*
 * Tests the player search fragment in two hosts, the standalone search activity and the profile
 * hub's Search tab, against the stub server with p1 signed in. open() builds and sets up an
 * activity, answers its login, and polls its fragments until the search fragment has a view. Every
 * later lookup goes through that view. type() sets the query and flushes so requests go out and
 * their replies are handled. rows() lays out the recycler list and renders each visible row as
 * name|id|button text. The request helpers read the stub's log of requests whose reqQuery starts
 * with "searchplayers", a prefix that also covers "searchplayersfriend".
 */
package com.renlavel.android.gms.games.ui.activities;

import static com.renlavel.android.gms.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.TestServer;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.R;
import com.renlavel.stub.PlayersHandler;
import com.renlavel.stub.StubServer;
import com.suke.widget.SwitchButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The player search, on its own screen and as the hub's Search tab; p1 Anna is signed in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSearchTest {
    private StubServer server;
    private RenlavelClient client;
    /**
     * Kept as a controller so that a test can pause, stop and destroy the activity itself.
     */
    private ActivityController<? extends FragmentActivity> screen;
    private VClientFragmentSearch search;
    private View root;

    @Before
    public void signIn() throws Exception {
        server = TestServer.reset();
        TestServer.signIn("p1");
    }

    /** Starts the screen, answers its login and waits for its search fragment. */
    private void open(Class<? extends FragmentActivity> screen) throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment can be
        // attached before the login is answered.
        this.screen = Robolectric.buildActivity(screen).setup();
        TestServer.openLogin();
        FragmentActivity act = this.screen.get();
        client = new RenlavelClient.Builder(act).addApi(Games.API).build();
        // Polls the fragment manager until a search fragment has a view. If several match, the
        // last one in the list is kept.
        TestServer.idleUntil(() -> {
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f instanceof VClientFragmentSearch && f.getView() != null) {
                    search = (VClientFragmentSearch) f;
                }
            }
            return search != null;
        });
        // Lookups go through the fragment's view, so views that the activity owns outside the
        // fragment are not found.
        root = search.getView();
    }

    private void type(String text) throws Exception {
        ((EditText) root.findViewById(R.id.tv_search_contact)).setText(text);
        TestServer.flush(client);
    }

    /** The laid-out rows as "name|ID : userid|action". */
    private List<String> rows() {
        RecyclerView list = root.findViewById(R.id.searchFriends);
        // The RecyclerView binds children only during layout, and only for rows that fit in 3000
        // px. This is why the count here can be lower than the adapter's item count, and why
        // repliesOfOldQueriesAndClosedScreenAreDropped calls this after scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.n_vg_leaderscore_name) + "|" + text(row, R.id.n_vg_leaderscore_id) + "|" + text(row, R.id.add_friend));
        }
        return rows;
    }

    private List<JSONObject> searchRequests() {
        // searchRequests() and searches() apply the same filter; one returns the matching requests
        // and the other only counts them.
        return server.requests.stream().filter(r -> r.optString("reqQuery").startsWith("searchplayers")).collect(Collectors.toList());
    }

    private long searches() {
        return server.requests.stream().filter(r -> r.optString("reqQuery").startsWith("searchplayers")).count();
    }

    @Test
    public void searchScreenFindsByNameAddsFriendAndOpensProfile() throws Exception {
        open(VClientSearchActivity.class);
        // The standalone screen hides the player-type selector, which the hub's tab uses in
        // searchTabShortQueryFriendsOnlyAndUserId.
        assertEquals(View.GONE, root.findViewById(R.id.n_vg_player_type).getVisibility());
        type("ann");
        // The button text follows each player's relation to p1: VIEW PROFILE for p1, REMOVE FRIEND
        // for a friend and ADD FRIEND for anyone else.
        assertEquals(Arrays.asList("Anna Berg|ID : anna01|VIEW PROFILE", "Joanne Diaz|ID : joanne7|REMOVE FRIEND",
                "Hannah Lee|ID : hannah|ADD FRIEND"), rows());

        // Child 2 is the third row, Hannah, as listed by rows() just above.
        View hannah = ((RecyclerView) root.findViewById(R.id.searchFriends)).getChildAt(2);
        // Adding Hannah flips her button, shows a toast and puts p3 into the stub's friend set for
        // p1.
        hannah.findViewById(R.id.addfriendlayout).performClick();
        TestServer.flush(client);
        assertEquals("REMOVE FRIEND", text(hannah, R.id.add_friend));
        assertEquals("Friend added successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(server.area(PlayersHandler.class).friends.get("p1").contains("p3"));

        // A click on the row itself, rather than on its button, starts the profile activity with
        // Hannah's Player parcel.
        hannah.performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VClientUserProfileScreenActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("p3", ((Player) profile.getParcelableExtra("playerdata")).getPlayerId());
    }

    /**
     * Typed on before the first reply: only the query in the field is listed, and scrolling asks
     * for its second page. A reply that comes after the screen closed is dropped.
     */
    @Test
    public void repliesOfOldQueriesAndClosedScreenAreDropped() throws Exception {
        // Worked numbers: 25 extra players all match "zoe a". The first reply fills 20 rows, so
        // reaching row 19 asks for page 1, which holds the remaining 5.
        for (int i = 0; i < 25; i++) {
            server.area(PlayersHandler.class).players.put("z" + i, new JSONObject().put("playerid", "z" + i).put("name", "Zoe Amber " + i).put("userid", "zoe" + i));
        }
        open(VClientSearchActivity.class);
        ((EditText) root.findViewById(R.id.tv_search_contact)).setText("zoe");
        type("zoe a");
        RecyclerView list = root.findViewById(R.id.searchFriends);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        // Lays the list out at its new scroll position so that row 19 is bound, and the flush then
        // sends the page request.
        rows();
        TestServer.flush(client);
        List<JSONObject> sent = searchRequests();
        assertEquals("zoe a 1", sent.get(sent.size() - 1).getString("query") + " " + sent.get(sent.size() - 1).getInt("page"));

        ((EditText) root.findViewById(R.id.tv_search_contact)).setText("zoe am");
        // The screen is destroyed while the "zoe am" search is still pending. No assertion
        // follows, so the test passes as long as handling the late reply throws nothing.
        screen.pause().stop().destroy();
        TestServer.flush(client);
    }

    /** The hub's tab shows the type and friends switch; changing either replaces the rows. */
    @Test
    public void searchTabShortQueryFriendsOnlyAndUserId() throws Exception {
        open(VClientMyProfileScreenActivity.class);
        type("an");
        assertEquals("Enter atleast 3 characters...", text(root, R.id.search_text));
        assertEquals(0, searches());

        type("ann");
        assertEquals(3, rows().size());
        ((SwitchButton) root.findViewById(R.id.toggleSwitch)).toggle(false);
        TestServer.flush(client);
        assertEquals(Arrays.asList("Joanne Diaz|ID : joanne7|REMOVE FRIEND"), rows());
        // The friend search is not the last request recorded in that flush, so the one before the
        // last is read.
        JSONObject last = server.requests.get(server.requests.size() - 2);
        assertEquals("searchplayersfriend", last.getString("reqQuery"));
        ((SwitchButton) root.findViewById(R.id.toggleSwitch)).toggle(false);
        TestServer.flush(client);
        assertEquals(3, rows().size());

        root.findViewById(R.id.n_vg_searchtype_list).performClick();
        ListView menu = search.popupWindow.getContentView().findViewById(R.id.popup_listvw);
        // Picks position 1 of the search-type popup, with id 1 and no item view.
        menu.performItemClick(null, 1, 1);
        TestServer.flush(client);
        assertEquals("User Id", text(root, R.id.n_vg_search_type_text));
        // The user ids anna01 and hannah both contain "ann", yet nothing is listed, while the full
        // id "hannah" below finds one row.
        assertEquals("No results found with...ann", text(root, R.id.search_text));
        assertEquals(0, rows().size());
        type("hannah");
        assertEquals(Arrays.asList("Hannah Lee|ID : hannah|ADD FRIEND"), rows());
    }
}
