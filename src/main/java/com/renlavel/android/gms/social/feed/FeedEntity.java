package com.renlavel.android.gms.social.feed;

import com.renlavel.android.gms.games.Game;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerBuffer;
import com.renlavel.android.gms.games.leaderboard.Leaderboard;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.renlavel.android.gms.games.tournament.Tournament;
import com.renlavel.android.gms.games.tournament.TournamentScoreBuffer;

public class FeedEntity implements Feed {
    private final int feedType;
    private final Player player;
    private final Game game;
    private final PlayerBuffer taggedPlayers;
    private final long score;
    private final long lastTimestamp;
    private final String feedText;
    private final String feedImageUrl;
    private final String feedVideo;
    private final String promotionType;
    private final String promotionAction;
    private final Leaderboard leaderboard;
    private final LeaderboardScoreBuffer leaderboardScores;
    private final Tournament tournament;
    private final TournamentScoreBuffer tournamentScores;
    private final String backgroundImage;
    private final int heightRatio;
    private final int widthRatio;
    private boolean shownofeedbtn;

    /**
     * likeCount and commentCount are accepted for the caller's sake and not kept: nothing reads
     * them.
     */
    public FeedEntity(int feedType, Player player, Game game, PlayerBuffer taggedPlayers, long score, long lastTimestamp,
                      String feedText, String feedImageUrl, String feedVideo, String promotionType, String promotionAction,
                      Leaderboard leaderboard, LeaderboardScoreBuffer leaderboardScores, Tournament tournament,
                      TournamentScoreBuffer tournamentScores, String backgroundImage, int heightRatio, int widthRatio,
                      int likeCount, int commentCount) {
        this.feedType = feedType;
        this.player = player;
        this.game = game;
        this.taggedPlayers = taggedPlayers;
        this.score = score;
        this.lastTimestamp = lastTimestamp;
        this.feedText = text(feedText);
        this.feedImageUrl = text(feedImageUrl);
        this.feedVideo = text(feedVideo);
        this.promotionType = text(promotionType);
        this.promotionAction = text(promotionAction);
        this.leaderboard = leaderboard;
        this.leaderboardScores = leaderboardScores;
        this.tournament = tournament;
        this.tournamentScores = tournamentScores;
        this.backgroundImage = text(backgroundImage);
        this.heightRatio = heightRatio;
        this.widthRatio = widthRatio;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public int getFeedType() {
        return feedType;
    }

    public Player getPlayer() {
        return player;
    }

    public Game getGame() {
        return game;
    }

    public PlayerBuffer getTaggedPlayers() {
        return taggedPlayers;
    }

    public long getScore() {
        return score;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public String getFeedText() {
        return feedText;
    }

    public String getFeedImageUrl() {
        return feedImageUrl;
    }

    public String getFeedVideo() {
        return feedVideo;
    }

    public String getbackgroundImage() {
        return backgroundImage;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getPromotionAction() {
        return promotionAction;
    }

    public int getheightRatio() {
        return heightRatio;
    }

    public int getwidthRatio() {
        return widthRatio;
    }

    public Leaderboard getLeaderboard() {
        return leaderboard;
    }

    public LeaderboardScoreBuffer getLeaderboardScoreBuffer() {
        return leaderboardScores;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public TournamentScoreBuffer getTournamentScoreBuffer() {
        return tournamentScores;
    }

    public boolean getShownofeedbtn() {
        return shownofeedbtn;
    }

    public void setShownofeedbtn(boolean shownofeedbtn) {
        this.shownofeedbtn = shownofeedbtn;
    }
}
