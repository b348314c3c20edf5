package com.renlavel.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in area "social" (seed: social.json, over the players of PlayersHandler): player search,
 * friends, invitable players, invitations, profile and password updates, achievements.
 * The request's "playerid" is the current player. Requests and replies:
 * searchplayers {types:[2 user name | 1 user id], query, page} / searchplayersfriend (+ the
 *     friends of "playerid") -> {players:[player]}, 20 a page, 0-based; a name holds query
 *     (ignoring case), a user id equals it (ignoring case);
 * addfriend / removefriend {friendid} -> {friendid}; recorded both ways in PlayersHandler.friends;
 * invitableplayers -> {players:[recent players], friends:[friends]};
 * inviteplayers {players:[id], variant, nonblocking} -> {}; the request is kept in invitations;
 * updateprofile {email, phone "+cc-number", password, image (Base64), name} ("" = unchanged)
 *     -> {player}; the image is kept in photos, and the player's icon and hiresicon become its
 *     address on this server (GET /photos/playerid);
 * updatepassword {oldpassword, newpassword} -> {player}, or status 1 for a wrong old password;
 * loadachievements {achplayerid} -> {achievements:[{achievementid, name, unlocked}]}.
 * social.json: {"recent":{playerid:[playerid...]}, "achievements":{playerid:[achievement...]}}
 */
public class SocialHandler {
    static final int PAGE_SIZE = 20;
    public final List<JSONObject> invitations = new ArrayList<>();
    public final Map<String, String> photos = new LinkedHashMap<>();
    private final PlayersHandler area;
    private final StubServer server;
    private final JSONObject seed;

    public SocialHandler(StubServer server) throws Exception {
        this.server = server;
        area = server.area(PlayersHandler.class);
        seed = StubServer.seed("social.json");
        server.on("searchplayers", request -> search(request, area.players.keySet()));
        server.on("searchplayersfriend", request -> search(request, friendsOf(request.optString("playerid"))));
        server.on("addfriend", request -> befriend(request, true));
        server.on("removefriend", request -> befriend(request, false));
        server.on("invitableplayers", request -> {
            String id = request.optString("playerid");
            JSONArray recent = seed.getJSONObject("recent").optJSONArray(id);
            JSONArray players = new JSONArray();
            for (int i = 0; recent != null && i < recent.length(); i++) {
                players.put(area.publicJson(recent.getString(i)));
            }
            return new JSONObject().put("players", players).put("friends", list(friendsOf(id)));
        });
        server.on("inviteplayers", request -> {
            invitations.add(request);
            return new JSONObject();
        });
        server.on("updateprofile", this::updateProfile);
        server.on("updatepassword", request -> {
            JSONObject player = player(request);
            if (!player.optString("password").equals(request.optString("oldpassword"))) {
                return new JSONObject().put("status", 1).put("message", "Your existing password is wrong");
            }
            player.put("password", request.getString("newpassword")).put("pwdprotect", true);
            return new JSONObject().put("player", area.publicJson(player.getString("playerid")));
        });
        server.on("loadachievements", request -> {
            JSONArray list = seed.getJSONObject("achievements").optJSONArray(request.optString("achplayerid"));
            return new JSONObject().put("achievements", list == null ? new JSONArray() : list);
        });
    }

    private JSONObject player(JSONObject request) throws Exception {
        JSONObject player = area.players.get(request.optString("playerid"));
        if (player == null) {
            throw new Exception("no such player");
        }
        return player;
    }

    private Set<String> friendsOf(String playerId) throws Exception {
        Set<String> friends = area.friends.get(playerId);
        if (friends == null) {
            throw new Exception("no such player");
        }
        return friends;
    }

    private JSONArray list(Iterable<String> ids) throws Exception {
        JSONArray players = new JSONArray();
        for (String id : ids) {
            players.put(area.publicJson(id));
        }
        return players;
    }

    private JSONObject search(JSONObject request, Set<String> ids) throws Exception {
        String query = request.optString("query").toLowerCase();
        JSONArray types = request.optJSONArray("types");
        boolean byUserId = types != null && types.optInt(0) == 1;
        List<String> found = new ArrayList<>();
        for (String id : ids) {
            JSONObject player = area.players.get(id);
            if (byUserId ? player.optString("userid").equalsIgnoreCase(query) : player.optString("name").toLowerCase().contains(query)) {
                found.add(id);
            }
        }
        int from = Math.min(found.size(), request.optInt("page") * PAGE_SIZE);
        return new JSONObject().put("players", list(found.subList(from, Math.min(found.size(), from + PAGE_SIZE))));
    }

    private JSONObject befriend(JSONObject request, boolean add) throws Exception {
        String me = request.optString("playerid");
        String friend = request.optString("friendid");
        Set<String> mine = friendsOf(me);
        Set<String> theirs = friendsOf(friend);
        if (add) {
            mine.add(friend);
            theirs.add(me);
        } else {
            mine.remove(friend);
            theirs.remove(me);
        }
        return new JSONObject().put("friendid", friend);
    }

    private JSONObject updateProfile(JSONObject request) throws Exception {
        JSONObject player = player(request);
        for (String key : new String[]{"name", "email", "phone"}) {
            if (!request.optString(key).equals("")) {
                player.put(key, request.getString(key));
            }
        }
        String phone = request.optString("phone");
        if (phone.contains("-")) {
            player.put("countrycode", phone.substring(0, phone.indexOf('-')));
        }
        if (!request.optString("password").equals("")) {
            player.put("password", request.getString("password")).put("pwdprotect", true);
        }
        if (!request.optString("image").equals("")) {
            photos.put(player.getString("playerid"), request.getString("image"));
            String icon = server.address + "photos/" + player.getString("playerid");
            player.put("icon", icon).put("hiresicon", icon);
        }
        return new JSONObject().put("player", area.publicJson(player.getString("playerid")));
    }
}
