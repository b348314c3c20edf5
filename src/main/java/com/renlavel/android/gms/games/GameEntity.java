/*
 * Holds a game's id, display name and connected player id unchanged, except that each null becomes
 * "", so the getters never return null. The fields are final and set once.
 */
package com.renlavel.android.gms.games;

public class GameEntity implements Game {
    private final String applicationId;
    private final String displayName;
    private final String connectedPlayer;

    public GameEntity(String applicationId, String displayName, String connectedPlayer) {
        this.applicationId = applicationId == null ? "" : applicationId;
        this.displayName = displayName == null ? "" : displayName;
        this.connectedPlayer = connectedPlayer == null ? "" : connectedPlayer;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getConnectedPlayer() {
        return connectedPlayer;
    }
}
