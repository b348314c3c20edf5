package com.renlavel.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in area "players" (seed: players.json): the games, the players and their friendships.
 * The JSON keys are the SDK's own (VPraserUtils) - reuse them:
 * player: playerid, name, icon, hiresicon, bannerland, bannerport, title, userid, email,
 *         phone ("+cc-number"), countrycode, pwdprotect, emailloginopt, phoneloginopt;
 *         the seed also holds "password", which stays on the server (see publicJson).
 * game:   gameid, name, connectedplayer.
 * players.json: {"games":[game...], "players":[player...], "friends":{playerid:[playerid...]}}
 * (friendships are listed both ways).
 */
public class PlayersHandler {
    public final List<JSONObject> games = new ArrayList<>();
    public final Map<String, JSONObject> players = new LinkedHashMap<>();
    public final Map<String, Set<String>> friends = new LinkedHashMap<>();

    public PlayersHandler(StubServer server) throws Exception {
        JSONObject seed = StubServer.seed("players.json");
        JSONArray gameList = seed.getJSONArray("games");
        for (int i = 0; i < gameList.length(); i++) {
            games.add(gameList.getJSONObject(i));
        }
        JSONArray playerList = seed.getJSONArray("players");
        for (int i = 0; i < playerList.length(); i++) {
            JSONObject player = playerList.getJSONObject(i);
            players.put(player.getString("playerid"), player);
            friends.put(player.getString("playerid"), new LinkedHashSet<String>());
        }
        JSONObject friendships = seed.getJSONObject("friends");
        for (String id : players.keySet()) {
            JSONArray list = friendships.optJSONArray(id);
            for (int i = 0; list != null && i < list.length(); i++) {
                friends.get(id).add(list.getString(i));
            }
        }
    }

    /**
     * The player as a client may see it: without the password.
     */
    public JSONObject publicJson(String playerId) throws Exception {
        JSONObject player = new JSONObject(players.get(playerId).toString());
        player.remove("password");
        return player;
    }

    /**
     * The game gameId, or an empty object.
     */
    public JSONObject game(String gameId) {
        for (JSONObject game : games) {
            if (game.optString("gameid").equals(gameId)) {
                return game;
            }
        }
        return new JSONObject();
    }
}
