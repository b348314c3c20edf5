/*
 * Tests another player's profile activity, in full and dialog form, together with its friend
 * button, its dropdown menu, and what it shows for an unknown or missing player. Each test signs
 * p1 in on a reset stub server. open() starts an activity through TestServer and polls until a
 * given text is among the visible texts. texts() flattens the visible TextViews depth-first into
 * one string, one per line, so a test can match several adjacent labels with a single contains
 * check.
 */
package com.renlavel.android.gms.games.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavel.android.gms.TestServer;
import com.renlavel.android.gms.common.api.VPraserUtils;
import com.renlavel.android.gms.games.R;
import com.renlavel.stub.PlayersHandler;
import com.renlavel.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another player's profile (full screen and dialog form), its menu, and a player the server does not know. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    /**
     * Used both to build intents and, through its shadow, to read the activity each click starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.reset();
        TestServer.signIn("p1");
    }

    /** Starts the screen with the intent, answers its login and waits for the text to show. */
    private <T extends Activity> T open(Class<T> screen, Intent intent, String shows) throws Exception {
        T activity = TestServer.open(screen, intent);
        TestServer.idleUntil(() -> texts(activity.getWindow().getDecorView()).contains(shows));
        return activity;
    }

    /** The texts the view shows, one per line. */
    private static String texts(View view) {
        // A view that is GONE or INVISIBLE contributes nothing, and neither do any of its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons extend TextView, so button labels such as ADD FRIEND are included among the
        // lines.
        StringBuilder shown = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        // For a view that is not a ViewGroup the loop condition fails at once, so leaves return
        // only their own text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return shown.toString();
    }

    @Test
    public void profileShowsPlayerFeedsFriendButtonAndMenu() throws Exception {
        // The screen gets a whole Player parcel, built from the stub's public JSON for p3, rather
        // than an id to look up.
        Intent intent = new Intent(app, VClientUserProfileScreenActivity.class)
                .putExtra("playerdata", VPraserUtils.getPlayer(server.area(PlayersHandler.class).publicJson("p3")));
        // Waits for a feed text, so the assertions below run only after the feeds are shown.
        VClientUserProfileScreenActivity screen = open(VClientUserProfileScreenActivity.class, intent, "Hello from Hannah");
        String shown = texts(screen.getWindow().getDecorView());
        // The name, the "Id :" line and the button must be adjacent lines in this order.
        assertTrue(shown, shown.contains("Hannah Lee\nId :hannah\nADD FRIEND\n"));
        assertTrue(shown, shown.contains("Hannah Lee posted on Soccer World Championship"));

        TextView friend = screen.findViewById(R.id.addfriend_profile);
        friend.performClick();
        TestServer.idleUntil(() -> friend.getVisibility() == View.VISIBLE);
        assertEquals("REMOVE FRIEND", friend.getText().toString());
        assertTrue(server.area(PlayersHandler.class).friends.get("p1").contains("p3"));

        screen.findViewById(R.id.dropdownbutton).performClick();
        // Item 0 of the dropdown starts the achievements list, which is then opened from the
        // captured intent.
        ListView menu = screen.popupWindow.getContentView().findViewById(R.id.popup_listvw);
        menu.performItemClick(null, 0, 0);
        Intent achievements = shadowOf(app).getNextStartedActivity();
        shown = texts(open(VClientAchievementsListActivity.class, achievements, "First Goal").getWindow().getDecorView());
        assertTrue(shown, shown.contains("Achievements\n") && shown.contains("First Goal : Locked\n") && !shown.contains("Hat-trick"));

        // The same menu is reused after the achievements screen was opened, and item 1 starts the
        // leaderboards list.
        menu.performItemClick(null, 1, 1);
        assertEquals(VClientLeaderboardsListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openActWithDialogShowsSamePlayerInDialogForm() throws Exception {
        // Passing true asks for the dialog form, and the intent this starts is then opened.
        VClientUserProfileScreenActivity.openAct(Robolectric.setupActivity(VClientBaseActvity.class), "p2", true);
        VClientUserProfileScreenActivity screen = open(VClientUserProfileScreenActivity.class, shadowOf(app).getNextStartedActivity(), "Joanne Diaz");
        String shown = texts(screen.findViewById(R.id.n_vg_dialog_content));
        // Unlike the full form at the top of this class, the dialog shows the user id with no "Id
        // :" prefix and has no feeds grid.
        assertTrue(shown, shown.startsWith("Joanne Diaz\njoanne7\n"));
        assertNull(screen.findViewById(R.id.n_vg_id_feeds_grid));
    }

    /** An id the server does not know shows the no-data view; no id at all closes the screen before it asks anything. */
    @Test
    public void unknownPlayerShowsNoData() throws Exception {
        Intent intent = new Intent(app, VClientUserProfileScreenActivity.class).putExtra("playerid", "nobody");
        VClientUserProfileScreenActivity screen = open(VClientUserProfileScreenActivity.class, intent, "Unknown player");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.n_vg_no_data_layout).getVisibility());

        intent.putExtra("playerid", "");
        // With an empty id the activity is already finishing after setup and has started no other
        // activity.
        assertTrue(Robolectric.buildActivity(VClientUserProfileScreenActivity.class, intent).setup().get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // a reply with feeds but without the player's profile
        JSONObject feed = new JSONObject().put("feedtype", 2).put("text", "Hi").put("player", server.area(PlayersHandler.class).publicJson("p2"));
        server.on("getfeeds", request -> new JSONObject().put("feeds", new JSONArray().put(feed)));
        // The same intent is reused, with its empty playerid replaced by p2.
        open(VClientUserProfileScreenActivity.class, intent.putExtra("playerid", "p2"), "Unable load profile data!");
    }
}
