package com.renlavel.android.gms.games.tournament;

import java.util.ArrayList;

public interface Tournament {
    String getTournamentId();

    String getTournamentName();

    String getIconImageUrl();

    /**
     * 1 running, -1 upcoming, 0 ended.
     */
    int getState();

    /**
     * 1 when the current player has joined.
     */
    int getJoinStatus();

    /**
     * 0 free entry, 1 paid entry.
     */
    int getTournamnetTransactionType();

    String getEntryFeeIcon();

    String getEntryFeeValue();

    /**
     * The wallet key (as in Tournaments.getUserWalletMap) of the entry fee's currency.
     */
    String getEntryFeeCurrency();

    int getPlayersCount();

    /**
     * -1 when unlimited.
     */
    int getMaxPlayers();

    boolean isRewardsEnabled();

    boolean isRewardsProcessed();

    /**
     * The prize per rank range.
     */
    ArrayList<RewardBreakdown> getRewardBreakDown();

    /**
     * The current player's reward in this tournament, or null.
     */
    Reward getReward();

    long getStartDate();

    long getExpiryDate();

    /**
     * Where the game plays this tournament, and in which orientation; handed to
     * TournamentListener.OnPlayTournament.
     */
    String getGameUrl();

    String getOrientationType();
}
