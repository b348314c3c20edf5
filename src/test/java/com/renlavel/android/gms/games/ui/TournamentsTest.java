/*
 * Tests the tournament screens and dialogs for player p1 in game1: the list with its type filter
 * and live countdowns, the detail screen's JOIN and prize table, the pending-rewards and history
 * dialogs, the coupon web page and the login verify fragment. A game-side TournamentListener
 * records every call into the told list, so a test checks what the game was asked as one string.
 * Setup builds a base activity as host and a client carrying that listener. Some tests first call
 * load, which fetches tournament metadata before a detail screen or rewards dialog is opened.
 * Dialogs and started activities are read back through Robolectric shadows, and waits use
 * TestServer.idleUntil because screens fill from asynchronous stub-server answers.
 */
package com.renlavel.android.gms.games.ui;

import static com.renlavel.android.gms.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.TestServer;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.RenlavelClientImpl;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerEntity;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.tournament.Reward;
import com.renlavel.android.gms.games.tournament.Tournament;
import com.renlavel.android.gms.games.tournament.TournamentFragVerify;
import com.renlavel.android.gms.games.tournament.TournamentListener;
import com.renlavel.android.gms.games.tournament.Tournaments;
import com.renlavel.android.gms.games.ui.activities.VClientBaseActvity;
import com.renlavel.android.gms.games.ui.activities.SocialPlatforms;
import com.renlavel.android.gms.games.ui.activities.VClientCouponRedeemWebView;
import com.renlavel.android.gms.games.ui.activities.VClientProfileEditScreenActivity;
import com.renlavel.android.gms.games.ui.activities.VClientTournamentDetailActivity;
import com.renlavel.android.gms.games.ui.activities.VClientTournamentsActivity;
import com.renlavel.android.gms.games.ui.dialogues.RewardsDialog;
import com.renlavel.android.gms.games.ui.dialogues.RewardsSplitDlg;
import com.renlavel.stub.LeaderboardsTournamentsHandler;
import com.renlavel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TournamentsTest {
    private StubServer server;
    /**
     * The activity the client is built on; intents started through the client are read from its
     * shadow.
     */
    private Activity host;
    private RenlavelClient client;
    /** What the game's TournamentListener was told. */
    private final List<String> told = new ArrayList<>();

    /**
     * Each callback appends one short line; OnRewardsRequestStatus reads claimed.get(0), so it
     * expects at least one claimed reward.
     */
    private final TournamentListener game = new TournamentListener() {
        public void OnDeductUserWallet(String key, String value) {
            told.add("deduct " + key + " " + value);
        }

        public void OnRewardsRequestInitiated(ArrayList<String> ids) {
            told.add("claiming " + ids);
        }

        public void OnRewardsRequestStatus(boolean success, ArrayList<Reward> claimed) {
            told.add("claimed " + success + " " + claimed.size() + " " + claimed.get(0).tournamentId());
        }

        public void OnPlayTournament(String id, int action, String gameUrl, String orientation) {
            told.add("play " + id + " " + action + " " + gameUrl + " " + orientation);
        }
    };

    /** p1 signed in to game1; the host screen's client carries the game's listener. */
    @Before
    public void signIn() throws Exception {
        // A freshly reset stub server with p1 signed in keeps claims, friends and request logs
        // from leaking between tests.
        server = TestServer.reset();
        TestServer.signIn("p1");
        host = Robolectric.setupActivity(VClientBaseActvity.class);
        // The host also serves as the client's connection callbacks, hence the cast.
        client = new RenlavelClient.Builder(host).addConnectionCallbacks((VClientBaseActvity) host).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
        // Screens opened through this client report fee deductions, claims and play requests to
        // the recording listener.
        client.setTournamentActionListener(game);
    }

    private Tournaments.TournamentMetadataResult load() throws Exception {
        // A one-element array holds the result, because the callback lambda can capture only
        // effectively final locals.
        final Tournaments.TournamentMetadataResult[] got = {null};
        Games.Tournaments.loadTournamentMetadata(client, 2, true, "").setResultCallback(r -> got[0] = r);
        TestServer.idleUntil(() -> got[0] != null);
        return got[0];
    }

    /** Opens the detail screen of a tournament as the tournaments list does, once it shows the tournament. */
    private VClientTournamentDetailActivity detail(String id) throws Exception {
        // Passes the wallet map and listener held by Games.Tournaments, as the list screen would;
        // the detail activity is then built from the intent captured on the host's shadow.
        Games.Tournaments.openTournamentDetailAct(client, id, Games.Tournaments.getUserWalletMap(), Games.Tournaments.getAllTournamentListener(), "", false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        VClientTournamentDetailActivity screen = Robolectric.buildActivity(VClientTournamentDetailActivity.class, intent).setup().get();
        // The name field filling means the detail data has arrived and the screen can be tested.
        TestServer.idleUntil(() -> ((TextView) screen.findViewById(R.id.n_vg_tdetail_name)).length() > 0);
        return screen;
    }

    /** Starts the tournaments screen as a game does; its client connects and the list shows all 7 tournaments. */
    private VClientTournamentsActivity list(boolean directplay) throws Exception {
        // With directplay false, the pending rewards pop up first; with true, no dialog appears.
        Intent intent = new Intent(host, VClientTournamentsActivity.class).putExtra("gameid", "game1").putExtra("directplay", directplay);
        VClientTournamentsActivity screen = TestServer.open(VClientTournamentsActivity.class, intent);
        RecyclerView rows = screen.findViewById(R.id.n_vg_id_tournaments_grid);
        // Counts laid-out rows, so the tests that call this use a tall h2000dp screen, where all 7
        // rows fit at once.
        TestServer.idleUntil(() -> rows.getChildCount() == 7);
        return screen;
    }

    /** JOIN of a paid tournament whose fee is above the game's wallet asks the game for nothing. */
    @Test
    public void feeAboveWalletDeductsNothing() throws Exception {
        // Metadata is loaded first so that t3's details, its fee included, are known to the detail
        // screen.
        load();
        VClientTournamentDetailActivity screen = detail("t3");
        // t3's fee exceeds the wallet, so JOIN only shows a toast; the listener is told nothing
        // and the screen stays open.
        screen.findViewById(R.id.n_vg_tdetail_join).performClick();
        assertEquals("Not enough coins to join!", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", told.toString());
        assertFalse(screen.isFinishing());
    }

    /** The prize table has a row per rank of each range (1, 2-3, 4-6). */
    @Test
    public void prizeSplitShowsOneRowPerRank() throws Exception {
        VClientTournamentDetailActivity screen = detail("t1");
        // The prizes view opens the prize-split dialog, whose rows are read back from the latest
        // dialog.
        screen.findViewById(R.id.n_vg_tdetail_prizes).performClick();
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.vg_all_rewards);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row yields its rank and prize, with the object replacement character and space
            // left by an inline image stripped before comparing.
            shown.append(text(rows.getChildAt(i), R.id.heading2)).append(":").append(text(rows.getChildAt(i), R.id.heading3).trim().replace("\uFFFC ", "")).append(" ");
        }
        // Ranges 1, 2-3 and 4-6 expand into six rows, one per rank, each showing its range's
        // prize.
        assertEquals("1:5000 2:2000 3:2000 4:500 5:500 6:500 ", shown.toString());
    }

    /** Claiming marks the pending reward claimed and tells the listener; server mode shows the server's rewards. */
    @Test
    public void claimingPendingRewardsAndServerMode() throws Exception {
        ArrayList<Reward> rewards = load().getAllRewards();
        // Pending mode shows the rewards passed in; only t5's reward is pending, so a single row
        // appears.
        RewardsDialog.showRewards(host, RewardsDialog.DIALOG_TYPE_PENDING_REWARDS, client, false, rewards, game, true, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout rows = dialog.findViewById(R.id.vg_all_rewards);
        assertEquals(1, rows.getChildCount());
        assertEquals("Spring Open", text(rows.getChildAt(0), R.id.vg_item_name));
        // A claim first reports the ids being claimed, then the outcome, so the wait is for two
        // entries.
        dialog.findViewById(R.id.vg_btn_claim).performClick();
        TestServer.idleUntil(() -> told.size() == 2);
        assertEquals("[claiming [t5], claimed true 1 t5]", told.toString());
        // The Reward object passed in is marked claimed in place, the server recorded p1 claiming
        // t5, and the dialog closes.
        assertTrue(rewards.get(0).isRewardClaimed());
        assertEquals("[p1 t5]", server.area(LeaderboardsTournamentsHandler.class).claims.toString());
        assertFalse(dialog.isShowing());

        // In history mode with server mode on, no rewards or listener are passed; the rows come
        // from the server, so the wait is for both of them.
        RewardsDialog.showRewards(host, RewardsDialog.DIALOG_TYPE_REWARDS_HISTORY, client, true, null, null, false, "");
        LinearLayout history = ShadowDialog.getLatestDialog().findViewById(R.id.vg_all_rewards);
        TestServer.idleUntil(() -> history.getChildCount() == 2);
        assertEquals("Winter Classic", text(history.getChildAt(1), R.id.vg_item_name));
        // Unlike the pending dialog after a claim, the history dialog stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Each row shows entry, players and status (the pending rewards pop up first); Active hides the others; a tap
     * opens the detail screen, whose JOIN of the paid tournament asks the game to deduct the fee, then to play.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void listShowsFiltersAndOpensTournaments() throws Exception {
        VClientTournamentsActivity screen = list(false);
        assertEquals("Spring Open", text(ShadowDialog.getLatestDialog().findViewById(R.id.vg_all_rewards), R.id.vg_item_name));
        // Dismissing the pending-rewards popup leaves the list rows to be read.
        ShadowDialog.getLatestDialog().dismiss();
        // Each entry is a regular expression: countdown seconds are matched as digits because they
        // tick, and a start date is matched loosely; free tournaments show a bare player count,
        // paid ones joined over maximum.
        String[] shown = {"Weekend Cup, Entry : Free, 3, Ends in : 1d 23:\\d\\d:\\d\\d", "Champions Cup, Entry : 100, 2 / 50, Ends in : 23:\\d\\d:\\d\\d",
                "Golden Boot, Entry : 1K, 0 / 20, Ends in : 01:\\d\\d:\\d\\d", "Summer Series, Entry : 250, 0 / 100, Starts On: .+",
                "Spring Open, Entry : Free, 3, Expired : 7 days ago", "Winter Classic, Entry : 50, 2 / 10, Expired : 21 days ago",
                "Night Blitz, Entry : Free, 2, Rewards pending"};
        RecyclerView rows = screen.findViewById(R.id.n_vg_id_tournaments_grid);
        for (int i = 0; i < shown.length; i++) {
            View row = rows.getChildAt(i);
            // Title, entry, players and status are joined with U+FFFC removed, and the line
            // doubles as the assertion message, so a mismatch prints what was shown.
            String line = (text(row, R.id.n_itm_title) + ", " + text(row, R.id.txtEndsIn) + ", " + text(row, R.id.txtnumberofPlayers)
                    + ", " + text(row, R.id.n_itm_ShortDescr)).replace("\uFFFC", "");
            assertTrue(line, line.matches(shown[i]));
        }

        // The type button opens a popup list; picking item 1 narrows the list to three rows.
        screen.findViewById(R.id.n_vg_trnmt_type).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_listvw);
        types.performItemClick(null, 1, 1);
        TestServer.idleUntil(() -> rows.getChildCount() == 3);
        assertEquals("Golden Boot", text(rows.getChildAt(2), R.id.n_itm_title));

        rows.getChildAt(1).performClick();
        // Row 1 of the filtered list opens Champions Cup; its detail screen is built from the
        // intent the list started.
        VClientTournamentDetailActivity detail = Robolectric.buildActivity(VClientTournamentDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TestServer.idleUntil(() -> text(detail.getWindow().getDecorView(), R.id.n_vg_tdetail_name).equals("Champions Cup"));
        assertEquals("Players : 2 / 50", text(detail.getWindow().getDecorView(), R.id.n_vg_tdetail_players));
        // JOIN of this paid tournament asks the game to deduct 100 coins, then to play t2 with
        // action 1 at its game URL in landscape; both screens finish.
        detail.findViewById(R.id.n_vg_tdetail_join).performClick();
        assertEquals("[deduct coins 100, play t2 1 https://games.example.com/soccer?t=t2 landscape]", told.toString());
        assertTrue(detail.isFinishing() && screen.isFinishing());
    }

    /** A reward's coupon opens on its claim URL; directplay pops up no rewards. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void couponScreenOpensOnClaimUrl() throws Exception {
        VClientTournamentsActivity screen = list(true);
        // With directplay, no rewards dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
        RecyclerView rows = screen.findViewById(R.id.n_vg_id_tournaments_grid);
        // A row's tag carries its Tournament; row 4 is t5, and its coupon screen is started for a
        // result.
        screen.openCouponRedeemAct((Tournament) rows.getChildAt(4).getTag());
        Intent coupon = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Built from that intent, the coupon activity's WebView, the first child of its content,
        // loads t5's claim URL.
        Activity page = Robolectric.buildActivity(VClientCouponRedeemWebView.class, coupon).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://games.example.com/redeem/t5", shadowOf(web).getLastLoadedUrl());
    }

    /** Nobody signed in and the player leaves the login screen: the list stops loading and shows its empty view. */
    @Test
    public void leavingLoginEndsLoading() throws Exception {
        // Signing out first means opening the list requires a login.
        client.signOut();
        VClientTournamentsActivity screen = Robolectric.buildActivity(VClientTournamentsActivity.class,
                new Intent(host, VClientTournamentsActivity.class).putExtra("gameid", "game1")).setup().get();
        // The login screen is built from TestServer.loginIntent, and back is pressed only once its
        // fragment is attached.
        VClientProfileEditScreenActivity form = Robolectric.buildActivity(VClientProfileEditScreenActivity.class, TestServer.loginIntent()).setup().get();
        TestServer.idleUntil(() -> !form.getSupportFragmentManager().getFragments().isEmpty());
        form.onBackPressed();
        // Leaving login without signing in must end the list's loading: the empty view shows and
        // the progress view is gone.
        TestServer.idleUntil(() -> screen.findViewById(R.id.n_vg_no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.progressloading_layout).getVisibility());
    }

    /**
     * The verify fragment in the login host it casts its activity to, as nothing in the SDK creates
     * it (its constructor is package-private); the host's own start-up is skipped.
     */
    private VClientProfileEditScreenActivity verifyForm(Player selected, int platformType) throws Exception {
        // The static callbackListener is shared across tests, so it is reset before the login form
        // is built.
        RenlavelClientImpl.callbackListener = null;
        VClientProfileEditScreenActivity login = Robolectric.setupActivity(VClientProfileEditScreenActivity.class);
        SocialPlatforms platform = new SocialPlatforms();
        platform.type = platformType;
        // The package-private constructor is reached by reflection; commitNow attaches the
        // fragment at once, so its views exist when this returns.
        Constructor<TournamentFragVerify> make = TournamentFragVerify.class.getDeclaredConstructor(RenlavelClient.class, Player.class, SocialPlatforms.class);
        make.setAccessible(true);
        login.getSupportFragmentManager().beginTransaction().add(R.id.n_vg_login_container, make.newInstance(client, selected, platform)).commitNow();
        return login;
    }

    /** Get OTP for a preselected player whose account the server no longer finds closes the progress. */
    @Test
    public void verifyOtpForUnknownPlayerClosesProgress() throws Exception {
        // p9 is a player the stub server does not know, marked as verifiable only by OTP.
        Player gone = new PlayerEntity(0, "p9", "Gone Player", "", "", 0, 0, "", "", null, "", "gone@example.com", "", "", "", 0, false,
                SocialPlatforms.VERIFY_TYPE_OTP_ONLY);
        VClientProfileEditScreenActivity login = verifyForm(gone, 1);
        // Get OTP fails on the server, so the form must show "Try again later." and hide its
        // progress view.
        login.findViewById(R.id.view_getotp).performClick();
        TestServer.idleUntil(() -> "Try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, login.findViewById(R.id.n_vg_login_progress).getVisibility());
    }

    /** An email-only platform gives the identifier field a text email input. */
    @Test
    public void verifyEmailPlatformHasEmailInput() throws Exception {
        // Platform type 1 is expected to give the identifier field a text email input type.
        EditText id = verifyForm(null, 1).findViewById(R.id.login_emailid);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, id.getInputType());
    }

    /** Verify accepts an email that begins with a digit; the unknown address opens registration. */
    @Test
    public void verifyAcceptsEmailStartingWithDigit() throws Exception {
        // With platform type 3, an address beginning with a digit must pass validation; being
        // unknown, it hides verify and shows the username field for registration.
        VClientProfileEditScreenActivity login = verifyForm(null, 3);
        ((EditText) login.findViewById(R.id.login_emailid)).setText("1player@example.com");
        login.findViewById(R.id.login_verifybtn).performClick();
        TestServer.idleUntil(() -> login.findViewById(R.id.login_verifybtn).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_username).getVisibility());
    }

    /** Closing the prize table with its close button lets go of the detail screen. */
    @Test
    public void prizeSplitCloseReleasesScreen() throws Exception {
        detail("t1").findViewById(R.id.n_vg_tdetail_prizes).performClick();
        // The prize dialog's own close button is used, not back, because that is the path whose
        // release is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.vg_btn_close).performClick();
        // RewardsSplitDlg keeps the activity in the static field mActivity; it is read by
        // reflection with a null receiver, and null proves close released it.
        Field held = RewardsSplitDlg.class.getDeclaredField("mActivity");
        held.setAccessible(true);
        assertNull(held.get(null));
    }

    /** Back on the rewards dialog before the claim's result arrives; the result then finds the dialog gone. */
    @Test
    public void claimResultAfterBackIsIgnored() throws Exception {
        RewardsDialog.showRewards(host, RewardsDialog.DIALOG_TYPE_PENDING_REWARDS, client, false, load().getAllRewards(), game, true, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Claim and then back happen at once, so the claim's answer arrives after the dialog is
        // gone.
        dialog.findViewById(R.id.vg_btn_claim).performClick();
        dialog.onBackPressed();
        // Flushing lets that late answer arrive; the claim still reaches the server, and the
        // dialog is not shown again.
        TestServer.flush(client);
        assertEquals("[p1 t5]", server.area(LeaderboardsTournamentsHandler.class).claims.toString());
        assertFalse(dialog.isShowing());
    }

    /** A closed tournaments screen stops the countdowns of its live tournaments. */
    @Test
    public void closedListStopsItsCountdowns() throws Exception {
        // directplay true keeps the rewards dialog from popping up over the list.
        Intent intent = new Intent(host, VClientTournamentsActivity.class).putExtra("gameid", "game1").putExtra("directplay", true);
        ActivityController<VClientTournamentsActivity> screen = Robolectric.buildActivity(VClientTournamentsActivity.class, intent).setup();
        TestServer.openLogin();
        RecyclerView rows = screen.get().findViewById(R.id.n_vg_id_tournaments_grid);
        TestServer.idleUntil(() -> rows.getChildCount() > 0);
        // The first row's status shows a live countdown, which is the text watched after the
        // screen closes.
        TextView endsIn = rows.getChildAt(0).findViewById(R.id.n_itm_ShortDescr);
        assertTrue(endsIn.getText().toString().startsWith("Ends in : "));
        // After the screen is destroyed, the text is blanked and the main looper idles 3 seconds;
        // a countdown still running would write it again.
        screen.pause().stop().destroy();
        endsIn.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", endsIn.getText().toString());
    }
}
