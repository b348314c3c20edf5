/*
 * Carries a turn-based match's id and JSON data across a Parcel. The two strings are written in
 * order id then data, and CREATOR reads them back in that order, so both sides must change
 * together.
 */
package com.renlavel.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A turn-based match, handed to the game in the onConnected bundle ("turn_based_match"); data is
 * the match's own JSON.
 */
public class TurnBasedMatchEntity implements Parcelable {
    private final String matchId;
    private final String data;

    public TurnBasedMatchEntity(String matchId, String data) {
        this.matchId = matchId;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matchId);
        dest.writeString(data);
    }

    public static final Creator<TurnBasedMatchEntity> CREATOR = new Creator<TurnBasedMatchEntity>() {
        @Override
        public TurnBasedMatchEntity createFromParcel(Parcel in) {
            // Left-to-right argument evaluation makes the first readString the match id and the
            // second the data.
            return new TurnBasedMatchEntity(in.readString(), in.readString());
        }

        @Override
        public TurnBasedMatchEntity[] newArray(int size) {
            return new TurnBasedMatchEntity[size];
        }
    };
}
