package com.renlavel.android.gms.games.ui.activities;

/**
 * A login button the game may draw itself (type 1 email, 2 phone, 3 either), and the login
 * options of an account.
 */
public class SocialPlatforms {
    public static final int VERIFY_TYPE_PASS_OTP = 1;
    public static final int VERIFY_TYPE_PASS_ONLY = 2;
    public static final int VERIFY_TYPE_OTP_ONLY = 3;

    public int type = -1;
    public String icon = "";
    public String buttonText = "";
    public String tcolor = "";
    public String color = "";
}
