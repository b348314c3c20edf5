package com.renlavel.android.gms.games.achievement;

/**
 * One of a player's achievements as the server sends it.
 */
public class Achievement {
    private final String name;
    private final boolean unlocked;

    public Achievement(String name, boolean unlocked) {
        this.name = name == null ? "" : name;
        this.unlocked = unlocked;
    }

    public String getName() {
        return name;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
