/*
 * Converts between org.json objects and the games entities. The get methods read a server reply
 * into players, games, leaderboards, scores, tournaments, rewards, invitations and matches, while
 * playerJson and the create methods build JSON from entities. Readers use optString, optInt,
 * optBoolean and optLong, so a missing key gives "", 0, false or 0 rather than an exception.
 * Nested readers call each other: a leaderboard reads its game through getGame and a score its
 * player through getPlayer. The private key constants tie the reading and writing of a player
 * together.
 */
package com.renlavel.android.gms.common.api;

import com.renlavel.android.gms.games.Game;
import com.renlavel.android.gms.games.GameEntity;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerEntity;
import com.renlavel.android.gms.games.achievement.AchievementBuffer;
import com.renlavel.android.gms.games.achievement.AchievementEntity;
import com.renlavel.android.gms.games.leaderboard.Leaderboard;
import com.renlavel.android.gms.games.leaderboard.LeaderboardEntity;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScore;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreEntity;
import com.renlavel.android.gms.games.multiplayer.InvitationEntity;
import com.renlavel.android.gms.games.multiplayer.turnbased.TurnBasedMatchEntity;
import com.renlavel.android.gms.games.tournament.Reward;
import com.renlavel.android.gms.games.tournament.RewardBreakdown;
import com.renlavel.android.gms.games.tournament.Tournament;
import com.renlavel.android.gms.games.tournament.TournamentEntity;
import com.renlavel.android.gms.games.tournament.TournamentScore;
import com.renlavel.android.gms.games.tournament.TournamentScoreEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns server JSON into entities and queued rows into request JSON. The JSON keys of a player
 * and a game are written here once; the stand-in server's players.json uses the same keys.
 */
public class VPraserUtils {
    // player
    private static final String P_ID = "playerid", P_NAME = "name", P_ICON = "icon", P_HIRES = "hiresicon",
            P_BANNER_LAND = "bannerland", P_BANNER_PORT = "bannerport", P_TITLE = "title", P_USERID = "userid",
            P_EMAIL = "email", P_PHONE = "phone", P_COUNTRY = "countrycode", P_PWD = "pwdprotect",
            P_EMAIL_LOGIN = "emailloginopt", P_PHONE_LOGIN = "phoneloginopt";
    // game
    private static final String G_ID = "gameid", G_NAME = "name", G_CONNECTED = "connectedplayer";
    // leaderboard
    private static final String L_ID = "leaderboardid", L_NAME = "name", L_ICON = "icon", L_GAME = "game";
    // score (leaderboard and tournament)
    private static final String S_PLAYER = "player", S_SCORE = "score", S_RANK = "rank";
    // tournament; its prize table and the player's reward
    private static final String T_ID = "tournamentid", T_NAME = "name", T_ICON = "icon", T_STATE = "state", T_JOINED = "joinstatus",
            T_TYPE = "transactiontype", T_FEE_ICON = "entryfeeicon", T_FEE = "entryfee", T_FEE_CURRENCY = "entryfeecurrency",
            T_PLAYERS = "playerscount", T_MAX = "maxplayers", T_REWARDS_ON = "rewardsenabled", T_REWARDS_DONE = "rewardsprocessed",
            T_BREAKDOWN = "rewardbreakdown", T_REWARD = "reward", T_START = "startdate", T_EXPIRY = "expirydate",
            T_GAME_URL = "gameurl", T_ORIENTATION = "orientation";
    /**
     * B_VALUE and R_VALUE share the key "rewardvalue"; they are read from different objects, a
     * prize row and the player's reward.
     */
    private static final String B_MIN = "minrank", B_MAX = "maxrank", B_ICON = "currencyicon", B_VALUE = "rewardvalue";
    private static final String R_TOURNAMENT_ID = "tournamentid", R_TOURNAMENT_NAME = "tournamentname", R_IMAGE = "tournamentimage",
            R_CURRENCY = "currencyname", R_TEXT = "rewardtext", R_VALUE = "rewardvalue", R_CLAIM_URL = "claimurl",
            R_CURRENCY_URL = "currencyurl", R_CLAIMED = "claimed";

