/*
 * Immutable tournament record read through the Tournament interface. The constructor normalizes
 * its input: every String field turns null into "", and the reward breakdown turns null into an
 * empty list. The reward stays nullable, and the numbers are kept as given, so -1 for unlimited
 * players survives. The breakdown list is returned by reference, so a caller's change to it is
 * seen by later readers.
 */
package com.renlavel.android.gms.games.tournament;

import java.util.ArrayList;

public class TournamentEntity implements Tournament {
    private final String tournamentId;
    private final String tournamentName;
    private final String iconImageUrl;
    private final int state;
    private final int joinStatus;
    /**
     * Returned by getTournamnetTransactionType under the interface's spelling.
     */
    private final int transactionType;
    private final String entryFeeIcon;
    private final String entryFeeValue;
    private final String entryFeeCurrency;
    private final int playersCount;
    private final int maxPlayers;
    private final boolean rewardsEnabled;
    private final boolean rewardsProcessed;
    /**
     * Never null after construction.
     */
    private final ArrayList<RewardBreakdown> rewardBreakDown;
    /**
     * The only object field with no default: a null reward stays null.
     */
    private final Reward reward;
    /**
     * Start and expiry are stored as passed, with no unit conversion here.
     */
    private final long startDate;
    private final long expiryDate;
    private final String gameUrl;
    private final String orientationType;

    public TournamentEntity(String tournamentId, String tournamentName, String iconImageUrl, int state, int joinStatus,
                            int transactionType, String entryFeeIcon, String entryFeeValue, String entryFeeCurrency,
                            int playersCount, int maxPlayers, boolean rewardsEnabled, boolean rewardsProcessed,
                            ArrayList<RewardBreakdown> rewardBreakDown, Reward reward, long startDate, long expiryDate,
                            String gameUrl, String orientationType) {
        this.tournamentId = tournamentId == null ? "" : tournamentId;
        this.tournamentName = tournamentName == null ? "" : tournamentName;
        this.iconImageUrl = iconImageUrl == null ? "" : iconImageUrl;
        this.state = state;
        this.joinStatus = joinStatus;
        this.transactionType = transactionType;
        this.entryFeeIcon = entryFeeIcon == null ? "" : entryFeeIcon;
        this.entryFeeValue = entryFeeValue == null ? "" : entryFeeValue;
        this.entryFeeCurrency = entryFeeCurrency == null ? "" : entryFeeCurrency;
        this.playersCount = playersCount;
        this.maxPlayers = maxPlayers;
        this.rewardsEnabled = rewardsEnabled;
        this.rewardsProcessed = rewardsProcessed;
        // A given list is kept, not copied. For example, a two-band list built by the caller is
        // the very object getRewardBreakDown returns.
        this.rewardBreakDown = rewardBreakDown == null ? new ArrayList<RewardBreakdown>() : rewardBreakDown;
        this.reward = reward;
        this.startDate = startDate;
        this.expiryDate = expiryDate;
        this.gameUrl = gameUrl == null ? "" : gameUrl;
        this.orientationType = orientationType == null ? "" : orientationType;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public int getState() {
        return state;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public int getTournamnetTransactionType() {
        return transactionType;
    }

    public String getEntryFeeIcon() {
        return entryFeeIcon;
    }

    public String getEntryFeeValue() {
        return entryFeeValue;
    }

    public String getEntryFeeCurrency() {
        return entryFeeCurrency;
    }

    public int getPlayersCount() {
        return playersCount;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public boolean isRewardsEnabled() {
        return rewardsEnabled;
    }

    public boolean isRewardsProcessed() {
        return rewardsProcessed;
    }

    public ArrayList<RewardBreakdown> getRewardBreakDown() {
        return rewardBreakDown;
    }

    public Reward getReward() {
        return reward;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getOrientationType() {
        return orientationType;
    }
}
