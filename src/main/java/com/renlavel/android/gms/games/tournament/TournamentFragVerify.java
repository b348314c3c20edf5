/*
 * Builds a sign-in flow inside a fragment that takes an email address or phone number, then logs
 * the user in by password or one-time code, or registers a new account. The root view is sized to
 * the screen, and the layout is rebuilt when the orientation changes. A ViewFlipper holds two
 * pages: child 0 is the login form built by processmainloginscreen, and child 1 is the
 * forgot-password form built by processmainforgotpwd. The usual path runs from the verify button
 * to sendServerRequest, then to processVerifiedUI, which picks the inputs to show, then to the
 * login button or the OTP link; each step sends one asynchronous Games.ProfileOperations request
 * whose callback closes the host's progress bar and, on success, passes the player id to
 * callInitReq. The login button's tag holds the mode, and the email and phone fields carry the
 * target of the last OTP request over to its Submit handler; every progress and success call casts
 * the host activity to VClientProfileEditScreenActivity.
 */
package com.renlavel.android.gms.games.tournament;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerEntity;
import com.renlavel.android.gms.games.ProfileOperations;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.ui.VImageViewRounded;
import com.renlavel.android.gms.games.ui.activities.SocialPlatforms;
import com.renlavel.android.gms.games.ui.activities.VClientProfileEditScreenActivity;
import com.renlavel.localization.TextConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Every view field below is reassigned each time inflateViews runs, so after an orientation change
 * they point into the new layout, and listeners attached to the old views go away with those
 * views.
 */
