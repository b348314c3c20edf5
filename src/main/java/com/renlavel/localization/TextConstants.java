/*
 * Holds every user-visible string as a public static field, grouped by a screen prefix in the
 * name. The fields are not final, so they can be reassigned while the app runs. Code that reads a
 * field when it draws sees the new text, but code that copied the value earlier keeps the old one.
 */
package com.renlavel.localization;

/**
 * The screens' texts in English. The friend-button labels must stay upper case: the adapters
 * choose the action by whether the label contains "ADD" or "REMOVE".
 */
public class TextConstants {

    public static String M_ALL_FEEDS_Screen_ANONYMOUS = "Anonymous";
    /**
     * These fragments have no leading or trailing spaces, so any code that joins them with player
     * or game names must add its own spacing.
     */
    public static String M_ALL_FEEDS_Screen_BEATS = "beats";
    public static String M_ALL_FEEDS_Screen_BEATS_HIGHT_SCORE = "beats the high score";
    public static String M_ALL_FEEDS_Screen_HIGHT_SCORE_IN = "set a high score in";
    public static String M_ALL_FEEDS_Screen_IN = "in";
    public static String M_ALL_FEEDS_Screen_LEADERBOARD_HEADING = "Leaderboards";
    public static String M_ALL_FEEDS_Screen_NO_DATA_AVAILABLE = "No data available!";
    public static String M_ALL_FEEDS_Screen_PEOPLE = "people";
    public static String M_ALL_FEEDS_Screen_POSTED_ON = "posted on";
    public static String M_ALL_FEEDS_Screen_POSTED_VIDEO = "posted a video";
    public static String M_ALL_FEEDS_Screen_POSTED_VIDEO_ON = "posted a video on";
    public static String M_ALL_FEEDS_Screen_SCORE = "Score";
    public static String M_ALL_FEEDS_Screen_SHARED_IMAGE_ON = "shared an image on";
    public static String M_ALL_FEEDS_Screen_SHARED_ON = "shared on";
    public static String M_ALL_FEEDS_Screen_SHARED_VIDEO_ON = "shared a video on";
    public static String M_CHALLENGES_Screen_YOU = "You";
    public static String M_GAME_NO_NETWORK_AVAIL = "No internet available!";
    public static String M_Login_Screen_BUTTON_FORGOT_PASSWORD = "Forgot password?";
    public static String M_Login_Screen_BUTTON_SUBMIT = "Submit";
    public static String M_Login_Screen_EDITTXT_ENTEREMAIL = "Enter Email Id/Mobile Number";
    public static String M_Login_Screen_EDITTXT_ENTER_VALID_EMAIL = "Enter valid Email Id";
    public static String M_Login_Screen_ENTER_DISPLAY_NAME = "Enter display name";
    public static String M_Login_Screen_ENTER_VALID_EMAIL = "Enter valid Email Id/Mobile Number";
    /**
     * The 5 MB figure is plain text; keep it in step with whatever size check displays this
     * message.
     */
    public static String M_Login_Screen_FILE_SIZE_ERROR = "The image must be smaller than 5 MB";
    /**
     * One message mentions both email and messages because the login field accepts either an email
     * id or a mobile number.
     */
    public static String M_Login_Screen_FORGOT_PWD_CHECK_EMAIL = "Please check your email or messages for your password";
    public static String M_Login_Screen_HEADING_LOGIN = "Login";
    public static String M_Login_Screen_HEADING_REGISTER = "Register";
    public static String M_Login_Screen_LOGIN_FAILED = "Login failed!";
    public static String M_Login_Screen_LOGIN_SUCCESS = "Logged in successfully!";
    public static String M_Login_Screen_REG_FAILED = "Registration failed!";
    public static String M_Login_Screen_TRY_AGAIN = "Try again later.";
    public static String M_Login_Screen_UPDATE_PROFILE_FAILED = "Unable to update profile!";
    public static String M_Login_Screen_VALID_PWD = "Enter valid password";
    /**
     * A replacement text must still contain ADD, and the remove label must still contain REMOVE.
     * The two checks cannot collide: "REMOVE FRIEND" has no ADD in it, and "ADD FRIEND" has no
     * REMOVE.
     */
    public static String M_PROFILE_ADD_FRIEND = "ADD FRIEND";
    public static String M_PROFILE_ADD_FRIEND_FAIL = "Unable to add friend!";
    public static String M_PROFILE_ADD_FRIEND_SUCCESS = "Friend added successfully!";
    public static String M_PROFILE_REMOVE_FRIEND = "REMOVE FRIEND";
    public static String M_PROFILE_REMOVE_FRIEND_FAIL = "Unable to remove friend!";
    public static String M_PROFILE_REMOVE_FRIEND_SUCCESS = "Friend removed successfully!";
    public static String M_TOURNAMENTS_Screen_HEADING = "Tournaments";
    public static String M_TOURNAMENTS_Screen_NO_TOURNAMENTS = "No tournaments available!";
    public static String M_TOURNAMENTS_Screen_TEXT_ALL_REWARDS = "All Rewards";
    public static String M_TOURNAMENTS_Screen_TEXT_REWARDS = "Rewards";
    /**
     * These are English defaults only; a field that is never reassigned keeps the value shown
     * here.
     */
    public static String M_TOURNAMENTS_Screen_TEXT_REWARDS_PENDING_NEW = "Rewards pending";
}
