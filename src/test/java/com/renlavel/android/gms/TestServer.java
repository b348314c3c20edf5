package com.renlavel.android.gms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renlavel.android.gms.common.GameServiceBinder;
import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.VGamesService;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;
import com.renlavel.android.gms.common.api.VPraserUtils;
import com.renlavel.android.gms.games.GameEntity;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.ui.activities.VClientProfileEditScreenActivity;
import com.renlavel.stub.PlayersHandler;
import com.renlavel.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Runs the stand-in game server (stubs/) in-process on the port of the manifest's SERVER_URL,
 * started once and shared by all tests.
 */
public final class TestServer {
    private static StubServer server;

    /**
     * The running stand-in with its store reseeded; read what it recorded through
     * server.requests and server.area(SomeHandler.class). Also lets clients bind VGamesService.
     */
    public static StubServer reset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VGamesService.class),
                new GameServiceBinder(Robolectric.setupService(VGamesService.class)));
        if (server == null) {
            String url = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(VGameUtils.SERVER_URL_META);
            server = new StubServer();
            server.start(Uri.parse(url).getPort());
        }
        server.reset();
        return server;
    }

    /**
     * Leaves a seeded player signed in to the seeded game, as a login on this device does.
     */
    public static void signIn(String playerId) throws Exception {
        VGameUtils.init(RuntimeEnvironment.getApplication());
        VGameUtils.getSqliteInstance().saveGame(new GameEntity("game1", "Soccer World Championship", playerId), 0, 0, 0);
        Games.Players.setCurrentPlayer(VPraserUtils.getPlayer(server.area(PlayersHandler.class).publicJson(playerId)));
    }

    /**
     * Opens the login screen that a client's connect() asked for, as the system does; with a
     * player signed in it reports success (the client's onConnected runs) and closes.
     */
    public static void openLogin() throws InterruptedException {
        Activity login = Robolectric.buildActivity(VClientProfileEditScreenActivity.class, loginIntent()).setup().get();
        idleUntil(login::isFinishing);
    }

    /**
     * The intent of the login screen that a client's connect() asked for.
     */
    public static Intent loginIntent() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!"com.veniso.android.games.VIEW_PROFILE_SCREEN".equals(intent.getAction()));
        return intent;
    }

    /**
     * Starts the screen with the intent (null for none) as a game does, and answers the login its
     * client's connect() asked for.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        openLogin();
        return activity;
    }

    /**
     * The text of the TextView with this id under root.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes the server down; the next reset() starts it again.
     */
    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 seconds.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Waits until every request the client sent so far has been answered and handled (requests
     * run one after another, so a last one's reply comes after theirs).
     */
    public static void flush(RenlavelClient client) throws InterruptedException {
        final boolean[] answered = {false};
        Last last = new Last();
        last.getServerparams().put("reqQuery", "flush");
        VGameUtils.getinstance().doProcess(client, last);
        last.setResultCallback(result -> answered[0] = true);
        idleUntil(() -> answered[0]);
    }

    private static class Last extends Games.BaseGamesApiMethodImpl<Result> implements Result {
    }
}
