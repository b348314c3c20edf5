/*
 * Exercises the profile hub and the Edit Profile screen under Robolectric against the stub server,
 * with p1 signed in. Before each test the server is reset, p1 is signed in, and the hub opens with
 * p1's player object; setup then waits for the pager's adapter. Helpers reach pages through the
 * bottom bar, open the profile header's popup menu and fill Edit Profile sheets. Edit Profile is
 * started for a result, and its request is kept in a field so a test can feed the edit screen's
 * result back to the hub with receiveResult. Checks read toasts, views, and the players, photos
 * and requests the handlers record.
 */
package com.renlavel.android.gms.games.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.custom.imagecropper.CropImageActivity;
import com.renlavel.android.gms.TestServer;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.R;
import com.renlavel.stub.PlayersHandler;
import com.renlavel.stub.SocialHandler;
import com.renlavel.stub.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The "my profile" hub and the Edit Profile screen it opens; p1 is signed in. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    private StubServer server;
    private VClientMyProfileScreenActivity hub;
    private ViewPager pager;

    /** A game opens the hub with the player; the hub's client connects through the login hand-off. */
    @Before
    public void openHub() throws Exception {
        server = TestServer.reset();
        TestServer.signIn("p1");
        // getCurrentPlayer(null) returns the player signed in on the previous line; it is passed
        // to the hub as the "playerdata" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VClientMyProfileScreenActivity.class)
                .putExtra("playerdata", Games.Players.getCurrentPlayer(null));
        hub = TestServer.open(VClientMyProfileScreenActivity.class, intent);
        pager = hub.findViewById(R.id.pagerprof);
        // The pages exist only once the pager has an adapter, so every later tap and shown()
        // depends on this wait.
        TestServer.idleUntil(() -> pager.getAdapter() != null);
    }

    /** Taps bottom-bar item 0 Feeds, 1 Chat, 2 Search, 3 Profile or 4 Post. */
    private void tap(int item) {
        ((ViewGroup) ((ViewGroup) hub.findViewById(R.id.n_vg_bottomNavigation)).getChildAt(0)).getChildAt(item).performClick();
    }

    private Fragment shown() {
        // Callers read this fragment's view, so they rely on the hub's adapter returning the
        // page's existing fragment from getItem.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The profile page, once its header and the player's own feeds show. */
    private RecyclerView profile() throws Exception {
        // Tab 3 is Profile. The wait needs more than one row, meaning the header at row 0 plus at
        // least one feed.
        tap(3);
        RecyclerView list = shown().getView().findViewById(R.id.recyclreview_feeds);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    /** Picks Edit Profile (0) or Logout (1) from the profile header's menu. */
    private void menu(int position) throws Exception {
        profile();
        hub.findViewById(R.id.n_vg_edit_profile).performClick();
        // The header's edit icon opens a popup window. populateItems builds its list rows so
        // performItemClick can pick by position.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_listvw);
        shadowOf(items).populateItems();
        shadowOf(items).performItemClick(position);
    }

    /** The Feeds page first; Chat, Search and Profile switch pages, Post opens the create-post screen. */
    @Test
    public void bottomBarSwitchesPages() {
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shown() instanceof VClientFragFeeds);
        // The bottom bar's inner group holds exactly five item views, matching the indexes tap()
        // uses.
        assertEquals(5, ((ViewGroup) ((ViewGroup) hub.findViewById(R.id.n_vg_bottomNavigation)).getChildAt(0)).getChildCount());
        // Confirms that nothing was started before any tap, so the activity read after tap(4)
        // comes from Post.
        assertNull(shadowOf(hub).getNextStartedActivity());
        tap(1);
        assertTrue(shown() instanceof VClientFragmentChat);
        assertEquals("Chat", ((TextView) ((ViewGroup) shown().getView()).getChildAt(0)).getText().toString());
        tap(2);
        assertTrue(shown() instanceof VClientFragmentSearch);
        tap(3);
        assertTrue(shown() instanceof VClientFragProfile);
        tap(4);
        // Post launches VClientFeedPostAct instead of switching pages, so the pager stays on item
        // 3 (Profile).
        assertEquals(VClientFeedPostAct.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, pager.getCurrentItem());
    }

    /** The header shows p1's user id, name and two friends; the list holds p1's four own feeds. */
    @Test
    public void profilePageShowsOwnHeaderAndFeeds() throws Exception {
        RecyclerView list = profile();
        assertEquals("anna01", text(hub, R.id.my_user_id));
        assertEquals("Anna Berg", text(hub, R.id.my_user_name));
        assertEquals("2", text(hub, R.id.my_friends_count));
        // One header row plus p1's four own feeds. Child 1 is therefore the first feed.
        assertEquals(1 + 4, list.getAdapter().getItemCount());
        assertEquals("Anna Berg posted on Soccer World Championship",
                ((TextView) list.getChildAt(1).findViewById(R.id.n_vg_posted_text)).getText().toString());
    }

    /** No leaves p1 signed in; Yes signs out, the hub's onSignedOut(true) closes it. */
    @Test
    public void logoutAsksThenSignsOut() throws Exception {
        menu(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        // No only closes the dialog; the current player is still present afterwards.
        assertFalse(dialog.isShowing());
        assertNotNull(Games.Players.getCurrentPlayer(null));

        menu(1);
        // menu(1) reopens the profile page and menu, so a new dialog is the latest one. Yes shows
        // the toast, finishes the hub and clears the current player.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("Signed out successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(hub.isFinishing());
        assertNull(Games.Players.getCurrentPlayer(null));
    }

    /** The game signs the player out while the hub is kept; the hub recreated with its pages still opens. */
    @Test
    public void hubRecreatedAfterGameSignedOutOpens() throws Exception {
        // A separate client built on the hub signs out the shared player while the hub stays open.
        new RenlavelClient.Builder(hub).addApi(Games.API).build().signOut();
        assertNull(Games.Players.getCurrentPlayer(null));
        // Only requests after this baseline count. After recreation the hub must still ask for
        // feeds, with an empty feedplayerid since nobody is signed in.
        int sent = server.requests.size();
        hub.recreate();
        TestServer.idleUntil(() -> server.requests.subList(sent, server.requests.size()).stream()
                .anyMatch(r -> r.optString("reqQuery").equals("getfeeds") && r.optString("feedplayerid").isEmpty()));
    }

    /** Opens Edit Profile from the profile page, as the profile tab does (for a result). */
    private ShadowActivity.IntentForResult editRequest;

    /**
     * menu(0) chooses Edit Profile. Consuming the started-for-result intent and keeping it in
     * editRequest lets a test later return a result to the hub under the same request.
     */
    private VClientUpdateProfile editProfile() throws Exception {
        menu(0);
        editRequest = shadowOf(hub).getNextStartedActivityForResult();
        return Robolectric.buildActivity(VClientUpdateProfile.class, editRequest.intent).setup().get();
    }

    /** Fills the sheet that the edit icon opens and saves; waits for the reply when one is sent. */
    private void save(VClientUpdateProfile screen, int editIcon, int[] fields, String... values) throws Exception {
        // The edit icon opens the sheet. Fields and values are paired by index, so values needs at
        // least fields.length entries.
        screen.findViewById(editIcon).performClick();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(R.id.vg_dialog_btnsave).performClick();
        // If validation sent nothing, the progress layout is already hidden and the wait returns
        // at once.
        TestServer.idleUntil(() -> screen.findViewById(R.id.progress_layout).getVisibility() != View.VISIBLE);
    }

    private JSONObject p1() {
        // p1's record as the players handler stores it, read to check what the saves changed.
        return server.area(PlayersHandler.class).players.get("p1");
    }

    /** A new name reaches the stand-in and, on back, the profile tab. */
    @Test
    public void newNameReturnsToProfileTab() throws Exception {
        VClientUpdateProfile screen = editProfile();
        // The label shows the name after the "Name : " prefix.
        assertEquals("Name : Anna Berg", text(screen, R.id.vg_username));
        save(screen, R.id.vg_username_edit, new int[]{R.id.vg_dialog_usename}, "Anna Maria");
        assertEquals("Name updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Anna Maria", p1().getString("name"));
        assertEquals("Name : Anna Maria", text(screen, R.id.vg_username));

        // Back sets RESULT_OK with "status" and "username" extras. Handing that intent to the hub
        // under the original request updates the header name.
        screen.onBackPressed();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("success", result.getStringExtra("status"));
        assertEquals("Anna Maria", result.getStringExtra("username"));
        shadowOf(hub).receiveResult(editRequest.intent, Activity.RESULT_OK, result);
        assertEquals("Anna Maria", text(hub, R.id.my_user_name));
    }

    /** A wrong old password shows the stand-in's refusal; the right one changes it. */
    @Test
    public void passwordChangeNeedsRightOldPassword() throws Exception {
        VClientUpdateProfile screen = editProfile();
        // The order must match the values given to save: old, new, then confirm.
        int[] fields = {R.id.vg_dialog_oldpwd, R.id.vg_dialog_newpwd, R.id.vg_dialog_confirmpwd};
        save(screen, R.id.vg_password_edit, fields, "wrong", "kick99", "kick99");
        assertEquals("Your existing password is wrong", ShadowToast.getTextOfLatestToast());
        // The refused change leaves the stored password untouched.
        assertEquals("anna123", p1().getString("password"));
        save(screen, R.id.vg_password_edit, fields, "anna123", "kick99", "kick99");
        assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("kick99", p1().getString("password"));
    }

    /** A 3-letter name and a phone with letters show their messages and send nothing. */
    @Test
    public void badNameAndPhoneSendNothing() throws Exception {
        VClientUpdateProfile screen = editProfile();
        int sent = server.requests.size();
        save(screen, R.id.vg_username_edit, new int[]{R.id.vg_dialog_usename}, "Ann");
        assertEquals("Your name must be between 5 to 30 characters", ShadowToast.getTextOfLatestToast());
        save(screen, R.id.vg_phno_edit, new int[]{R.id.vg_dialog_phno}, "90000a1");
        assertEquals("Enter valid phone number", ShadowToast.getTextOfLatestToast());
        // An unchanged count proves both validations ran before any request. "Ann" has 3
        // characters, below the 5 minimum.
        assertEquals(sent, server.requests.size());
    }

    /** Change picture opens the crop screen (no storage permission on Android 13+); the crop is uploaded and shows in the profile header. */
    @Test
    public void croppedPhotoIsSentAsPlayersImage() throws Exception {
        VClientUpdateProfile screen = editProfile();
        screen.findViewById(R.id.vg_ic_pic_edit).performClick();
        ShadowActivity.IntentForResult cropRequest = shadowOf(screen).getNextStartedActivityForResult();
        // Pins 203 as the request code the edit screen uses when starting the crop screen.
        assertEquals(203, cropRequest.requestCode);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        // Writes an 800x600 JPEG to the crop screen's cache, then answers the crop screen's own
        // picker request with that file's URI.
        File photo = new File(crop.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Forwards the crop screen's result code and intent back to the edit screen under its crop
        // request.
        shadowOf(screen).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        TestServer.idleUntil(() -> "Profile picture updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A stored photo string longer than 100 characters shows that encoded image data was
        // uploaded for p1.
        assertTrue(server.area(SocialHandler.class).photos.get("p1").length() > 100);

        screen.onBackPressed();
        // Returns the edit screen's back result to the hub under the request saved in
        // editProfile().
        shadowOf(hub).receiveResult(editRequest.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ImageView icon = hub.findViewById(R.id.my_user_icon);
        // Waits until the header icon holds a bitmap 500 pixels wide, not the source's 800, once
        // the hub has applied the returned result.
        TestServer.idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 500);
    }
}