    public static Player getPlayer(JSONObject o) {
        // Email login options go in through the constructor's last argument; the timestamps, type
        // and level info are passed as zero or null.
        PlayerEntity player = new PlayerEntity(0, o.optString(P_ID), o.optString(P_NAME), o.optString(P_ICON), o.optString(P_HIRES),
                0, 0, o.optString(P_BANNER_LAND), o.optString(P_TITLE), null, o.optString(P_BANNER_PORT), o.optString(P_EMAIL),
                o.optString(P_PHONE), o.optString(P_COUNTRY), o.optString(P_USERID), 0, o.optBoolean(P_PWD),
                o.optInt(P_EMAIL_LOGIN));
        // The constructor has no phone login parameter, so it is set afterwards; a missing key
        // leaves 0.
        player.setPhoneLoginOptions(o.optInt(P_PHONE_LOGIN));
        return player;
    }

    public static JSONObject playerJson(Player p) {
        JSONObject o = new JSONObject();
        try {
            // Writes the same keys getPlayer reads, so getPlayer(playerJson(p)) gives back the
            // same strings and password flag.
            o.put(P_ID, p.getPlayerId()).put(P_NAME, p.getDisplayName()).put(P_ICON, p.getIconImageUrl())
                    .put(P_HIRES, p.getHiResImageUrl()).put(P_BANNER_LAND, p.getBannerImageLandscapeUrl())
                    .put(P_BANNER_PORT, p.getBannerImagePortraitUrl()).put(P_TITLE, p.getTitle())
                    .put(P_USERID, p.getUniqueUserID()).put(P_EMAIL, p.getEmailid()).put(P_PHONE, p.getPhoneNumber())
                    .put(P_COUNTRY, p.getCountryCode()).put(P_PWD, p.isPwdprotect());
            // Login options exist only on PlayerEntity; for any other Player these keys are left
            // out and read back as 0.
            if (p instanceof PlayerEntity) {
                o.put(P_EMAIL_LOGIN, ((PlayerEntity) p).getEmailLoginOptions()).put(P_PHONE_LOGIN, ((PlayerEntity) p).getPhoneLoginOptions());
            }
        } catch (JSONException e) {
            // On a JSONException the object is still returned, holding the keys put before the
            // failure.
            e.printStackTrace();
        }
        return o;
    }

    public static Game getGame(JSONObject o) {
        // Missing keys give "", and GameEntity also turns nulls into "", so none of the three
        // fields is null.
        return new GameEntity(o.optString(G_ID), o.optString(G_NAME), o.optString(G_CONNECTED));
    }

    /**
     * {"leaderboardid","name","icon","game":{game}}
     */
    public static Leaderboard getLeaderboard(JSONObject o) {
        JSONObject game = o.optJSONObject(L_GAME);
        // A missing or non-object "game" is read as an empty object, so the leaderboard always
        // gets a game whose fields are "" rather than a null game.
        return new LeaderboardEntity(o.optString(L_ID), o.optString(L_NAME), o.optString(L_ICON), getGame(game == null ? new JSONObject() : game));
    }

    /**
     * {"player":{player},"score","rank"}; score and rank are display text.
     */
    public static LeaderboardScore getLeaderboardScore(JSONObject o) {
        JSONObject player = o.optJSONObject(S_PLAYER);
        // Without a "player" object the score carries a null player; score and rank stay text, ""
        // when absent.
        return new LeaderboardScoreEntity(player == null ? null : getPlayer(player), o.optString(S_SCORE), o.optString(S_RANK));
    }

