package com.renlavel.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in area "login" (seed: login.json, players from PlayersHandler): the start-up request
 * "initalreq" and the sign-in requests getuserprofile, login, register, genotp, loginotp and
 * forgotpwd. A player is found by email or by phone; a phone given or stored as "+cc-number" also
 * matches the bare number.
 * No SMS or mail goes out: an issued OTP is kept (and printed) until it is used.
 */
public class LoginHandler {
    /**
     * The OTPs issued, by the email or phone they were asked for.
     */
    public final Map<String, String> otps = new HashMap<>();
    /**
     * Set by a test: initalreq then answers that the API is obsolete, or that the service is down
     * for the hour to come.
     */
    public boolean obsolete = false;
    public boolean serviceDown = false;
    private final StubServer server;
    private final JSONObject seed;
    private final Random random = new Random();
    private int registered = 0;

    public LoginHandler(StubServer server) throws Exception {
        this.server = server;
        seed = StubServer.seed("login.json");
        server.on("initalreq", this::initalreq);
        server.on("getuserprofile", request -> find(request) == null ? failure("No account with these details") : new JSONObject());
        server.on("login", request -> {
            JSONObject player = find(request);
            if (player == null || !player.getString("password").equals(request.optString("password"))) {
                return failure("Wrong email, phone or password");
            }
            return signedIn(player);
        });
        server.on("register", this::register);
        server.on("genotp", request -> {
            if (find(request) == null) {
                return failure("No account with these details");
            }
            String otp = String.format("%04d", random.nextInt(10000));
            otps.put(key(request), otp);
            System.out.println("stand-in: OTP " + otp + " for " + key(request));
            return new JSONObject();
        });
        server.on("loginotp", request -> {
            JSONObject player = find(request);
            if (player == null || !request.optString("otp").equals(otps.get(key(request)))) {
                return failure("Wrong OTP");
            }
            otps.remove(key(request));
            return signedIn(player);
        });
        server.on("forgotpwd", request -> find(request) == null ? failure("No account with these details") : new JSONObject());
    }

    /**
     * The game, its versions, the login platforms and options, and the asked-for player (request
     * "playerid") when known, as the game's connected player, with its friends' ids ("friends").
     */
    private JSONObject initalreq(JSONObject request) throws Exception {
        PlayersHandler players = server.area(PlayersHandler.class);
        JSONObject reply = new JSONObject(seed.toString());
        for (JSONObject game : players.games) {
            if (game.getString("gameid").equals(request.optString("gameid"))) {
                reply.put("game", new JSONObject(game.toString()).put("connectedplayer", ""));
            }
        }
        String playerId = request.optString("playerid");
        if (players.players.containsKey(playerId)) {
            reply.put("player", players.publicJson(playerId)).put("friends", new JSONArray(players.friends.get(playerId)));
            reply.getJSONObject("game").put("connectedplayer", playerId);
        }
        if (obsolete) {
            reply.put("obsolete", true);
        }
        if (serviceDown) {
            long now = System.currentTimeMillis();
            reply.put("servicedown", new JSONObject().put("from", now - 60000).put("to", now + 3600000));
        }
        return reply;
    }

    private JSONObject register(JSONObject request) throws Exception {
        if (find(request) != null) {
            return failure("Already registered");
        }
        PlayersHandler players = server.area(PlayersHandler.class);
        String id = "new" + (++registered);
        JSONObject player = new JSONObject().put("playerid", id).put("name", request.optString("name")).put("userid", id)
                .put("email", request.optString("email")).put("phone", request.optString("phone")).put("countrycode", "")
                .put("password", request.optString("password")).put("pwdprotect", true).put("emailloginopt", 1)
                .put("phoneloginopt", 1).put("icon", "").put("hiresicon", "").put("bannerland", "").put("bannerport", "").put("title", "");
        players.players.put(id, player);
        players.friends.put(id, new LinkedHashSet<String>());
        return signedIn(player);
    }

    private JSONObject find(JSONObject request) {
        String email = request.optString("email");
        String phone = request.optString("phone");
        for (JSONObject player : server.area(PlayersHandler.class).players.values()) {
            String full = player.optString("phone");
            if (email.length() > 0 && email.equalsIgnoreCase(player.optString("email"))
                    || phone.length() > 0 && full.length() > 0
                    && (phone.equals(full) || full.endsWith("-" + phone) || phone.endsWith("-" + full))) {
                return player;
            }
        }
        return null;
    }

    private static String key(JSONObject request) {
        String email = request.optString("email");
        return email.length() > 0 ? email.toLowerCase() : request.optString("phone");
    }

    private JSONObject signedIn(JSONObject player) throws Exception {
        return new JSONObject().put("player", server.area(PlayersHandler.class).publicJson(player.getString("playerid")));
    }

    private static JSONObject failure(String message) throws Exception {
        return new JSONObject().put("status", 1).put("message", message);
    }
}
