/*
 * Builds and sends one feed request in its constructor. Each FeedRequest becomes a {gameid,
 * feedtypes} part, and the other arguments go in as flat parameters before the object hands itself
 * to doProcess. parse turns the reply's feeds into a FeedBuffer through getFeed, the optional
 * friends through LoadPlayersImpl.buffer and the optional profile through VPraserUtils. The three
 * getters return those fields as the request's own result.
 */
package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.VPraserUtils;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerBuffer;
import com.renlavel.android.gms.games.tournament.TournamentScore;
import com.renlavel.android.gms.games.tournament.TournamentScoreBuffer;
import com.renlavel.android.gms.social.feed.Feed;
import com.renlavel.android.gms.social.feed.FeedBuffer;
import com.renlavel.android.gms.social.feed.FeedEntity;
import com.renlavel.android.gms.social.feed.FeedRequest;
import com.renlavel.android.gms.social.feed.Feeds;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Request "getfeeds": "feedrequests" [{"gameid", "feedtypes":[int]}], "scope", "count", "offset",
 * "leaderboardids" [id], "tournamentids" [id], "feedplayerid" (the player whose home or profile
 * feeds these are; "playerid" stays the client's own) and "withfriends".
 * Reply: "feeds" [feed], "friends" [player] (when asked for), "profile" player. A feed is
 * {"feedtype", "player", "game", "tagged" [player], "score", "ts" (epoch ms), "text", "image",
 * "video", "bgimage", "promotype", "promoaction", "heightratio", "widthratio",
 * "leaderboard" {"leaderboardid", "name", "icon", "game"}, "leaderboardscores" [score],
 * "tournament" {"tournamentid", "name", "icon"}, "tournamentscores" [score]}, a score
 * {"player", "score", "rank"}; players, games, leaderboards, tournaments and scores have
 * VPraserUtils' keys.
 */
class LoadFeedsImpl extends Games.BaseGamesApiMethodImpl<Feeds.FeedsResult> implements Feeds.FeedsResult {
    /**
     * All three fields are null until parse runs. friends and profile can stay null even after
     * parse.
     */
    private FeedBuffer feeds;
    private PlayerBuffer friends;
    private Player profile;

    LoadFeedsImpl(RenlavelClient client, ArrayList<FeedRequest> requests, int scope, int count, int offset,
                  ArrayList<String> leaderboardIds, ArrayList<String> tournamentIds, String playerId, boolean withFriends) {
        JSONArray parts = new JSONArray();
        for (FeedRequest request : requests) {
            // If building one part throws, its stack trace is printed and only that part is left
            // out. The request is still sent with the remaining parts.
            try {
                parts.put(new JSONObject().put("gameid", request.gameId).put("feedtypes", new JSONArray(request.feedType)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        serverParams.put("reqQuery", "getfeeds");
        serverParams.put("feedrequests", parts);
        serverParams.put("scope", scope);
        serverParams.put("count", count);
        serverParams.put("offset", offset);
        serverParams.put("leaderboardids", new JSONArray(leaderboardIds));
        serverParams.put("tournamentids", new JSONArray(tournamentIds));
        serverParams.put("feedplayerid", playerId);
        serverParams.put("withfriends", withFriends);
        VGameUtils.getinstance().doProcess(client, this);
    }

    @Override
    protected void parse(JSONObject reply) throws Exception {
        List<Feed> list = new ArrayList<>();
        JSONArray array = reply.optJSONArray("feeds");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(getFeed(array.getJSONObject(i)));
        }
        feeds = new FeedBuffer(list);
        // This checks the key rather than the value. A missing "friends" leaves friends null,
        // while a "friends" that is present but not an array gives buffer(null), which is an empty
        // buffer.
        if (reply.has("friends")) {
            friends = LoadPlayersImpl.buffer(reply.optJSONArray("friends"));
        }
        // A missing or non-object "profile" leaves profile null.
        JSONObject player = reply.optJSONObject("profile");
        if (player != null) {
            profile = VPraserUtils.getPlayer(player);
        }
    }

    /**
     * Each nested object is null-checked before parsing, so a feed without "player", "game",
     * "leaderboard" or "tournament" carries null there. "tagged" and "tournamentscores" become
     * empty buffers when absent. Missing "score", "ts" and the ratio keys read as 0, and missing
     * strings read as "". The last two constructor arguments are always 0.
     */
    private static Feed getFeed(JSONObject o) {
        JSONObject player = o.optJSONObject("player");
        JSONObject game = o.optJSONObject("game");
        JSONObject board = o.optJSONObject("leaderboard");
        JSONObject tournament = o.optJSONObject("tournament");
        return new FeedEntity(o.optInt("feedtype"), player == null ? null : VPraserUtils.getPlayer(player),
                game == null ? null : VPraserUtils.getGame(game), LoadPlayersImpl.buffer(o.optJSONArray("tagged")), o.optLong("score"),
                o.optLong("ts"), o.optString("text"), o.optString("image"), o.optString("video"), o.optString("promotype"),
                o.optString("promoaction"), board == null ? null : VPraserUtils.getLeaderboard(board),
                VPraserUtils.getLeaderboardScores(o.optJSONArray("leaderboardscores")), tournament == null ? null : VPraserUtils.getTournament(tournament),
                tournamentScores(o.optJSONArray("tournamentscores")), o.optString("bgimage"), o.optInt("heightratio"),
                o.optInt("widthratio"), 0, 0);
    }

    /**
     * A null or missing array gives an empty buffer. Entries are read with optJSONObject, so a
     * non-object entry reaches getTournamentScore as null.
     */
    private static TournamentScoreBuffer tournamentScores(JSONArray array) {
        List<TournamentScore> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(VPraserUtils.getTournamentScore(array.optJSONObject(i)));
        }
        return new TournamentScoreBuffer(list);
    }

    @Override
    public FeedBuffer getFeedData() {
        // Null if parse has not run.
        return feeds;
    }

    @Override
    public PlayerBuffer getPlayerFriends() {
        // Null unless the reply carried a "friends" key.
        return friends;
    }

    @Override
    public Player getPlayerProfile() {
        return profile;
    }
}
