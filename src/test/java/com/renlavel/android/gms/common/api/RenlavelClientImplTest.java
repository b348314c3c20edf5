/*
 * Tests the client's connection life cycle under Robolectric against the stub server. Connect
 * first sends the locally queued score and achievement, then starts the login screen, and that
 * screen's result comes back through a static callback listener. Sign-out clears the current
 * player and the game's connected player, and it reaches every registered callback. The queue must
 * survive both an unreachable server and a failing one. Language settings saved through the
 * client's static helpers must load back. The tests share state through the stub server, the
 * SQLite queue and the static MLanguage fields.
 */
package com.renlavel.android.gms.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.renlavel.android.gms.TestServer;
import com.renlavel.android.gms.common.ConnectionResult;
import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.VGamesDbHelper;
import com.renlavel.android.gms.games.Games;
import com.renlavel.localization.MLanguage;
import com.renlavel.stub.PendTransHandler;
import com.renlavel.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenlavelClientImplTest {
    /**
     * The Robolectric application is the context for the client and the database helper, and its
     * shadow is where the intents the client starts are read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Records which callbacks fired, in order, so a test compares the whole sequence as one string
     * such as "[connected, signedOut true]"; a suspension records nothing.
     */
    static class Calls implements RenlavelClient.ConnectionCallbacks {
        final List<String> got = new ArrayList<>();

        public void onConnected(Bundle hint) {
            got.add("connected");
        }

        public void onConnectionSuspended(int cause) {
        }

        public void onConnectionFailed(ConnectionResult result) {
            got.add("failed");
        }

        @Override
        public void onSignedOut(boolean signedOut) {
            got.add("signedOut " + signedOut);
        }
    }

    /**
     * Initialises the shared helper and queues exactly one leaderboard score (1200 on lb1) and one
     * achievement (2 steps on ach1), so connect has one pending item of each kind to send.
     */
    private VGamesDbHelper queue() {
        VGameUtils.init(app);
        VGameUtils.getSqliteInstance().queueScore("lb1", 1200);
        VGameUtils.getSqliteInstance().queueAchievement("ach1", 2);
        return VGameUtils.getSqliteInstance();
    }

    /**
     * Builds a client with the Games API, its scope and the given callbacks; nothing is sent until
     * connect is called.
     */
    private RenlavelClient build(Calls calls) {
        return new RenlavelClient.Builder(app).addConnectionCallbacks(calls).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
    }

    /** Connect sends the queue and opens the login screen; the hand-off connects; signOut tells every callback. */
    @Test
    public void connectSendsQueueAndOpensLoginThenSignOutClearsPlayer() throws Exception {
        StubServer server = TestServer.reset();
        VGamesDbHelper db = queue();
        Calls first = new Calls();
        RenlavelClient client = build(first);

        // Connect works asynchronously, so the test waits until no pending leaderboard rows remain
        // before it reads what the server received.
        client.connect();
        TestServer.idleUntil(() -> db.getpendingleaderboards().getCount() == 0);
        // Once the score queue is empty, the achievement queue is expected to be empty as well.
        assertEquals(0, db.getpendingAchievements().getCount());
        assertEquals("game1", server.requests.get(0).getString("gameid"));
        JSONObject score = server.area(PendTransHandler.class).scores.get(0);
        assertEquals("lb1 1200", score.getString("leaderboardid") + " " + score.getLong("score"));
        JSONObject ach = server.area(PendTransHandler.class).achievements.get(0);
        assertEquals("ach1 2", ach.getString("achievementid") + " " + ach.getInt("steps"));
        // After the queue is sent, connect starts the login screen; the intent carries action
        // "load" and the application's class name as currentclass.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.veniso.android.games.VIEW_PROFILE_SCREEN", login.getAction());
        assertEquals("load", login.getStringExtra("action"));
        assertEquals(app.getClass().getName(), login.getStringExtra("currentclass"));

        // the login screen signs p1 in and reports success
        TestServer.signIn("p1");
        // Calling the static callbackListener with "success" is the hand-off the login screen
        // makes; after it the client counts as connected, with the player signed in on the stub
        // server as current.
        RenlavelClientImpl.callbackListener.onActivityResult("success", "", null, "", "");
        assertTrue(client.isConnected());
        assertEquals("Anna Berg", Games.Players.getCurrentPlayer(client).getDisplayName());

        // A callback registered after connecting sees only the sign-out, while the first one shows
        // connected followed by signedOut true.
        Calls second = new Calls();
        client.registerConnectionCallbacks(second);
        client.signOut();
        assertNull(Games.Players.getCurrentPlayer(client));
        assertEquals("", Games.GamesMetadata.getCurrentGame(client).getConnectedPlayer());
        assertEquals("[connected, signedOut true]", first.got.toString());
        assertEquals("[signedOut true]", second.got.toString());
    }

    /** The queue stays when the server is down or answers an error; a failed request still gets a code and a message. */
    @Test
    public void queueStaysWhenServerDownOrFailing() throws Exception {
        // With the stub server stopped, connect cannot send the queue, and the profile update must
        // fail.
        TestServer.stop();
        VGamesDbHelper db = queue();
        RenlavelClient client = build(new Calls());
        client.connect();
        // A one-element array lets the lambda store the status, because a lambda can only capture
        // effectively final locals.
        final Status[] failed = {null};
        Games.ProfileOperations.updateProfile(client, "", "", "", "", "", "", "p1", "token")
                .setResultCallback(result -> failed[0] = result.getStatus());
        // Waits for the callback; a failed request still carries a nonzero status code and a
        // non-empty message.
        TestServer.idleUntil(() -> failed[0] != null);
        assertNotEquals(0, failed[0].getStatusCode());
        assertTrue(failed[0].getStatusMessage().length() > 0);
        // Both queued rows remain, one of each kind, because nothing reached the server.
        assertEquals(1, db.getpendingleaderboards().getCount());
        assertEquals(1, db.getpendingAchievements().getCount());

        StubServer server = TestServer.reset();
        // The restarted server answers pendtrans with status 3 and a message; a non-success status
        // must not clear the queue either.
        server.on("pendtrans", request -> new JSONObject().put("status", 3).put("message", "try later"));
        build(new Calls()).connect();
        // TestServer.flush settles the outstanding work before the request log and the queue are
        // read.
        TestServer.flush(client);
        assertEquals("pendtrans", server.requests.get(0).getString("reqQuery"));
        assertEquals(1, db.getpendingleaderboards().getCount());
        assertEquals(1, db.getpendingAchievements().getCount());
    }

    /** A saved language is read back. */
    @Test
    public void savedLanguageIsLoadedBack() {
        // Overwriting the static fields with en and 0 before loading proves that the values come
        // back from storage and not from memory.
        try {
            MLanguage.selectedLanguage = "fr";
            MLanguage.selectedLanguageVersion = 3;
            RenlavelClientImpl.saveLanguageConfig(app);
            MLanguage.selectedLanguage = "en";
            MLanguage.selectedLanguageVersion = 0;
            RenlavelClientImpl.LoadLanguageConfig(app);
            assertEquals("fr 3", MLanguage.selectedLanguage + " " + MLanguage.selectedLanguageVersion);
        } finally {
            MLanguage.selectedLanguage = MLanguage.device_locale;
            MLanguage.selectedLanguageVersion = 0;
        }
    }
}
