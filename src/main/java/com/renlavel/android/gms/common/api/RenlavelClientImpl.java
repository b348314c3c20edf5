/*
 * Implements a game-services client that reads game settings from the app manifest and gathers
 * device, locale, location and stored version data into a parameter map. It binds a local games
 * service and runs a connect and sign-out flow, reporting outcomes to registered connection
 * callbacks. The constructor does the setup in order: utility init, background address lookup,
 * manifest reads, refreshParams, then the service bind. connect() installs a static
 * ActivityResultCallback, flushes stored pending achievements and scores, and, when not yet
 * connected, launches a profile screen by intent action. That screen reports back through the
 * callback with a type string that updates isconnected and isProcessingRequest and fires the
 * callbacks. Several fields are static (resultListener, callbackListener, currentPlatform,
 * LEADERBOARDS_VER, disableloading, playerId), so all instances in the process share them.
 */
package com.renlavel.android.gms.common.api;

import android.Manifest;
import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renlavel.android.gms.common.ConnectionResult;
import com.renlavel.android.gms.common.GameServiceBinder;
import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.VGamesService;
import com.renlavel.android.gms.common.api.Api;
import com.renlavel.android.gms.common.api.PendingResult;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.common.api.Status;
import com.renlavel.android.gms.games.Game;
import com.renlavel.android.gms.games.GameBuffer;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.ProfileOperations;
import com.renlavel.android.gms.games.achievement.AchievementBuffer;
import com.renlavel.android.gms.games.internal.api.GamesMetadataImpl;
import com.renlavel.android.gms.games.internal.api.PlayersImpl;
import com.renlavel.android.gms.games.internal.api.ProfileOperationImpl;
import com.renlavel.android.gms.games.internal.api.TournamentsImpl;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.renlavel.android.gms.games.multiplayer.InvitationEntity;
import com.renlavel.android.gms.games.tournament.TournamentListener;
import com.renlavel.android.gms.games.ui.activities.SocialPlatforms;
import com.renlavel.android.gms.games.ui.adapters.UserData;
import com.renlavel.localization.MLanguage;
import com.veniso.exceptionhandler.VErrorHandler;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Many overridden query methods return fixed values: isConnecting and hasConnectedApi return
 * false, isConnectionCallbacksRegistered returns true, getConnectionResult and both
 * blockingConnect overloads return null, and getSessionId returns 0. The only connection state
 * kept is the isconnected and isProcessingRequest pair.
 */
public final class RenlavelClientImpl implements RenlavelClient {
    /**
     * refreshParams sends this and API_TYPE to the server under the "apiv" and "api" keys.
     */
    private final String API_VER = "5.0";
    private final String API_TYPE = "and";

    /**
     * Stays -1 until the constructor sets it; refreshParams sends it as the string "clientid".
     */
    private int clientId = -1;
    private String packageName;
    /**
     * The single callback that connect results go to. fireOnconnected sets it to null after
     * calling onConnected, so a later success reaches no one unless registerConnectionCallbacks
     * sets it again.
     */
    RenlavelClient.ConnectionCallbacks currentApiConnectioncallbacks;
    /**
     * Every registered callback; signOut walks this list to send onSignedOut. The constructor adds
     * its callback without a null check, while registerConnectionCallbacks skips null and
     * duplicates, so signOut skips null entries.
     */
    private final ArrayList<ConnectionCallbacks> apiConnectioncallbacks = new ArrayList<>();
    private Looper mainLooper;
    private final Context mContext;
    private String classname;
    private View viewForPopups;
    private FragmentActivity fragmentActivity;
    private int popUpGravity;
    /**
     * One map reused across refreshes. refreshParams overwrites most keys on each call, but keys
     * it writes only conditionally (appversioncode, rtm_test, tpparams) keep their values from
     * earlier calls.
     */
    private HashMap<String, Object> initialParams = new HashMap<>();
    /**
     * These start empty so refreshParams sends empty strings when vGetmSettings cannot read phone
     * state.
     */
    private String sIMEI = "", sIMSI = "", s_IMSI = "";
    private String sMCC = "", sMNC = "";
    /**
     * Taken from manifest meta-data. If it is empty or missing, refreshParams replaces it with the
     * application id of the first game stored in the database.
     */
    private String GAME_ID = "";
    private String CHANNEL_ID = "";
    /**
     * These are manifest meta-data keys read by the three readXfromManifest methods in the
     * constructor.
     */
    private String GAME_META_STRING = "com.renlavel.android.gms.games.APP_ID";
    private String GAME_META_CHANNEL_STRING = "com.renlavel.android.gms.games.CHANNEL_ID";
    private String RTM_TESTING_ENABLED_META_TAG = "com.renlavel.android.gms.games.RTM_TESTING_ENABLED";
    private boolean RTM_TESTING_ENABLED = false;
    private String PLAYER_ID = "";
    /**
     * The three version counters come from the database through getVesrions and are sent as
     * achver, leaderver and gamever. LEADERBOARDS_VER is static, so every instance sees the last
     * value loaded.
     */
    private int ACHIEVEMENTS_VER = 0;
    private static int LEADERBOARDS_VER = 0;
    private int GAME_VER = 0;
    /**
     * This is the request type connect passes to LoadPendingTransactionsImpl, which sends it as
     * "reqQuery".
     */
    private static final String PENDING_TRANS = "pendtrans";
    private static final String LOAD_DATA = "initalreq";
    /**
     * Guards connect against re-entry. connect and signOut set it to true, and it is cleared by
     * the callback result types (except getapiclient), by signOut, or by connect when already
     * connected. If no result ever arrives, later connect calls do nothing.
     */
    private boolean isProcessingRequest = false;
    public boolean isconnected = false;
    private Account account;
    private static final String PROFILE_INTENT_ACTION_VIEW = "com.veniso.android.games.VIEW_PROFILE_SCREEN";
    /**
     * Static, so each onActivityResult call replaces it for every instance; the getapiclient
     * result delivers the client through it.
     */
    public static ResultListener resultListener;
    /**
     * Static and shared by all instances; values are meant to be GPlatform constants.
     */
    public static int currentPlatform;
    private boolean usecustomloginUi = false;
    private boolean disableLoginToast = false;
    private UserData cPublisherUserData = null;
    private UserData cCustomUserData = null;
    private String sLocation = "";
    boolean profileiconvisible = true;
    private VGamesService myService;
    private boolean isBound = false;
    TournamentListener tournamentListener;
    public static ActivityResultCallback callbackListener;
    private static String playerId = "";
    private static boolean isLoginScreenAccessed = false;

