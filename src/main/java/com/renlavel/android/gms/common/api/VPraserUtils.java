package com.renlavel.android.gms.common.api;

import com.renlavel.android.gms.games.Game;
import com.renlavel.android.gms.games.GameEntity;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerEntity;
import com.renlavel.android.gms.games.achievement.AchievementBuffer;
import com.renlavel.android.gms.games.achievement.AchievementEntity;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScore;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreEntity;
import com.renlavel.android.gms.games.multiplayer.InvitationEntity;
import com.renlavel.android.gms.games.multiplayer.turnbased.TurnBasedMatchEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON into entities and queued rows into request JSON. The JSON keys of a player
 * and a game are written here once; the stand-in server's players.json uses the same keys.
 */
public class VPraserUtils {
    // player
    public static final String P_ID = "playerid", P_NAME = "name", P_ICON = "icon", P_HIRES = "hiresicon",
            P_BANNER_LAND = "bannerland", P_BANNER_PORT = "bannerport", P_TITLE = "title", P_USERID = "userid",
            P_EMAIL = "email", P_PHONE = "phone", P_COUNTRY = "countrycode", P_PWD = "pwdprotect",
            P_EMAIL_LOGIN = "emailloginopt", P_PHONE_LOGIN = "phoneloginopt";
    // game
    public static final String G_ID = "gameid", G_NAME = "name", G_CONNECTED = "connectedplayer";

    public static Player getPlayer(JSONObject o) {
        PlayerEntity player = new PlayerEntity(0, o.optString(P_ID), o.optString(P_NAME), o.optString(P_ICON), o.optString(P_HIRES),
                0, 0, o.optString(P_BANNER_LAND), o.optString(P_TITLE), null, o.optString(P_BANNER_PORT), o.optString(P_EMAIL),
                o.optString(P_PHONE), o.optString(P_COUNTRY), o.optString(P_USERID), 0, o.optBoolean(P_PWD),
                o.optInt(P_EMAIL_LOGIN));
        player.setPhoneLoginOptions(o.optInt(P_PHONE_LOGIN));
        return player;
    }

    public static JSONObject playerJson(Player p) {
        JSONObject o = new JSONObject();
        try {
            o.put(P_ID, p.getPlayerId()).put(P_NAME, p.getDisplayName()).put(P_ICON, p.getIconImageUrl())
                    .put(P_HIRES, p.getHiResImageUrl()).put(P_BANNER_LAND, p.getBannerImageLandscapeUrl())
                    .put(P_BANNER_PORT, p.getBannerImagePortraitUrl()).put(P_TITLE, p.getTitle())
                    .put(P_USERID, p.getUniqueUserID()).put(P_EMAIL, p.getEmailid()).put(P_PHONE, p.getPhoneNumber())
                    .put(P_COUNTRY, p.getCountryCode()).put(P_PWD, p.isPwdprotect());
            if (p instanceof PlayerEntity) {
                o.put(P_EMAIL_LOGIN, ((PlayerEntity) p).getEmailLoginOptions()).put(P_PHONE_LOGIN, ((PlayerEntity) p).getPhoneLoginOptions());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    public static Game getGame(JSONObject o) {
        return new GameEntity(o.optString(G_ID), o.optString(G_NAME), o.optString(G_CONNECTED));
    }

    /**
     * {"achievements":[{"achievementid","steps","ts"}, ...]}
     */
    public static JSONObject createRequestjson(AchievementBuffer buffer) {
        JSONObject request = new JSONObject();
        try {
            JSONArray list = new JSONArray();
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
        JSONArray list = new JSONArray();
        for (LeaderboardScore s : buffer) {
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
        return id.equals("") ? null : new InvitationEntity(id, o.optString("inviterid"), o.optInt("variant"));
    }

    /**
     * {"matchid", ...}: the match id and the whole JSON as its data.
     */
    public static TurnBasedMatchEntity getTurnbasedMatch(JSONObject o) {
        return new TurnBasedMatchEntity(o.optString("matchid"), o.toString());
    }
}
