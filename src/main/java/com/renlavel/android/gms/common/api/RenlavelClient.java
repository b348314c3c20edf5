/*
 * Declares what a game can ask of its connection to the game services: connection state and
 * control, sign-in and platform settings, the tournament listener and registered
 * ConnectionCallbacks. The nested Builder keeps a context and one callbacks object. In build() it
 * hands them, with the context's package name, main looper and class name, to RenlavelClientImpl.
 * addApi and addScope keep nothing, so the client built is the same whatever they are given.
 */
package com.renlavel.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.renlavel.android.gms.common.ConnectionResult;
import com.renlavel.android.gms.games.tournament.TournamentListener;
import com.renlavel.android.gms.games.ui.activities.SocialPlatforms;
import com.renlavel.android.gms.games.ui.adapters.UserData;

import org.json.JSONObject;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * A game's connection to the game services. Build one with {@link Builder}, then connect().
 */
public interface RenlavelClient {

    boolean profileIconVisibility();

    void setHideProfileIconVisibility(boolean profileiconvisibility);

    boolean isInBoxAct();

    UserData getPubDetails();

    void setPlatform(int platform);

    int getPlatform();

    void signOut();

    boolean isBoundToService();

    void setTournamentActionListener(TournamentListener tournamentListener);

    void setBrowseRenlavel(boolean browseRenlavel);

    boolean isBrowsable();

    TournamentListener getTournamentActionListener();

    JSONObject getWebviewParams();

    void unregisterConnectionCallbacks(ConnectionCallbacks connectioncallbacks);

    void registerConnectionCallbacks(ConnectionCallbacks connectioncallbacks);

    boolean getuseCustomLogin();

    boolean disableLoginToast();

    boolean isConnecting();

    boolean isConnected();

    boolean hasConnectedApi(Api<?> api);

    Looper getLooper();

    Context getContext();

    void disconnect();

    void reconnect();

    ConnectionResult getConnectionResult(Api<?> api);

    boolean isConnectionCallbacksRegistered(ConnectionCallbacks connectioncallbacks);

    void dump(String s, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strings);

    void connect();

    void stopAutoManage(FragmentActivity fragmentActivity);

    HashMap<String, Object> getInitialParams();

    ConnectionResult blockingConnect();

    ConnectionResult blockingConnect(long l, TimeUnit timeUnit);

    PendingResult<Status> clearDefaultAccountAndReconnect();

    int getSessionId();

    /**
     * What the client tells the game. onConnected, onConnectionSuspended and onConnectionFailed
     * must be written; the others do nothing unless overridden.
     */
    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);

        void onConnectionFailed(ConnectionResult result);

        default void onSignedOut(boolean signedOut) {
        }

        default void onHandleCustomUI(ArrayList<SocialPlatforms> loginPlatforms) {
        }

        default void onAPiObsolete() {
        }

        default void onServiceDown(String from, String to) {
        }
    }

    class Builder {
        private final Context context;
        /**
         * Only one callbacks object is kept. It stays null when addConnectionCallbacks is never
         * called, and that null goes on to the client.
         */
        private ConnectionCallbacks connectionCallbacks;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
            // A second call replaces the first callbacks rather than adding to them.
            this.connectionCallbacks = connectionCallbacks;
            return this;
        }

        /**
         * The api is ignored and the same builder is returned, so calls chain as with a full
         * builder.
         */
        public Builder addApi(Api<?> api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public RenlavelClient build() {
            // Only a FragmentActivity context is passed on as the activity; any other context,
            // such as an application context, gives null.
            FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
            // A null context fails here with a NullPointerException, since its methods are called.
            // The remaining arguments are the same fixed zeros, nulls and false for every client.
            return new RenlavelClientImpl(context, 0, context.getPackageName(), context.getMainLooper(), connectionCallbacks,
                    context.getClass().getName(), null, activity, 0, null, null, false, false);
        }
    }
}
