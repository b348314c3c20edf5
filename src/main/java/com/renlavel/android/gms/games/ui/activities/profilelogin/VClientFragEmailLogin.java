/*
 * Runs a sign-in panel with two ViewFlipper pages: a main page for password login, registration
 * and one-time-password (OTP) entry keyed by an email address or phone number, and a
 * forgot-password page. onCreateView chooses a root layout by orientation, and inflateViews then
 * builds the main page through processmainloginscreen, which wires every field and button;
 * onConfigurationChanged repeats this on a newly inflated root. Whether a player was passed in
 * chooses the path. A known player's identifier is locked and the login layout appears at once. A
 * new user must first press Verify, and the profile lookup's status then selects the login or
 * registration layout in processVerifiedUI. Server calls go through Games.ProfileOperations with
 * the shared client, while the host activity shows the progress bar and receives callInitReq with
 * the player id on success.
 */
package com.renlavel.android.gms.games.ui.activities.profilelogin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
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
import com.renlavel.android.gms.games.ui.activities.SocialPlatforms;
import com.renlavel.android.gms.games.ui.activities.VClientProfileEditScreenActivity;
import com.renlavel.localization.TextConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The host must be a VClientProfileEditScreenActivity, because the handlers cast getActivity() to
 * it for the progress bar and callInitReq.
 */
public class VClientFragEmailLogin extends Fragment {

    /**
     * processVerifiedUI switches this heading between the login and registration titles.
     */
    TextView n_vg_login_with_email_phone_heading;

    /**
     * This client is passed to every Games.ProfileOperations call in this class.
     */
    private RenlavelClient renlavelClient = null;
    /**
     * When non-null, processmainloginscreen uses the known-player flow and the Get OTP link checks
     * the profile before generating; when null, the new-user flow is used.
     */
    private Player mProfileSelectedPlayer = null;
    /**
     * Read only in the new-user flow, where its type field picks the hint and keyboard: 1 for
     * email, 2 for phone number, 3 for either as plain text; any other value keeps the layout's
     * input type.
     */
    private SocialPlatforms mSocialPlatformObj = null;

    /**
     * The display width in pixels from getDeviceResolution, used as the panel width in both
     * orientations.
     */
    private int mScreenwidth = 0;

    //inflate layout for fragment
    private LayoutInflater layoutInflater = null;
    /**
     * This is the outer panel of the current root; after each inflation its layout params are
     * replaced so that it is centered at full display width.
     */
    private LinearLayout n_vg_mainview = null;

    //viewflipper views
    private ViewFlipper viewFlipper = null;
    /**
     * Container for flipper child 0; processmainloginscreen empties it and adds a freshly inflated
     * login page on every build.
     */
    private LinearLayout login_main_screen = null;
    /**
     * These fields point at the views of the most recently built login page and are reassigned on
     * each rebuild; the listeners read them through the fields at click time.
     */
    private EditText login_emailid = null, login_countrycode = null, login_otp = null, login_pwd = null, login_username = null, login_confirm_pwd = null;
    private Button login_verifybtn = null;
    /**
     * login_loginbtn is a TextView whose tag picks its action: Integer 0 means password login, and
     * no tag means registration. After an OTP is generated, its listener is replaced by the Submit
     * handler, which stays until the page is rebuilt.
     */
    private TextView login_loginbtn = null, view_getotp = null, view_or = null;
    /**
     * Holds the Get OTP controls; processVerifiedUI shows or hides it according to the login
     * options.
     */
    private LinearLayout otp_main_layout = null;
    private TextView login_forgotpwd = null;
    private LinearLayout errormsg_login = null;

    /**
     * Container for flipper child 1; processmainforgotpwd refills it on each visit.
     */
    private LinearLayout forgot_pwd_main_screen = null;

