package com.renlavel.localization;

import java.util.Locale;

/**
 * The device's language and the one the player selected (with its version and files):
 * RenlavelClientImpl loads them, saves the selected language and its version, and sends the
 * languages with every request.
 */
public class MLanguage {
    public static String device_locale = Locale.getDefault().getLanguage();
    public static String selectedLanguage = device_locale;
    public static int selectedLanguageVersion = 0;
    public static String selectedLanguageFileUrl = "";
    public static String selectedLanguageFontFile = "";
    public static String selectedLanguageShortCodeFile = "";
}
