package com.renlavel.android.gms.games.ui;

import static com.renlavel.android.gms.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.TestServer;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.leaderboard.Leaderboards;
import com.renlavel.android.gms.games.ui.activities.VClientFeedPostAct;
import com.renlavel.android.gms.games.ui.activities.VClientFullScreenFeedImageActivity;
import com.renlavel.android.gms.games.ui.activities.VClientMyProfileScreenActivity;
import com.renlavel.android.gms.games.ui.activities.VClientUserFriendsManagerActivity;
import com.renlavel.localization.TextConstants;
import com.renlavel.stub.PlayersHandler;
import com.renlavel.stub.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home feed (the hub's first page) of p1, the screens it opens and the create-post screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    private StubServer server;
    private RecyclerView list;

    @Before
    public void signIn() throws Exception {
        server = TestServer.reset();
        TestServer.signIn("p1");
    }

    /** Opens the hub as a game does; its home feed shows the friends strip and the first page of 10 feeds. */
    private VClientMyProfileScreenActivity openHome() throws Exception {
        VClientMyProfileScreenActivity hub = TestServer.open(VClientMyProfileScreenActivity.class, null);
        TestServer.idleUntil(() -> (list = hub.findViewById(R.id.recyclreview_feeds)) != null && list.getAdapter().getItemCount() > 10);
        return hub;
    }

    /** The row at this position of the list (0 is the friends strip), scrolled into view. */
    private View row(int position) throws Exception {
        // a page that arrives during the scroll can drop the pending scroll position: ask until shown
        TestServer.idleUntil(() -> {
            if (list.findViewHolderForAdapterPosition(position) == null) {
                list.scrollToPosition(position);
                return false;
            }
            return true;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end of the first page and waits for the 6 feeds of the next one. */
    private void nextPage() throws Exception {
        row(10);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 17);
    }

    /** The screen the last click started, opened with that click's Intent. */
    private static <T extends Activity> T started(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A row of the kind of each feed type, the friends strip, and paging from offset 10. */
    @Test
    public void homeFeedShowsEveryKindOfFeedAndPages() throws Exception {
        openHome();
        List<String> strip = new ArrayList<>();
        ViewGroup friends = row(0).findViewById(R.id.recyclreview_friends);
        for (int i = 0; i < friends.getChildCount(); i++) {
            strip.add(((TextView) ((ViewGroup) friends.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        assertEquals("[New, Joanne Diaz, Bob Stone, See all]", strip.toString());
        // feed types 0, 1, 2 (image), 2 (video), 3, 4, 5, 6, 7, 8
        assertEquals("Joanne Diaz beats 1 people  in Soccer World Championship", text(row(1), R.id.n_vg_beattext));
        assertEquals("Bob Stone  high score in  Soccer World Championship", text(row(2), R.id.n_vg_beattext));
        assertEquals("Great match today", text(row(3), R.id.n_vg_extratext));
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.v_jz_video).getVisibility());
        assertEquals("Bob Stone posted on Soccer World Championship", text(row(5), R.id.n_vg_posted_text));
        View tagged = row(6);
        assertEquals("beats 3 people in Soccer World Championship", text(tagged, R.id.n_vg_postData));
        assertEquals("9100", text(tagged, R.id.n_vg_score));
        assertEquals("posted a video on Soccer World Championship", text(row(7), R.id.n_vg_feedtext));
        View banner = row(8).findViewById(R.id.n_vg_id_redirect_img);
        assertEquals(banner.getResources().getDisplayMetrics().widthPixels * 9 / 16, banner.getLayoutParams().height); // 16:9
        assertEquals("High Scores", text(row(9), R.id.n_vg_leaderboardName));
        row(9).findViewById(R.id.n_vg_leaderboardView).performClick();
        assertEquals("lb1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
        assertEquals("Weekend Cup", text(row(10), R.id.n_vg_leaderboardName));
        // the video row's play button plays it, whatever row was bound last
        View video = row(7);
        video.findViewById(R.id.n_vg_imgvw_play_video).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.n_vg_item_video_player_view).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.n_vg_imgvw_play_video).getVisibility());

        nextPage();
        List<Integer> offsets = new ArrayList<>();
        for (JSONObject request : server.requests) {
            if (request.optString("reqQuery").equals("getfeeds")) {
                offsets.add(request.getInt("offset"));
            }
        }
        assertEquals("[0, 10]", offsets.toString());
        // the 11th feed comes next; further down, a tournament card without scores shows none, not those
        // of the recycled Weekend Cup card
        assertEquals("Anna Berg  high score in  Soccer World Championship", text(row(11), R.id.n_vg_beattext));
        for (int position = 12; position < 15; position++) {
            row(position);
        }
        View golden = row(15);
        assertEquals("Golden Boot", text(golden, R.id.n_vg_leaderboardName));
        assertEquals(0, ((ViewGroup) golden.findViewById(R.id.n_vg_scorecard_layout)).getChildCount());
    }

    /** A feed image opens full screen, a text card opens its text; with neither the screen closes. */
    @Test
    public void feedImageAndTextOpenFullScreen() throws Exception {
        openHome();
        row(3).findViewById(R.id.n_vg_imageview_layout).performClick();
        VClientFullScreenFeedImageActivity full = started(VClientFullScreenFeedImageActivity.class);
        assertEquals("http://media.feeds.invalid/f3.jpg", full.getIntent().getStringExtra("imgaeurl"));
        assertEquals(View.VISIBLE, full.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.feedtextView).getVisibility());

        nextPage();
        row(13).findViewById(R.id.n_vg_scorecard_layout).performClick();
        full = started(VClientFullScreenFeedImageActivity.class);
        assertEquals("Who is up for a rematch tonight?", text(full.getWindow().getDecorView(), R.id.feedtextView));
        assertEquals(View.GONE, full.findViewById(R.id.imageView).getVisibility());

        assertTrue(Robolectric.buildActivity(VClientFullScreenFeedImageActivity.class).setup().get().isFinishing());
    }

    /** A feed tagging three players lists them with their friend actions; ADD FRIEND befriends. */
    @Test
    public void taggedPlayersOpenFriendsListWhereAddFriendWorks() throws Exception {
        openHome();
        row(6).findViewById(R.id.n_vg_postData).performClick();
        VClientUserFriendsManagerActivity screen = started(VClientUserFriendsManagerActivity.class);
        RecyclerView players = (RecyclerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < players.getChildCount(); i++) {
            shown.add(text(players.getChildAt(i), R.id.n_vg_leaderscore_name) + " " + text(players.getChildAt(i), R.id.add_friend));
        }
        assertEquals("[Joanne Diaz REMOVE FRIEND, Bob Stone REMOVE FRIEND, Diana Cruz ADD FRIEND]", shown.toString());

        View diana = players.getChildAt(2);
        diana.findViewById(R.id.addfriendlayout).performClick();
        TestServer.idleUntil(() -> text(diana, R.id.add_friend).equals(TextConstants.M_PROFILE_REMOVE_FRIEND));
        assertEquals(TextConstants.M_PROFILE_ADD_FRIEND_SUCCESS, ShadowToast.getTextOfLatestToast());
        assertTrue(server.area(PlayersHandler.class).friends.get("p1").contains("p6"));
    }

    /** The hub's post item opens the create-post screen; an empty text is refused, a text is posted and heads the home feed. */
    @Test
    public void postedTextAppearsInHomeFeed() throws Exception {
        VClientMyProfileScreenActivity hub = openHome();
        ViewGroup items = (ViewGroup) ((ViewGroup) hub.findViewById(R.id.n_vg_bottomNavigation)).getChildAt(0);
        items.getChildAt(4).performClick();
        VClientFeedPostAct post = started(VClientFeedPostAct.class);
        ViewGroup form = (ViewGroup) ((ViewGroup) post.findViewById(android.R.id.content)).getChildAt(0);
        form.getChildAt(1).performClick();
        assertEquals("Enter some text to post", ShadowToast.getTextOfLatestToast());

        ((EditText) form.getChildAt(0)).setText("Cup final tonight!");
        form.getChildAt(1).performClick();
        TestServer.idleUntil(post::isFinishing);
        assertEquals("Posted!", ShadowToast.getTextOfLatestToast());

        openHome();
        View first = row(1);
        assertEquals("Anna Berg posted on Soccer World Championship", text(first, R.id.n_vg_posted_text));
        assertEquals("Cup final tonight!", text(first, R.id.n_vg_scoreText));
    }

    /** From the first layout on, a feed row ends 20 px above the divider and the next row starts 5 px below it. */
    @Test
    public void feedRowsAreLaidOutAroundTheDividers() throws Exception {
        openHome();
        assertEquals(25, row(2).getTop() - row(1).getBottom());
    }
}