    /**
     * A JSON array of scores (see getLeaderboardScore); none for a missing array.
     */
    public static LeaderboardScoreBuffer getLeaderboardScores(JSONArray array) {
        ArrayList<LeaderboardScore> list = new ArrayList<>();
        // A null array skips the loop and gives an empty buffer; the list is filled in array
        // order.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(getLeaderboardScore(array.optJSONObject(i)));
        }
        return new LeaderboardScoreBuffer(list);
    }

    /**
     * {"player":{player},"score"}
     */
    public static TournamentScore getTournamentScore(JSONObject o) {
        JSONObject player = o.optJSONObject(S_PLAYER);
        return new TournamentScoreEntity(player == null ? null : getPlayer(player), o.optString(S_SCORE));
    }

    /**
     * The T_ keys; "rewardbreakdown" is [{"minrank","maxrank","currencyicon","rewardvalue"}], "reward"
     * (absent when the player has none) a reward as in getReward. Dates are epoch ms.
     */
    public static Tournament getTournament(JSONObject o) {
        // Prize rows keep the array's order; without "rewardbreakdown" the list is empty, not
        // null.
        ArrayList<RewardBreakdown> breakdown = new ArrayList<>();
        JSONArray list = o.optJSONArray(T_BREAKDOWN);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject b = list.optJSONObject(i);
            breakdown.add(new RewardBreakdown(b.optInt(B_MIN), b.optInt(B_MAX), b.optString(B_ICON), b.optString(B_VALUE)));
        }
        JSONObject reward = o.optJSONObject(T_REWARD);
        // The player's reward is null when "reward" is missing; missing start or expiry dates read
        // as 0.
        return new TournamentEntity(o.optString(T_ID), o.optString(T_NAME), o.optString(T_ICON), o.optInt(T_STATE), o.optInt(T_JOINED),
                o.optInt(T_TYPE), o.optString(T_FEE_ICON), o.optString(T_FEE), o.optString(T_FEE_CURRENCY), o.optInt(T_PLAYERS),
                o.optInt(T_MAX), o.optBoolean(T_REWARDS_ON), o.optBoolean(T_REWARDS_DONE), breakdown,
                reward == null ? null : getReward(reward), o.optLong(T_START), o.optLong(T_EXPIRY), o.optString(T_GAME_URL),
                o.optString(T_ORIENTATION));
    }

    /**
     * The R_ keys.
     */
    public static Reward getReward(JSONObject o) {
        return new Reward(o.optString(R_TOURNAMENT_ID), o.optString(R_TOURNAMENT_NAME), o.optString(R_IMAGE), o.optString(R_CURRENCY),
                o.optString(R_TEXT), o.optString(R_VALUE), o.optString(R_CLAIM_URL), o.optString(R_CURRENCY_URL), o.optBoolean(R_CLAIMED));
    }

    /**
     * {"achievements":[{"achievementid","steps","ts"}, ...]}
     */
    public static JSONObject createRequestjson(AchievementBuffer buffer) {
        JSONObject request = new JSONObject();
        try {
            JSONArray list = new JSONArray();
            // Each achievement becomes one object with its id, steps and timestamp; an empty
            // buffer gives {"achievements":[]}.
            for (AchievementEntity a : buffer) {
                list.put(new JSONObject().put("achievementid", a.getAchievementId()).put("steps", a.getSteps()).put("ts", a.getTimestamp()));
            }
            request.put("achievements", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * [{"leaderboardid","score","ts"}, ...]
     */
    public static JSONArray createsubmitscoreRequestQuery(LeaderboardScoreBuffer buffer) throws JSONException {
        // Unlike createRequestjson, a JSONException here goes to the caller.
        JSONArray list = new JSONArray();
        for (LeaderboardScore s : buffer) {
            // Every score must be a LeaderboardScoreEntity, or the cast throws ClassCastException;
            // the raw score is sent, not the display text.
            LeaderboardScoreEntity score = (LeaderboardScoreEntity) s;
            list.put(new JSONObject().put("leaderboardid", score.getLeaderboardId()).put("score", score.getRawScore()).put("ts", score.getTimestamp()));
        }
        return list;
    }

    /**
     * {"invitationid","inviterid","variant"}; null without an invitation id. The game is unused.
     */
    public static InvitationEntity getInvitation(JSONObject o, Game game) {
        String id = o.optString("invitationid");
        // optString gives "" for a missing id, so a reply without "invitationid" yields null; a
        // missing variant reads as 0.
        return id.equals("") ? null : new InvitationEntity(id, o.optString("inviterid"), o.optInt("variant"));
    }

    /**
     * {"matchid", ...}: the match id and the whole JSON as its data.
     */
    public static TurnBasedMatchEntity getTurnbasedMatch(JSONObject o) {
        // The match keeps the whole reply as its data text, so keys beyond "matchid" stay
        // available to readers of the match.
        return new TurnBasedMatchEntity(o.optString("matchid"), o.toString());
    }
}
