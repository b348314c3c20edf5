package com.renlavel.android.gms.games.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.VGamesDbHelper;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.RenlavelClientImpl;
import com.renlavel.android.gms.common.api.Result;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.common.api.VPraserUtils;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.internal.api.GamesMetadataImpl;
import com.renlavel.android.gms.games.ui.activities.profilelogin.VClientFragEmailLogin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The login host that RenlavelClientImpl.connect() opens (action VIEW_PROFILE_SCREEN). It asks
 * the server for the game's start-up data and reports through RenlavelClientImpl.callbackListener:
 * "success" when a player is signed in, "obsolete", "servicedown", "customlogin" when the game
 * draws its own login, "error" when the request fails or the user leaves; otherwise it shows the
 * login fragment, which calls callInitReq after a login or registration.
 */
public class VClientProfileEditScreenActivity extends VClientBaseActvity {
    private static final String LOAD_DATA = "initalreq";

    private RenlavelClient renlavelClient = null;
    private VClientFragEmailLogin loginFragment = null;
    private View progress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragment holds the game's client, so it is not restored: the start-up runs again.
        super.onCreate(null);
        setContentView(R.layout.n_vg_act_layout_login);
        progress = findViewById(R.id.n_vg_login_progress);
        if (RenlavelClientImpl.callbackListener == null) {
            finish();
            return;
        }
        // The client of the game that called connect().
        RenlavelClientImpl.callbackListener.onActivityResult("getapiclient", "", new RenlavelClientImpl.ResultListener() {
            @Override
            public void deliverresult(String type, String code, RenlavelClient result) {
                renlavelClient = result;
            }
        }, "", "");
        loadData("");
    }

    public void showProgressbar() {
        progress.setVisibility(View.VISIBLE);
    }

    public void closeProgressbar() {
        progress.setVisibility(View.GONE);
    }

    /**
     * After a login or registration: the start-up request again, for that player.
     */
    public void callInitReq(String playerId) {
        loadData(playerId);
    }

    /**
     * "" asks for the player the client already names (the game's connected player).
     */
    private void loadData(String playerId) {
        showProgressbar();
        new LoadDataImpl(renlavelClient, playerId).setResultCallback(new ResultCallback<Result>() {
            @Override
            public void onResult(Result result) {
                closeProgressbar();
                LoadDataImpl data = (LoadDataImpl) result;
                long now = System.currentTimeMillis();
                if (data.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK) {
                    report("error", "", "");
                } else if (data.obsolete) {
                    report("obsolete", "", "");
                } else if (GamesMetadataImpl.fromval <= now && now < GamesMetadataImpl.toval) {
                    report("servicedown", GamesMetadataImpl.fromval + "", GamesMetadataImpl.toval + "");
                } else if (data.player != null) {
                    report("success", "", "");
                } else if (renlavelClient.getuseCustomLogin()) {
                    report("customlogin", "", "");
                } else if (loginFragment == null) {
                    // The built-in form takes an email or a phone in one field (type 3).
                    SocialPlatforms either = new SocialPlatforms();
                    either.type = 3;
                    loginFragment = new VClientFragEmailLogin(renlavelClient, null, either);
                    getSupportFragmentManager().beginTransaction().add(R.id.n_vg_login_container, loginFragment).commit();
                }
            }
        });
    }

    private void report(String type, String from, String to) {
        RenlavelClientImpl.callbackListener.onActivityResult(type, "", null, from, to);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (loginFragment == null || loginFragment.isBackPressed()) {
            report("error", "", "");
        }
    }

    /**
     * "initalreq": the game and its versions, the login platforms (login metadata 0), the login
     * options (metadata 1), the signed-in player if the server knows the one asked for, with the
     * ids of its friends, whether this API is obsolete, and an announced service-down window. All
     * of it is stored.
     */
    private static class LoadDataImpl extends Games.BaseGamesApiMethodImpl<Result> implements Result {
        Player player = null;
        boolean obsolete = false;

        LoadDataImpl(RenlavelClient client, String playerId) {
            serverParams.put("reqQuery", LOAD_DATA);
            if (playerId.length() > 0) {
                serverParams.put("playerid", playerId);
            }
            VGameUtils.getinstance().doProcess(client, this);
        }

        @Override
        protected void parse(JSONObject reply) throws Exception {
            VGamesDbHelper db = VGameUtils.getSqliteInstance();
            JSONObject versions = reply.getJSONObject("versions");
            db.saveGame(VPraserUtils.getGame(reply.getJSONObject("game")), versions.getInt("gamever"),
                    versions.getInt("achver"), versions.getInt("leaderver"));
            db.setLoginMataData(0, reply.getJSONObject("loginplatforms").toString());
            db.setLoginMataData(1, reply.getString("loginoptions"));
            JSONObject signedIn = reply.optJSONObject("player");
            player = signedIn == null ? null : VPraserUtils.getPlayer(signedIn);
            Games.Players.setCurrentPlayer(player);
            JSONArray friends = reply.optJSONArray("friends");
            if (player != null && friends != null) {
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; i < friends.length(); i++) {
                    ids.add(friends.getString(i));
                }
                db.saveFriends(player.getPlayerId(), ids);
            }
            obsolete = reply.optBoolean("obsolete");
            JSONObject down = reply.optJSONObject("servicedown");
            GamesMetadataImpl.fromval = down == null ? 0 : down.getLong("from");
            GamesMetadataImpl.toval = down == null ? 0 : down.getLong("to");
        }
    }
}
