package com.renlavel.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in area "feeds" (seed: feeds.json): the feed timeline, newest first, and the posts made.
 * feeds.json: {"feeds":[{"feedid", "feedtype", "playerid" (the author; none on cards and
 * promotions), "gameid", "tagged":[playerid], "score", "ts", "text", "image", "video", "bgimage",
 * "promotype", "promoaction", "heightratio", "widthratio", "leaderboard" {"leaderboardid", "name",
 * "icon"} (type 7), "tournament" {"tournamentid", "name", "icon"} (type 8), "scores":[{"playerid",
 * "score", "rank"}] (types 7 and 8)}]}. Images and videos are on a host that does not resolve.
 * "getfeeds" (keys: LoadFeedsImpl): scope 1 = the home feed of "feedplayerid" (the feeds of the
 * player and their friends, the game's cards, and promotions, which come whatever types are
 * asked for), scope 0 = the feeds the player posted; filtered by "feedrequests" (game, types),
 * then "count" feeds from "offset" on, leaving out cards whose leaderboard/tournament id is in
 * "leaderboardids"/"tournamentids". Replies "feeds", "profile" and, with "withfriends", "friends".
 * "postfeed": "feedtext" becomes a type-2 feed of "playerid" in "gameid", first in the timeline.
 */
public class FeedsHandler {
    public final List<JSONObject> feeds = new ArrayList<>();

    public FeedsHandler(StubServer server) throws Exception {
        JSONArray list = StubServer.seed("feeds.json").getJSONArray("feeds");
        for (int i = 0; i < list.length(); i++) {
            feeds.add(list.getJSONObject(i));
        }
        server.on("getfeeds", request -> getFeeds(server.area(PlayersHandler.class), request));
        server.on("postfeed", request -> {
            PlayersHandler players = server.area(PlayersHandler.class);
            String text = request.optString("feedtext").trim();
            if (!players.players.containsKey(request.optString("playerid"))) {
                return new JSONObject().put("status", 1).put("message", "Unknown player");
            }
            if (text.equals("")) {
                return new JSONObject().put("status", 1).put("message", "Write something to post");
            }
            feeds.add(0, new JSONObject().put("feedtype", 2)
                    .put("playerid", request.optString("playerid")).put("gameid", request.optString("gameid"))
                    .put("ts", System.currentTimeMillis()).put("text", text));
            return new JSONObject();
        });
    }

    private JSONObject getFeeds(PlayersHandler players, JSONObject request) throws Exception {
        String playerId = request.optString("feedplayerid");
        if (!players.players.containsKey(playerId)) {
            return new JSONObject().put("status", 1).put("message", "Unknown player");
        }
        int scope = request.optInt("scope");
        Set<String> authors = new HashSet<>();
        authors.add(playerId);
        if (scope == 1) {
            authors.addAll(players.friends.get(playerId));
        }
        Set<String> shownCards = new HashSet<>();
        addAll(shownCards, request.optJSONArray("leaderboardids"));
        addAll(shownCards, request.optJSONArray("tournamentids"));
        List<JSONObject> timeline = new ArrayList<>();
        for (JSONObject feed : feeds) {
            int type = feed.optInt("feedtype");
            boolean card = type == 6 || type == 7 || type == 8;
            if ((card ? scope == 1 : authors.contains(feed.optString("playerid"))) && asked(request, feed, scope)) {
                timeline.add(feed);
            }
        }
        JSONArray page = new JSONArray();
        for (int i = Math.max(request.optInt("offset"), 0); i < timeline.size() && page.length() < request.optInt("count"); i++) {
            JSONObject feed = timeline.get(i);
            if (!shownCards.contains(cardId(feed))) {
                page.put(reply(players, feed));
            }
        }
        JSONObject reply = new JSONObject().put("feeds", page).put("profile", players.publicJson(playerId));
        if (request.optBoolean("withfriends")) {
            JSONArray friends = new JSONArray();
            for (String id : players.friends.get(playerId)) {
                friends.put(players.publicJson(id));
            }
            reply.put("friends", friends);
        }
        return reply;
    }

    /**
     * Whether a part of the request names the feed's game (or none) and its type; promotions
     * (type 6) go to every home feed.
     */
    private static boolean asked(JSONObject request, JSONObject feed, int scope) {
        JSONArray parts = request.optJSONArray("feedrequests");
        for (int i = 0; parts != null && i < parts.length(); i++) {
            JSONObject part = parts.optJSONObject(i);
            String gameId = part.optString("gameid");
            if (!gameId.equals("") && !gameId.equals(feed.optString("gameid"))) {
                continue;
            }
            if (scope == 1 && feed.optInt("feedtype") == 6) {
                return true;
            }
            JSONArray types = part.optJSONArray("feedtypes");
            for (int j = 0; types != null && j < types.length(); j++) {
                if (types.optInt(j) == feed.optInt("feedtype")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String cardId(JSONObject feed) {
        JSONObject board = feed.optJSONObject("leaderboard");
        JSONObject tournament = feed.optJSONObject("tournament");
        return board != null ? board.optString("leaderboardid") : tournament != null ? tournament.optString("tournamentid") : null;
    }

    /**
     * The feed as the client gets it: players and the game in full, the scores under the card's
     * own key.
     */
    private static JSONObject reply(PlayersHandler players, JSONObject feed) throws Exception {
        JSONObject out = new JSONObject(feed.toString());
        out.remove("playerid");
        out.remove("gameid");
        out.remove("tagged");
        out.remove("scores");
        JSONObject game = players.game(feed.optString("gameid"));
        out.put("game", game);
        if (!feed.optString("playerid").equals("")) {
            out.put("player", players.publicJson(feed.optString("playerid")));
        }
        JSONArray tagged = feed.optJSONArray("tagged");
        if (tagged != null) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < tagged.length(); i++) {
                list.put(players.publicJson(tagged.getString(i)));
            }
            out.put("tagged", list);
        }
        JSONArray scores = feed.optJSONArray("scores");
        if (scores != null) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < scores.length(); i++) {
                JSONObject score = scores.getJSONObject(i);
                list.put(new JSONObject().put("player", players.publicJson(score.getString("playerid")))
                        .put("score", score.optString("score")).put("rank", score.optString("rank")));
            }
            out.put(feed.has("leaderboard") ? "leaderboardscores" : "tournamentscores", list);
        }
        if (out.has("leaderboard")) {
            out.getJSONObject("leaderboard").put("game", game);
        }
        return out;
    }

    private static void addAll(Set<String> to, JSONArray list) {
        for (int i = 0; list != null && i < list.length(); i++) {
            to.add(list.optString(i));
        }
    }
}
