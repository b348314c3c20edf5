/*
 * Serializable tournament reward record. Every field except rewardClaimed is final, so after
 * construction only the claimed flag changes, through setRewardClaimed. The constructor stores the
 * strings as passed without replacing null, so any "" default has to come from the code that
 * builds the Reward.
 */
package com.renlavel.android.gms.games.tournament;

import java.io.Serializable;

/**
 * The current player's reward in a tournament. Strings are "" when unknown.
 */
public class Reward implements Serializable {
    private final String tournamentId;
    private final String tournamentName;
    private final String tournamentImage;
    private final String tournamentCurrName;
    private final String rewardText;
    private final String rewardValue;
    private final String rewardClaimUrl;
    private final String currencyUrl;
    /**
     * The only mutable field. A serialized copy keeps the value the field had when written, and
     * later setRewardClaimed calls on the original do not reach that copy.
     */
    private boolean rewardClaimed;

    public Reward(String tournamentId, String tournamentName, String tournamentImage, String tournamentCurrName, String rewardText,
                  String rewardValue, String rewardClaimUrl, String currencyUrl, boolean rewardClaimed) {
        this.tournamentId = tournamentId;
        this.tournamentName = tournamentName;
        this.tournamentImage = tournamentImage;
        this.tournamentCurrName = tournamentCurrName;
        this.rewardText = rewardText;
        this.rewardValue = rewardValue;
        this.rewardClaimUrl = rewardClaimUrl;
        this.currencyUrl = currencyUrl;
        this.rewardClaimed = rewardClaimed;
    }

    public String tournamentId() {
        return tournamentId;
    }

    public String tournamentName() {
        return tournamentName;
    }

    public String tournamentImage() {
        return tournamentImage;
    }

    public String tournamentCurrName() {
        return tournamentCurrName;
    }

    public String rewardText() {
        return rewardText;
    }

    public String rewardValue() {
        return rewardValue;
    }

    public String rewardClaimUrl() {
        return rewardClaimUrl;
    }

    public String getCurrencyUrl() {
        return currencyUrl;
    }

    public boolean isRewardClaimed() {
        return rewardClaimed;
    }

    /**
     * Changes only this object; other Reward instances for the same tournament keep their own
     * flag.
     */
    public void setRewardClaimed(boolean rewardClaimed) {
        this.rewardClaimed = rewardClaimed;
    }
}