    /**
     * These are the platform codes accepted by setPlatform and stored in the static
     * currentPlatform.
     */
    public class GPlatform {
        public static final int PL_ANDROID = 0;
        public static final int PL_COCOS = 1;
        public static final int PL_UNITY = 2;
    }

    @Override
    public boolean profileIconVisibility() {
        return profileiconvisible;
    }

    @Override
    public void setHideProfileIconVisibility(boolean profileiconvisibility) {
        this.profileiconvisible = profileiconvisibility;
    }

    /**
     * Reads login metadata JSON from the database (slot 0). Each top-level key must hold an object
     * that becomes one SocialPlatforms entry, with defaults for absent fields. For example,
     * {"a":{"type":2,"text":"X"}} gives one entry with type 2, buttonText "X" and empty icon and
     * colours. A null or empty string gives an empty list.
     */
    private ArrayList<SocialPlatforms> parseLoginTypes() {

        ArrayList<SocialPlatforms> loginplatforms = new ArrayList<>();

        try {

            String logintypes = VGameUtils.getSqliteInstance().getLoginMataData(0);

            if (logintypes != null && !logintypes.equals("")) {
                JSONObject object = new JSONObject(logintypes);
                Iterator<String> keys = object.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    if (key != null && !key.equals("")) {
                        // getJSONObject throws when a value is not an object. The catch then ends
                        // the whole loop, and the method returns only the entries added before
                        // that key.
                        JSONObject jsonObject = object.getJSONObject(key);
                        if (jsonObject != null) {
                            SocialPlatforms result = new SocialPlatforms();
                            result.type = jsonObject.optInt("type", -1);
                            result.icon = jsonObject.optString("icon", "");
                            result.buttonText = jsonObject.optString("text", "");
                            result.tcolor = jsonObject.optString("tcolor", "");
                            result.color = jsonObject.optString("color", "");
                            loginplatforms.add(result);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return loginplatforms;
    }

    /**
     * Receives the client back when the profile screen sends the "getapiclient" result type.
     */
    public static interface ResultListener {
        public void deliverresult(String type, String code, RenlavelClient result);
    }

    /**
     * Bridge from the profile screen back to the client. connect installs an implementation that
     * switches on the type string.
     */
    public static interface ActivityResultCallback {
        public void onActivityResult(String type, String code, ResultListener result, String data1, String data2);
    }


    @Override
    public boolean isInBoxAct() {
        // This is a substring match on the class name given to the constructor; a null name gives
        // false.
        return classname != null && classname.contains("ui.activities.VClientInboxActivity");
    }

    @Override
    public UserData getPubDetails() {
        return cPublisherUserData;
    }

    @Override
    public void setPlatform(int platform) {
        currentPlatform = platform;
    }

    @Override
    public int getPlatform() {
        return currentPlatform;
    }

    /**
     * Clears the connected player on the stored game row for the current game. Success is reported
     * only when updateGameData changes at least one row; in that case the game details are cleared
     * and the current player is reset. disconnect runs in the finally, so isconnected becomes
     * false whatever the outcome.
     */
    @Override
    public void signOut() {
        try {

            isProcessingRequest = true;

            // Starts as an error so that an exception before the update is reported as
            // onSignedOut(false).
            Status status = GamesStatusCodes.createStatusInstance(GamesStatusCodes.STATUS_INTERNAL_ERROR, "Internal Error");

            try {
                HashMap<String, String> allvendorsparams = new HashMap<>();
                allvendorsparams.put("gameId", Games.GamesMetadata.getCurrentGameID(this));
                allvendorsparams.put("connectedPlayer", "");

                // A count of 0 means no row matched the current game id, which is reported as
                // failure.
                int count = VGameUtils.getSqliteInstance().updateGameData(allvendorsparams);
                if (count > 0) {
                    VGameUtils.getSqliteInstance().clearGameDetails();
                    ((PlayersImpl) Games.Players).resetcurrentPlayer();
                    status = GamesStatusCodes.createStatusInstance(GamesStatusCodes.STATUS_OK, "");
                } else {
                    status = GamesStatusCodes.createStatusInstance(GamesStatusCodes.STATUS_INTERNAL_ERROR, "Internal Error");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                disconnect();
            }
            // The flag is cleared before the callbacks run, so a callback that calls connect again
            // is not blocked.
            isProcessingRequest = false;
            for (int i = 0; i < apiConnectioncallbacks.size(); i++) {
                if (apiConnectioncallbacks.get(i) != null) {
                    if (status.getStatusCode() == GamesStatusCodes.STATUS_OK) {
                        apiConnectioncallbacks.get(i).onSignedOut(true);
                    } else {
                        apiConnectioncallbacks.get(i).onSignedOut(false);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * metaData is null when the app declares no meta-data; the resulting exception is caught and
     * the channel becomes "". A missing key makes getString return null, which refreshParams sends
     * as is.
     */
    private void readChannelfromManifest() {
        try {
            Context context = mContext.getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            CHANNEL_ID = applicationInfo.metaData.getString(GAME_META_CHANNEL_STRING);
        } catch (Exception e) {
            e.printStackTrace();
            CHANNEL_ID = "";
        }
    }

    /**
     * As with the channel, GAME_ID may become null when the key is absent; refreshParams checks
     * for null before using it.
     */
    private void readGameidfromManifest() {

        try {
            Context context = mContext.getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            GAME_ID = applicationInfo.metaData.getString(GAME_META_STRING);
        } catch (Exception e) {
            e.printStackTrace();
            GAME_ID = "";
        }
    }

    /**
     * getBoolean falls back to false when the key is missing. refreshParams adds rtm_test=1 only
     * when this flag is true.
     */
    private void readTestingParamFromManifest() {
        try {
            Context context = mContext.getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            RTM_TESTING_ENABLED = applicationInfo.metaData.getBoolean(RTM_TESTING_ENABLED_META_TAG, false);
        } catch (Exception e) {
            e.printStackTrace();
            RTM_TESTING_ENABLED = false;
        }
    }

    /**
     * The bind completes asynchronously. Until onServiceConnected runs, myService is null and
     * getGamesService returns null, so the "success" branch of connect skips initClient.
     */
    private ServiceConnection myConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                // The cast works only when the service returns a GameServiceBinder instance, that
                // is, a binder in the same process; any other binder throws and is logged.
                GameServiceBinder binder = (GameServiceBinder) service;
                myService = binder.getService();
                isBound = true;
                if (getLooper() != null) {
                    Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {

                        }
                    };
                    new Handler(getLooper()).post(mRunnable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the flag is cleared and myService is kept. getGamesService checks both, so it
        // returns null after a disconnect.
        public void onServiceDisconnected(ComponentName arg0) {
            isBound = false;
        }
    };


    /**
     * Binds with BIND_AUTO_CREATE so the service is created if it is not running. The result
     * arrives later on myConnection.
     */
    public void initGamesService() {
        try {
            Intent intent = new Intent(getContext(), VGamesService.class);
            getContext().bindService(intent, myConnection, Context.BIND_AUTO_CREATE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject externalParams = null;
    public static boolean disableloading;
    boolean isBrowasable = false;

    /**
     * Returns true only when the external params hold "mautologin" equal to exactly "1". For
     * example, "1" gives true, while "yes", a missing key (default "0") or null params give false.
     */
    public boolean isExternalAutoLoginEnabled() {
        try {
            if (externalParams != null) {
                if (!externalParams.toString().equalsIgnoreCase("")) {
                    String autoLogin = externalParams.optString("mautologin", "0");
                    return autoLogin.equals("1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns "mbrandimg" from the external params, or "" when the params or the key are absent.
     */
    public String getExternalBrandimg() {

        String brandImg = "";
        try {
            if (externalParams != null) {
                if (!externalParams.toString().equalsIgnoreCase("")) {
                    brandImg = externalParams.optString("mbrandimg", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brandImg;
    }


    /**
     * The order matters. Cached values from EXT_PARAMS preferences load first, then a non-empty
     * map from an optional ConfigProvider class replaces them, and the result is written back to
     * the cache. Provider values therefore win, and the cache serves when the provider returns
     * nothing.
     */
    private void loadExternalparams(Context context) {

        try {
            // disableloading is static. Once the provider class is found missing, every later call
            // in the process, from any instance, skips this whole block, including the cache read.
            if (!disableloading) {

                if (context != null) {
                    SharedPreferences extparamspref = context.getApplicationContext().getSharedPreferences("EXT_PARAMS", Context.MODE_PRIVATE);
                    if (extparamspref != null) {
                        String extvalues = extparamspref.getString("extvalues", "");
                        if (extvalues != null) {
                            if (!extvalues.equalsIgnoreCase("")) {
                                JSONObject object = new JSONObject(extvalues);
                                if (object.length() > 0) {
                                    externalParams = object;
                                }
                            }
                        }
                    }
                }

                Class<?> configProvider = null;
                try {
                    configProvider = Class.forName("com.external.params.provider.ConfigProvider");
                } catch (ClassNotFoundException e) {
                    disableloading = true;
                }

                if (configProvider != null) {

                    Method getUniqParams = configProvider.getMethod("getUniqParams", String.class);

                    if (getUniqParams != null) {

                        // Invoked as a static method with an empty string. A non-map result fails
                        // the unchecked cast, and the outer catch then skips the write-back below.
                        Object result = getUniqParams.invoke(null, "");
                        if (result != null) {

                            HashMap<String, String> requestParams = (HashMap<String, String>) result;
                            if (requestParams != null) {
                                if (requestParams.size() > 0) {
                                    JSONObject object = new JSONObject(requestParams);
                                    if (object.length() > 0) {
                                        externalParams = object;
                                    }
                                }
                            }
                        }
                    }
                }


                // Saving the merged params lets a later instance start from the provider's last
                // values through the cache.
                if (context != null) {
                    if (externalParams != null) {
                        if (externalParams.length() > 0) {
                            if (context != null) {

                                SharedPreferences extparamspref = context.getApplicationContext().getSharedPreferences("EXT_PARAMS", Context.MODE_PRIVATE);
                                SharedPreferences.Editor sEditor = extparamspref.edit();
                                sEditor.putString("extvalues", externalParams.toString());
                                sEditor.commit();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Restores the MLanguage statics from the "lang_config" preference. Keys that are missing
     * leave the current values, except shortcode, which falls back to the device locale.
     */
    public static void LoadLanguageConfig(Context context) {

        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("LANG_CONFIG", Context.MODE_PRIVATE);
                String lang_config_data = sharedPreferences.getString("lang_config", "");

                if (lang_config_data != null && !lang_config_data.equalsIgnoreCase("")) {

                    JSONObject langobject = new JSONObject(lang_config_data);
                    if (langobject != null && langobject.length() > 0) {

                        MLanguage.selectedLanguage = langobject.optString("shortcode", MLanguage.device_locale);
                        MLanguage.selectedLanguageVersion = langobject.optInt("version", MLanguage.selectedLanguageVersion);

                        MLanguage.selectedLanguageFileUrl = langobject.optString("file", MLanguage.selectedLanguageFileUrl);
                        MLanguage.selectedLanguageFontFile = langobject.optString("font", MLanguage.selectedLanguageFontFile);
                        MLanguage.selectedLanguageShortCodeFile = langobject.optString("shortcodes", MLanguage.selectedLanguageShortCodeFile);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Writes only shortcode and version. On the next load, file, font and shortcodes keep whatever
     * MLanguage already holds.
     */
    public static void saveLanguageConfig(Context context) {

        if (context != null) {

            if (context != null) {
                try {
                    SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("LANG_CONFIG", Context.MODE_PRIVATE);

                    JSONObject langobject = new JSONObject();

                    // Keys that LoadLanguageConfig reads.
                    langobject.put("shortcode", MLanguage.selectedLanguage);
                    langobject.put("version", MLanguage.selectedLanguageVersion);

                    SharedPreferences.Editor sEditor = sharedPreferences.edit();
                    sEditor.putString("lang_config", langobject.toString());
                    sEditor.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Rebuilds initialParams and runs from the constructor and on each getInitialParams call. The
     * language config and external params are loaded first, so sellanguage and tpparams reflect
     * them, and versions are read before achver, leaderver and gamever are written.
     */
    private void refreshParams() {
        LoadLanguageConfig(mContext);
        loadExternalparams(mContext);
        try {
            vGetmSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            if (pInfo != null) {
                // Stored as a string, so a version code of 12 becomes "12".
                final int verCode = pInfo.versionCode;
                if (verCode >= 0) {
                    initialParams.put("appversioncode", verCode + "");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        initialParams.put("clientid", clientId + "");
        initialParams.put("ap", packageName);
        initialParams.put("udaid", getAndroidID(mContext));
        initialParams.put("mc", getMacAddress(mContext));
        // getAddress fills sLocation on its own thread, so the refresh run by the constructor may
        // still send "" here.
        initialParams.put("loc", sLocation);
        initialParams.put("cc", sMCC);
        initialParams.put("nc", sMNC);
        initialParams.put("im", sIMEI);
        initialParams.put("is", s_IMSI);
        initialParams.put("apiv", API_VER);
        initialParams.put("api", API_TYPE);
        initialParams.put("pcc", VGameUtils.GetCountryZipCode(mContext));
        initialParams.put("channel", CHANNEL_ID);
        initialParams.put("locale", MLanguage.device_locale);
        initialParams.put("sellanguage", MLanguage.selectedLanguage);
        initialParams.put("sellanguagever", MLanguage.selectedLanguageVersion);

        if (externalParams != null) {
            if (externalParams.length() > 0) {
                initialParams.put("tpparams", externalParams);
            }
        }

        // With a manifest game id, versions and the current game come from the stored data.
        // Otherwise getGameDatafromDb sets GAME_ID from the first stored game, and game stays
        // null, so playerid is sent as "".
        Game game = null;
        try {
            if (GAME_ID != null && !GAME_ID.equalsIgnoreCase("")) {
                getVesrions(GAME_ID);
                game = Games.GamesMetadata.getCurrentGame(this);


            } else {
                getGameDatafromDb();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (RTM_TESTING_ENABLED) {
                initialParams.put("rtm_test", "1");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        initialParams.put("achver", ACHIEVEMENTS_VER + "");
        initialParams.put("leaderver", LEADERBOARDS_VER + "");
        initialParams.put("gamever", GAME_VER + "");
        // This is a new timestamp on every refresh, in milliseconds since the epoch.
        initialParams.put("ts", System.currentTimeMillis() + "");
        initialParams.put("gameid", GAME_ID + "");
        // The player id is chosen as the game's connected player, then the current player id, then
        // the game's (empty) value. For example, connectedPlayer "" and current player "p1" give
        // playerid "p1". PLAYER_ID itself keeps the game's value.
        try {
            if (game != null) {
                PLAYER_ID = game.getConnectedPlayer();
                if (PLAYER_ID == null || PLAYER_ID.equalsIgnoreCase("")) {
                    String currentPlayerId = Games.Players.getCurrentPlayerId(this);
                    if (currentPlayerId != null && !currentPlayerId.equalsIgnoreCase("")) {
                        initialParams.put("playerid", currentPlayerId);
                    } else {
                        initialParams.put("playerid", PLAYER_ID);
                    }
                } else {
                    initialParams.put("playerid", PLAYER_ID);
                }
            } else {
                initialParams.put("playerid", "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The "game" entry carries only the game id. A null GAME_ID leaves the object without that
        // key, because put with null removes it.
        JSONObject gameobject = null;
        try {
            gameobject = new JSONObject();
            gameobject.put("gameid", GAME_ID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        initialParams.put("game", gameobject);

    }

    public String getGameId() {
        return GAME_ID;
    }

    /**
     * Reads the three counters in order: gamever, achver, leaderver. A missing key throws on
     * intValue, and the catch then leaves that counter and the ones after it at their earlier
     * values.
     */
    private void getVesrions(String gameId) {
        try {
            if (VGameUtils.getSqliteInstance() != null) {
                HashMap<String, Integer> versions = VGameUtils.getSqliteInstance().getversions(gameId);
                if (versions != null && versions.size() > 0) {
                    GAME_VER = versions.get("gamever").intValue();
                    ACHIEVEMENTS_VER = versions.get("achver").intValue();
                    LEADERBOARDS_VER = versions.get("leaderver").intValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first game in the buffer is used (the loop breaks at once), and its versions are
     * then loaded. An empty buffer leaves GAME_ID unchanged.
     */
    private void getGameDatafromDb() {
        try {

            GameBuffer buffer = VGameUtils.getSqliteInstance().getGameDetails();
            if (buffer != null) {
                if (buffer.getCount() > 0) {
                    Iterator<Game> gamesitr = buffer.iterator();
                    while (gamesitr.hasNext()) {
                        Game entity = gamesitr.next();
                        GAME_ID = entity.getApplicationId();
                        break;
                    }
                    getVesrions(GAME_ID);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the internal list itself, so changes made by the caller affect which callbacks
     * signOut notifies.
     */
    public ArrayList<RenlavelClient.ConnectionCallbacks> getConnectionCallbacks() {
        return apiConnectioncallbacks;
    }

    /**
     * context must not be null: the application context is taken from it without a check, and only
     * VGameUtils.init is guarded. VGameUtils.init runs first because refreshParams and the version
     * reads use its database instance.
     */
    public RenlavelClientImpl(Context context, int clientId, String packageName, Looper mainLooper, RenlavelClient.ConnectionCallbacks connectionCallbacks, String classname, View viewForPopups, FragmentActivity fragmentActivity, int popUpGravity, UserData pubData, UserData cuData, boolean usecustomloginUi, boolean disableLoginToast) {

        if (context != null) {
            try {
                VGameUtils.init(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mContext = context.getApplicationContext();
        this.clientId = clientId;
        this.packageName = packageName;
        currentApiConnectioncallbacks = connectionCallbacks;
        apiConnectioncallbacks.add(connectionCallbacks);
        this.mainLooper = mainLooper;
        this.classname = classname;
        this.viewForPopups = viewForPopups;
        this.fragmentActivity = fragmentActivity;
        this.popUpGravity = popUpGravity;
        cPublisherUserData = pubData;
        cCustomUserData = cuData;

        try {

            // This only starts a background thread, so the constructor does not wait for
            // geocoding.
            getAddress(mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }

        readGameidfromManifest();
        readChannelfromManifest();
        readTestingParamFromManifest();
        // The manifest values read just above must be set before refreshParams copies GAME_ID,
        // CHANNEL_ID and the testing flag into the map.
        refreshParams();
        initGamesService();

        try {
            VErrorHandler.register(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.usecustomloginUi = usecustomloginUi;
        this.disableLoginToast = disableLoginToast;

    }

    /**
     * Resolves the most accurate last known location to a "locality, country" string in sLocation,
     * using the first geocoder result. When the country is null, the comma is removed. For
     * example, locality "A" with no country gives "A " (with a trailing space), and a country
     * alone gives just the country name.
     */
    public void getAddress(final Context context) {
        final Thread thread = new Thread() {
            public void run() {
                try {

                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    List<Address> addressList = null;
                    Location location = getLastKnownLocation(context);
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());

                    if (location != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // Asks for up to 100 addresses, but only index 0 is used below.
                        addressList = geocoder.getFromLocation(latitude, longitude, 100);
                    }

                    if (addressList != null) {
                        if (addressList.size() > 0) {

                            Address address = addressList.get(0);
                            if (address != null) {

                                if (address.getLocality() != null) {
                                    sLocation = address.getLocality() + ", ";
                                }

                                if (address.getCountryName() != null) {
                                    sLocation = sLocation + address.getCountryName();
                                } else {
                                    if (sLocation.contains(",")) {
                                        sLocation = sLocation.replace(",", "");
                                    }
                                }

                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }


    /**
     * Among the last fixes of all enabled providers, picks the one with the smallest accuracy
     * radius. Without location permission the call throws, the exception is caught, and whatever
     * was found so far (usually null) is returned.
     */
    private Location getLastKnownLocation(Context context) {
        Location bestLocation = null;
        try {
            LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = mLocationManager.getProviders(true);
            for (String provider : providers) {
                Location l = mLocationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bestLocation;
    }

    /**
     * Returns "" when ACCESS_WIFI_STATE is not granted or the platform gives no address.
     */
    public static String getMacAddress(Context context) {
        String macAddress = null;
        if (VGameUtils.checkPermissionGranted(Manifest.permission.ACCESS_WIFI_STATE, context)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            macAddress = wInfo.getMacAddress();
        }
        if (macAddress == null) {
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * Returns "" instead of null so the value can go straight into initialParams.
     */
    public static String getAndroidID(Context context) {
        String android_id = "";
        android_id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (android_id == null) {
            android_id = "";
        }
        return android_id;
    }

    /**
     * True only when the manifest requests the permission and it is granted at runtime; any lookup
     * failure gives false.
     */
    public boolean hasPermission(String permission, Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String p : packageInfo.requestedPermissions) {
                    if (p.equals(permission)) {
                        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads IMSI and IMEI only when both permission checks pass. MCC is the first three IMSI
     * digits and MNC is the whole rest. For example, "310260123456789" gives MCC "310" and MNC
     * "260123456789". An IMSI shorter than three characters throws in substring, and the catch
     * leaves the codes as they were.
     */
    private void vGetmSettings() {
        try {
            if (VGameUtils.checkPermissionGranted(Manifest.permission.READ_PHONE_STATE, mContext)) {
                try {
                    if (hasPermission(Manifest.permission.READ_PHONE_STATE, mContext)) {
                        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

                        sIMSI = telephonyManager.getSubscriberId();
                        sIMEI = telephonyManager.getDeviceId();

                        if (sIMSI != null) {
                            if (sIMSI.length() > 0) {
                                sMCC = sIMSI.substring(0, 3);
                                sMNC = sIMSI.substring(3);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (sIMEI == null) {
                        sIMEI = "";
                    }

                    if (sMCC == null) {
                        sMCC = "";
                    }

                    if (sMNC == null) {
                        sMNC = "";
                    }

                    if (sIMSI == null) {
                        sIMSI = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isBoundToService() {
        return isBound;
    }

    /**
     * Returns the bound service, or null until onServiceConnected has run or after a disconnect.
     */
    public VGamesService getGamesService() {
        if (isBoundToService() && myService != null) {
            return myService;
        }
        return null;
    }

    @Override
    public void setTournamentActionListener(TournamentListener tournamentListener) {
        this.tournamentListener = tournamentListener;
        ((TournamentsImpl) Games.Tournaments).setAllTournamentListener(tournamentListener);
    }

    @Override
    public void setBrowseRenlavel(boolean browseRenlavel) {
        this.isBrowasable = browseRenlavel;
    }

    @Override
    public boolean isBrowsable() {
        return isBrowasable;
    }

    @Override
    public TournamentListener getTournamentActionListener() {
        return tournamentListener;
    }

    /**
     * Builds {"playerinfo":{...},"playerid":id} for the current player. level is always 0, and
     * "friends" is added only when the list is non-empty. If there is no current player, the
     * exception is caught and null is returned.
     */
    @Override
    public JSONObject getWebviewParams() {
        try {

            Player entity = Games.Players.getCurrentPlayer(this);
            JSONObject result = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", entity.getPlayerId());
            jsonObject.put("bannerimgland", entity.getBannerImageLandscapeUrl());
            jsonObject.put("bannerimgport", entity.getBannerImagePortraitUrl());
            jsonObject.put("name", entity.getDisplayName());
            jsonObject.put("profileicon", entity.getIconImageUrl());
            jsonObject.put("profilehiresimg", entity.getHiResImageUrl());
            jsonObject.put("level", 0);
            jsonObject.put("title", entity.getTitle());

            ArrayList<String> friendslist = Games.Players.getFriendsList(this, entity.getPlayerId());
            if (friendslist.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < friendslist.size(); i++) {
                    array.put(friendslist.get(i));
                }
                jsonObject.put("friends", array);
            }


            result.put("playerinfo", jsonObject);
            result.put("playerid", entity.getPlayerId());

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Removing a callback that was never registered leaves the list unchanged.
     */
    @Override
    public void unregisterConnectionCallbacks(ConnectionCallbacks connectioncallbacks) {
        try {
            if (apiConnectioncallbacks != null) {
                apiConnectioncallbacks.remove(connectioncallbacks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current callback is replaced even when the argument is null. The list adds only non-null
     * callbacks that are not already present.
     */
    @Override
    public void registerConnectionCallbacks(ConnectionCallbacks connectioncallbacks) {
        this.currentApiConnectioncallbacks = connectioncallbacks;
        if (connectioncallbacks != null) {
            if (apiConnectioncallbacks != null) {
                if (!apiConnectioncallbacks.contains(connectioncallbacks)) {
                    apiConnectioncallbacks.add(connectioncallbacks);
                }
            }
        }
    }

    @Override
    public boolean getuseCustomLogin() {
        return usecustomloginUi;
    }

    @Override
    public boolean disableLoginToast() {
        return disableLoginToast;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return isconnected;
    }

    @Override
    public boolean hasConnectedApi(Api<?> api) {
        return false;
    }

    @Override
    public Looper getLooper() {
        return mainLooper;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * This only clears the flag; the service binding and the callbacks stay as they are.
     */
    @Override
    public void disconnect() {
        isconnected = false;
    }

    @Override
    public void reconnect() {

    }

    @Override
    public ConnectionResult getConnectionResult(Api<?> api) {
        return null;
    }

    @Override
    public boolean isConnectionCallbacksRegistered(ConnectionCallbacks connectioncallbacks) {
        return true;
    }

    @Override
    public void dump(String s, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strings) {

    }

    /**
     * Uploads stored pending achievements and leaderboard scores. The constructor fills the
     * inherited serverParams and submits itself through VGameUtils.doProcess only when at least
     * one buffer has records. setStatus deletes the sent records only on STATUS_OK, so any other
     * status leaves them for the next connect.
     */
    private static class LoadPendingTransactionsImpl extends Games.BaseGamesApiMethodImpl<RenlavelClient.ConnectionCallbacks> {

        private Status currentstatus;
        private String requestType = "";
        private LoadPendingTransactionsImpl mInstace = null;
        AchievementBuffer achbuff = null;
        LeaderboardScoreBuffer leaderbuff = null;

        public LoadPendingTransactionsImpl(String type, RenlavelClientImpl apiclient) {
            requestType = type;
            mInstace = this;
            // The new map always carries "reqQuery"; the achievement and leaderboard entries are
            // added only when their buffers are non-empty.
            serverParams = new HashMap<>();
            serverParams.put("reqQuery", requestType);
            achbuff = VGameUtils.getSqliteInstance().getpendingAchievements();
            if (achbuff != null) {
                if (achbuff.getCount() > 0) {
                    JSONObject requestobject = VPraserUtils.createRequestjson(achbuff);
                    serverParams.put("achieviements", requestobject);
                }
            }

            leaderbuff = VGameUtils.getSqliteInstance().getpendingleaderboards();

            if (leaderbuff != null) {
                if (leaderbuff.getCount() > 0) {
                    try {
                        // Scores are wrapped as {"submitscore":[...]}. If the builder returns
                        // null, an empty object is still sent under "leaderboard".
                        final JSONArray submitScoreRequestReuest = VPraserUtils.createsubmitscoreRequestQuery(leaderbuff);
                        JSONObject submitscorerequest = new JSONObject();
                        if (submitScoreRequestReuest != null) {
                            submitscorerequest.put("submitscore", submitScoreRequestReuest);
                        }

                        serverParams.put("leaderboard", submitscorerequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The two checks share one doProcess call. The return makes sure the request is
            // submitted at most once even when both buffers have records.
            if (leaderbuff != null) {
                if (leaderbuff.getCount() > 0) {
                    VGameUtils.getinstance().doProcess(apiclient, this);
                    return;
                }
            }

            if (achbuff != null) {
                if (achbuff.getCount() > 0) {
                    VGameUtils.getinstance().doProcess(apiclient, this);
                    return;
                }
            }

        }

        @Override
        public HashMap<String, Object> getServerparams() {
            return serverParams;
        }

        @Override
        public Status getStatus() {
            return currentstatus;
        }

        /**
         * requestType is cleared after the first call, so any later setStatus on the same instance
         * skips the deletion. On STATUS_OK, both buffers that were read in the constructor are
         * deleted from the pending tables.
         */
        @Override
        public void setStatus(Status status, String response) {

            try {
                if (status != null) {
                    if (!requestType.equals("")) {

                        int statuscode = status.getStatusCode();
                        if (statuscode == GamesStatusCodes.STATUS_OK) {
                            if ((achbuff != null && achbuff.getCount() > 0) || (leaderbuff != null && leaderbuff.getCount() > 0)) {
                                VGameUtils.getSqliteInstance().deleterecordfromPendingAchievements(achbuff);
                                VGameUtils.getSqliteInstance().deleterecordfromPendingleaderboards(leaderbuff);
                            }
                        } else if (statuscode == GamesStatusCodes.STATUS_NETWORK_ERROR) {
                            requestType.equals(LOAD_DATA);
                        }


                    }
                }
                requestType = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Does nothing while a previous connect or sign-out is still in progress. Otherwise it
     * installs the static result callback, flushes pending uploads, and either launches the
     * profile screen or reports the connection at once.
     */
    @Override
    public void connect() {

        if (!isProcessingRequest) {
            isProcessingRequest = true;
            try {
                // callbackListener is static, so the client that called connect most recently
                // receives every result from the profile screen.
                callbackListener = new ActivityResultCallback() {

                    @Override
                    public void onActivityResult(final String type, String code, ResultListener listener, String param1, String param2) {

                        // type must not be null: equalsIgnoreCase is called on it with no guard.
                        // Matching ignores case, and unknown types change nothing.
                        resultListener = listener;

                        if (type.equalsIgnoreCase("customlogin")) {

                            isProcessingRequest = false;
                            isconnected = false;

                                try {
                                    if (currentApiConnectioncallbacks != null) {
                                        currentApiConnectioncallbacks.onHandleCustomUI(parseLoginTypes());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                        } else if (type.equalsIgnoreCase("obsolete")) {

                            isProcessingRequest = false;
                            isconnected = false;

                            try {
                                if (currentApiConnectioncallbacks != null) {
                                    currentApiConnectioncallbacks.onAPiObsolete();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (type.equalsIgnoreCase("servicedown")) {

                            isProcessingRequest = false;
                            isconnected = false;

                            try {
                                if (currentApiConnectioncallbacks != null) {
                                    currentApiConnectioncallbacks.onServiceDown(param1, param2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (type.equalsIgnoreCase("error")) {

                            isProcessingRequest = false;
                            isconnected = false;

                            // The failure is posted to the looper by sendCooncetionFailResult,
                            // which also clears the processing flag again.
                            ConnectionResult connectionResult = new ConnectionResult(8);
                            sendCooncetionFailResult(connectionResult);

                        } else if (type.equalsIgnoreCase("success")) {

                            isProcessingRequest = false;
                            isconnected = true;

                            // onConnected fires before the service is told about the client, and
                            // the FCM token upload starts last on its own thread.
                            fireOnconnected();

                            try {
                                if (myService != null) {
                                    myService.initClient(RenlavelClientImpl.this, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            updateFCMToken();

                        } else if (type.equalsIgnoreCase("getapiclient")) {
                            // This branch leaves isProcessingRequest and isconnected unchanged and
                            // uses the listener just stored from this call.
                            resultListener.deliverresult("apiclient", "", RenlavelClientImpl.this);
                        }

                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The flush runs on every connect, before the screen opens. The object is not kept
                // here; the instance handed to doProcess receives the result.
                new LoadPendingTransactionsImpl(PENDING_TRANS, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isconnected) {
                // mContext is the application context, so FLAG_ACTIVITY_NEW_TASK is required to
                // start an activity from it. setPackage limits the intent to the client's own
                // package.
                Intent intent = new Intent(PROFILE_INTENT_ACTION_VIEW);
                intent.setPackage(packageName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("action", "load");
                intent.putExtra("currentclass", classname);

                try {
                    if (cCustomUserData != null) {
                        // toJson is called up to three times; only a non-empty result is passed to
                        // the screen as a string.
                        if (cCustomUserData.toJson() != null) {
                            if (cCustomUserData.toJson().length() > 0) {
                                intent.putExtra("customuserdata", cCustomUserData.toJson().toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mContext.startActivity(intent);
            }


            // When already connected, no screen is launched and onConnected fires at once with the
            // pending bundle.
            if (classname != null && isconnected) {
                isProcessingRequest = false;
                fireOnconnected();
            }
        }


    }

    /**
     * A one-shot delivery: the current callback is nulled after onConnected, so repeated successes
     * do not fire it again.
     */
    void fireOnconnected() {
        try {
            if (currentApiConnectioncallbacks != null) {
                currentApiConnectioncallbacks.onConnected(getPendingBundle());
            }

            currentApiConnectioncallbacks = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On a background thread, sends a non-empty stored FCM token with the current player id
     * through updateProfile, leaving the other profile fields blank. The stored token is cleared
     * in onResult whatever the result, so it is not sent again.
     */
    private void updateFCMToken() {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mContext != null) {

                            SharedPreferences sharedPreferences = mContext.getApplicationContext().getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE);
                            String token = sharedPreferences.getString("token", "");

                            if (token != null) {
                                if (!token.equals("")) {

                                    Player player = Games.Players.getCurrentPlayer(RenlavelClientImpl.this);

                                    if (player != null) {
                                        if (!player.getPlayerId().equals("")) {

                                            Games.ProfileOperations.updateProfile(RenlavelClientImpl.this, "", "", "", "", "", "", player.getPlayerId(), token).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                                                @Override
                                                public void onResult(ProfileOperations.ProfileRequestResult profileRequestResult) {
                                                    try {
                                                        if (mContext != null) {
                                                            SharedPreferences sharedPreferences = mContext.getApplicationContext().getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                                            editor.putString("token", "");
                                                            editor.commit();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                        }
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The failure callback runs on the client's looper. With no looper nothing is posted, but the
     * caller has already cleared isProcessingRequest.
     */
    private void sendCooncetionFailResult(final ConnectionResult result) {
        if (getLooper() != null) {
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        currentApiConnectioncallbacks.onConnectionFailed(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isProcessingRequest = false;
                    }
                }
            };
            new Handler(getLooper()).post(mRunnable);
        }
    }

    /**
     * Replaces the static callback; the next connect call overwrites it with its own
     * implementation.
     */
    public static void setRsultCallbackListener(ActivityResultCallback activityResultCallback) {
        callbackListener = activityResultCallback;
    }

    String providername = "com.liveplay.provider";

    /**
     * Collects one-shot launch data into the bundle passed to onConnected: a tournament id, a
     * service-down window, an invitation and a turn-based match. Each stored item is cleared after
     * it is read, so it is delivered once.
     */
    private Bundle getPendingBundle() {
        Bundle b = new Bundle();
        String tournamentid = ProfileOperationImpl.retriveTournamentInfo(this, providername);
        if (tournamentid != null) {
            if (tournamentid.length() > 0) {
                b.putString("tournid", tournamentid);
            }
        }

        // The tournament id is cleared even when none was found, so a stale entry never reaches a
        // later connect.
        ProfileOperationImpl.unsetTounrmentId(this, providername, "");
        System.out.println("ressssss " + tournamentid);

        try {
            // Both window keys need a non-zero fromval. serdown_from also needs fromval >= 0 and
            // serdown_to needs toval >= 0. For example, fromval 5 and toval -1 give only
            // serdown_from "5", while fromval 0 gives neither key.
            if (GamesMetadataImpl.fromval != 0) {
                if (GamesMetadataImpl.fromval >= 0) {
                    b.putString("serdown_from", GamesMetadataImpl.fromval + "");
                }
            }

            if (GamesMetadataImpl.fromval != 0) {
                if (GamesMetadataImpl.toval >= 0) {
                    b.putString("serdown_to", GamesMetadataImpl.toval + "");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            SharedPreferences pref = getContext().getSharedPreferences("VGMS", Context.MODE_PRIVATE);

            if (pref != null) {
                if (pref.contains("invitation")) {
                    String iinvition = pref.getString("invitation", "");
                    if (iinvition != null) {
                        if (!iinvition.equals("")) {

                            // Invalid JSON throws here into the outer catch, which also skips the
                            // turn-based match section below.
                            JSONObject jsonObject = new JSONObject(iinvition);

                            InvitationEntity entity = VPraserUtils.getInvitation(jsonObject, null);
                            b.putParcelable("invitation", entity);

                            // The invitation is removed only when it parses to a non-null entity,
                            // so an entry that cannot be parsed stays for the next connect.
                            if (entity != null) {
                                SharedPreferences.Editor editor = pref.edit();
                                editor.remove("invitation");
                                editor.commit();
                            }
                        }

                    }
                }

                if (pref.contains("turn_based_match")) {
                    String matchtxt = pref.getString("turn_based_match", "");
                    if (matchtxt != null) {
                        if (!matchtxt.equals("")) {

                            JSONObject jsonObject = new JSONObject(matchtxt);

                            b.putParcelable("turn_based_match", VPraserUtils.getTurnbasedMatch(jsonObject));

                            // matchtxt is always non-null here, so the stored match is removed
                            // after any parse that did not throw.
                            if (matchtxt != null) {
                                SharedPreferences.Editor editor = pref.edit();
                                editor.remove("turn_based_match");
                                editor.commit();
                            }
                        }

                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    @Override
    public void stopAutoManage(FragmentActivity fragmentActivity) {

    }

    /**
     * Rebuilds the map on each call and returns the internal map itself rather than a snapshot.
     */
    @Override
    public HashMap<String, Object> getInitialParams() {
        refreshParams();
        return initialParams;
    }

    @Override
    public ConnectionResult blockingConnect() {
        return null;
    }

    @Override
    public ConnectionResult blockingConnect(long l, TimeUnit timeUnit) {
        return null;
    }

    @Override
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        return null;
    }

    @Override
    public int getSessionId() {
        return 0;
    }
}