public class TournamentFragVerify extends Fragment {
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,4})$");
    /**
     * Passed to every Games.ProfileOperations call made by this fragment.
     */
    private RenlavelClient renlavelClient = null;
    /**
     * Set only by the constructor. When it is non-null, its email or phone is prefilled and
     * locked, and the form opens straight in login mode without the verify step.
     */
    private Player mProfileSelectedPlayer = null;
    /**
     * Read only when there is no player: its type chooses the hint and keyboard for the identifier
     * field (1 email, 2 number, 3 plain text, any other value keeps the layout's input type).
     */
    private SocialPlatforms mSocialPlatformObj = null;
    /**
     * Filled by getDeviceResolution and used only to size n_vg_mainview. Both stay 0 if the
     * display metrics were never read successfully.
     */
    private int mScreenheight = 0;
    private int mScreenwidth = 0;
    /**
     * Taken from the activity's system service and used to inflate the inner login and
     * forgot-password pages, while mInflater inflates the whole orientation layout.
     */
    private LayoutInflater layoutInflater = null;
    private LinearLayout n_vg_mainview = null;
    /**
     * Child 0 is the login page and child 1 is the forgot-password page; isBackPressed and
     * processmainforgotpwd switch between them.
     */
    private ViewFlipper viewFlipper = null;
    private LinearLayout login_main_screen = null;
    private EditText login_emailid = null;
    /**
     * Hidden unless the identifier field holds only digits. Its text is joined to those digits
     * with "-" to form the phone value sent to the server.
     */
    private EditText login_countrycode = null;
    private EditText login_otp = null;
    private EditText login_pwd = null;
    private EditText login_username = null;
    private EditText login_confirm_pwd = null;
    /**
     * Shown only when there is no selected player, and hidden again by processVerifiedUI once the
     * identifier has been checked.
     */
    private Button login_verifybtn = null;
    /**
     * Its tag holds the mode read by its click handler: 0 means password login, and no tag means
     * registration. After a successful OTP request, callgendirectly replaces its listener with an
     * OTP Submit handler.
     */
    private TextView login_loginbtn = null;
    /**
     * Requests an OTP. Its text becomes "Resend OTP?" after the first success, and each tap sends
     * a new request.
     */
    private TextView view_getotp = null;
    private TextView view_or = null;
    private LinearLayout otp_main_layout = null;
    private TextView login_forgotpwd = null;
    private LinearLayout errormsg_login = null;
    private LinearLayout forgot_pwd_main_screen = null;
    private LinearLayout n_vg_show_pwd_layout = null;
    private CheckBox n_vg_show_pwd_check = null;
    /**
     * Heading whose text processVerifiedUI switches between the login and register wording.
     */
    TextView n_vg_login_with_email_phone_heading;
    /**
     * email and phone are written just before an OTP is requested and read later by the Submit
     * listener. Both are reset to "" each time, so at most one of them is non-empty.
     */
    String email = "";
    String phone = "";
    /**
     * Used only with lookingAt, so only a leading run of these characters is required: "ab12"
     * and "12ab" pass, "+ab" does not.
     */
    Pattern alphanumerics = Pattern.compile("[a-zA-Z0-9._^%$#!~@,-]+");
    /**
     * Saved from onCreateView so that onConfigurationChanged can inflate the new orientation
     * layout with the same inflater and parent.
     */
    private LayoutInflater mInflater;
    /**
     * The root view returned by onCreateView. onConfigurationChanged keeps this same object and
     * swaps its children, so the fragment's view never changes identity.
     */
    private ViewGroup placeholder;
    private ViewGroup mContainer;

    /**
     * Stores the client, the player being edited (null when there is none) and the platform
     * settings; all three are read only later, when inflateViews builds the login page.
     */
    TournamentFragVerify(RenlavelClient gamesClient, Player selectedPlayer, SocialPlatforms socialobj) {
        renlavelClient = gamesClient;
        mProfileSelectedPlayer = selectedPlayer;
        mSocialPlatformObj = socialobj;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewLogin = null;
        FrameLayout.LayoutParams layoutParams = null;
        // Must run before the LayoutParams are built, because they read mScreenwidth and
        // mScreenheight.
        getDeviceResolution();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new FrameLayout.LayoutParams(mScreenwidth, mScreenheight);
            viewLogin = inflater.inflate(R.layout.n_vg_view_login_email_landscape, container, false);
        } else {
            layoutParams = new FrameLayout.LayoutParams(mScreenwidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            viewLogin = inflater.inflate(R.layout.n_vg_view_login_email, container, false);
        }
        // Requires the fragment to be attached, since getActivity is dereferenced without a null
        // check here.
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater = inflater;
        mContainer = container;
        // The inflated root becomes the placeholder, and its contents are the ones replaced on
        // rotation.
        placeholder = (ViewGroup) viewLogin;
        n_vg_mainview = viewLogin.findViewById(R.id.n_vg_mainview);
        // Centres the main view inside its FrameLayout parent. This is set after the params object
        // is created and before it is applied.
        layoutParams.gravity = Gravity.CENTER;
        n_vg_mainview.setLayoutParams(layoutParams);
        // Wires every field and listener before the view is returned, so the form is usable on
        // first display.
        inflateViews(viewLogin);
        return placeholder;
    }

    /**
     * Returns false when it handled back itself by flipping from the forgot-password page (child
     * 1) to the login page. It returns true on the login page, when the flipper is not yet set, or
     * when an exception is caught.
     */
    public boolean isBackPressed() {
        try {
            if (viewFlipper != null && viewFlipper.getDisplayedChild() == 1) {
                viewFlipper.setDisplayedChild(0);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Shows the application's own launcher icon, read through PackageManager, in the round logo
     * view with no border and no shadow.
     */
    void inflateIcon(View view) {
        VImageViewRounded cImgIcon = (VImageViewRounded) view.findViewById(R.id.n_overlapimage_logo);
        int iconId = -1;
        try {
            // If this lookup throws, iconId stays -1 and that value is still passed to
            // setImageResource below.
            iconId = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA).icon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        cImgIcon.setBorderColor(Color.WHITE);
        cImgIcon.setBorderWidth(0);
        cImgIcon.setImageResource(iconId);
        cImgIcon.setShadowColor(Color.BLACK);
        cImgIcon.setShadowEnabled(false);

    }

    /**
     * Looks up the flipper and both page containers before calling processmainloginscreen, because
     * that method writes into them. A null view leaves every field unchanged.
     */
    private void inflateViews(View viewLogin) {
        if (viewLogin != null) {
            inflateIcon(viewLogin);
            viewFlipper = viewLogin.findViewById(R.id.viewFlipper);
            login_main_screen = viewLogin.findViewById(R.id.login_main_screen);
            forgot_pwd_main_screen = viewLogin.findViewById(R.id.forgot_pwd_main_screen);
            processmainloginscreen(mProfileSelectedPlayer, mSocialPlatformObj);
        }
    }

    /**
     * OTP path for an existing player: it first confirms the profile with getUserProfile and only
     * on STATUS_OK goes on to callgendirectly. On any other status it closes the progress bar and
     * shows a toast.
     */
    void callverifyandgenotp() {
        try {
            if (getActivity() != null) {
                ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
            }
            String emailOrPhone = login_emailid.getText().toString().trim();
            String countrycode = login_countrycode.getText().toString().trim();
            // A digits-only identifier needs a valid country code first. For example, "1234567890"
            // with a country code of "+" fails isValidCountryCode, so the request is not sent.
            if (emailOrPhone.matches("^[0-9]+$") && !isValidCountryCode(countrycode)) {
                ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                login_emailid.setError("Enter valid country code.Must be start with + symbol");
                return;
            }
            // Both are cleared so that at most one of them holds a value for this request; empty
            // input leaves both empty.
            email = "";
            phone = "";
            if (emailOrPhone != null && !emailOrPhone.equalsIgnoreCase("")) {
                if (emailOrPhone.trim().matches("^[0-9]*$")) {
                    // For example, "+44" and "1234567890" give phone "+44-1234567890". Any other
                    // non-empty text goes to email unchanged.
                    phone = countrycode + "-" + emailOrPhone;
                } else {
                    email = emailOrPhone;
                }
            }
            // The progress bar shown above stays up on the success path, because callgendirectly
            // shows it again and its own callback closes it.
            Games.ProfileOperations.getUserProfile(renlavelClient, email, phone).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                @Override
                public void onResult(@NonNull ProfileOperations.ProfileRequestResult profileRequestResult) {
                    int statuscode = -1;
                    if (profileRequestResult != null && profileRequestResult.getStatus() != null) {
                        statuscode = profileRequestResult.getStatus().getStatusCode();
                    }
                    if (statuscode == GamesStatusCodes.STATUS_OK) {
                        callgendirectly();
                    } else {
                        if (getActivity() != null) {
                            ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                        }
                        Toast.makeText(getActivity(), "Try again later.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an OTP for whatever the identifier field holds now. On success, the form switches
     * to OTP entry: password fields are hidden, the OTP field is shown, and the login button
     * becomes Submit.
     */
    void callgendirectly() {
        try {
            String emailOrPhone = login_emailid.getText().toString().trim();
            String countrycode = login_countrycode.getText().toString().trim();
            // Recomputed from the fields rather than reused from callverifyandgenotp, so a caller
            // that skipped the profile check still gets a fresh pair.
            email = "";
            phone = "";
            if (emailOrPhone != null && !emailOrPhone.equalsIgnoreCase("")) {
                if (emailOrPhone.trim().matches("^[0-9]*$")) {
                    phone = countrycode + "-" + emailOrPhone;
                } else {
                    email = emailOrPhone;
                }
            }
            if (getActivity() != null) {
                ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
            }
            // Note the argument order here is phone before email, the reverse of getUserProfile.
            Games.ProfileOperations.generateOTP(renlavelClient, phone, email).setResultCallback(new ResultCallback<Result>() {
                @Override
                public void onResult(@NonNull final Result otpGenResult) {
                    try {
                        if (getActivity() != null) {
                            // UI changes are posted through runOnUiThread, so they run on the main
                            // thread whichever thread delivers the result. Nothing happens if the
                            // fragment has been detached.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                                    }
                                    if (otpGenResult != null && otpGenResult.getStatus() != null && otpGenResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                        String msg = "";
                                        // The toast text depends on which of email and phone was
                                        // filled for this request; when both are empty, the
                                        // combined wording is used.
                                        if (email != null && !email.equalsIgnoreCase("")) {
                                            msg = "The OTP will be sent to your registered mobile number.";
                                        } else if (phone != null && !phone.equalsIgnoreCase("")) {
                                            msg = "The OTP will be sent to your registered email address";
                                        } else {
                                            msg = "The OTP will be sent to your registered mobile number or email address";
                                        }
                                        // Password entry is hidden because from here on the login
                                        // button submits the OTP instead.
                                        login_pwd.setVisibility(View.GONE);
                                        login_confirm_pwd.setVisibility(View.GONE);
                                        login_loginbtn.setVisibility(View.VISIBLE);
                                        view_or.setVisibility(View.VISIBLE);
                                        login_loginbtn.setText("Submit");
                                        view_getotp.setText("Resend OTP?");
                                        // Replaces the password-login or registration listener set
                                        // in processmainloginscreen. The original behaviour only
                                        // returns when that method runs again, for example after
                                        // rotation.
                                        login_loginbtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                String otp = login_otp.getText().toString();

                                                // The OTP must be at least four characters: "1234"
                                                // is sent, while "123" or empty shows the toast.
                                                if (otp != null && !otp.equals("") && otp.length() > 3) {
                                                    int otptype = validateInputType(login_emailid.getText().toString().trim());
                                                    Matcher matcher = EMAIL_PATTERN.matcher(login_emailid.getText().toString().trim());
                                                    // The request uses email and phone as they were
                                                    // computed when the OTP was requested, while the
                                                    // type check reads the field again. If neither
                                                    // branch matches, no request is sent and nothing is
                                                    // shown.
                                                    if (otptype == 0 && matcher != null && matcher.matches()) {
                                                        verifyOTP(email, "", otp);
                                                    } else if (otptype == 1 && login_emailid.getText().toString().length() >= 10) {
                                                        verifyOTP("", phone, otp);
                                                    }
                                                } else {
                                                    Toast.makeText(getActivity(), "Enter valid OTP", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                        // The OTP field is shown only after a successful request;
                                        // processVerifiedUI and processmainloginscreen both hide
                                        // it.
                                        login_otp.setVisibility(View.VISIBLE);
                                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                                    } else {
                                        // Any non-OK status, or a missing result or status, leaves
                                        // the form as it was.
                                        Toast.makeText(getActivity(), "Try again Later !", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the login page from scratch: it looks up every field, prefills from the player or the
     * device's country code, and attaches every listener. Any exception is printed and stops the
     * remaining wiring at that point.
     */
    private void processmainloginscreen(final Player selectedPlayer, final SocialPlatforms socialobj) {
        try {
            // Always opens on the login page, including after rotation.
            viewFlipper.setDisplayedChild(0);
            final View addView = layoutInflater.inflate(R.layout.n_vg_view_login_screen, null, false);
            // Cleared first so that a rebuild after rotation does not stack a second copy of the
            // page.
            login_main_screen.removeAllViews();
            login_main_screen.addView(addView);
            login_emailid = addView.findViewById(R.id.login_emailid);
            login_countrycode = addView.findViewById(R.id.login_countrycode);
            // The device's dialing prefix from VGameUtils prefills the country code. When it is
            // null or empty, the field shows only a "+" hint.
            String zipcode = VGameUtils.GetCountryZipCode(getActivity());
            if (zipcode != null && !zipcode.equals("")) {
                login_countrycode.setText(zipcode);
            } else {
                login_countrycode.setHint("+");
            }
            // Starts hidden; the identifier watcher shows it once the text is all digits.
            login_countrycode.setVisibility(View.GONE);
            login_otp = addView.findViewById(R.id.login_otp);
            login_pwd = addView.findViewById(R.id.login_pwd);
            login_username = addView.findViewById(R.id.login_username);
            n_vg_login_with_email_phone_heading = addView.findViewById(R.id.n_vg_login_with_email_phone_heading);
            login_confirm_pwd = addView.findViewById(R.id.login_confirm_pwd);
            login_verifybtn = addView.findViewById(R.id.login_verifybtn);
            login_loginbtn = addView.findViewById(R.id.login_loginbtn);
            // With a player, the verify step is skipped and tag 0 puts the login button into
            // password-login mode.
            if (selectedPlayer != null) {
                login_verifybtn.setVisibility(View.GONE);
                login_loginbtn.setTag(0);
            } else {
                login_verifybtn.setVisibility(View.VISIBLE);
            }
            login_otp.setVisibility(View.GONE);
            view_getotp = addView.findViewById(R.id.view_getotp);
            view_or = addView.findViewById(R.id.view_or);
            otp_main_layout = addView.findViewById(R.id.otp_main_layout);
            login_forgotpwd = addView.findViewById(R.id.login_forgotpwd);
            // Hidden just below and shown only by processVerifiedUI in the two password modes.
            login_forgotpwd.setText(TextConstants.M_Login_Screen_BUTTON_FORGOT_PASSWORD);
            login_forgotpwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    processmainforgotpwd();
                }
            });

            login_forgotpwd.setVisibility(View.GONE);
            // Keep the country code prefixed with "+"
            login_countrycode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String str = s.toString();
                        // Text that contains '+' anywhere is left alone; otherwise a '+' is
                        // prepended and the cursor moved to the end. The setText call re-enters
                        // this watcher once, and that pass sees the '+' and stops. For example,
                        // typing "9" gives "+9", and clearing the field gives "+".
                        if (str.contains("+") || str.startsWith("+")) {
                        } else {
                            String text = "+" + s;
                            login_countrycode.setText(text);
                            login_countrycode.setSelection(text.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            login_emailid.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // "123" shows the country code field and "123a" hides it again. Empty text
                    // leaves its visibility unchanged.
                    String usernameOrmail = s.toString().trim();
                    if (usernameOrmail != null && !usernameOrmail.equals("")) {
                        if (usernameOrmail.trim().matches("^[0-9]*$")) {
                            login_countrycode.setVisibility(View.VISIBLE);
                        } else {
                            login_countrycode.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            n_vg_show_pwd_layout = addView.findViewById(R.id.n_vg_show_pwd_layout);
            n_vg_show_pwd_check = addView.findViewById(R.id.n_vg_show_pwd_check);
            // Starts unchecked, matching the masked password fields.
            n_vg_show_pwd_check.setChecked(false);
            n_vg_show_pwd_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Checked removes the mask so passwords show in plain text, and unchecked
                        // puts a new PasswordTransformationMethod back.
                        if (n_vg_show_pwd_check.isChecked()) {
                            login_pwd.setTransformationMethod(null);
                            login_confirm_pwd.setTransformationMethod(null);
                        } else {
                            login_pwd.setTransformationMethod(new PasswordTransformationMethod());
                            login_confirm_pwd.setTransformationMethod(new PasswordTransformationMethod());
                        }
                        // Moves the cursor back to the end of each password after the display
                        // switch.
                        login_pwd.setSelection(login_pwd.getText().length());
                        if (login_confirm_pwd != null) {
                            login_confirm_pwd.setSelection(login_confirm_pwd.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            n_vg_show_pwd_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });
            errormsg_login = addView.findViewById(R.id.errormsg);
            // Prefills from the player, preferring email over phone, and locks the field with the
            // disabled text colour.
            if (selectedPlayer != null) {
                if (selectedPlayer.getEmailid() != null && !selectedPlayer.getEmailid().equals("")) {
                    login_emailid.setText(selectedPlayer.getEmailid());
                    login_emailid.setEnabled(false);
                    login_emailid.setTextColor(getResources().getColor(R.color.n_vg_login_email_disable_textcolor));
                } else if (selectedPlayer.getPhoneNumber() != null && !selectedPlayer.getPhoneNumber().equals("")) {
                    // The player's own country code wins over the device prefix. Either one also
                    // locks the country code field, and with neither the field stays editable.
                    if (selectedPlayer.getCountryCode() != null && selectedPlayer.getCountryCode().length() > 0) {
                        login_countrycode.setText(selectedPlayer.getCountryCode());
                        login_countrycode.setEnabled(false);
                    } else {
                        if (zipcode != null && zipcode.length() > 0) {
                            login_countrycode.setText(zipcode);
                            login_countrycode.setEnabled(false);
                        }
                    }
                    // The number without its prefix goes here, so the country code field and this
                    // field together rebuild the full phone.
                    login_emailid.setText(selectedPlayer.getPhoneNumberOnly());
                    login_emailid.setEnabled(false);
                    login_emailid.setTextColor(getResources().getColor(R.color.n_vg_login_email_disable_textcolor));
                }
                // Opens directly in login mode (status 0), using the player's email login options
                // if an email exists, otherwise its phone login options. The player is cast to
                // PlayerEntity for these.
                if (selectedPlayer.getEmailid() != null && !selectedPlayer.getEmailid().equalsIgnoreCase("")) {
                    PlayerEntity playerEntity = (PlayerEntity) selectedPlayer;
                    int logintype = playerEntity.getEmailLoginOptions();
                    processVerifiedUI(0, logintype);
                } else if (selectedPlayer.getPhoneNumber() != null && !selectedPlayer.getPhoneNumber().equalsIgnoreCase("")) {
                    PlayerEntity playerEntity = (PlayerEntity) selectedPlayer;
                    int logintype = playerEntity.getPhoneLoginOptions();
                    processVerifiedUI(0, logintype);
                }
            } else {
                // Without a player, the show-password row stays hidden until processVerifiedUI
                // reveals it.
                n_vg_show_pwd_layout.setVisibility(View.GONE);
                if (socialobj.type == 1) {
                    login_emailid.setHint("Enter Email Id");
                    login_emailid.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else if (socialobj.type == 2) {
                    login_emailid.setHint("Enter Phone Number");
                    login_emailid.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (socialobj.type == 3) {
                    login_emailid.setHint("Enter Email or phone");
                    login_emailid.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    login_emailid.setHint("Enter Email or phone");
                }
            }
            // Checks the identifier locally, then asks the server whether a profile exists.
            // sendServerRequest's callback decides between the login and register forms.
            login_verifybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String usernameOrPhone = login_emailid.getText().toString().trim();
                        // Whitespace-only input is rejected here because the text was trimmed.
                        if (usernameOrPhone.toString().trim().length() <= 0) {
                            login_emailid.setError("Enter valid Email Id/Mobile Number");
                            return;
                        }
                        if (usernameOrPhone.length() > 0) {
                            int logintype = validateInputType(usernameOrPhone.toString().trim());
                            Matcher matcher = EMAIL_PATTERN.matcher(usernameOrPhone.toString().trim());
                            // Email path: validateInputType must return 0 and the whole text must
                            // match EMAIL_PATTERN.
                            if (logintype == 0 && (matcher != null && matcher.matches())) {
                                n_vg_show_pwd_check.setChecked(false);
                                if (getActivity() != null) {
                                    ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                }
                                sendServerRequest(usernameOrPhone.toString(), "", socialobj);
                            } else if (logintype == 1 && usernameOrPhone.toString().length() >= 10) {
                                String countrycode = login_countrycode.getText().toString().trim();
                                boolean isValidCC = isValidCountryCode(countrycode);
                                if (isValidCC) {
                                    if (getActivity() != null) {
                                        ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                    }
                                    n_vg_show_pwd_check.setChecked(false);
                                    // For example, "+91" and "1234567890" send phone
                                    // "+91-1234567890" with an empty email.
                                    sendServerRequest("", countrycode + "-" + usernameOrPhone.toString(), socialobj);
                                } else {
                                    login_emailid.setError("Enter valid country code.Must be start with + symbol");
                                }
                            } else {
                                login_emailid.setError("Enter valid Email Id/Mobile Number");
                            }
                        } else {
                            login_emailid.setError("Enter valid Email Id/Mobile Number");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // With a player, the profile is confirmed before the OTP is generated; without one,
            // the OTP is requested directly.
            view_getotp.setClickable(true);
            view_getotp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPlayer != null) {
                        callverifyandgenotp();
                    } else {
                        callgendirectly();
                    }
                }
            });
            // The tag decides the mode: 0 sends a password login, and anything else runs the
            // registration checks. validateUserName must classify the identifier as an email (0)
            // or digits (1) first.
            login_loginbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String emailid = login_emailid.getText().toString();
                        String username = login_username.getText().toString();
                        String pwd = login_pwd.getText().toString();
                        String confirmpwd = login_confirm_pwd.getText().toString();
                        int type = -1;
                        // The tag is an Integer when set by processmainloginscreen or
                        // processVerifiedUI. With no tag, type stays -1, which leads to
                        // registration.
                        if (view.getTag() != null && !view.getTag().equals("")) {
                            type = (int) view.getTag();
                        }
                        int isMatched = validateUserName(emailid);
                        if (isMatched == 0 || isMatched == 1) {
                            if (type == 0) {
                                if (pwd != null && !pwd.equals("")) {
                                    if (type == 0 && isMatched == 0) {
                                        if (getActivity() != null) {
                                            ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                        }
                                        // Email login passes the identifier as the username and
                                        // leaves phone empty.
                                        makeLoginRequest(emailid, pwd, "", null);
                                    } else if (type == 0 && isMatched == 1) {
                                        if (getActivity() != null) {
                                            ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                        }
                                        // Phone login sends the raw digits from the field as the
                                        // phone argument, without the country code.
                                        makeLoginRequest("", pwd, emailid, null);
                                    }
                                } else {
                                    login_pwd.setError("Enter valid password");
                                }
                            } else {
                                // Registration checks in order: a username of 5 to 30 characters,
                                // a password of at least 4 characters, a non-empty confirmation,
                                // then an exact match. For example, username "abcd" stops at the
                                // length toast.
                                if (username != null && !username.equals("")) {
                                    if (username.length() >= 5 && username.length() <= 30) {
                                        if (pwd != null && !pwd.equals("")) {
                                            if ((pwd != null && !pwd.equals("")) && pwd.length() >= 4) {
                                                if (confirmpwd != null && !confirmpwd.equals("")) {
                                                    if (isMatched == 0) {
                                                        if (confirmpwd.equals(pwd)) {
                                                            if (getActivity() != null) {
                                                                ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                                            }
                                                            // An email registration leaves phone empty, the
                                                            // digits case below swaps them, and otp is always
                                                            // empty here.
                                                            makeRegRequest(emailid, "", pwd, username, "");
                                                        } else {
                                                            login_confirm_pwd.setError("Password and confirm password should be same");
                                                        }
                                                    } else if (isMatched == 1) {
                                                        if (confirmpwd.equals(pwd)) {
                                                            if (getActivity() != null) {
                                                                ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                                            }
                                                            makeRegRequest("", emailid, pwd, username, "");
                                                        } else {
                                                            login_confirm_pwd.setError("Password and confirm password should be same");
                                                        }
                                                    }
                                                } else {
                                                    login_confirm_pwd.setError("Enter valid confirm password");
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "Password should be more than 3 characters", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            login_pwd.setError(TextConstants.M_Login_Screen_VALID_PWD);
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "Your name must be between 5 to 30 characters", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    login_username.setError("Enter User Name");
                                }
                            }
                        } else {
                            login_emailid.setError("Enter valid Email Id/Mobile Number");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to page 1 and builds a fresh forgot-password form. It accepts an email or a
     * digits-only phone and, on success, clears the field and returns to the login page.
     */
    private void processmainforgotpwd() {
        try {
            viewFlipper.setDisplayedChild(1);
            final View addView = layoutInflater.inflate(R.layout.n_vg_view_forgotpwd_screen, null, false);
            // Cleared first so that repeated taps on the forgot link do not stack forms.
            forgot_pwd_main_screen.removeAllViews();
            forgot_pwd_main_screen.addView(addView);
            final EditText view_useremail = addView.findViewById(R.id.view_forgotemail);
            view_useremail.setHint(TextConstants.M_Login_Screen_EDITTXT_ENTEREMAIL);
            final TextView view_sbmt = addView.findViewById(R.id.view_forgotsubmit);
            view_sbmt.setText(TextConstants.M_Login_Screen_BUTTON_SUBMIT);
            view_sbmt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String emailid = "";
                    String phone = "";
                    try {
                        String userdata = view_useremail.getText().toString();
                        if (userdata != null && !userdata.equals("")) {
                            // On input it cannot classify, validateUserName also sets an error on
                            // the hidden login page's identifier field, besides the error this
                            // field gets below.
                            int isMatched = validateUserName(userdata);
                            if (isMatched == 0) {
                                //emailid
                                emailid = userdata;
                            } else if (isMatched == 1) {
                                //phone
                                phone = userdata;
                            } else {
                                view_useremail.setError("Enter valid details.");
                                return;
                            }
                            if (getActivity() != null) {
                                ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                            }
                            // A phone number is sent as typed, with no country code.
                            Games.ProfileOperations.forgotPassword(renlavelClient, emailid, phone).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                                @Override
                                public void onResult(@NonNull ProfileOperations.ProfileRequestResult profileRequestResult) {
                                    if (getActivity() != null) {
                                        ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                                    }
                                    // This branch needs a non-null result; the else branch reads
                                    // getStatus again to choose between the server's message and a
                                    // generic retry toast.
                                    if (profileRequestResult != null && profileRequestResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                        Toast.makeText(getActivity(), TextConstants.M_Login_Screen_FORGOT_PWD_CHECK_EMAIL, Toast.LENGTH_LONG).show();
                                        view_useremail.setText("");
                                        // Back to the login page only on success, so the user can
                                        // correct the input after a failure.
                                        viewFlipper.setDisplayedChild(0);
                                    } else {
                                        if (profileRequestResult.getStatus() != null && !profileRequestResult.getStatus().getStatusMessage().equals("")) {
                                            Toast.makeText(getActivity(), profileRequestResult.getStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(getActivity(), TextConstants.M_Login_Screen_TRY_AGAIN, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), TextConstants.M_Login_Screen_ENTER_VALID_EMAIL, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the server's answer to the login page: it always locks the identifier and hides the
     * verify button and the OTP field. isRegisterd 0 gives login mode, and any other value,
     * including -1 when no status came back, gives the registration form.
     */
    void processVerifiedUI(int isRegisterd, int loginType) {
        try {
            login_verifybtn.setVisibility(View.GONE);
            login_emailid.setFocusableInTouchMode(false);
            login_emailid.setFocusable(false);
            login_emailid.setEnabled(false);
            // Only here does the tag become 0; the register branch leaves the tag as it was.
            if (isRegisterd == 0) {
                login_loginbtn.setTag(isRegisterd);
                n_vg_login_with_email_phone_heading.setText(TextConstants.M_Login_Screen_HEADING_LOGIN);
                login_loginbtn.setText(TextConstants.M_Login_Screen_HEADING_LOGIN);
                // loginType selects password plus OTP, password only, or OTP only. Any other
                // value, such as -1 when no stored option could be read, changes only the heading
                // and button text.
                if (isRegisterd == 0 && loginType == SocialPlatforms.VERIFY_TYPE_PASS_OTP) {
                    otp_main_layout.setVisibility(View.VISIBLE);
                    login_pwd.setVisibility(View.VISIBLE);
                    login_confirm_pwd.setVisibility(View.GONE);
                    login_loginbtn.setVisibility(View.VISIBLE);
                    login_forgotpwd.setVisibility(View.VISIBLE);
                    view_or.setVisibility(View.VISIBLE);
                    n_vg_show_pwd_layout.setVisibility(View.VISIBLE);
                } else if (isRegisterd == 0 && loginType == SocialPlatforms.VERIFY_TYPE_PASS_ONLY) {
                    otp_main_layout.setVisibility(View.GONE);
                    login_pwd.setVisibility(View.VISIBLE);
                    login_confirm_pwd.setVisibility(View.GONE);
                    login_loginbtn.setVisibility(View.VISIBLE);
                    login_forgotpwd.setVisibility(View.VISIBLE);
                    view_or.setVisibility(View.GONE);
                    n_vg_show_pwd_layout.setVisibility(View.VISIBLE);
                } else if (isRegisterd == 0 && loginType == SocialPlatforms.VERIFY_TYPE_OTP_ONLY) {
                    // In OTP-only mode the login button is hidden, so the OTP link is the only way
                    // to sign in.
                    otp_main_layout.setVisibility(View.VISIBLE);
                    login_pwd.setVisibility(View.GONE);
                    login_confirm_pwd.setVisibility(View.GONE);
                    view_or.setVisibility(View.GONE);
                    login_loginbtn.setVisibility(View.GONE);
                    login_forgotpwd.setVisibility(View.GONE);
                    n_vg_show_pwd_layout.setVisibility(View.GONE);
                }
            } else {
                //Register
                login_username.setVisibility(View.VISIBLE);
                // Registration always shows the username, both password fields and the
                // show-password row, and hides the forgot link.
                n_vg_login_with_email_phone_heading.setText(TextConstants.M_Login_Screen_HEADING_REGISTER);
                login_loginbtn.setText(TextConstants.M_Login_Screen_HEADING_REGISTER);
                login_pwd.setVisibility(View.VISIBLE);
                login_confirm_pwd.setVisibility(View.VISIBLE);
                login_loginbtn.setVisibility(View.VISIBLE);
                login_forgotpwd.setVisibility(View.GONE);
                view_or.setVisibility(View.GONE);
                n_vg_show_pwd_layout.setVisibility(View.VISIBLE);
            }
            // Always hidden here; callgendirectly shows it only after an OTP request succeeds.
            login_otp.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up whether a profile exists for the email or phone, then passes the status code and
     * the locally stored login option to processVerifiedUI. The caller has already shown the
     * progress bar, and this callback closes it.
     */
    private void sendServerRequest(String userName, String phoneNumber, final SocialPlatforms socialobj) {
        try {
            Games.ProfileOperations.getUserProfile(renlavelClient, userName, phoneNumber).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                @Override
                public void onResult(@NonNull ProfileOperations.ProfileRequestResult profileRequestResult) {
                    if (getActivity() != null) {
                        ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                    }
                    int statuscode = -1;
                    if (profileRequestResult != null && profileRequestResult.getStatus() != null) {
                        statuscode = profileRequestResult.getStatus().getStatusCode();
                    }
                    int loginOption = -1;
                    try {
                        // The login option comes from the local SQLite store under key 1. A null,
                        // empty or unparsable value leaves it at -1.
                        String str = VGameUtils.getSqliteInstance().getLoginMataData(1);
                        if (str != null && str.length() > 0) {
                            loginOption = Integer.parseInt(str);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    processVerifiedUI(statuscode, loginOption);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Note that loginUser takes phone before the password, unlike this method's own parameter
     * order. On success with a player, the player id goes to the host's callInitReq.
     */
    private void makeLoginRequest(String username, String pwd, String phone, JSONObject dynamicProperties) {
        try {
            Games.ProfileOperations.loginUser(renlavelClient, username, phone, pwd, dynamicProperties).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                @Override
                public void onResult(@NonNull ProfileOperations.ProfileRequestResult profileRequestResult) {
                    if (getActivity() != null) {
                        ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                    }
                    if (profileRequestResult != null) {
                        // getStatus is read without a null check in this method, unlike the OTP
                        // callbacks.
                        int statusCode = profileRequestResult.getStatus().getStatusCode();
                        if (statusCode == GamesStatusCodes.STATUS_OK) {
                            Player player = profileRequestResult.getLoginPlayer();
                            if (player != null) {
                                String userId = player.getPlayerId();
                                Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_SUCCESS, Toast.LENGTH_LONG).show();
                                ((VClientProfileEditScreenActivity) getActivity()).callInitReq(userId);
                            } else {
                                // A STATUS_OK result without a player is still reported as a
                                // failed login.
                                Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_FAILED, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (profileRequestResult.getStatus() != null && !profileRequestResult.getStatus().getStatusMessage().equals("")) {
                                Toast.makeText(getActivity(), profileRequestResult.getStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_FAILED, Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_FAILED, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * registerUser receives an empty third argument and false as its last, and the given otp,
     * which is always "" from the login button.
     */
    private void makeRegRequest(String emailid, String phone, String pwd, String username, String otp) {
        try {
            Games.ProfileOperations.registerUser(renlavelClient, emailid, phone, "", pwd, username, otp, false).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                @Override
                public void onResult(@NonNull ProfileOperations.ProfileRequestResult profileRequestResult) {
                    if (getActivity() != null) {
                        ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                    }
                    if (profileRequestResult != null) {
                        int statusCode = profileRequestResult.getStatus().getStatusCode();
                        if (statusCode == GamesStatusCodes.STATUS_OK) {
                            Player player = profileRequestResult.getLoginPlayer();
                            // A STATUS_OK result without a player shows no message; only the
                            // progress bar closes.
                            if (player != null) {
                                String userId = player.getPlayerId();
                                Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_SUCCESS, Toast.LENGTH_LONG).show();
                                ((VClientProfileEditScreenActivity) getActivity()).callInitReq(userId);
                            }
                        } else {
                            if (profileRequestResult.getStatus() != null && !profileRequestResult.getStatus().getStatusMessage().equals("")) {
                                Toast.makeText(getActivity(), profileRequestResult.getStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), TextConstants.M_Login_Screen_REG_FAILED, Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), TextConstants.M_Login_Screen_REG_FAILED, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress bar itself, unlike makeLoginRequest and makeRegRequest, whose callers
     * show it. Success hands the player id to callInitReq.
     */
    private void verifyOTP(String emailid, String phone, String otp) {
        try {
            if (getActivity() != null) {
                ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
            }
            Games.ProfileOperations.LoginWithOTP(renlavelClient, emailid, phone, otp).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                @Override
                public void onResult(@NonNull ProfileOperations.ProfileRequestResult profileRequestResult) {
                    if (getActivity() != null) {
                        ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                    }
                    // Failure shows the server's status message when it is non-empty, otherwise a
                    // generic retry toast.
                    if (profileRequestResult != null && profileRequestResult.getStatus() != null && profileRequestResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                        Player player = profileRequestResult.getLoginPlayer();
                        if (player != null) {
                            String userId = player.getPlayerId();
                            Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_SUCCESS, Toast.LENGTH_LONG).show();
                            ((VClientProfileEditScreenActivity) getActivity()).callInitReq(userId);
                        } else {
                            Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_FAILED, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (profileRequestResult.getStatus().getStatusMessage() != null && !profileRequestResult.getStatus().getStatusMessage().equals("")) {
                            Toast.makeText(getActivity(), profileRequestResult.getStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), TextConstants.M_Login_Screen_TRY_AGAIN, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the text starts with '+' and the piece after the first '+' is non-empty and
     * all digits. For example, "+91" gives true, while "91", "+9a" and "++91" give false; "+"
     * alone also gives false because splitting it yields no parts.
     */
    private boolean isValidCountryCode(String str) {
        try {
            if (str != null && !str.equals("")) {
                if (str.startsWith("+")) {
                    String[] parts = str.split("\\+");
                    if (parts != null && parts.length > 0 && ((parts[1] != null && !parts[1].equals("")) && parts[1].trim().matches("^[0-9]*$"))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 1 for digits only, 0 for a full EMAIL_PATTERN match, and -1 otherwise. On -1 it also
     * sets an error on the login identifier field. The digits check runs first and uses trimmed
     * text, so a string of only spaces trims to empty, is accepted by that pattern, and returns 1.
     */
    private int validateUserName(String emailid) {
        try {
            if (emailid != null && !emailid.equals("")) {
                Matcher matcher = EMAIL_PATTERN.matcher(emailid);
                if (emailid.trim().matches("^[0-9]*$")) {
                    return 1;
                } else if (matcher.matches()) {
                    return 0;
                } else {
                    login_emailid.setError(TextConstants.M_Login_Screen_EDITTXT_ENTER_VALID_EMAIL);
                }
            } else {
                login_emailid.setError(TextConstants.M_Login_Screen_EDITTXT_ENTER_VALID_EMAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private int validateInputType(String input) {
        try {
            Matcher matcher = alphanumerics.matcher(input);
            if (input.trim().matches("^\\+?\\d*$")) {
                // Phone-Number-Or-Id
                return 1;
            } else if ((matcher != null && matcher.lookingAt())) {
                // Username
                return 0;
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Re-reads the screen size and inflates the layout for the new orientation, then rebuilds the
     * login page. Nothing typed into the old fields is copied across; the new page starts as it
     * did on first display, prefilled only from the player.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDeviceResolution();
        FrameLayout.LayoutParams layoutParams;
        View viewLogin;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new FrameLayout.LayoutParams(mScreenwidth, mScreenheight);
            viewLogin = mInflater.inflate(R.layout.n_vg_view_login_email_landscape, mContainer, false);
            // n_vg_mainview is reassigned to the new layout's view before the new params are
            // applied.
            n_vg_mainview = viewLogin.findViewById(R.id.n_vg_mainview);
        } else {
            layoutParams = new FrameLayout.LayoutParams(mScreenwidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            viewLogin = mInflater.inflate(R.layout.n_vg_view_login_email, mContainer, false);
            n_vg_mainview = viewLogin.findViewById(R.id.n_vg_mainview);
        }
        layoutParams.gravity = Gravity.CENTER;
        n_vg_mainview.setLayoutParams(layoutParams);
        // Old children are removed before the new layout is added, so only one copy stays inside
        // the placeholder that the fragment returned.
        placeholder.removeAllViews();
        // Wired before the new layout is attached, so its fields and listeners are ready when it
        // appears.
        inflateViews(viewLogin);
        placeholder.addView(viewLogin);
    }

    /**
     * Reads the default display's pixel size into the two screen fields. If getActivity or the
     * window manager throws, the fields keep their previous values.
     */
    private void getDeviceResolution() {
        try {
            DisplayMetrics display = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
            mScreenheight = display.heightPixels;
            mScreenwidth = display.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
