/*
 * Implements Leaderboards with two nested request types and a screen launcher. Each load method
 * returns a new nested object whose constructor fills serverParams and hands itself to doProcess.
 * Its parse then turns the reply into a buffer, which the object returns as its own result. The
 * two intent methods only build an Intent for the top-scores screen, and both overloads yield the
 * same Intent.
 */
package com.renlavel.android.gms.games.internal.api;

import android.content.Intent;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.VPraserUtils;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.leaderboard.Leaderboard;
import com.renlavel.android.gms.games.leaderboard.LeaderboardBuffer;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.renlavel.android.gms.games.leaderboard.Leaderboards;
import com.renlavel.android.gms.games.ui.activities.VClientLeaderboardTopscoresListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Leaderboard requests, one class per method. Replies:
 * "loadleaderboards" {"leaderboards":[leaderboard...]} for the request's "gameid";
 * "loadtopscores" (leaderboardid, offset, count) {"scores":[score...]}, best first
 * (keys in VPraserUtils).
 */
public class LeaderboardsImpl implements Leaderboards {
    /**
     * Nothing is cached, so forceReload has no effect: every call asks the server.
     */
    @Override
    public PendingResult<LeaderboardMetadataResult> loadLeaderboardMetadata(RenlavelClient client, boolean forceReload) {
        return new LoadLeaderboardMetadataImpl(client);
    }

    @Override
    public PendingResult<LoadScoresResult> loadTopScores(RenlavelClient client, String leaderboardId, int offset, int count) {
        // offset and count are passed to the server unchanged. For example, offset 20 with count
        // 10 asks for the scores ranked after the first twenty.
        return new LoadTopScoresImpl(client, leaderboardId, offset, count);
    }

    /**
     * Opens VClientLeaderboardTopscoresListActivity with the String extra EXTRA_LEADERBOARD_ID
     * ("leaderboardid").
     */
    @Override
    public Intent getLeaderboardIntent(RenlavelClient client, String leaderboardId) {
        // The Intent is built from the client's context and is only returned; the caller has to
        // start it.
        Intent intent = new Intent(client.getContext(), VClientLeaderboardTopscoresListActivity.class);
        intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        return intent;
    }

    /**
     * The same screen. Callers pass different things second (a collection, a game id), and a
     * leaderboard's top scores depend on neither, so it is not used.
     */
    @Override
    public Intent getLeaderboardIntent(RenlavelClient client, String leaderboardId, String second) {
        return getLeaderboardIntent(client, leaderboardId);
    }

    /**
     * Request object and result in one for "loadleaderboards". Only reqQuery is put here.
     */
    private static class LoadLeaderboardMetadataImpl extends Games.BaseGamesApiMethodImpl<LeaderboardMetadataResult>
            implements LeaderboardMetadataResult {
        /**
         * Null until parse runs, so getLeaderboards returns null if no reply was parsed.
         */
        private LeaderboardBuffer leaderboards;

        LoadLeaderboardMetadataImpl(RenlavelClient client) {
            serverParams.put("reqQuery", "loadleaderboards");
            VGameUtils.getinstance().doProcess(client, this);
        }

        @Override
        protected void parse(JSONObject reply) throws Exception {
            ArrayList<Leaderboard> list = new ArrayList<>();
            JSONArray array = reply.optJSONArray("leaderboards");
            // The null check is in the loop condition, so a reply without "leaderboards" gives an
            // empty buffer rather than an exception.
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(VPraserUtils.getLeaderboard(array.getJSONObject(i)));
            }
            leaderboards = new LeaderboardBuffer(list);
        }

        @Override
        public LeaderboardBuffer getLeaderboards() {
            return leaderboards;
        }
    }

    /**
     * Request object and result in one for "loadtopscores". It carries the board id and the paging
     * window.
     */
    private static class LoadTopScoresImpl extends Games.BaseGamesApiMethodImpl<LoadScoresResult> implements LoadScoresResult {
        /**
         * Null until parse runs.
         */
        private LeaderboardScoreBuffer scores;

        LoadTopScoresImpl(RenlavelClient client, String leaderboardId, int offset, int count) {
            serverParams.put("reqQuery", "loadtopscores");
            serverParams.put("leaderboardid", leaderboardId);
            serverParams.put("offset", offset);
            serverParams.put("count", count);
            VGameUtils.getinstance().doProcess(client, this);
        }

        @Override
        protected void parse(JSONObject reply) throws Exception {
            // optJSONArray yields null when "scores" is missing or is not an array. That null is
            // passed straight to VPraserUtils.getLeaderboardScores.
            scores = VPraserUtils.getLeaderboardScores(reply.optJSONArray("scores"));
        }

        @Override
        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }
}