    /**
     * show password
     **/
    private LinearLayout n_vg_show_pwd_layout = null;
    /**
     * Toggles plain-text display of both password fields; it is unchecked when the page is built
     * and again before each Verify request.
     */
    private CheckBox n_vg_show_pwd_check = null;
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,4})$");
    /**
     * email and phone hold the identifier for the pending OTP. After parsing at most one of them
     * is non-empty.
     */
    String email = "";
    /**
     * The phone form is the country code, a dash and the digits; for example '+91' and
     * '9876543210' give '+91-9876543210'.
     */
    String phone = "";
    /**
     * Only validateInputType uses this set, and it calls lookingAt, so only the leading characters
     * must come from it; '+' and space are not in the set.
     */
    Pattern alphanumerics = Pattern.compile("[a-zA-Z0-9._^%$#!~@,-]+");

    /**
     * This is the root view returned to the framework; onConfigurationChanged keeps this container
     * and swaps its child for a newly inflated layout.
     */
    private ViewGroup placeholder;
    /**
     * The inflater and parent from onCreateView are kept so that onConfigurationChanged can
     * inflate the new root against the same parent.
     */
    private LayoutInflater mInflater;
    private ViewGroup mContainer;

    /**
     * Stores the three collaborators; none of them is read until onCreateView builds the page.
     */
    public VClientFragEmailLogin(RenlavelClient renlavelClient, Player mProfileSelectedPlayer, SocialPlatforms mSocialPlatformObj) {
        this.renlavelClient = renlavelClient;
        this.mProfileSelectedPlayer = mProfileSelectedPlayer;
        this.mSocialPlatformObj = mSocialPlatformObj;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout.LayoutParams param = null;
        View rootView = null;
        // This runs first so that mScreenwidth is current before the layout params below are built
        // from it.
        getDeviceResolution();
        // Landscape fills the screen below the action bar (the display's height would push the
        // panel's edges off screen). Portrait takes the full width and only as much height as the
        // content needs.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            param = new FrameLayout.LayoutParams(mScreenwidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView = inflater.inflate(R.layout.n_vg_view_login_email_landscape, container, false);
        } else {
            param = new FrameLayout.LayoutParams(mScreenwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView = inflater.inflate(R.layout.n_vg_view_login_email, container, false);
        }
        // The inner pages are inflated with this inflater from the activity; the one passed to
        // onCreateView is kept only for rebuilding the root.
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //For orienation change
        mInflater = inflater;
        mContainer = container;
        // The root itself becomes the placeholder, so a later configuration change can clear and
        // refill it without replacing the view already returned.
        placeholder = (ViewGroup) rootView;

        n_vg_mainview = (LinearLayout) rootView.findViewById(R.id.n_vg_mainview);
        param.gravity = Gravity.CENTER;
        n_vg_mainview.setLayoutParams(param);
        // inflateViews looks up the flipper and its two page containers in rootView and builds the
        // login page, so it needs the finished root.
        inflateViews(rootView);
        return placeholder;
    }

    /**
     * Returns false after handling back itself by moving from the forgot-password page (child 1)
     * to the main page. Returns true when child 0 is showing or the flipper has not been built
     * yet.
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
     * Shows the host app's launcher icon at the sharpest density available: xxxhigh first, then
     * xxhigh, then xhigh. If all three return null, it falls back to the icon resource at the
     * device's own density. Any failure is caught and leaves the image as the layout set it.
     */
    void inflateIcon(View rootView) {
        ImageView logoImage = (ImageView) rootView.findViewById(R.id.n_overlapimage_logo);

        try {
            ApplicationInfo ai = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            Drawable myIcon = null;
            try {
                myIcon = getContext().getPackageManager().getApplicationIcon(getActivity().getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The icon id in ai.icon belongs to the app's own package, so that package's Resources
            // are needed to load it at a chosen density.
            final Resources resources = getContext().getPackageManager().getResourcesForApplication(ai);
            Drawable newIcon = resources.getDrawableForDensity(ai.icon, DisplayMetrics.DENSITY_XXXHIGH, null);
            if (newIcon == null) {
                newIcon = resources.getDrawableForDensity(ai.icon, DisplayMetrics.DENSITY_XXHIGH, null);
            }
            if (newIcon == null) {
                newIcon = resources.getDrawableForDensity(ai.icon, DisplayMetrics.DENSITY_XHIGH, null);
            }
            if (newIcon != null) {
                logoImage.setImageDrawable(newIcon);
            } else {
                logoImage.setImageResource(ai.icon);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null view does nothing. The flipper and both page containers are assigned before
     * processmainloginscreen, which uses viewFlipper and login_main_screen at once.
     */
    private void inflateViews(View view) {
        if (view != null) {
            inflateIcon(view);

            viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
            login_main_screen = (LinearLayout) view.findViewById(R.id.login_main_screen);
            forgot_pwd_main_screen = (LinearLayout) view.findViewById(R.id.forgot_pwd_main_screen);
            processmainloginscreen(mProfileSelectedPlayer, mSocialPlatformObj);
        }
    }

    /**
     * This is the Get OTP path for a known player. It first confirms the identifier with
     * getUserProfile. On STATUS_OK it hands over to callgendirectly, which generates the OTP and
     * closes the progress bar opened here. Any other status, including -1 when the result or
     * status is null, closes the bar and asks the user to try later.
     */
    void callverifyandgenotp() {
        try {
            if (getActivity() != null) {
                ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
            }

            String strEmailId = login_emailid.getText().toString().trim();
            String countryCode = login_countrycode.getText().toString().trim();

            // An all-digit identifier is treated as a phone number and needs a code such as '+91';
            // for example, '9876543210' with an empty code stops here. '^[0-9]+$' needs at least
            // one digit, so an empty identifier goes on to the lookup with both fields empty.
            if (strEmailId.matches("^[0-9]+$") && !isValidCountryCode(countryCode)) {
                ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                login_emailid.setError("Enter valid country code.Must be start with + symbol");
                return;
            }
            // Both fields are cleared first so that a value from an earlier request cannot carry
            // over; afterwards at most one of them is filled.
            email = "";
            phone = "";
            if (strEmailId != null && !strEmailId.equalsIgnoreCase("")) {
                // The trimmed text is tested against '^[0-9]*$'; anything containing a letter, '@'
                // or '+' is taken as an email.
                if (strEmailId.trim().matches("^[0-9]*$")) {
                    phone = countryCode + "-" + strEmailId;
                } else {
                    email = strEmailId;
                }
            }
            // getUserProfile takes the email before the phone, in the same order used by
            // sendServerRequest.
            Games.ProfileOperations.getUserProfile(renlavelClient, email, phone).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                @Override
                public void onResult(ProfileOperations.ProfileRequestResult profileRequestResult) {
                    int statuscode = -1;
                    if (profileRequestResult != null && profileRequestResult.getStatus() != null) {
                        statuscode = profileRequestResult.getStatus().getStatusCode();
                    }
                    if (statuscode == GamesStatusCodes.STATUS_OK) {
                        // The bar stays open here; callgendirectly shows it again and closes it
                        // when the OTP result arrives.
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
     * Recomputes email and phone from the current field text. The Submit handler installed below
     * reads these same fields when it verifies the OTP.
     */
    void callgendirectly() {
        try {
            String strEmailId = login_emailid.getText().toString().trim();
            String countryCode = login_countrycode.getText().toString().trim();
            email = "";
            phone = "";
            if (strEmailId != null && !strEmailId.equalsIgnoreCase("")) {
                if (strEmailId.trim().matches("^[0-9]*$")) {
                    phone = countryCode + "-" + strEmailId;
                } else {
                    email = strEmailId;
                }
            }
            // The bar is shown here too because the new-user path calls this method straight from
            // the Get OTP link, with no bar open yet.
            if (getActivity() != null) {
                ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
            }
            // generateOTP takes the phone before the email, unlike getUserProfile and
            // LoginWithOTP.
            Games.ProfileOperations.generateOTP(renlavelClient, phone, email).setResultCallback(new ResultCallback<Result>() {
                @Override
                public void onResult(final Result result) {
                    try {
                        if (getActivity() != null) {
                            // All view changes are posted with runOnUiThread, and they are skipped
                            // entirely if the fragment has no activity when the result arrives.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (getActivity() != null) {
                                        ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                                    }
                                    // A null result or status leaves -1, which leads to the
                                    // failure toast below.
                                    int statuscode = -1;
                                    if (result != null && result.getStatus() != null) {
                                        statuscode = result.getStatus().getStatusCode();
                                    }
                                    if (statuscode == GamesStatusCodes.STATUS_OK) {
                                        // The toast text depends on which identifier was filled:
                                        // email is checked first, then phone, and the generic text
                                        // is used when both are empty.
                                        String msg = "";
                                        if (email != null && !email.equalsIgnoreCase("")) {
                                            msg = "The OTP will be sent to your registered mobile number.";
                                        } else if (phone != null && !phone.equalsIgnoreCase("")) {
                                            msg = "The OTP will be sent to your registered email address";
                                        } else {
                                            msg = "The OTP will be sent to your registered mobile number or email address";
                                        }

                                        // These lines switch the page into OTP mode: the password
                                        // fields hide, the login button becomes Submit, and the
                                        // Get OTP link becomes a resend link that runs the same
                                        // generation path again.
                                        login_pwd.setVisibility(View.GONE);
                                        login_confirm_pwd.setVisibility(View.GONE);
                                        login_loginbtn.setVisibility(View.VISIBLE);
                                        view_or.setVisibility(View.VISIBLE);

                                        login_loginbtn.setText("Submit");
                                        view_getotp.setText("Resend OTP?");
                                        // This replaces the password login listener, so the
                                        // button's tag no longer matters until
                                        // processmainloginscreen rebuilds the page and installs a
                                        // fresh listener.
                                        login_loginbtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String strOTP = login_otp.getText().toString();
                                                // The OTP must be at least 4 characters: "123" is
                                                // rejected and "1234" is sent. The identifier is
                                                // re-checked at submit time. An email must pass both
                                                // validateInputType and EMAIL_PATTERN. A phone must
                                                // be input type 1 with at least 10 characters, for
                                                // example "9876543210". The email and phone fields
                                                // captured when the OTP was generated are what get
                                                // verified.
                                                if (strOTP != null && !strOTP.equals("") && strOTP.length() > 3) {
                                                    int type = validateInputType(login_emailid.getText().toString().trim());
                                                    Matcher matcher = EMAIL_PATTERN.matcher(login_emailid.getText().toString().trim());
                                                    if (type == 0 && matcher != null && matcher.matches()) {
                                                        verifyOTP(email, "", strOTP);
                                                    } else if (type == 1 && login_emailid.getText().toString().length() >= 10) {
                                                        verifyOTP("", phone, strOTP);
                                                    }
                                                } else {
                                                    Toast.makeText(getActivity(), "Enter valid OTP", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                        // The OTP field appears only after a successful
                                        // generation; processVerifiedUI hides it again.
                                        login_otp.setVisibility(View.VISIBLE);

                                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                                    } else {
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
     * Builds the main page from scratch and attaches all its listeners; the two parameters carry
     * the same objects as the fields they shadow. It runs on first creation and after each
     * configuration change. Text typed before a rotation is therefore lost, while the known-player
     * state is rebuilt from mProfileSelectedPlayer.
     */
    private void processmainloginscreen(final Player mProfileSelectedPlayer, final SocialPlatforms mSocialPlatformObj) {
        try {
            viewFlipper.setDisplayedChild(0);
            View inflate = layoutInflater.inflate(R.layout.n_vg_view_login_screen, null, false);
            // Removing the old content first leaves exactly one login page in the container after
            // repeated calls.
            login_main_screen.removeAllViews();
            login_main_screen.addView(inflate);


            login_emailid = (EditText) inflate.findViewById(R.id.login_emailid);
            login_countrycode = (EditText) inflate.findViewById(R.id.login_countrycode);

            // Prefills the country code from VGameUtils; when nothing is returned, the field shows
            // '+' as its hint.
            String strCountryCode = VGameUtils.GetCountryZipCode(getActivity());
            if (strCountryCode != null && !strCountryCode.equals("")) {
                login_countrycode.setText(strCountryCode);
            } else {
                login_countrycode.setHint("+");
            }
            // The code field stays hidden until the identifier field holds only digits; the
            // watcher on login_emailid below shows it.
            login_countrycode.setVisibility(View.GONE);

            login_otp = (EditText) inflate.findViewById(R.id.login_otp);
            login_pwd = (EditText) inflate.findViewById(R.id.login_pwd);
            login_username = (EditText) inflate.findViewById(R.id.login_username);

            n_vg_login_with_email_phone_heading = (TextView) inflate.findViewById(R.id.n_vg_login_with_email_phone_heading);

            login_confirm_pwd = (EditText) inflate.findViewById(R.id.login_confirm_pwd);
            login_verifybtn = (Button) inflate.findViewById(R.id.login_verifybtn);
            login_loginbtn = (TextView) inflate.findViewById(R.id.login_loginbtn);
            // A known player skips Verify, and tag 0 sends the login button straight to the
            // password login branch.
            if (mProfileSelectedPlayer != null) {
                login_verifybtn.setVisibility(View.GONE);
                login_loginbtn.setTag(0);
            } else {
                login_verifybtn.setVisibility(View.VISIBLE);
            }

            login_otp.setVisibility(View.GONE);

            view_getotp = (TextView) inflate.findViewById(R.id.view_getotp);
            view_or = (TextView) inflate.findViewById(R.id.view_or);
            otp_main_layout = (LinearLayout) inflate.findViewById(R.id.otp_main_layout);
            login_forgotpwd = (TextView) inflate.findViewById(R.id.login_forgotpwd);
            login_forgotpwd.setText(TextConstants.M_Login_Screen_BUTTON_FORGOT_PASSWORD);

            // Opens the forgot-password page; the link itself stays hidden until processVerifiedUI
            // shows it for password login.
            login_forgotpwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    processmainforgotpwd();
                }
            });

            login_forgotpwd.setVisibility(View.GONE);
            login_countrycode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }


                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // Text without a '+' gets one prepended, with the cursor moved to the end:
                        // typing '9' gives '+9', and clearing the field gives '+'. The setText
                        // call fires this watcher again, but the new text has '+', so it stops
                        // after one round. Text with '+' elsewhere, such as '91+', is left as it
                        // is and later fails isValidCountryCode.
                        if (editable.toString().contains("+") || editable.toString().startsWith("+")) {
                        } else {
                            String temp = "+" + editable;
                            login_countrycode.setText(temp);
                            login_countrycode.setSelection(temp.length());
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
                    // The code field shows only while the text is all digits; an emptied field
                    // keeps whatever visibility it had before.
                    String strEmailId = s.toString().trim();
                    if (strEmailId != null && !strEmailId.equals("")) {
                        if (strEmailId.trim().matches("^[0-9]*$")) {
                            login_countrycode.setVisibility(View.VISIBLE);
                        } else {
                            login_countrycode.setVisibility(View.GONE);
                        }
                    }
                }


                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            //For show password
            n_vg_show_pwd_layout = (LinearLayout) inflate.findViewById(R.id.n_vg_show_pwd_layout);
            n_vg_show_pwd_check = (CheckBox) inflate.findViewById(R.id.n_vg_show_pwd_check);
            n_vg_show_pwd_check.setChecked(false);
            n_vg_show_pwd_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A null transformation shows plain text. After either change, the cursor
                        // is moved to the end of each field.
                        if (n_vg_show_pwd_check.isChecked()) {
                            login_pwd.setTransformationMethod(null);
                            login_confirm_pwd.setTransformationMethod(null);
                        } else {
                            login_pwd.setTransformationMethod(new PasswordTransformationMethod());
                            login_confirm_pwd.setTransformationMethod(new PasswordTransformationMethod());
                        }
                        login_pwd.setSelection(login_pwd.getText().length());
                        if (login_confirm_pwd != null)
                            login_confirm_pwd.setSelection(login_confirm_pwd.getText().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            n_vg_show_pwd_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                }
            });


            errormsg_login = (LinearLayout) inflate.findViewById(R.id.errormsg);
            // The email is preferred. A phone number is shown without its country code. The code
            // goes into the code field from the player's data, or else from the device default,
            // and is locked. Either branch disables the identifier field and greys its text.
            if (mProfileSelectedPlayer != null) {
                if (mProfileSelectedPlayer.getEmailid() != null && !mProfileSelectedPlayer.getEmailid().equals("")) {
                    login_emailid.setText(mProfileSelectedPlayer.getEmailid());
                    login_emailid.setEnabled(false);
                    login_emailid.setTextColor(getResources().getColor(R.color.n_vg_login_email_disable_textcolor));
                } else if (mProfileSelectedPlayer.getPhoneNumber() != null && !mProfileSelectedPlayer.getPhoneNumber().equals("")) {

                    if (mProfileSelectedPlayer.getCountryCode() != null && mProfileSelectedPlayer.getCountryCode().length() > 0) {
                        login_countrycode.setText(mProfileSelectedPlayer.getCountryCode());
                        login_countrycode.setEnabled(false);
                    } else if (strCountryCode != null && strCountryCode.length() > 0) {
                        login_countrycode.setText(strCountryCode);
                        login_countrycode.setEnabled(false);
                    }
                    login_emailid.setText(mProfileSelectedPlayer.getPhoneNumberOnly());
                    login_emailid.setEnabled(false);
                    login_emailid.setTextColor(getResources().getColor(R.color.n_vg_login_email_disable_textcolor));
                }
                // Opens the login layout at once with the player's stored options for that kind of
                // identifier. The player must be a PlayerEntity for this cast; otherwise the outer
                // catch skips the remaining setup.
                if (mProfileSelectedPlayer.getEmailid() != null && !mProfileSelectedPlayer.getEmailid().equalsIgnoreCase("")) {
                    processVerifiedUI(0, ((PlayerEntity) mProfileSelectedPlayer).getEmailLoginOptions());
                } else if (mProfileSelectedPlayer.getPhoneNumber() != null && !mProfileSelectedPlayer.getPhoneNumber().equalsIgnoreCase("")) {
                    processVerifiedUI(0, ((PlayerEntity) mProfileSelectedPlayer).getPhoneLoginOptions());
                }
            } else {
                // For a new user the show-password row stays hidden until processVerifiedUI
                // reveals it.
                n_vg_show_pwd_layout.setVisibility(View.GONE);
                if (mSocialPlatformObj.type == 1) {
                    login_emailid.setHint("Enter Email Id");
                    login_emailid.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else if (mSocialPlatformObj.type == 2) {
                    login_emailid.setHint("Enter Phone Number");
                    login_emailid.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (mSocialPlatformObj.type == 3) {
                    login_emailid.setHint("Enter Email or phone");
                    login_emailid.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    login_emailid.setHint("Enter Email or phone");
                }
            }
            // Classifies the identifier with validateInputType and EMAIL_PATTERN before the
            // profile lookup. An email is sent as typed after trimming. A phone needs type 1, at
            // least 10 characters and a valid country code, and is sent as code, dash and digits.
            // Empty input, or anything else, only sets an error on the field.
            login_verifybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String userName = login_emailid.getText().toString().trim();
                        if (userName.toString().trim().length() <= 0) {
                            login_emailid.setError("Enter valid Email Id/Mobile Number");
                        } else if (userName.length() > 0) {
                            int type = validateInputType(userName.toString().trim());
                            Matcher matcher = EMAIL_PATTERN.matcher(userName.toString().trim());
                            if (type == 0 && matcher != null && matcher.matches()) {
                                n_vg_show_pwd_check.setChecked(false);
                                if (getActivity() != null) {
                                    ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                }
                                sendServerRequest(userName.toString(), "", mSocialPlatformObj);
                            } else if (type == 1 && userName.toString().length() >= 10) {
                                String countryCode = login_countrycode.getText().toString().trim();
                                if (isValidCountryCode(countryCode)) {
                                    if (getActivity() != null) {
                                        ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                    }
                                    n_vg_show_pwd_check.setChecked(false);
                                    sendServerRequest("", countryCode + "-" + userName.toString(), mSocialPlatformObj);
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
            // For a known player, Get OTP runs the profile check first; for a new user it goes
            // straight to generation.
            view_getotp.setClickable(true);
            view_getotp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mProfileSelectedPlayer != null) {
                        callverifyandgenotp();
                    } else {
                        callgendirectly();
                    }
                }
            });
            // Handles the password login and registration branches chosen by the tag. For a bad
            // identifier, validateUserName sets its own error and the generic message at the end
            // then replaces it.
            login_loginbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {

                    try {
                        // Raw, untrimmed text is used here, unlike in the Verify handler.
                        String LoginEmailId = login_emailid.getText() + "";
                        String LoginUserName = login_username.getText() + "";
                        String LoginPass = login_pwd.getText() + "";
                        String LoginCnfrmPass = login_confirm_pwd.getText() + "";
                        int type = -1;
                        // The tag is an Integer when set; a missing tag means -1, which sends the
                        // click down the registration branch.
                        if (v.getTag() == null || v.getTag().equals("")) {
                            type = -1;
                        } else {
                            type = (int) v.getTag();
                        }
                        int inputtype = validateUserName(LoginEmailId);
                        if (inputtype == 0 || inputtype == 1) {
                            if (type == 0) {
                                if (LoginPass == null || LoginPass.equals("")) {
                                    login_pwd.setError("Enter valid password");
                                } else {
                                    if (type == 0 && inputtype == 0) {
                                        if (getActivity() != null) {
                                            ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                        }
                                        makeLoginRequest(LoginEmailId, LoginPass, "", null);
                                    } else if (type == 0 && inputtype == 1) {
                                        if (getActivity() != null) {
                                            ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                        }
                                        // For an all-digit identifier the phone goes to
                                        // makeLoginRequest as bare digits, without the country
                                        // code that Verify adds.
                                        makeLoginRequest("", LoginPass, LoginEmailId, null);
                                    }
                                }

                            } else {
                                if (LoginUserName == null || LoginUserName.equals("")) {
                                    login_username.setError("Enter User Name");
                                } else {
                                    // Registration requires a user name of 5 to 30 characters
                                    // inclusive, a password of at least 4 characters, and a
                                    // matching confirmation. For example, 'sam' gets the name
                                    // message, and 'samuel' with password 'abc' gets the password
                                    // length message.
                                    if (LoginUserName.length() >= 5 && LoginUserName.length() <= 30) {
                                        if (LoginPass == null || LoginPass.equals("")) {
                                            login_pwd.setError(TextConstants.M_Login_Screen_VALID_PWD);
                                        } else {
                                            if (LoginPass != null && !LoginPass.equals("") && LoginPass.length() >= 4) {
                                                if (LoginCnfrmPass == null || LoginCnfrmPass.equals("")) {
                                                    login_confirm_pwd.setError("Enter valid confirm password");
                                                } else {
                                                    if (LoginCnfrmPass.equals(LoginPass)) {
                                                        if (inputtype == 0) {
                                                            if (getActivity() != null) {
                                                                ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                                            }
                                                            makeRegRequest(LoginEmailId, "", LoginPass, LoginUserName, "");
                                                        } else if (inputtype == 1) {
                                                            if (getActivity() != null) {
                                                                ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                                            }
                                                            makeRegRequest("", LoginEmailId, LoginPass, LoginUserName, "");
                                                        }
                                                    } else {
                                                        login_confirm_pwd.setError("Password and confirm password should be same");
                                                    }
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "Password should be more than 3 characters", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } else Toast.makeText(getActivity(), "Your name must be between 5 to 30 characters", Toast.LENGTH_LONG).show();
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
     * Flips to child 1 and rebuilds the forgot-password page on each visit, so its field starts
     * empty. Submit classifies the text with validateUserName and sends it as an email or as bare
     * digits. On STATUS_OK it clears the field and flips back to the main page.
     */
    private void processmainforgotpwd() {
        try {
            viewFlipper.setDisplayedChild(1);
            View inflate = layoutInflater.inflate(R.layout.n_vg_view_forgotpwd_screen, null, false);
            forgot_pwd_main_screen.removeAllViews();
            forgot_pwd_main_screen.addView(inflate);

            final EditText view_useremail = (EditText) inflate.findViewById(R.id.view_forgotemail);
            view_useremail.setHint(TextConstants.M_Login_Screen_EDITTXT_ENTEREMAIL);
            TextView view_userforgotsubmit = (TextView) inflate.findViewById(R.id.view_forgotsubmit);
            view_userforgotsubmit.setText(TextConstants.M_Login_Screen_BUTTON_SUBMIT);
            view_userforgotsubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String email = "", phone = "";
                                final String strEmailId = view_useremail.getText().toString();
                                if (strEmailId != null && !strEmailId.equals("")) {
                                    // For invalid text, validateUserName puts its error on
                                    // login_emailid on the main page; the message on
                                    // view_useremail below is the one shown on this page.
                                    int type = validateUserName(strEmailId.toString());
                                    if (type == 0) {
                                        email = strEmailId;
                                    } else if (type == 1) {
                                        phone = strEmailId;
                                    } else {
                                        view_useremail.setError("Enter valid details.");
                                        return;
                                    }
                                    if (getActivity() != null) {
                                        ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
                                    }
                                    Games.ProfileOperations.forgotPassword(renlavelClient, email, phone).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                                        @Override
                                        public void onResult(ProfileOperations.ProfileRequestResult profileRequestResult) {
                                            if (getActivity() != null) {
                                                ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                                            }
                                            // For any other status, the server's message is shown
                                            // when it is not empty, and the generic try-again text
                                            // otherwise.
                                            if (profileRequestResult != null && profileRequestResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                                Toast.makeText(getActivity(), TextConstants.M_Login_Screen_FORGOT_PWD_CHECK_EMAIL, Toast.LENGTH_LONG).show();
                                                view_useremail.setText("");
                                                viewFlipper.setDisplayedChild(0);
                                            } else if (profileRequestResult.getStatus() != null && !profileRequestResult.getStatus().getStatusMessage().equals("")) {
                                                Toast.makeText(getActivity(), profileRequestResult.getStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(getActivity(), TextConstants.M_Login_Screen_TRY_AGAIN, Toast.LENGTH_LONG).show();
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
                    }

            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks the identifier field and lays out the page for the next step. Type 0 gives the login
     * layout, where loginoptions picks password plus OTP, password only, or OTP only; an option
     * matching none of these leaves those views unchanged. Any other type gives the registration
     * layout with user name, password and confirmation. Either way the OTP field stays hidden
     * until an OTP is generated.
     */
    void processVerifiedUI(int type, int loginoptions) {
        try {
            login_verifybtn.setVisibility(View.GONE);
            login_emailid.setFocusableInTouchMode(false);
            login_emailid.setFocusable(false);
            login_emailid.setEnabled(false);
            if (type == 0) {
                // Tag 0 sends the login button to password login. The registration branch sets no
                // tag, so a button that was never tagged stays on registration.
                login_loginbtn.setTag(type);
                n_vg_login_with_email_phone_heading.setText(TextConstants.M_Login_Screen_HEADING_LOGIN);
                login_loginbtn.setText(TextConstants.M_Login_Screen_HEADING_LOGIN);
                if (type == 0 && loginoptions == SocialPlatforms.VERIFY_TYPE_PASS_OTP) {
                    otp_main_layout.setVisibility(View.VISIBLE);
                    login_pwd.setVisibility(View.VISIBLE);
                    login_confirm_pwd.setVisibility(View.GONE);
                    login_loginbtn.setVisibility(View.VISIBLE);
                    login_forgotpwd.setVisibility(View.VISIBLE);
                    view_or.setVisibility(View.VISIBLE);
                    n_vg_show_pwd_layout.setVisibility(View.VISIBLE);
                } else if (type == 0 && loginoptions == SocialPlatforms.VERIFY_TYPE_PASS_ONLY) {
                    otp_main_layout.setVisibility(View.GONE);
                    login_pwd.setVisibility(View.VISIBLE);
                    login_confirm_pwd.setVisibility(View.GONE);
                    login_loginbtn.setVisibility(View.VISIBLE);
                    login_forgotpwd.setVisibility(View.VISIBLE);
                    view_or.setVisibility(View.GONE);
                    n_vg_show_pwd_layout.setVisibility(View.VISIBLE);
                } else if (type == 0 && loginoptions == SocialPlatforms.VERIFY_TYPE_OTP_ONLY) {
                    // In OTP-only mode the login button is hidden, so the user continues through
                    // the Get OTP link, whose success shows the Submit button.
                    otp_main_layout.setVisibility(View.VISIBLE);
                    login_pwd.setVisibility(View.GONE);
                    login_confirm_pwd.setVisibility(View.GONE);
                    view_or.setVisibility(View.GONE);
                    login_loginbtn.setVisibility(View.GONE);
                    login_forgotpwd.setVisibility(View.GONE);
                    n_vg_show_pwd_layout.setVisibility(View.GONE);
                }
            } else {
                login_username.setVisibility(View.VISIBLE);
                n_vg_login_with_email_phone_heading.setText(TextConstants.M_Login_Screen_HEADING_REGISTER);
                login_loginbtn.setText(TextConstants.M_Login_Screen_HEADING_REGISTER);
                login_pwd.setVisibility(View.VISIBLE);
                login_confirm_pwd.setVisibility(View.VISIBLE);
                login_loginbtn.setVisibility(View.VISIBLE);
                login_forgotpwd.setVisibility(View.GONE);
                view_or.setVisibility(View.GONE);
                n_vg_show_pwd_layout.setVisibility(View.VISIBLE);
            }
            login_otp.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the profile and passes its status code to processVerifiedUI as the type, so the
     * outcome of the lookup decides between login and registration.
     */
    private void sendServerRequest(String userName, String strPhone, final SocialPlatforms mSocialPlatformObj) {
        try {
            Games.ProfileOperations.getUserProfile(renlavelClient, userName, strPhone).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                @Override
                public void onResult(ProfileOperations.ProfileRequestResult profileRequestResult) {
                    if (getActivity() != null) {
                        ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                    }
                    int statuscode = -1;
                    if (profileRequestResult != null && profileRequestResult.getStatus() != null) {
                        statuscode = profileRequestResult.getStatus().getStatusCode();
                    }
                    String loginType = "";
                    int type = -1;
                    try {
                        // The login options come from local SQLite metadata under key 1, stored as
                        // a string and parsed here. A parse failure is caught locally, so the
                        // layout still updates with -1.
                        loginType = VGameUtils.getSqliteInstance().getLoginMataData(1);
                        if (loginType != null && loginType.length() > 0) {
                            type = Integer.parseInt(loginType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The status code itself is the type: only a code of 0 opens the login layout,
                    // so any other status, including -1 for a missing result, opens registration.
                    processVerifiedUI(statuscode, type);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters are email, password, phone and extra JSON; loginUser receives them as email,
     * phone, password and JSON. On STATUS_OK with a player, the host gets callInitReq with the
     * player id. Otherwise the server's status message is shown if present, or else the
     * failed-login text.
     */
    private void makeLoginRequest(String LoginEmailId, String Loginuserpass, String LoginUserPhone, JSONObject jsonObject) {
        try {
            Games.ProfileOperations.loginUser(renlavelClient, LoginEmailId, LoginUserPhone, Loginuserpass, jsonObject).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                @Override
                public void onResult(ProfileOperations.ProfileRequestResult profileRequestResult) {
                    if (getActivity() != null) {
                        ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                    }
                    if (profileRequestResult != null) {
                        if (profileRequestResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                            Player loginPlayer = profileRequestResult.getLoginPlayer();
                            if (loginPlayer != null) {
                                String id = loginPlayer.getPlayerId();
                                Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_SUCCESS, Toast.LENGTH_LONG).show();
                                ((VClientProfileEditScreenActivity) getActivity()).callInitReq(id);
                            } else {
                                Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_FAILED, Toast.LENGTH_LONG).show();
                            }
                        } else if (profileRequestResult.getStatus() != null && !profileRequestResult.getStatus().getStatusMessage().equals("")) {
                            Toast.makeText(getActivity(), profileRequestResult.getStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_FAILED, Toast.LENGTH_LONG).show();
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
     * Handles results like makeLoginRequest but with registration texts, except that STATUS_OK
     * without a player shows nothing. The callers here always pass an empty apntoken.
     */
    private void makeRegRequest(String userEmail, String UserPhone, String userpass, String username, String apntoken) {
        try {
            Games.ProfileOperations.registerUser(renlavelClient, userEmail, UserPhone, "", userpass, username, apntoken, false).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                @Override
                public void onResult(ProfileOperations.ProfileRequestResult profileRequestResult) {
                    if (getActivity() != null) {
                        ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                    }
                    if (profileRequestResult != null) {
                        if (profileRequestResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                            Player loginPlayer = profileRequestResult.getLoginPlayer();
                            if (loginPlayer != null) {
                                String id = loginPlayer.getPlayerId();
                                Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_SUCCESS, Toast.LENGTH_LONG).show();
                                ((VClientProfileEditScreenActivity) getActivity()).callInitReq(id);
                            }
                        } else if (profileRequestResult.getStatus() != null && !profileRequestResult.getStatus().getStatusMessage().equals("")) {
                            Toast.makeText(getActivity(), profileRequestResult.getStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), TextConstants.M_Login_Screen_REG_FAILED, Toast.LENGTH_LONG).show();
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
     * Sends the identifier and the entered pin to LoginWithOTP; when called from the Submit
     * handler, exactly one of emailId and phone is non-empty. On success the player id goes to the
     * host's callInitReq.
     */
    private void verifyOTP(String emailId, String phone, String pin) {
        try {
            if (getActivity() != null) {
                ((VClientProfileEditScreenActivity) getActivity()).showProgressbar();
            }
            Games.ProfileOperations.LoginWithOTP(renlavelClient, emailId, phone, pin).setResultCallback(new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                @Override
                public void onResult(ProfileOperations.ProfileRequestResult profileRequestResult) {
                    if (getActivity() != null) {
                        ((VClientProfileEditScreenActivity) getActivity()).closeProgressbar();
                    }
                    if (profileRequestResult != null && profileRequestResult.getStatus() != null && profileRequestResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {

                        Player loginPlayer = profileRequestResult.getLoginPlayer();
                        if (loginPlayer != null) {
                            String id = loginPlayer.getPlayerId();
                            Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_SUCCESS, Toast.LENGTH_LONG).show();
                            ((VClientProfileEditScreenActivity) getActivity()).callInitReq(id);
                        } else {
                            Toast.makeText(getActivity(), TextConstants.M_Login_Screen_LOGIN_FAILED, Toast.LENGTH_LONG).show();
                        }
                    } else if (profileRequestResult.getStatus().getStatusMessage() != null && !profileRequestResult.getStatus().getStatusMessage().equals("")) {
                        Toast.makeText(getActivity(), profileRequestResult.getStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), TextConstants.M_Login_Screen_TRY_AGAIN, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //utils
    private boolean isValidCountryCode(String code) {
        // True only for a '+' followed by digits, such as '+91'. '91' fails because it lacks the
        // '+', and '+9a' fails the digit test. Splitting on '+' leaves an empty first part, so
        // parts[1] holds the digits. Any exception is caught and gives false.
        try {
            if (code != null && !code.equals("") && code.startsWith("+")) {
                String[] parts = code.split("\\+");
                if (parts != null && parts.length > 0 && parts[1] != null && !parts[1].equals("") && parts[1].trim().matches("^[0-9]*$")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 1 when the trimmed text is all digits, 0 when the untrimmed text matches
     * EMAIL_PATTERN, and -1 otherwise, setting an error on login_emailid for the -1 cases. The
     * digit test runs first, so '12345' gives 1, while '+9198' passes neither test and gives -1.
     */
    private int validateUserName(String strUserName) {
        try {
            if (strUserName != null && !strUserName.equals("")) {
                Matcher matcher = EMAIL_PATTERN.matcher(strUserName);
                if (strUserName.trim().matches("^[0-9]*$")) {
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

    /**
     * Returns 1 when the whole string is digits with an optional leading "+", so "+919876543210"
     * and even "" give 1. Otherwise returns 0 if the string starts with a character from
     * alphanumerics, since lookingAt checks only the prefix: "a1" and "1a" give 0, "+a" gives -1. Null
     * input ends in the catch and returns -1.
     */
    private int validateInputType(String input) {
        try {
            Matcher matcher = alphanumerics.matcher(input);
            // Only the digit test trims; lookingAt sees the untrimmed text, so ' a' gives -1
            // because a space is not in alphanumerics.
            if (input.trim().matches("^\\+?\\d*$")) {
                return 1;
            } else if (matcher != null && matcher.lookingAt()) {
                return 0;
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Rebuilds the whole panel for the new orientation. It recomputes the width, inflates the
     * matching root against mContainer, rebuilds both pages through inflateViews, and swaps the
     * new root into placeholder. The old views are discarded, so typed text, OTP mode and an open
     * forgot-password page are not kept; the flipper returns to child 0.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View view = null;
        FrameLayout.LayoutParams param = null;
        getDeviceResolution();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            param = new FrameLayout.LayoutParams(mScreenwidth, ViewGroup.LayoutParams.MATCH_PARENT);

            view = mInflater.inflate(R.layout.n_vg_view_login_email_landscape, mContainer, false);
            n_vg_mainview = (LinearLayout) view.findViewById(R.id.n_vg_mainview);

        } else {
            param = new FrameLayout.LayoutParams(mScreenwidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            view = mInflater.inflate(R.layout.n_vg_view_login_email, mContainer, false);
            n_vg_mainview = (LinearLayout) view.findViewById(R.id.n_vg_mainview);
        }
        param.gravity = Gravity.CENTER;
        n_vg_mainview.setLayoutParams(param);
        // The old root is removed before the new one is built, and the new root is added only once
        // inflateViews has fully wired it.
        placeholder.removeAllViews();
        // inflate views again
        inflateViews(view);
        placeholder.addView(view);
    }

    /**
     * The width is in pixels. If reading fails, the previous value stays, which is 0 before the
     * first success.
     */
    private void getDeviceResolution() {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            mScreenwidth = displaymetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
