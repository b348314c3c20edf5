/*
 * Sends one achievements request from its constructor. When the reply is parsed, it appends one
 * Achievement per entry of the reply's array. The object serves as both the pending call and the
 * result.
 */
package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.achievement.Achievement;
import com.renlavel.android.gms.games.achievement.Achievements;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * "loadachievements" with "achplayerid" (the player whose achievements are asked for; "playerid"
 * stays the current player's). The reply's "achievements" holds {achievementid, name, unlocked}.
 */
class LoadAchievementsImpl extends Games.BaseGamesApiMethodImpl<Achievements.LoadAchievementsResult>
        implements Achievements.LoadAchievementsResult {
    /**
     * Created empty and final, so getAchievements never returns null. The list stays empty if
     * parse is not run or the reply lacks "achievements".
     */
    private final List<Achievement> achievements = new ArrayList<>();

    LoadAchievementsImpl(RenlavelClient client, String playerId) {
        serverParams.put("reqQuery", "loadachievements");
        serverParams.put("achplayerid", playerId);
        VGameUtils.getinstance().doProcess(client, this);
    }

    @Override
    protected void parse(JSONObject reply) throws Exception {
        JSONArray list = reply.optJSONArray("achievements");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            // optString gives "" for a missing name and optBoolean gives false for a missing
            // unlocked, so a bare entry becomes an unnamed, locked achievement. "achievementid" is
            // not read.
            achievements.add(new Achievement(o.optString("name"), o.optBoolean("unlocked")));
        }
    }

    @Override
    public List<Achievement> getAchievements() {
        return achievements;
    }
}
