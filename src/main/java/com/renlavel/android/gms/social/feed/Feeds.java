package com.renlavel.android.gms.social.feed;

import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerBuffer;

import java.util.ArrayList;

public interface Feeds {
    /**
     * Request "getfeeds". scope 1 is the home feed of playerId (their feeds, their friends' feeds,
     * the game's cards and promotions), 0 the feeds playerId posted; either comes with playerId's
     * profile. A page of count feeds after the first offset ones (offset = feeds already loaded);
     * leaderboardIds and tournamentIds are the cards already shown, which the server does not send
     * again.
     */
    PendingResult<FeedsResult> getFeedsByGameId(RenlavelClient client, ArrayList<FeedRequest> requests, int scope, int count, int offset,
                                                 ArrayList<String> leaderboardIds, ArrayList<String> tournamentIds, String playerId);

    /**
     * As above; withFriends also asks for playerId's friends (getPlayerFriends).
     */
    PendingResult<FeedsResult> getFeedsByGameId(RenlavelClient client, ArrayList<FeedRequest> requests, int scope, int count, int offset,
                                                 ArrayList<String> leaderboardIds, ArrayList<String> tournamentIds, String playerId,
                                                 boolean withFriends);

    /**
     * Request "postfeed": posts feedText as a text feed (type 2) of the current player in the
     * current game; it then leads the home feeds. Status 0 means posted.
     */
    PendingResult<Result> postFeed(RenlavelClient client, String feedText);

    interface FeedsResult extends Result {
        /**
         * The page of feeds; null unless the status is 0.
         */
        FeedBuffer getFeedData();

        /**
         * The friends of playerId when they were asked for, else null.
         */
        PlayerBuffer getPlayerFriends();

        /**
         * The profile of playerId, or null.
         */
        Player getPlayerProfile();
    }
}
