/*
 * Immutable leaderboard record. The constructor replaces null strings with "", so the three string
 * getters never return null, while the game is stored as given and may be null.
 */
package com.renlavel.android.gms.games.leaderboard;

import com.renlavel.android.gms.games.Game;

public class LeaderboardEntity implements Leaderboard {
    private final String leaderboardId;
    private final String displayName;
    private final String iconImageUrl;
    private final Game game;

    public LeaderboardEntity(String leaderboardId, String displayName, String iconImageUrl, Game game) {
        // For example, a null icon URL becomes "" instead of null.
        this.leaderboardId = leaderboardId == null ? "" : leaderboardId;
        this.displayName = displayName == null ? "" : displayName;
        this.iconImageUrl = iconImageUrl == null ? "" : iconImageUrl;
        this.game = game;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public Game getGame() {
        return game;
    }
}
