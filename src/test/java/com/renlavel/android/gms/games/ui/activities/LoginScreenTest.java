/*
 * Drives the sign-in flow under Robolectric. Each test resets the stub server, then has a client
 * call connect(). It catches the activity that connect() starts, sets it up, and idles until that
 * host either finishes or shows the login fragment. The form helpers type into views and click
 * them, then wait on TestServer.idleUntil for the server's answer to change the screen. Every
 * callback the game receives is appended as a string to one shared list, so tests check that
 * list's order and contents along with the server's recorded requests and handler state. A second
 * connect() replaces client, screen and host, so later checks see only the newest host.
 */
package com.renlavel.android.gms.games.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renlavel.android.gms.TestServer;
import com.renlavel.android.gms.common.ConnectionResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.RenlavelClientImpl;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.R;
import com.renlavel.localization.TextConstants;
import com.renlavel.stub.LoginHandler;
import com.renlavel.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Signing in through the login host that connect() opens and the login fragment it shows. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * Used both to build clients and, through its shadow, to read the intent that connect()
     * starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects one string per callback: "connected", "failed", "obsolete", "down <bool>" or
     * "<type> <buttonText>". It is cleared only explicitly, so a second connect() appends to the
     * same list.
     */
    private final List<String> got = new ArrayList<>();
    private RenlavelClient client;
    private ActivityController<VClientProfileEditScreenActivity> screen;
    private VClientProfileEditScreenActivity host;
    private StubServer server;

    /**
     * onConnectionSuspended records nothing, so a suspension leaves the log unchanged.
     */
    private final RenlavelClient.ConnectionCallbacks game = new RenlavelClient.ConnectionCallbacks() {
        public void onConnected(Bundle hint) {
            got.add("connected");
        }

        public void onConnectionSuspended(int cause) {
        }

        public void onConnectionFailed(ConnectionResult result) {
            got.add("failed");
        }

        public void onAPiObsolete() {
            got.add("obsolete");
        }

        public void onServiceDown(String from, String to) {
            // Parses `to` as epoch milliseconds and logs "down true" when the window ends in the
            // future. A non-numeric `to` throws NumberFormatException inside the callback.
            got.add("down " + (Long.parseLong(to) > System.currentTimeMillis()));
        }

        public void onHandleCustomUI(ArrayList<SocialPlatforms> loginPlatforms) {
            // Adds one entry per platform in list order, so the expected string in the
            // custom-login test depends on the order the server returns.
            for (SocialPlatforms platform : loginPlatforms) {
                got.add(platform.type + " " + platform.buttonText);
            }
        }
    };

    @Before
    public void startServer() throws Exception {
        // Resetting before every test means handler flags such as serviceDown and obsolete start
        // from their reset values.
        server = TestServer.reset();
    }

    /** The game's client connects and the activity that answers connect()'s intent opens and loads. */
    private void connect() throws Exception {
        connect(new RenlavelClient.Builder(app).addConnectionCallbacks(game).addApi(Games.API).addScope(Games.SCOPE_GAMES).build());
    }

    private void connect(RenlavelClient gameClient) throws Exception {
        client = gameClient;
        client.connect();
        // getNextStartedActivity consumes the intent. Resolving it through the package manager
        // checks that the intent maps to the host activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VClientProfileEditScreenActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setup() runs the activity through create, start, resume and visible before the host is
        // read.
        screen = Robolectric.buildActivity(VClientProfileEditScreenActivity.class, intent).setup();
        host = screen.get();
        // Waits for either outcome: the host finishing (already signed in, service down, or custom
        // UI) or the login fragment being attached to n_vg_login_container.
        TestServer.idleUntil(() -> host.isFinishing() || form());
    }

    private boolean form() {
        return host.getSupportFragmentManager().findFragmentById(R.id.n_vg_login_container) != null;
    }

    private <T extends View> T view(int id) {
        return host.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void click(int id) {
        view(id).performClick();
    }

    /** Verify, then the login or registration form that the answer opens. */
    private void verify(String identifier, String expectedButton) throws Exception {
        type(R.id.login_emailid, identifier);
        click(R.id.login_verifybtn);
        // The verify button is hidden once the server has answered. The login button's text then
        // shows whether the identifier was known (login heading) or new (register heading).
        TestServer.idleUntil(() -> view(R.id.login_verifybtn).getVisibility() == View.GONE);
        assertEquals(expectedButton, ((TextView) view(R.id.login_loginbtn)).getText().toString());
    }

    private void untilToast(String text) throws Exception {
        // Polls because the toast follows an asynchronous reply. Before any toast the latest text
        // is null, text.equals(null) is false, and waiting continues.
        TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String error(int id) {
        CharSequence error = ((EditText) view(id)).getError();
        // Returns null rather than "null" when the field has no error set.
        return error == null ? null : error.toString();
    }

    @Test
    public void passwordLoginConnectsAndANewClientSkipsTheForm() throws Exception {
        connect();
        assertTrue(form());
        verify("anna@example.com", TextConstants.M_Login_Screen_HEADING_LOGIN);
        type(R.id.login_pwd, "anna123");
        click(R.id.login_loginbtn);
        TestServer.idleUntil(() -> got.contains("connected"));
        assertTrue(host.isFinishing());
        assertEquals("p1", Games.Players.getCurrentPlayer(client).getPlayerId());
        assertEquals("p1", Games.GamesMetadata.getCurrentGame(client).getConnectedPlayer());

        // The log is cleared so that a fresh "connected" proves the second connection. The stored
        // session lets the new host finish without attaching the login fragment.
        got.clear();
        connect();
        TestServer.idleUntil(() -> got.contains("connected"));
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.n_vg_login_container));
        // The newest recorded request must carry playerid p1, the player signed in above.
        assertEquals("p1", server.requests.get(server.requests.size() - 1).getString("playerid"));
    }

    /** Verify and register (an email may begin with a digit) with the harmless errors: an empty identifier and a confirmation that differs only in case send nothing. */
    @Test
    public void unknownEmailRegistersAndSignsIn() throws Exception {
        connect();
        // This baseline lets the later count show that only the verify request went out. Neither
        // the empty-identifier click nor the mismatched confirmation sent anything.
        int sent = server.requests.size();
        click(R.id.login_verifybtn);
        assertEquals("Enter valid Email Id/Mobile Number", error(R.id.login_emailid));
        verify("1new.player@example.com", TextConstants.M_Login_Screen_HEADING_REGISTER);
        type(R.id.login_username, "New Player");
        type(R.id.login_pwd, "Secret1");
        // The confirmation differs from "Secret1" only in case, so the comparison must be
        // case-sensitive for the mismatch error to appear.
        type(R.id.login_confirm_pwd, "secret1");
        click(R.id.login_loginbtn);
        assertEquals("Password and confirm password should be same", error(R.id.login_confirm_pwd));
        assertEquals(sent + 1, server.requests.size());

        type(R.id.login_confirm_pwd, "Secret1");
        click(R.id.login_loginbtn);
        TestServer.idleUntil(() -> got.contains("connected"));
        assertEquals("New Player", Games.Players.getCurrentPlayer(client).getDisplayName());
    }

    /** An OTP to the seeded phone; a wrong code is refused with the server's message, the issued one signs in. */
    @Test
    public void otpLogin() throws Exception {
        connect();
        type(R.id.login_countrycode, "+91");
        verify("9000000001", TextConstants.M_Login_Screen_HEADING_LOGIN);
        click(R.id.view_getotp);
        TestServer.idleUntil(() -> view(R.id.login_otp).getVisibility() == View.VISIBLE);
        assertEquals("Submit", ((TextView) view(R.id.login_loginbtn)).getText().toString());
        // Reads the OTP the handler issued. The key joins the country code and number as
        // "+91-9000000001".
        String otp = server.area(LoginHandler.class).otps.get("+91-9000000001");
        // Always types a code that differs from the issued one: "2222" if the OTP is "1111",
        // otherwise "1111".
        type(R.id.login_otp, otp.equals("1111") ? "2222" : "1111");
        click(R.id.login_loginbtn);
        untilToast("Wrong OTP");

        type(R.id.login_otp, otp);
        click(R.id.login_loginbtn);
        TestServer.idleUntil(() -> got.contains("connected"));
        assertEquals("p1", Games.Players.getCurrentPlayer(client).getPlayerId());
    }

    /**
     * Forgot password, with an empty field first; back from the page returns to the login form.
     * Then the player leaves the screen as Android leaves it (pause, save its state, stop).
     */
    @Test
    public void forgotPassword() throws Exception {
        connect();
        verify("anna@example.com", TextConstants.M_Login_Screen_HEADING_LOGIN);
        click(R.id.login_forgotpwd);
        ViewFlipper flipper = view(R.id.viewFlipper);
        // Child 1 is the forgot-password page and child 0 is the login form. Back on child 1 flips
        // to child 0 instead of finishing the host.
        assertEquals(1, flipper.getDisplayedChild());
        host.onBackPressed();
        assertEquals(0, flipper.getDisplayedChild());
        assertTrue(!host.isFinishing());

        click(R.id.login_forgotpwd);
        click(R.id.view_forgotsubmit);
        // An empty email is rejected with an immediate toast, so no wait is needed here.
        assertEquals(TextConstants.M_Login_Screen_ENTER_VALID_EMAIL, ShadowToast.getTextOfLatestToast());
        type(R.id.view_forgotemail, "anna@example.com");
        click(R.id.view_forgotsubmit);
        untilToast(TextConstants.M_Login_Screen_FORGOT_PWD_CHECK_EMAIL);
        assertEquals(0, flipper.getDisplayedChild());
        // Runs pause, save-instance-state and stop on the controller. The test passes if the host
        // saves its state without throwing.
        screen.pause().saveInstanceState(new Bundle()).stop();
    }

    /** The start-up reply's service-down window and obsolete flag reach the game; no form opens. */
    @Test
    public void serviceDownAndObsoleteReachTheGame() throws Exception {
        server.area(LoginHandler.class).serviceDown = true;
        connect();
        // The exact "[down true]" shows only the service-down callback fired, with no "connected"
        // or "failed".
        assertEquals("[down true]", got.toString());
        assertTrue(host.isFinishing() && !form());

        server.area(LoginHandler.class).serviceDown = false;
        server.area(LoginHandler.class).obsolete = true;
        connect();
        // got is not cleared between connects, so the obsolete entry follows the earlier one.
        assertEquals("[down true, obsolete]", got.toString());
    }

    /** A game that draws its own login gets the server's login platforms, and no form opens. */
    @Test
    public void customLoginHandsThePlatformsToTheGame() throws Exception {
        // Builds the client directly with the game callbacks and this class's name. The expected
        // log shows the server's two platforms arriving through onHandleCustomUI, in order.
        connect(new RenlavelClientImpl(app, 0, app.getPackageName(), app.getMainLooper(), game, getClass().getName(),
                null, null, 0, null, null, true, false));
        assertEquals("[1 Login with Email, 2 Login with Phone]", got.toString());
        assertTrue(host.isFinishing() && !form());
    }
}
