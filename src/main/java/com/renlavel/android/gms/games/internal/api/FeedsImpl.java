/*
 * Implements Feeds by building request objects. The short getFeedsByGameId overload forwards with
 * withFriends false, the long one builds a LoadFeedsImpl, and postFeed builds a PostFeedImpl. Each
 * returned object is itself the pending call.
 */
package com.renlavel.android.gms.games.internal.api;

import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;
import com.renlavel.android.gms.social.feed.FeedRequest;
import com.renlavel.android.gms.social.feed.Feeds;

import java.util.ArrayList;

/**
 * Each method sends one request, one request class per method.
 */
public class FeedsImpl implements Feeds {

    @Override
    public PendingResult<FeedsResult> getFeedsByGameId(RenlavelClient client, ArrayList<FeedRequest> requests, int scope, int count, int offset,
                                                        ArrayList<String> leaderboardIds, ArrayList<String> tournamentIds, String playerId) {
        // With withFriends false the friends are not asked for. If the reply then has no "friends"
        // key, getPlayerFriends on the result returns null.
        return getFeedsByGameId(client, requests, scope, count, offset, leaderboardIds, tournamentIds, playerId, false);
    }

    @Override
    public PendingResult<FeedsResult> getFeedsByGameId(RenlavelClient client, ArrayList<FeedRequest> requests, int scope, int count, int offset,
                                                        ArrayList<String> leaderboardIds, ArrayList<String> tournamentIds, String playerId,
                                                        boolean withFriends) {
        return new LoadFeedsImpl(client, requests, scope, count, offset, leaderboardIds, tournamentIds, playerId, withFriends);
    }

    @Override
    public PendingResult<Result> postFeed(RenlavelClient client, String feedText) {
        return new PostFeedImpl(client, feedText);
    }
}
