package com.renlavel.android.gms.games;

import android.os.Handler;
import android.os.Looper;

import com.renlavel.android.gms.common.api.Api;
import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.common.api.Scope;
import com.renlavel.android.gms.common.api.Status;
import com.renlavel.android.gms.games.achievement.Achievements;
import com.renlavel.android.gms.games.internal.api.AchievementsImpl;
import com.renlavel.android.gms.games.internal.api.FeedsImpl;
import com.renlavel.android.gms.games.internal.api.GamesMetadataImpl;
import com.renlavel.android.gms.games.internal.api.InvitationsImpl;
import com.renlavel.android.gms.games.internal.api.LeaderboardsImpl;
import com.renlavel.android.gms.games.internal.api.PlayersImpl;
import com.renlavel.android.gms.games.internal.api.ProfileOperationImpl;
import com.renlavel.android.gms.games.internal.api.RealTimeMultiplayerImpl;
import com.renlavel.android.gms.games.internal.api.TournamentsImpl;
import com.renlavel.android.gms.games.leaderboard.Leaderboards;
import com.renlavel.android.gms.games.multiplayer.Invitations;
import com.renlavel.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.renlavel.android.gms.games.tournament.Tournaments;
import com.renlavel.android.gms.social.feed.Feeds;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The entry points of the game services: one static field per API.
 */
public final class Games {
    public static final Api<Void> API = new Api<>();
    public static final Scope SCOPE_GAMES = new Scope();

    public static final Players Players = new PlayersImpl();
    public static final GamesMetadata GamesMetadata = new GamesMetadataImpl();
    public static final ProfileOperations ProfileOperations = new ProfileOperationImpl();
    public static final Invitations Invitations = new InvitationsImpl();
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayerImpl();
    public static final Achievements Achievements = new AchievementsImpl();
    public static final Leaderboards Leaderboards = new LeaderboardsImpl();
    public static final Tournaments Tournaments = new TournamentsImpl();
    public static final Feeds Feeds = new FeedsImpl();

    /**
     * The base of every request. A request is a subclass that implements its result interface R
     * (the callback gets the request itself) and whose constructor puts "reqQuery" and its own
     * values into serverParams and calls VGameUtils.getinstance().doProcess(client, this).
     * doProcess later calls setStatus on the client's looper; on status 0 setStatus hands the
     * reply to parse(). The callback gets this request on the main thread once both the reply
     * and the callback are there, in either order.
     */
    public static abstract class BaseGamesApiMethodImpl<R> implements PendingResult<R> {
        protected HashMap<String, Object> serverParams = new HashMap<>();
        private Status status;
        private boolean replied;
        private ResultCallback<? super R> callback;

        public HashMap<String, Object> getServerparams() {
            return serverParams;
        }

        public Status getStatus() {
            return status;
        }

        public void setStatus(Status status, String response) {
            this.status = status;
            if (status.getStatusCode() == GamesStatusCodes.STATUS_OK) {
                try {
                    parse(new JSONObject(response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            replied = true;
            deliver();
        }

        /**
         * Reads the data of a successful reply into this request's fields.
         */
        protected void parse(JSONObject reply) throws Exception {
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            this.callback = callback;
            deliver();
        }

        @SuppressWarnings("unchecked")
        private void deliver() {
            if (!replied || callback == null) {
                return;
            }
            final ResultCallback<? super R> target = callback;
            callback = null;
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    target.onResult((R) BaseGamesApiMethodImpl.this);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                new Handler(Looper.getMainLooper()).post(call);
            }
        }
    }
}
