package com.renlavel.android.gms.social.feed;

import com.renlavel.android.gms.games.Game;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerBuffer;
import com.renlavel.android.gms.games.leaderboard.Leaderboard;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.renlavel.android.gms.games.tournament.Tournament;
import com.renlavel.android.gms.games.tournament.TournamentScoreBuffer;

/**
 * A feed row. Types: 0 beat, 1 high score, 2 post (a video when getFeedVideo() is not "", else an
 * image or text), 3 shared post, 4 beat with tagged players, 5 video, 6 promotion, 7 leaderboard
 * card, 8 tournament card. Every String is "" when unknown, never null; the player, game,
 * leaderboard and tournament are null where the type has none (cards have no author).
 */
public interface Feed {
    int getFeedType();

    Player getPlayer();

    Game getGame();

    PlayerBuffer getTaggedPlayers();

    long getScore();

    /**
     * Epoch ms.
     */
    long getLastTimestamp();

    String getFeedText();

    String getFeedImageUrl();

    String getFeedVideo();

    /**
     * The promotion banner; "" for none.
     */
    String getbackgroundImage();

    /**
     * "1" open the action as a URI, "2" open the app named by the action, "3" show the action URL
     * in the in-app web view.
     */
    String getPromotionType();

    String getPromotionAction();

    /**
     * The banner's aspect ratio; 0 when not given.
     */
    int getheightRatio();

    int getwidthRatio();

    Leaderboard getLeaderboard();

    LeaderboardScoreBuffer getLeaderboardScoreBuffer();

    Tournament getTournament();

    TournamentScoreBuffer getTournamentScoreBuffer();

    /**
     * True hides the create-post button of an empty-state row.
     */
    boolean getShownofeedbtn();
}
