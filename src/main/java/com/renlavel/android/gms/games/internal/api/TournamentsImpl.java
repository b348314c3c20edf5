/*
 * Sends tournament requests and keeps state shared across them: the listener set through
 * setAllTournamentListener and the user's wallet balances. Each request class fills serverParams
 * in its constructor, passes itself to VGameUtils.doProcess, and turns the reply into buffers or
 * id lists in parse. A metadata load replaces the wallet map whenever its reply has a wallet
 * object. getUserWalletMap hands out that same live map, not a copy, so readers see the latest
 * balances.
 */
package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.VPraserUtils;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.tournament.Reward;
import com.renlavel.android.gms.games.tournament.Tournament;
import com.renlavel.android.gms.games.tournament.TournamentBuffer;
import com.renlavel.android.gms.games.tournament.TournamentListener;
import com.renlavel.android.gms.games.tournament.Tournaments;
import com.renlavel.android.gms.games.ui.activities.VClientTournamentDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Tournament requests, one class per method. Replies:
 * "loadtournaments" (type; gameid when one is given) {"tournaments":[tournament...],
 * "rewards":[reward...], "wallet":{currency key: balance}};
 * "claimreward" (tournamentids [...]; gameid when given) {"claimed":[tournament id...]}
 * (keys in VPraserUtils).
 */
public class TournamentsImpl implements Tournaments {
    /**
     * Null until setAllTournamentListener is called.
     */
    private TournamentListener allTournamentListener;
    /**
     * Final and only cleared or filled in place, so a reference taken from getUserWalletMap keeps
     * tracking later loads.
     */
    private final HashMap<String, String> userWallet = new HashMap<>();

    @Override
    public PendingResult<TournamentMetadataResult> loadTournamentMetadata(RenlavelClient client, int type, boolean forceReload, String gameId) {
        return new LoadTournamentMetadataImpl(client, type, gameId);
    }

    @Override
    public PendingResult<RewardResult> claimReward(RenlavelClient client, ArrayList<String> tournamentIds, String gameId) {
        return new ClaimRewardImpl(client, tournamentIds, gameId);
    }

    /**
     * Called by RenlavelClientImpl.setTournamentActionListener.
     */
    public void setAllTournamentListener(TournamentListener listener) {
        allTournamentListener = listener;
    }

    @Override
    public TournamentListener getAllTournamentListener() {
        return allTournamentListener;
    }

    @Override
    public HashMap<String, String> getUserWalletMap() {
        return userWallet;
    }

    @Override
    public void openTournamentDetailAct(RenlavelClient client, String tournamentId, HashMap<String, String> userWallet,
                                        TournamentListener listener, String gameId) {
        // The wallet map and listener are handed straight to the activity's openAct together with
        // the context of the client.
        VClientTournamentDetailActivity.openAct(client.getContext(), tournamentId, userWallet, listener, gameId);
    }

    /**
     * directPlay silences reward dialogs; the detail screen opens none by itself, so it is not
     * passed on.
     */
    @Override
    public void openTournamentDetailAct(RenlavelClient client, String tournamentId, HashMap<String, String> userWallet,
                                        TournamentListener listener, String gameId, boolean directPlay) {
        // Delegates to the five-argument form, so both overloads open the same screen.
        openTournamentDetailAct(client, tournamentId, userWallet, listener, gameId);
    }

    /**
     * The game id goes to the server only when given; otherwise the client's own "gameid" stays.
     */
    private static void putGameId(HashMap<String, Object> serverParams, String gameId) {
        // A null or empty id adds nothing, so whatever "gameid" the request already carries is not
        // replaced.
        if (gameId != null && !gameId.equals("")) {
            serverParams.put("gameid", gameId);
        }
    }

    /**
     * Non-static so that parse can write into the outer instance's userWallet.
     */
    private class LoadTournamentMetadataImpl extends Games.BaseGamesApiMethodImpl<TournamentMetadataResult>
            implements TournamentMetadataResult {
        private TournamentBuffer tournaments;
        private ArrayList<Reward> rewards;

        LoadTournamentMetadataImpl(RenlavelClient client, int type, String gameId) {
            serverParams.put("reqQuery", "loadtournaments");
            // Stored as an Integer, not a String, unlike most other request values.
            serverParams.put("type", type);
            putGameId(serverParams, gameId);
            VGameUtils.getinstance().doProcess(client, this);
        }

        @Override
        protected void parse(JSONObject reply) throws Exception {
            ArrayList<Tournament> list = new ArrayList<>();
            JSONArray array = reply.optJSONArray("tournaments");
            // The null check sits in the loop condition, so a reply without "tournaments" yields
            // an empty TournamentBuffer rather than a null one.
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(VPraserUtils.getTournament(array.getJSONObject(i)));
            }
            tournaments = new TournamentBuffer(list);
            // Always a new list, empty when "rewards" is absent.
            rewards = new ArrayList<>();
            array = reply.optJSONArray("rewards");
            for (int i = 0; array != null && i < array.length(); i++) {
                rewards.add(VPraserUtils.getReward(array.getJSONObject(i)));
            }
            JSONObject wallet = reply.optJSONObject("wallet");
            if (wallet != null) {
                // Cleared only when a wallet is present, so a reply without one keeps the previous
                // balances. A reply with one replaces every key.
                userWallet.clear();
                for (Iterator<String> keys = wallet.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString turns numbers into text, so a balance of 150 is stored as "150".
                    userWallet.put(key, wallet.optString(key));
                }
            }
        }

        @Override
        public TournamentBuffer getTournaments() {
            return tournaments;
        }

        @Override
        public ArrayList<Reward> getAllRewards() {
            return rewards;
        }
    }

    /**
     * Static because it needs no outer state; the claimed ids live only in this result.
     */
    private static class ClaimRewardImpl extends Games.BaseGamesApiMethodImpl<RewardResult> implements RewardResult {
        private ArrayList<String> claimedIds;

        ClaimRewardImpl(RenlavelClient client, ArrayList<String> tournamentIds, String gameId) {
            serverParams.put("reqQuery", "claimreward");
            // The id list is sent as a JSON array rather than one string.
            serverParams.put("tournamentids", new JSONArray(tournamentIds));
            putGameId(serverParams, gameId);
            VGameUtils.getinstance().doProcess(client, this);
        }

        @Override
        protected void parse(JSONObject reply) throws Exception {
            // Reset on every parse, and left empty when the reply has no "claimed" array.
            claimedIds = new ArrayList<>();
            JSONArray array = reply.optJSONArray("claimed");
            for (int i = 0; array != null && i < array.length(); i++) {
                claimedIds.add(array.getString(i));
            }
        }

        @Override
        public ArrayList<String> getClaimedSuccessIds() {
            return claimedIds;
        }
    }
}
