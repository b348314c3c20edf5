package com.renlavel.android.gms.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlavel.android.gms.common.api.VPraserUtils;
import com.renlavel.android.gms.games.Game;
import com.renlavel.android.gms.games.GameBuffer;
import com.renlavel.android.gms.games.GameEntity;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.achievement.AchievementBuffer;
import com.renlavel.android.gms.games.achievement.AchievementEntity;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScore;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's local store: the games, the signed-in player and the friends, the login metadata, and
 * the queue of scores and achievements that wait to be sent (pendtrans).
 */
public class VGamesDbHelper extends SQLiteOpenHelper {
    final Context context;

    VGamesDbHelper(Context context) {
        super(context, "vgames.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE games (gameId TEXT PRIMARY KEY, name TEXT, connectedPlayer TEXT, gamever INTEGER, achver INTEGER, leaderver INTEGER)");
        db.execSQL("CREATE TABLE players (playerId TEXT PRIMARY KEY, json TEXT, current INTEGER)");
        db.execSQL("CREATE TABLE friends (playerId TEXT, friendId TEXT)");
        db.execSQL("CREATE TABLE loginmeta (which INTEGER PRIMARY KEY, data TEXT)");
        db.execSQL("CREATE TABLE pendingachievements (_id INTEGER PRIMARY KEY AUTOINCREMENT, achievementId TEXT, steps INTEGER, ts INTEGER)");
        db.execSQL("CREATE TABLE pendingscores (_id INTEGER PRIMARY KEY AUTOINCREMENT, leaderboardId TEXT, score INTEGER, ts INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 0: the login platforms as a JSON object; 1: the login options of an account, as a number.
     */
    public String getLoginMataData(int which) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT data FROM loginmeta WHERE which = ?", new String[]{which + ""})) {
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    public void setLoginMataData(int which, String data) {
        ContentValues values = new ContentValues();
        values.put("which", which);
        values.put("data", data);
        getWritableDatabase().insertWithOnConflict("loginmeta", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveGame(Game game, int gamever, int achver, int leaderver) {
        ContentValues values = new ContentValues();
        values.put("gameId", game.getApplicationId());
        values.put("name", game.getDisplayName());
        values.put("connectedPlayer", game.getConnectedPlayer());
        values.put("gamever", gamever);
        values.put("achver", achver);
        values.put("leaderver", leaderver);
        getWritableDatabase().insertWithOnConflict("games", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Sets the other columns of the game row named by "gameId"; returns the number of rows
     * changed.
     */
    public int updateGameData(HashMap<String, String> values) {
        ContentValues row = new ContentValues();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (!e.getKey().equals("gameId")) {
                row.put(e.getKey(), e.getValue());
            }
        }
        return getWritableDatabase().update("games", row, "gameId = ?", new String[]{values.get("gameId")});
    }

    public GameBuffer getGameDetails() {
        ArrayList<Game> games = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT gameId, name, connectedPlayer FROM games", null)) {
            while (c.moveToNext()) {
                games.add(new GameEntity(c.getString(0), c.getString(1), c.getString(2)));
            }
        }
        return new GameBuffer(games);
    }

    public Game getGame(String gameId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT gameId, name, connectedPlayer FROM games WHERE gameId = ?", new String[]{gameId})) {
            return c.moveToFirst() ? new GameEntity(c.getString(0), c.getString(1), c.getString(2)) : null;
        }
    }

    /**
     * Always holds "gamever", "achver" and "leaderver" (0 for an unknown game).
     */
    public HashMap<String, Integer> getversions(String gameId) {
        HashMap<String, Integer> versions = new HashMap<>();
        versions.put("gamever", 0);
        versions.put("achver", 0);
        versions.put("leaderver", 0);
        try (Cursor c = getReadableDatabase().rawQuery("SELECT gamever, achver, leaderver FROM games WHERE gameId = ?", new String[]{gameId})) {
            if (c.moveToFirst()) {
                versions.put("gamever", c.getInt(0));
                versions.put("achver", c.getInt(1));
                versions.put("leaderver", c.getInt(2));
            }
        }
        return versions;
    }

    /**
     * Stores the player and makes it the current one; null leaves no current player.
     */
    public void setCurrentPlayer(Player player) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues none = new ContentValues();
        none.put("current", 0);
        db.update("players", none, null, null);
        if (player != null) {
            ContentValues values = new ContentValues();
            values.put("playerId", player.getPlayerId());
            values.put("json", VPraserUtils.playerJson(player).toString());
            values.put("current", 1);
            db.insertWithOnConflict("players", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public Player getCurrentPlayer() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM players WHERE current = 1", null)) {
            return c.moveToFirst() ? VPraserUtils.getPlayer(new JSONObject(c.getString(0))) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveFriends(String playerId, ArrayList<String> friendIds) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("friends", "playerId = ?", new String[]{playerId});
        for (String friendId : friendIds) {
            ContentValues values = new ContentValues();
            values.put("playerId", playerId);
            values.put("friendId", friendId);
            db.insert("friends", null, values);
        }
    }

    public ArrayList<String> getFriends(String playerId) {
        ArrayList<String> friends = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT friendId FROM friends WHERE playerId = ?", new String[]{playerId})) {
            while (c.moveToNext()) {
                friends.add(c.getString(0));
            }
        }
        return friends;
    }

    /**
     * Drops the stored players and friends (after sign-out).
     */
    public void clearGameDetails() {
        getWritableDatabase().delete("players", null, null);
        getWritableDatabase().delete("friends", null, null);
    }

    public void queueAchievement(String achievementId, int steps) {
        ContentValues values = new ContentValues();
        values.put("achievementId", achievementId);
        values.put("steps", steps);
        values.put("ts", System.currentTimeMillis());
        getWritableDatabase().insert("pendingachievements", null, values);
    }

    public void queueScore(String leaderboardId, long score) {
        ContentValues values = new ContentValues();
        values.put("leaderboardId", leaderboardId);
        values.put("score", score);
        values.put("ts", System.currentTimeMillis());
        getWritableDatabase().insert("pendingscores", null, values);
    }

    public AchievementBuffer getpendingAchievements() {
        ArrayList<AchievementEntity> rows = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT _id, achievementId, steps, ts FROM pendingachievements", null)) {
            while (c.moveToNext()) {
                rows.add(new AchievementEntity(c.getLong(0), c.getString(1), c.getInt(2), c.getLong(3)));
            }
        }
        return new AchievementBuffer(rows);
    }

    public LeaderboardScoreBuffer getpendingleaderboards() {
        ArrayList<LeaderboardScore> rows = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT _id, leaderboardId, score, ts FROM pendingscores", null)) {
            while (c.moveToNext()) {
                rows.add(new LeaderboardScoreEntity(c.getLong(0), c.getString(1), c.getLong(2), c.getLong(3)));
            }
        }
        return new LeaderboardScoreBuffer(rows);
    }

    public void deleterecordfromPendingAchievements(AchievementBuffer buffer) {
        if (buffer != null) {
            for (AchievementEntity row : buffer) {
                getWritableDatabase().delete("pendingachievements", "_id = ?", new String[]{row.getRowId() + ""});
            }
        }
    }

    public void deleterecordfromPendingleaderboards(LeaderboardScoreBuffer buffer) {
        if (buffer != null) {
            for (LeaderboardScore row : buffer) {
                getWritableDatabase().delete("pendingscores", "_id = ?", new String[]{((LeaderboardScoreEntity) row).getRowId() + ""});
            }
        }
    }
}
