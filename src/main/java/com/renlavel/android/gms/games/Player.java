package com.renlavel.android.gms.games;

import android.os.Parcelable;

/**
 * A player. Every String is "" when unknown, never null. Phones read "+cc-number".
 */
public interface Player extends Parcelable {
    String getPlayerId();

    String getDisplayName();

    String getIconImageUrl();

    String getHiResImageUrl();

    String getBannerImageLandscapeUrl();

    String getBannerImagePortraitUrl();

    String getTitle();

    String getUniqueUserID();

    String getEmailid();

    String getPhoneNumber();

    String getPhoneNumberOnly();

    String getCountryCode();

    boolean isPwdprotect();
}
