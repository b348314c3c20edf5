package com.renlavel.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in area "pendtrans": records the queued scores and achievements a client sends when it
 * connects. Request keys: "achieviements" {"achievements":[{achievementid, steps, ts}]} and
 * "leaderboard" {"submitscore":[{leaderboardid, score, ts}]}.
 */
public class PendTransHandler {
    public final List<JSONObject> scores = new ArrayList<>();
    public final List<JSONObject> achievements = new ArrayList<>();

    public PendTransHandler(StubServer server) {
        server.on("pendtrans", request -> {
            JSONObject ach = request.optJSONObject("achieviements");
            addAll(achievements, ach == null ? null : ach.optJSONArray("achievements"));
            JSONObject board = request.optJSONObject("leaderboard");
            addAll(scores, board == null ? null : board.optJSONArray("submitscore"));
            return new JSONObject();
        });
    }

    private static void addAll(List<JSONObject> to, JSONArray list) {
        for (int i = 0; list != null && i < list.length(); i++) {
            to.add(list.optJSONObject(i));
        }
    }
}
