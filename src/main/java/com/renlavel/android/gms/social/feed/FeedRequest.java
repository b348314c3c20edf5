package com.renlavel.android.gms.social.feed;

import java.util.ArrayList;

/**
 * One part of a feeds request: the feeds of the game gameId of the types in feedType.
 */
public class FeedRequest {
    public String gameId = "";
    public ArrayList<Integer> feedType = new ArrayList<>();
}
