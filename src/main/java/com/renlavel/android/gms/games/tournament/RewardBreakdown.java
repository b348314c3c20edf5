/*
 * Immutable prize band for a rank range. Null icon or value strings become "", so callers can
 * display them without null checks.
 */
package com.renlavel.android.gms.games.tournament;

/**
 * The prize for each rank from getMinPlayers() to getMaxPlayers() (both included).
 */
public class RewardBreakdown {
    private final int minPlayers;
    private final int maxPlayers;
    private final String currencyIcon;
    private final String rewardvalue;

    /**
     * Bounds are stored unchanged. A single rank is a band whose min and max are equal, e.g. 1 and
     * 1 for first place.
     */
    public RewardBreakdown(int minPlayers, int maxPlayers, String currencyIcon, String rewardvalue) {
        this.minPlayers = minPlayers;
        this.maxPlayers = maxPlayers;
        this.currencyIcon = currencyIcon == null ? "" : currencyIcon;
        this.rewardvalue = rewardvalue == null ? "" : rewardvalue;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public String getCurrencyIcon() {
        return currencyIcon;
    }

    public String getRewardvalue() {
        return rewardvalue;
    }
}
