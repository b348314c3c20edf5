package com.renlavel.localization;

import java.util.Locale;

/**
 * The language the SDK shows: the device's, or the one the player selected (with its version
 * and files), saved and loaded by RenlavelClientImpl.
 */
public class MLanguage {
    public static String device_locale = Locale.getDefault().getLanguage();
    public static String selectedLanguage = device_locale;
    public static int selectedLanguageVersion = 0;
    public static String selectedLanguageFileUrl = "";
    public static String selectedLanguageFontFile = "";
    public static String selectedLanguageShortCodeFile = "";
}
