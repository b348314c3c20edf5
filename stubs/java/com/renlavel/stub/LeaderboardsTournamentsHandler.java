package com.renlavel.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in areas "leaderboards" (seed: leaderboards.json) and "tournaments" (seed:
 * tournaments.json) of the game's server. The player asking is the request's "playerid", the game
 * its "gameid". Reply keys are the SDK's (VPraserUtils):
 * loadleaderboards: {"leaderboards":[{leaderboardid, name, icon, game}]};
 * loadtopscores (leaderboardid, offset, count): {"scores":[{player, score, rank}]}, best first;
 * loadtournaments (type 2 all, else that state): {"tournaments":[tournament], "rewards":[reward],
 *   "wallet":{currency: balance}}; a seed tournament's start and expiry are offsets from now;
 * claimreward (tournamentids): {"claimed":[ids]}, the ids whose reward was pending; recorded in
 *   claims and marked claimed.
 */
public class LeaderboardsTournamentsHandler {
    public final JSONObject leaderboards;
    public final JSONObject tournaments;
    /**
     * "playerid tournamentid" of every claim made.
     */
    public final List<String> claims = new ArrayList<>();

    public LeaderboardsTournamentsHandler(final StubServer server) throws Exception {
        leaderboards = StubServer.seed("leaderboards.json");
        tournaments = StubServer.seed("tournaments.json");
        server.on("loadleaderboards", request -> {
            JSONArray list = new JSONArray();
            for (JSONObject board : of(leaderboards.getJSONArray("leaderboards"), request.optString("gameid"))) {
                list.put(new JSONObject().put("leaderboardid", board.getString("leaderboardid")).put("name", board.getString("name"))
                        .put("icon", board.getString("icon")).put("game", server.area(PlayersHandler.class).game(board.getString("gameid"))));
            }
            return new JSONObject().put("leaderboards", list);
        });
        server.on("loadtopscores", request -> {
            List<JSONObject> scores = new ArrayList<>();
            for (JSONObject board : of(leaderboards.getJSONArray("leaderboards"), "")) {
                if (board.getString("leaderboardid").equals(request.optString("leaderboardid"))) {
                    scores = of(board.getJSONArray("scores"), "");
                }
            }
            scores.sort((a, b) -> Long.compare(b.optLong("score"), a.optLong("score")));
            JSONArray page = new JSONArray();
            int offset = request.optInt("offset");
            for (int i = offset; i < scores.size() && i < offset + request.optInt("count"); i++) {
                page.put(new JSONObject().put("player", server.area(PlayersHandler.class).publicJson(scores.get(i).getString("playerid")))
                        .put("score", scores.get(i).getLong("score") + "").put("rank", (i + 1) + ""));
            }
            return new JSONObject().put("scores", page);
        });
        server.on("loadtournaments", request -> {
            String playerId = request.optString("playerid");
            long now = System.currentTimeMillis();
            JSONArray list = new JSONArray();
            for (JSONObject t : of(tournaments.getJSONArray("tournaments"), request.optString("gameid"))) {
                long start = now + t.getLong("startoffset");
                long expiry = now + t.getLong("expiryoffset");
                int state = now < start ? -1 : now < expiry ? 1 : 0;
                if (request.optInt("type") != 2 && request.optInt("type") != state) {
                    continue;
                }
                JSONObject out = new JSONObject(t.toString());
                for (String key : new String[]{"gameid", "startoffset", "expiryoffset", "players"}) {
                    out.remove(key);
                }
                JSONArray players = t.getJSONArray("players");
                out.put("state", state).put("startdate", start).put("expirydate", expiry).put("playerscount", players.length())
                        .put("joinstatus", players.toString().contains("\"" + playerId + "\"") ? 1 : 0);
                JSONObject reward = reward(playerId, t.getString("tournamentid"));
                if (reward != null) {
                    out.put("reward", rewardJson(reward, t));
                }
                list.put(out);
            }
            JSONArray rewards = new JSONArray();
            for (JSONObject reward : of(tournaments.getJSONObject("rewards").optJSONArray(playerId), "")) {
                rewards.put(rewardJson(reward, tournament(reward.getString("tournamentid"))));
            }
            JSONObject wallet = tournaments.getJSONObject("wallets").optJSONObject(playerId);
            return new JSONObject().put("tournaments", list).put("rewards", rewards).put("wallet", wallet == null ? new JSONObject() : wallet);
        });
        server.on("claimreward", request -> {
            String playerId = request.optString("playerid");
            JSONArray ids = request.getJSONArray("tournamentids");
            JSONArray claimed = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                JSONObject reward = reward(playerId, ids.getString(i));
                if (reward != null && !reward.getBoolean("claimed")) {
                    reward.put("claimed", true);
                    claims.add(playerId + " " + ids.getString(i));
                    claimed.put(ids.getString(i));
                }
            }
            return new JSONObject().put("claimed", claimed);
        });
    }

    /**
     * The array's objects, only those of gameId unless it is "".
     */
    private static List<JSONObject> of(JSONArray array, String gameId) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (gameId.equals("") || gameId.equals(o.optString("gameid"))) {
                list.add(o);
            }
        }
        return list;
    }

    private JSONObject tournament(String id) throws Exception {
        for (JSONObject t : of(tournaments.getJSONArray("tournaments"), "")) {
            if (t.getString("tournamentid").equals(id)) {
                return t;
            }
        }
        return new JSONObject();
    }

    private JSONObject reward(String playerId, String tournamentId) throws Exception {
        for (JSONObject reward : of(tournaments.getJSONObject("rewards").optJSONArray(playerId), "")) {
            if (reward.getString("tournamentid").equals(tournamentId)) {
                return reward;
            }
        }
        return null;
    }

    private static JSONObject rewardJson(JSONObject reward, JSONObject tournament) throws Exception {
        return new JSONObject(reward.toString()).put("tournamentname", tournament.optString("name"))
                .put("tournamentimage", tournament.optString("icon"));
    }
}
