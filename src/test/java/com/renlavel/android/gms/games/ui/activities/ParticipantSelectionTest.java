/*
 * Drives the participant-selection activity under Robolectric against the stub server, opened for
 * two to three players with automatch allowed. The setup waits until the second page's fragment
 * has a view and checks the header texts. The helpers lay the screen out so that rows exist, click
 * rows by the name they show, and press play to read back the sorted "players" extra from the
 * result intent. The tests cover passing two chosen friends on to an invitation request, the
 * minimum and maximum toasts with an automatch slot, and the search field's three-letter rule and
 * replies to superseded queries.
 */
package com.renlavel.android.gms.games.ui.activities;

import static com.renlavel.android.gms.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renlavel.android.gms.TestServer;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.R;
import com.renlavel.stub.SocialHandler;
import com.renlavel.stub.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Choosing players for a match (min 2, max 3, automatch); p1 Anna, friends p2 p4, recent p3 p6. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantSelectionTest {
    private StubServer server;
    private RenlavelClient client;
    private VClientParticipantSelectionActivityNew screen;

    @Before
    public void open() throws Exception {
        // The server is reset before each test, and it is the object that recorded requests and
        // sent invitations are read back from.
        server = TestServer.reset();
        TestServer.signIn("p1");
        // These extras give the "2 to 3 players" subtitle checked below and the limits that
        // minimumMaximumAndAutomatchSlot runs into.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VClientParticipantSelectionActivityNew.class)
                .putExtra("min_players", 2).putExtra("max_players", 3).putExtra("automatch", true);
        screen = TestServer.open(VClientParticipantSelectionActivityNew.class, intent);
        client = new RenlavelClient.Builder(screen).addApi(Games.API).build();
        // Page 1 (Recent) must have its view before choose(1, ...) can find rows on it, so the
        // setup waits for that page and not just the first one.
        TestServer.idleUntil(() -> screen.mFragments != null && screen.mFragments.get(1).getView() != null);
        assertEquals("New Match", text(screen.getWindow().getDecorView(), R.id.ic_actionabr));
        assertEquals("2 to 3 players", text(screen.getWindow().getDecorView(), R.id.ic_actionabr_subtext));
    }

    /** Lays the screen out and lists the rows of a page (0 Friends, 1 Recent) or of the search. */
    private List<View> rows(ViewGroup list) {
        View decor = screen.getWindow().getDecorView();
        // List widgets create their child rows during layout, so without this measure and layout
        // pass getChildCount could be zero. Only rows that fit in the 4000 px height become
        // children and are returned.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Clicks every row whose name text matches exactly, so a name that no row shows clicks nothing
     * and raises no error.
     */
    private void choose(int page, String name) {
        for (View row : rows((ViewGroup) screen.mFragments.get(page).getView())) {
            if (text(row, R.id.n_vg_id_frnd_name).equals(name)) {
                row.performClick();
            }
        }
    }

    /**
     * Asserts that the screen closed with RESULT_OK. The ids are sorted so that comparisons do not
     * depend on the order in which players were chosen.
     */
    private ArrayList<String> play() {
        screen.findViewById(R.id.n_vg_id_invitation_play_btn).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<String> players = shadowOf(screen).getResultIntent().getStringArrayListExtra("players");
        Collections.sort(players);
        return players;
    }

    @Test
    public void twoFriendsPlayedAndInvited() throws Exception {
        choose(0, "Joanne Diaz");
        choose(0, "Bob Stone");
        // Each chosen friend also appears as a row in the invited strip.
        assertEquals(2, rows(screen.findViewById(R.id.invitedFriends)).size());
        ArrayList<String> players = play();
        assertEquals(Arrays.asList("p2", "p4"), players);
        Intent result = shadowOf(screen).getResultIntent();
        // No automatch slot was picked, so the result keeps max_players at 3 and sets
        // max_automatch_players to 0.
        assertEquals(3, result.getIntExtra("max_players", 0));
        assertEquals(0, result.getIntExtra("max_automatch_players", -1));

        // The ids from the result are passed to the invitation call with variant 0. The flush
        // sends the queued request to the stub, which records it as JSON.
        Games.Invitations.invitePlayers(client, players, 0);
        TestServer.flush(client);
        JSONObject sent = server.area(SocialHandler.class).invitations.get(0);
        // The order is p2 then p4 because play() returned the ids sorted.
        assertEquals("[\"p2\",\"p4\"]", sent.getJSONArray("players").toString());
        assertEquals(0, sent.getInt("variant"));
        assertEquals("p1", sent.getString("playerid"));
    }

    @Test
    public void minimumMaximumAndAutomatchSlot() {
        choose(0, "Joanne Diaz");
        // One chosen player is below the minimum of 2, so play only shows a toast and the screen
        // stays open.
        screen.findViewById(R.id.n_vg_id_invitation_play_btn).performClick();
        assertEquals("Minimum players should be 2", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The automatch item counts as one selected slot, so its count reads "1".
        screen.findViewById(R.id.n_vg_id_frnds_item_layout).performClick();
        assertEquals("1", text(screen.findViewById(R.id.view_automatch), R.id.n_vg_id_selected_frnds_count));
        // Worked count: Joanne, the automatch slot and Hannah make 3, which is the maximum. Diana
        // would be a fourth, so she is refused with the toast and only p2 and p3 come back.
        choose(1, "Hannah Lee");
        choose(1, "Diana Cruz");
        assertEquals("Maximum player should be 3", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("p2", "p3"), play());
        // The single automatch slot shows up as both the minimum and the maximum number of
        // automatch players.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("max_automatch_players", 0));
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("min_automatch_players", 0));
    }

    @Test
    public void searchByUserNameNeedsThreeLetters() throws Exception {
        EditText query = screen.findViewById(R.id.tv_search_contact);
        // With two letters the field shows the hint and sends no searchplayers request, which the
        // request log check below confirms.
        query.setText("an");
        TestServer.flush(client);
        assertEquals("Enter atleast 3 characters...", text(screen.getWindow().getDecorView(), R.id.search_text));
        assertFalse(server.requests.stream().anyMatch(r -> r.optString("reqQuery").startsWith("searchplayers")));

        query.setText("ann");
        TestServer.flush(client);
        List<String> names = new ArrayList<>();
        for (View row : rows(screen.findViewById(R.id.searchFriends))) {
            names.add(text(row, R.id.n_vg_id_frnd_name));
        }
        // All three names contain "ann", and the rows keep the order in which they come back.
        assertEquals(Arrays.asList("Anna Berg", "Joanne Diaz", "Hannah Lee"), names);

        // typed on before the first reply: only the query in the field lists its players
        query.setText("hann");
        query.setText("hannah");
        // There is no flush between the two edits, so the query "hann" is still pending when
        // "hannah" is typed.
        TestServer.flush(client);
        assertEquals(1, rows(screen.findViewById(R.id.searchFriends)).size());
    }
}
