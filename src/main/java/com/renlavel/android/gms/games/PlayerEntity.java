/*
 * Holds one player's profile strings, password flag, and email and phone login options, and
 * carries them across a Parcel. The constructor turns each null string into "" through text(), so
 * every getter returns a non-null string. Only the phone login options can change after
 * construction, through setPhoneLoginOptions. writeToParcel and CREATOR must handle the fields in
 * the same order, and CREATOR rebuilds a player through the same constructor, so an unparcelled
 * copy has equal fields.
 */
package com.renlavel.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerEntity implements Player {
    private final String playerId;
    private final String displayName;
    private final String iconImageUrl;
    private final String hiResImageUrl;
    private final String bannerImageLandscapeUrl;
    private final String title;
    private final String bannerImagePortraitUrl;
    private final String emailid;
    private final String phoneNumber;
    private final String countryCode;
    private final String uniqueUserID;
    private final boolean pwdprotect;
    private final int emailLoginOptions;
    /**
     * Not final because no constructor parameter sets it; it stays 0 until setPhoneLoginOptions is
     * called.
     */
    private int phoneLoginOptions;

    /**
     * type, the three timestamps and levelInfo are accepted for the callers' sake and not kept:
     * nothing reads them. loginOptions are the email login options; the phone ones are set apart.
     */
    public PlayerEntity(int type, String playerId, String displayName, String iconImageUrl, String hiResImageUrl,
                        long retrievedTimestamp, long lastPlayedWithTimestamp, String bannerImageLandscapeUrl, String title,
                        Object levelInfo, String bannerImagePortraitUrl, String emailid, String phoneNumber, String countryCode,
                        String uniqueUserID, long lastUpdated, boolean pwdprotect, int loginOptions) {
        // Every string field goes through text(), so later calls like getPhoneNumberOnly can use
        // it without a null check.
        this.playerId = text(playerId);
        this.displayName = text(displayName);
        this.iconImageUrl = text(iconImageUrl);
        this.hiResImageUrl = text(hiResImageUrl);
        this.bannerImageLandscapeUrl = text(bannerImageLandscapeUrl);
        this.title = text(title);
        this.bannerImagePortraitUrl = text(bannerImagePortraitUrl);
        this.emailid = text(emailid);
        this.phoneNumber = text(phoneNumber);
        this.countryCode = text(countryCode);
        this.uniqueUserID = text(uniqueUserID);
        this.pwdprotect = pwdprotect;
        this.emailLoginOptions = loginOptions;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getHiResImageUrl() {
        return hiResImageUrl;
    }

    public String getBannerImageLandscapeUrl() {
        return bannerImageLandscapeUrl;
    }

    public String getBannerImagePortraitUrl() {
        return bannerImagePortraitUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUniqueUserID() {
        return uniqueUserID;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * The number after the "+cc-" of getPhoneNumber().
     */
    public String getPhoneNumberOnly() {
        // For "+1-5550100" the '-' is at index 2, giving "5550100". With no '-', indexOf is -1, so
        // the whole number comes back, and "" gives "".
        return phoneNumber.substring(phoneNumber.indexOf('-') + 1);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isPwdprotect() {
        return pwdprotect;
    }

    public int getEmailLoginOptions() {
        return emailLoginOptions;
    }

    public int getPhoneLoginOptions() {
        return phoneLoginOptions;
    }

    public void setPhoneLoginOptions(int phoneLoginOptions) {
        this.phoneLoginOptions = phoneLoginOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read in CREATOR at the same position; adding or moving a
        // field means changing both.
        dest.writeString(playerId);
        dest.writeString(displayName);
        dest.writeString(iconImageUrl);
        dest.writeString(hiResImageUrl);
        dest.writeString(bannerImageLandscapeUrl);
        dest.writeString(title);
        dest.writeString(bannerImagePortraitUrl);
        dest.writeString(emailid);
        dest.writeString(phoneNumber);
        dest.writeString(countryCode);
        dest.writeString(uniqueUserID);
        // The boolean is written as 1 or 0 and read back by comparing with 1.
        dest.writeInt(pwdprotect ? 1 : 0);
        dest.writeInt(emailLoginOptions);
        dest.writeInt(phoneLoginOptions);
    }

    public static final Parcelable.Creator<PlayerEntity> CREATOR = new Parcelable.Creator<PlayerEntity>() {
        @Override
        public PlayerEntity createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the write order. The
            // zeros and null fill the unkept timestamp, type and level parameters.
            PlayerEntity player = new PlayerEntity(0, in.readString(), in.readString(), in.readString(), in.readString(), 0, 0,
                    in.readString(), in.readString(), null, in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), 0, in.readInt() == 1, in.readInt());
            // The phone login options are the last value written, so they are read after the
            // constructor call, which takes only the email options.
            player.setPhoneLoginOptions(in.readInt());
            return player;
        }

        @Override
        public PlayerEntity[] newArray(int size) {
            return new PlayerEntity[size];
        }
    };
}
