/*
 * Carries an invitation's id, inviter id and variant across a Parcel. writeToParcel writes two
 * strings then an int, and CREATOR reads them back in that same order, so both sides must change
 * together.
 */
package com.renlavel.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An invitation to a match, handed to the game in the onConnected bundle ("invitation").
 */
public class InvitationEntity implements Parcelable {
    private final String invitationId;
    private final String inviterId;
    private final int variant;

    public InvitationEntity(String invitationId, String inviterId, int variant) {
        this.invitationId = invitationId;
        this.inviterId = inviterId;
        this.variant = variant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
        dest.writeString(inviterId);
        dest.writeInt(variant);
    }

    public static final Creator<InvitationEntity> CREATOR = new Creator<InvitationEntity>() {
        @Override
        public InvitationEntity createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString becomes the
            // invitation id and the second the inviter id, matching the write order.
            return new InvitationEntity(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public InvitationEntity[] newArray(int size) {
            return new InvitationEntity[size];
        }
    };
}
