/*
 * Lets a signed-in player view and change their profile picture, display name, email, phone number
 * and password. On start it asks a shared callback listener for an API client, reads the current
 * player from it and only then binds the views; without a network, a listener or a player it
 * finishes at once as cancelled. Each edit icon sets updateType and shows the matching fields in a
 * sliding bottom panel, and the save button validates input by that type before sending one
 * request. The picture goes through a permission check, a crop activity and a background resize
 * instead. Each successful response refreshes the labels and is kept in mUpdatedPlayer, which
 * sendResult hands back to the caller on back.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.custom.imagecropper.BitmapUtils;
import com.custom.imagecropper.CropImage;
import com.custom.imagecropper.CropImageView;
import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.RenlavelClientImpl;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.ProfileOperations;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.ui.VImageViewRounded;
import com.renlavel.android.gms.games.ui.adapters.Base64;
import com.renlavel.localization.TextConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VClientUpdateProfile extends VClientBaseActvity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this activity and outlives it. It is set only
     * from the client callback in getRenlavelApiClient and must be non-null before any update
     * request is sent.
     */
    private static RenlavelClient mRenlavelClient = null;
    /**
     * Pixel sizes filled by getDeviceWidth. They are read again on every configuration change to
     * size the centred main panel.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Last picked and resized picture. It is cleared when the chooser opens, so sendResult reports
     * "imagedata" only for a picture picked in this visit.
     */
    private Bitmap imageBitmap = null;
    /**
     * Gate for getBase64StringofBitmap. It turns true only after a resize succeeds, so a stale or
     * missing bitmap yields an empty string and no upload.
     */
    private boolean isImageViewSet = false;
    /**
     * mCurrentPlayer drives the labels and the pre-filled fields. mUpdatedPlayer stays null until
     * some request succeeds with a player, and that null test alone decides whether sendResult
     * returns RESULT_OK or RESULT_CANCELED.
     */
    private Player mCurrentPlayer = null;
    private Player mUpdatedPlayer = null;
    /**
     * Which edit is in progress. onClick sets 1 picture, 2 name, 3 email, 4 phone, 5 password, 6
     * email plus new password and 7 phone plus new password, and -1 means none. vaidateProfileData
     * and the success toasts both branch on it.
     */
    private int updateType = -1;

    private ImageView vg_ic_back = null;
    private TextView vg_ic_title = null;
    private TextView vg_ic_pic_edit = null;
    private VImageViewRounded vg_profile_icon = null;

    private ImageView vg_state_userid = null;
    private TextView vg_userid = null;

    private ImageView vg_state_username = null;
    private TextView vg_username = null;
    private ImageView vg_username_edit = null;

    private ImageView vg_state_email = null;
    private TextView vg_email = null;
    private ImageView vg_email_edit = null;

    private ImageView vg_state_phno = null;
    private TextView vg_phno = null;
    private ImageView vg_phno_edit = null;

    private ImageView vg_state_password = null;
    private TextView vg_password = null;
    private ImageView vg_password_edit = null;

    /**
     * Full-screen overlay that holds the bottom panel. Its visibility is what sendResult checks to
     * decide between closing the panel and leaving the screen.
     */
    private FrameLayout vg_dialog_bottom = null;
    private LinearLayout vg_bottom_sub_dialog = null;
    private LinearLayout vg_usename_layout = null;
    private EditText vg_dialog_usename = null;

    private LinearLayout vg_email_layout = null;
    private EditText vg_dialog_email = null;

    private LinearLayout vg_phno_layout = null;
    private EditText vg_dialog_phno = null;

    private LinearLayout vg_oldpwd_layout = null;
    private EditText vg_dialog_oldpwd = null;

    private LinearLayout vg_newpwd_layout = null;
    private EditText vg_dialog_newpwd = null;

    private LinearLayout vg_confirmpwd_layout = null;
    private EditText vg_dialog_confirmpwd = null;

    private TextView vg_dialog_btnsave = null;

    private FrameLayout progress_layout = null;

    private FrameLayout n_vg_updateprofile_main = null;

    /**
     * Country code input used by the phone edits (types 4 and 7). Its text is joined to the number
     * as "code-number" before sending.
     */
    private EditText login_countrycode = null;

    /**
     * Base64 JPEG of the last picture upload, or "" after a failed encode.
     */
    String imageData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_vg_act_updateprofile_screen);
        // The sizes are read here, before inflateView, so the first layout pass already has both
        // screen dimensions.
        getDeviceWidth();
        // inflateView is not called here; it runs from setRenlavelClinet once the client callback
        // delivers a player, so every view field stays null until then.
        getRenlavelApiClient();
    }

    private void inflateView() {
        try {
            n_vg_updateprofile_main = findViewById(R.id.n_vg_updateprofile_main);
            // Uses the short side as the panel width in both orientations. For example, a
            // 1080x2340 display gives 1080 in portrait from widthPixels, and 1080 in landscape
            // from heightPixels once the metrics turn to 2340x1080.
            int rlWidth = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rlWidth = screenHeight;
            } else {
                rlWidth = screenWidth;
            }
            FrameLayout.LayoutParams lhLayout = new FrameLayout.LayoutParams(rlWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            lhLayout.gravity = Gravity.CENTER;
            n_vg_updateprofile_main.setLayoutParams(lhLayout);

            login_countrycode = findViewById(R.id.login_countrycode);
            // Only afterTextChanged does any work; the other two callbacks are required by the
            // interface.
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
                        // Keep the country code prefixed with "+"
                        if (!s.toString().contains("+") && !s.toString().startsWith("+")) {
                            // Writing the field fires this watcher again, but the new text now
                            // holds "+", so the test fails and there is no loop. For example,
                            // typing "4" becomes "+4" with the caret moved to the end so typing
                            // can go on.
                            String prefixed = "+" + s;
                            login_countrycode.setText(prefixed);
                            login_countrycode.setSelection(prefixed.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            vg_dialog_bottom = findViewById(R.id.vg_bottom_dialog);
            vg_bottom_sub_dialog = findViewById(R.id.vg_bottom_sub_dialog);
            // A tap on the dimmed overlay outside the sub panel cancels the edit the same way a
            // save does after its response.
            vg_dialog_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeeDialog();
                }
            });

            vg_ic_back = findViewById(R.id.vg_ic_back);
            vg_ic_back.setOnClickListener(this);

            vg_ic_title = findViewById(R.id.vg_ic_title);

            vg_ic_pic_edit = findViewById(R.id.vg_ic_pic_edit);
            vg_ic_pic_edit.setOnClickListener(this);

            vg_profile_icon = findViewById(R.id.vg_profile_icon);
            vg_profile_icon.setOnClickListener(this);

            vg_state_userid = findViewById(R.id.vg_state_userid);
            vg_userid = findViewById(R.id.vg_userid);

            progress_layout = findViewById(R.id.progress_layout);

            vg_state_username = findViewById(R.id.vg_state_username);
            vg_username = findViewById(R.id.vg_username);
            vg_username_edit = findViewById(R.id.vg_username_edit);
            vg_username_edit.setOnClickListener(this);

            vg_state_email = findViewById(R.id.vg_state_email);
            vg_email = findViewById(R.id.vg_email);
            vg_email_edit = findViewById(R.id.vg_email_edit);
            vg_email_edit.setOnClickListener(this);

            vg_state_phno = findViewById(R.id.vg_state_phno);
            vg_phno = findViewById(R.id.vg_phno);
            vg_phno_edit = findViewById(R.id.vg_phno_edit);
            vg_phno_edit.setOnClickListener(this);

            vg_state_password = findViewById(R.id.vg_state_password);
            vg_password = findViewById(R.id.vg_password);
            vg_password_edit = findViewById(R.id.vg_password_edit);
            vg_password_edit.setOnClickListener(this);

            vg_usename_layout = findViewById(R.id.vg_usename_layout);
            vg_dialog_usename = findViewById(R.id.vg_dialog_usename);

            vg_email_layout = findViewById(R.id.vg_email_layout);
            vg_dialog_email = findViewById(R.id.vg_dialog_email);

            vg_phno_layout = findViewById(R.id.vg_phno_layout);
            vg_dialog_phno = findViewById(R.id.vg_dialog_phno);

            vg_oldpwd_layout = findViewById(R.id.vg_oldpwd_layout);
            vg_dialog_oldpwd = findViewById(R.id.vg_dialog_oldpwd);

            vg_newpwd_layout = findViewById(R.id.vg_newpwd_layout);
            vg_dialog_newpwd = findViewById(R.id.vg_dialog_newpwd);

            vg_confirmpwd_layout = findViewById(R.id.vg_confirmpwd_layout);
            vg_dialog_confirmpwd = findViewById(R.id.vg_dialog_confirmpwd);

            vg_dialog_btnsave = findViewById(R.id.vg_dialog_btnsave);
            // Save does not send directly; vaidateProfileData picks the checks and the request
            // from the current updateType.
            vg_dialog_btnsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vaidateProfileData();
                }
            });
            // Called last so every label and icon field is bound before the player data is written
            // into them.
            updateUserData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the read-only labels from mCurrentPlayer and does nothing while it is null. A missing
     * or empty email or phone, or a player without password protection, shows a prompt with the
     * high-importance icon instead of a value. It runs once on bind and again after each
     * successful update.
     */
    private void updateUserData() {
        if(mCurrentPlayer != null) {
            vg_userid.setText("User Id : " + mCurrentPlayer.getUniqueUserID());
            vg_username.setText("Name : " + mCurrentPlayer.getDisplayName());
            if (mCurrentPlayer.getEmailid() == null || mCurrentPlayer.getEmailid().equals("")) {
                vg_email.setText("Update your email id");
                vg_state_email.setImageResource(R.drawable.vg_icon_high_importance);
            } else {
                vg_email.setText("Email Id : " + mCurrentPlayer.getEmailid());
                vg_state_email.setImageResource(R.drawable.vg_icon_checked);
            }
            if (mCurrentPlayer == null || mCurrentPlayer.getPhoneNumber() == null || mCurrentPlayer.getPhoneNumber().equals("")) {
                vg_phno.setText("Update your phone number");
                vg_state_phno.setImageResource(R.drawable.vg_icon_high_importance);
            } else {
                vg_phno.setText("Ph No : " + mCurrentPlayer.getPhoneNumber());
                vg_state_phno.setImageResource(R.drawable.vg_icon_checked);
            }
            if (mCurrentPlayer == null || !mCurrentPlayer.isPwdprotect()) {
                vg_password.setText("Update your password");
                vg_state_password.setImageResource(R.drawable.vg_icon_high_importance);
            } else {
                vg_password.setText("Edit your password");
                vg_state_password.setImageResource(R.drawable.vg_icon_checked);
            }
            // The default user icon is passed for the case where the URL yields no image.
            VGameUtils.loadImages(mCurrentPlayer.getIconImageUrl(), vg_profile_icon, getApplicationContext(), R.drawable.user_default_icon);
        }
    }

    private static final Pattern EMAIL_PATTERN = Pattern
            .compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");


    /**
     * Validates the open panel's fields for the current updateType and sends at most one request.
     * On bad input it only shows a toast and leaves the panel open. With updateType -1 or 1 no
     * branch matches and nothing happens. Any exception is printed and dropped.
     */
    private void vaidateProfileData() {
        try {
            if (updateType == 2) {
                // The name is trimmed before checking, so the 5 to 30 limit counts only inner
                // characters. For example, "Alex" (4) is refused and "Alexa" (5) is sent as the
                // only non-empty field.
                String displayname = vg_dialog_usename.getText().toString().trim();
                if (displayname == null || displayname.equals("") || displayname.length() < 5 || displayname.length() > 30) {
                    if(displayname.length() > 5 && displayname.length() < 30) {
                        Toast.makeText(getApplicationContext(), TextConstants.M_Login_Screen_ENTER_DISPLAY_NAME, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Your name must be between 5 to 30 characters", Toast.LENGTH_LONG).show();
                    }
                } else {
                    updateProfileData(displayname, "", "", "", "");
                }
            } else if (updateType == 3) {
                // Unlike the name, the email is not trimmed, so a trailing space fails
                // EMAIL_PATTERN.
                String emailid = vg_dialog_email.getText().toString();
                Matcher matcherEmail = EMAIL_PATTERN.matcher(emailid);
                if (emailid == null || emailid.equals("") || !matcherEmail.matches()) {
                    Toast.makeText(getApplicationContext(), TextConstants.M_Login_Screen_EDITTXT_ENTER_VALID_EMAIL, Toast.LENGTH_LONG).show();
                } else {
                    updateProfileData("", emailid, "", "", "");
                }
            } else if (updateType == 4) {
                String phno = vg_dialog_phno.getText().toString();
                // The number must be digits only after trimming. The country code is checked
                // separately, and both are joined with "-", so "+44" and "12345" are sent as
                // "+44-12345".
                if (phno == null || phno.equals("") || !phno.trim().matches("^[0-9]*$")) {
                    Toast.makeText(getApplicationContext(), "Enter valid phone number", Toast.LENGTH_LONG).show();
                } else {
                    String countrycode = login_countrycode.getText().toString().trim();
                    boolean isvalidCode = isValidCountryCode(countrycode);
                    if (isvalidCode) {
                        countrycode = countrycode + "-" + phno.trim();
                        updateProfileData("", "", countrycode, "", "");
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter valid country code.Must be start with + symbol", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (updateType == 5) {
                // The checks run in order and stop at the first failure: old password present, new
                // password at least 4 characters, then confirmation equal. Only this type sends
                // the old password, through updatePlayerPassword.
                String oldpassword = vg_dialog_oldpwd.getText().toString();
                String newpassword = vg_dialog_newpwd.getText().toString();
                String confirmpassword = vg_dialog_confirmpwd.getText().toString();
                if (oldpassword == null || oldpassword.equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter existing password", Toast.LENGTH_LONG).show();
                } else if (newpassword == null || newpassword.equals("") || newpassword.length() < 4) {
                    Toast.makeText(getApplicationContext(), "Password should be more than 3 characters", Toast.LENGTH_LONG).show();
                } else if (confirmpassword == null || confirmpassword.equals("") || !newpassword.equals(confirmpassword)) {
                    Toast.makeText(getApplicationContext(), "Password and confirm password should be same", Toast.LENGTH_LONG).show();
                } else {
                    updatePlayerPassword(oldpassword, newpassword);
                }
            } else if (updateType == 6) {
                // Guest path where the player has neither email nor phone. It sets the email and a
                // first password in one profile update, with no old password asked.
                String emailid = vg_dialog_email.getText().toString();
                String newpassword = vg_dialog_newpwd.getText().toString();
                String confirmpassword=vg_dialog_confirmpwd.getText().toString();
                Matcher matcherEmail = EMAIL_PATTERN.matcher(emailid);
                if (emailid == null || emailid.equals("") || !matcherEmail.matches()) {
                    Toast.makeText(getApplicationContext(), TextConstants.M_Login_Screen_EDITTXT_ENTER_VALID_EMAIL, Toast.LENGTH_LONG).show();
                } else if (newpassword == null || newpassword.equals("") || newpassword.length() < 4) {
                    Toast.makeText(getApplicationContext(), "Password should be more than 3 characters", Toast.LENGTH_LONG).show();
                } else if (confirmpassword == null || confirmpassword.equals("") || !newpassword.equals(confirmpassword)) {
                    Toast.makeText(getApplicationContext(), "Password and confirm password should be same", Toast.LENGTH_LONG).show();
                } else {
                    updateProfileData("", emailid, "", newpassword, "");
                }
            } else if (updateType == 7) {
                // Guest path for a phone number. The country code is checked before the password
                // fields, so a bad code is reported even when the passwords also fail.
                String phno = vg_dialog_phno.getText().toString();
                String newpassword = vg_dialog_newpwd.getText().toString();
                String confirmpassword=vg_dialog_confirmpwd.getText().toString();
                if (phno == null || phno.equals("") || !phno.trim().matches("^[0-9]*$")) {
                    Toast.makeText(getApplicationContext(), "Enter valid phone number", Toast.LENGTH_LONG).show();
                } else{
                    String countrycode = login_countrycode.getText().toString().trim();
                    boolean isvalidCode = isValidCountryCode(countrycode);
                    if (isvalidCode) {
                        countrycode = countrycode + "-" + phno.trim();
                        if (newpassword == null || newpassword.equals("") || newpassword.length() < 4) {
                            Toast.makeText(getApplicationContext(), "Password should be more than 3 characters", Toast.LENGTH_LONG).show();
                        } else if (confirmpassword == null || confirmpassword.equals("") || !newpassword.equals(confirmpassword)) {
                            Toast.makeText(getApplicationContext(), "Password and confirm password should be same", Toast.LENGTH_LONG).show();
                        } else {
                            updateProfileData("", "", countrycode, newpassword, "");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter valid country code.Must be start with + symbol", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a code that starts with "+" and whose text after the first "+" is all digits. For
     * example, "+91".split gives ["", "91"] and is valid. A lone "+" splits to an empty array and
     * fails the length test, and anything that throws while splitting or indexing is caught and
     * treated as invalid.
     */
    private boolean isValidCountryCode(String code) {
        boolean valid = false;
        try {
            if (code != null && !code.equals("") && code.startsWith("+")) {
                String[] arr = code.split("\\+");
                if (arr != null && arr.length > 0 && arr[1] != null && !arr[1].equals("")) {
                    EMAIL_PATTERN.matcher(arr[1]);
                    if (arr[1].trim().matches("^[0-9]*$")) {
                        valid = true;
                    }
                }
            }
        } catch (Exception e) {
            valid = false;
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Shows the progress overlay, sets the player id in the client's initial params, then asks for
     * the password change. The callback hides the overlay and, on STATUS_OK, adopts the returned
     * player and refreshes the labels. Otherwise it shows the server's status message, or a
     * generic failure text when there is none. It closes the panel in every case, which also
     * resets updateType.
     */
    private void updatePlayerPassword(String oldpassword, String newpassword) {
        try {
            progress_layout.setVisibility(View.VISIBLE);
            mRenlavelClient.getInitialParams().put("playerid", mCurrentPlayer.getPlayerId());
            Games.ProfileOperations.updatePassword(mRenlavelClient, oldpassword, newpassword).setResultCallback
                    (new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                @Override
                public void onResult(@NonNull ProfileOperations.ProfileRequestResult profileRequestResult) {
                    progress_layout.setVisibility(View.GONE);
                    if (profileRequestResult != null && profileRequestResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                        Toast.makeText(getApplicationContext(), "Password updated successfully", Toast.LENGTH_LONG).show();
                        updateType = -1;
                        mUpdatedPlayer = profileRequestResult.getLoginPlayer();
                        if (mUpdatedPlayer != null) {
                            mCurrentPlayer = mUpdatedPlayer;
                            updateUserData();
                        }
                    } else if (profileRequestResult != null && profileRequestResult.getStatus() != null) {
                        Toast.makeText(getApplicationContext(), profileRequestResult.getStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), TextConstants.M_Login_Screen_UPDATE_PROFILE_FAILED, Toast.LENGTH_LONG).show();
                    }
                    closeeDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared sender for every profile change except a password change that needs the old password.
     * Each caller fills only the values of its own edit and passes empty strings for the rest. The
     * arguments are reordered for updateProfile as email, phone, password, image, then name, with
     * the player id passed both in the initial params and as an argument.
     */
    private void updateProfileData(String displayname, String emailid, String phno, String password, String imagestring) {
        try {
            progress_layout.setVisibility(View.VISIBLE);
            mRenlavelClient.getInitialParams().put("playerid", mCurrentPlayer.getPlayerId());
            Games.ProfileOperations.updateProfile(mRenlavelClient, emailid, phno, password, imagestring, displayname, "",
                    mCurrentPlayer.getPlayerId(), "").setResultCallback
                    (new ResultCallback<ProfileOperations.ProfileRequestResult>() {
                @Override
                public void onResult(@NonNull ProfileOperations.ProfileRequestResult profileRequestResult) {
                    progress_layout.setVisibility(View.GONE);
                    if (profileRequestResult != null && profileRequestResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                        // updateType still holds the edit's type here because closeeDialog, which
                        // resets it, runs only after this toast. Types 6 and 7 show no success
                        // toast.
                        if (updateType == 1) {
                            Toast.makeText(getApplicationContext(), "Profile picture updated successfully", Toast.LENGTH_LONG).show();
                        } else if (updateType == 2) {
                            Toast.makeText(getApplicationContext(), "Name updated successfully", Toast.LENGTH_LONG).show();
                        } else if (updateType == 3) {
                            Toast.makeText(getApplicationContext(), "Email Id updated successfully", Toast.LENGTH_LONG).show();
                        } else if (updateType == 4) {
                            Toast.makeText(getApplicationContext(), "Phone number updated successfully", Toast.LENGTH_LONG).show();
                        } else if (updateType == 5) {
                            Toast.makeText(getApplicationContext(), "Password updated successfully", Toast.LENGTH_LONG).show();
                        }
                        updateType = -1;
                        // Only a non-null returned player replaces mCurrentPlayer. That same value
                        // makes sendResult return RESULT_OK later.
                        mUpdatedPlayer = profileRequestResult.getLoginPlayer();
                        if (mUpdatedPlayer != null) {
                            mCurrentPlayer = mUpdatedPlayer;
                            updateUserData();
                        }
                    } else if (profileRequestResult != null && profileRequestResult.getStatus() != null) {
                        Toast.makeText(getApplicationContext(), profileRequestResult.getStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), TextConstants.M_Login_Screen_UPDATE_PROFILE_FAILED, Toast.LENGTH_LONG).show();
                    }
                    closeeDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.vg_ic_back) {
                sendResult();
            } else if (view.getId() == R.id.vg_ic_pic_edit || view.getId() == R.id.vg_profile_icon) {
                updateType = 1;
                showFileChooser();
            } else if (view.getId() == R.id.vg_username_edit) {
                updateType = 2;
                vg_usename_layout.setVisibility(View.VISIBLE);
                vg_dialog_usename.setText(mCurrentPlayer.getDisplayName());
                vg_email_layout.setVisibility(View.GONE);
                vg_phno_layout.setVisibility(View.GONE);
                vg_oldpwd_layout.setVisibility(View.GONE);
                vg_newpwd_layout.setVisibility(View.GONE);
                vg_confirmpwd_layout.setVisibility(View.GONE);
                showbottomDialog();
            } else if (view.getId() == R.id.vg_email_edit) {
                // A player with an email or a phone is treated as registered and edits the email
                // alone (type 3). Otherwise type 6 adds the new-password rows, so a guest's first
                // contact also sets a password.
                if((mCurrentPlayer.getPhoneNumber() != null && !mCurrentPlayer.getPhoneNumber().equals("")) || (mCurrentPlayer.getEmailid() != null && !mCurrentPlayer.getEmailid().equals(""))) {
                    vg_usename_layout.setVisibility(View.GONE);
                    vg_email_layout.setVisibility(View.VISIBLE);
                    vg_phno_layout.setVisibility(View.GONE);
                    vg_oldpwd_layout.setVisibility(View.GONE);
                    // The password fields are cleared so text left from an earlier panel cannot be
                    // seen or carried over while their rows are hidden.
                    vg_dialog_newpwd.setText("");
                    vg_dialog_confirmpwd.setText("");
                    vg_newpwd_layout.setVisibility(View.GONE);
                    vg_confirmpwd_layout.setVisibility(View.GONE);

                    if (mCurrentPlayer.getEmailid() != null && !mCurrentPlayer.getEmailid().equals("")) {
                        vg_dialog_email.setText(mCurrentPlayer.getEmailid());
                    }
                    updateType = 3;
                } else {
                    vg_usename_layout.setVisibility(View.GONE);
                    vg_email_layout.setVisibility(View.VISIBLE);
                    vg_phno_layout.setVisibility(View.GONE);
                    vg_oldpwd_layout.setVisibility(View.GONE);
                    vg_newpwd_layout.setVisibility(View.VISIBLE);
                    vg_confirmpwd_layout.setVisibility(View.VISIBLE);
                    updateType = 6;
                }
                showbottomDialog();
            } else if (view.getId() == R.id.vg_phno_edit) {
                if((mCurrentPlayer.getPhoneNumber() != null && !mCurrentPlayer.getPhoneNumber().equals("")) || (mCurrentPlayer.getEmailid() != null && !mCurrentPlayer.getEmailid().equals(""))) {
                    vg_usename_layout.setVisibility(View.GONE);
                    vg_email_layout.setVisibility(View.GONE);
                    vg_phno_layout.setVisibility(View.VISIBLE);
                    vg_oldpwd_layout.setVisibility(View.GONE);
                    vg_dialog_newpwd.setText("");
                    vg_dialog_confirmpwd.setText("");
                    vg_dialog_newpwd.setText("");
                    vg_dialog_confirmpwd.setText("");
                    vg_dialog_oldpwd.setText("");
                    vg_newpwd_layout.setVisibility(View.GONE);
                    vg_confirmpwd_layout.setVisibility(View.GONE);

                    // A stored number is split into its country code and bare digits for the two
                    // fields. Without one, the device's country code is offered, and failing that
                    // only a "+" hint.
                    if (mCurrentPlayer.getPhoneNumber() != null && !mCurrentPlayer.getPhoneNumber().equals("")) {
                        login_countrycode.setText(mCurrentPlayer.getCountryCode());
                        vg_dialog_phno.setText(mCurrentPlayer.getPhoneNumberOnly());
                    } else {
                        String cCode = VGameUtils.GetCountryZipCode(getApplicationContext());
                        if (cCode != null && !cCode.equals("")) {
                            login_countrycode.setText(cCode);
                        } else {
                            login_countrycode.setHint("+");
                        }
                    }
                    updateType = 4;
                } else {
                    vg_usename_layout.setVisibility(View.GONE);
                    vg_email_layout.setVisibility(View.GONE);
                    vg_phno_layout.setVisibility(View.VISIBLE);
                    vg_oldpwd_layout.setVisibility(View.GONE);
                    vg_newpwd_layout.setVisibility(View.VISIBLE);
                    vg_confirmpwd_layout.setVisibility(View.VISIBLE);
                    updateType = 7;
                }

                showbottomDialog();
            } else if (view.getId() == R.id.vg_password_edit) {
                // Unlike the other branches, this one checks mCurrentPlayer for null. A password
                // can be changed only once an email or phone is on the profile; guests get a toast
                // and no panel.
                if (mCurrentPlayer != null && ((mCurrentPlayer.getPhoneNumber() != null && !mCurrentPlayer.getPhoneNumber().equals("")) ||
                        (mCurrentPlayer.getEmailid() != null && !mCurrentPlayer.getEmailid().equals("")))) {
                    updateType = 5;
                    vg_usename_layout.setVisibility(View.GONE);
                    vg_email_layout.setVisibility(View.GONE);
                    vg_phno_layout.setVisibility(View.GONE);
                    vg_oldpwd_layout.setVisibility(View.VISIBLE);
                    vg_newpwd_layout.setVisibility(View.VISIBLE);
                    vg_confirmpwd_layout.setVisibility(View.VISIBLE);
                    String phoneNumber = (String) view.getTag();
                    vg_dialog_phno.setText(phoneNumber);
                    showbottomDialog();
                } else {
                    Toast.makeText(getApplicationContext(), "You are a guest user,please update the email id/phone number first", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The overlay is shown before the slide-up starts on the inner panel, so the animation plays
     * inside a visible parent.
     */
    private void showbottomDialog() {
        try {
            vg_dialog_bottom.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.v_ng_anim_slideup);
            vg_bottom_sub_dialog.startAnimation(animation);
            vg_bottom_sub_dialog.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resetting updateType to -1 makes a later save with no panel open match no validation branch.
     * Both views are hidden right after the slide-down starts.
     */
    private void closeeDialog() {
        try {
            updateType = -1;
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.v_ng_anim_slidedown);
            vg_bottom_sub_dialog.startAnimation(animation);
            vg_dialog_bottom.setVisibility(View.GONE);
            vg_bottom_sub_dialog.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open panel and stays on the screen. Otherwise it finishes. With an
     * updated player it returns RESULT_OK, the new player's details as extras and sets that player
     * as current in Games.Players. With no successful update it returns RESULT_CANCELED with
     * status "fail".
     */
    private void sendResult() {
        try {
            // The null check covers the early exits from getRenlavelApiClient and
            // setRenlavelClinet, which run before inflateView has bound this view.
            if (vg_dialog_bottom != null && vg_dialog_bottom.getVisibility() == View.VISIBLE) {
                closeeDialog();
            } else {
                Intent resultIntent = new Intent();
                if (mUpdatedPlayer != null) {
                    if (imageBitmap != null) {
                        resultIntent.putExtra("imagedata", "changed");
                    }
                    resultIntent.putExtra("status", "success");
                    Games.Players.setCurrentPlayer(mUpdatedPlayer);
                    resultIntent.putExtra("userid", mUpdatedPlayer.getUniqueUserID());
                    resultIntent.putExtra("username", mUpdatedPlayer.getDisplayName());
                    resultIntent.putExtra("email", mUpdatedPlayer.getEmailid());
                    resultIntent.putExtra("phno", mUpdatedPlayer.getPhoneNumber());
                    resultIntent.putExtra("image", mUpdatedPlayer.getIconImageUrl());
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                } else {
                    resultIntent.putExtra("status", "fail");
                    setResult(Activity.RESULT_CANCELED, resultIntent);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the client through the static callbackListener with the "getapiclient" key. Only a
     * non-null client moves on to setRenlavelClinet; a null one leaves the screen waiting with no
     * views bound. When offline or with no listener, sendResult finishes at once as cancelled,
     * because mUpdatedPlayer is still null.
     */
    private void getRenlavelApiClient() {
        if (VGameUtils.isOnline(getApplicationContext()) && RenlavelClientImpl.callbackListener != null) {
            RenlavelClientImpl.callbackListener.onActivityResult("getapiclient", "", new RenlavelClientImpl.ResultListener() {
                @Override
                public void deliverresult(String message, String deliverydata, RenlavelClient renlavelClient) {
                    if (renlavelClient != null) {
                        mRenlavelClient = renlavelClient;
                        setRenlavelClinet();
                    }
                }
            }, "", "");
        } else {
            sendResult();
        }
    }

    /**
     * Public because the client callback calls it. Reading the player from the stored client
     * decides between binding the views and finishing as cancelled.
     */
    public void setRenlavelClinet() {
        mCurrentPlayer = Games.Players.getCurrentPlayer(mRenlavelClient);
        if (mCurrentPlayer != null) {
            inflateView();
        } else {
            sendResult();
        }
    }


    /**
     * Compresses to JPEG at quality 50 and encodes with the adapters' Base64. It returns "" unless
     * isImageViewSet is true or when compression throws, and the caller then skips the upload.
     */
    private String getBase64StringofBitmap(Bitmap bitmap) {
        String base64Str = "";
        if (isImageViewSet) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                base64Str = Base64.encode(baos.toByteArray());
            } catch (Exception e) {
                base64Str = "";
                e.printStackTrace();
            }
        }
        return base64Str;
    }

    /**
     * Clears the previous pick before asking for permission, so a denied request or a cancelled
     * crop leaves nothing to upload. With permission already held the crop activity opens now;
     * otherwise it opens from onRequestPermissionsResult.
     */
    private void showFileChooser() {
        imageBitmap = null;
        isImageViewSet = false;
        if (checkpermission()) {
            openImageIntent();
        }
    }

    /**
     * The crop library's result comes back through onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void openImageIntent() {
        CropImage.activity(null)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starting from length > 0 makes an empty result, as from a dismissed request, count as
        // denied. Any single denial also blocks the chooser. The request code is not checked,
        // since 0 is the only one this screen sends.
        boolean allGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            openImageIntent();
        }
    }

    private boolean checkpermission() {
        boolean granted = true;
        // Below Lollipop this returns true without checking anything; so does Android 13 and up, which
        // grants the storage permissions no more and whose picker needs none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Only permissions not yet held are requested, under request code 0. Returning false
            // while a request is pending stops showFileChooser from opening the picker twice.
            List<String> neededPermissions = new ArrayList<>();
            List<String> permission_Manifest = new ArrayList<>();
            permission_Manifest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permission_Manifest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            for (int p = 0; p < permission_Manifest.size(); p++) {
                if (ActivityCompat.checkSelfPermission(this, permission_Manifest.get(p)) != PackageManager.PERMISSION_GRANTED) {
                    neededPermissions.add(permission_Manifest.get(p));
                }
            }
            if (neededPermissions.size() > 0) {
                ActivityCompat.requestPermissions(this, neededPermissions.toArray(new String[neededPermissions.size()]), 0);
                granted = false;
            }
        }
        return granted;
    }

    /**
     * Runs on a new thread because the file and bitmap work can be slow. UI changes, the toast and
     * the upload are posted back with runOnUiThread. A null crop URI ends the work silently.
     */
    private void processImageSelection(final Intent data) {
        try {
            final Thread t1 = new Thread(new Runnable() {
                public void run() {
                    final Uri resultUri;
                    CropImage.ActivityResult cropResult = CropImage.getActivityResult(data);
                    resultUri = cropResult.getUri();
                    if (resultUri != null) {
                        if (resultUri != null) {
                            File imgFile = new File(resultUri.getPath());
                            // Only images smaller than 5 MB are accepted
                            long size = (imgFile.length() / 1024) / 1024;
                            if (size < 5) {
                                try {
                                    Bitmap yourSelectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                                    new ByteArrayOutputStream();
                                    int newwidth = 500;
                                    int newheight = 500;
                                    // RESIZE_FIT bounds the picture to 500 by 500 pixels before
                                    // encoding, which keeps the Base64 upload small.
                                    imageBitmap = BitmapUtils.resizeBitmap(yourSelectedImage, newwidth, newheight, CropImageView.RequestSizeOptions.RESIZE_FIT);
                                    isImageViewSet = true;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        vg_profile_icon.setImageBitmap(imageBitmap);
                                                        try {
                                                            // The upload starts only for a non-empty encoding.
                                                            // On success, updateProfileData shows the picture
                                                            // toast because updateType is still 1.
                                                            imageData = getBase64StringofBitmap(imageBitmap);
                                                            if (imageData != null && !imageData.equals("")) {
                                                                updateProfileData("", "", "", "", imageData);
                                                            }
                                                        } catch (Exception e) {
                                                            imageData = "";
                                                            e.printStackTrace();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Toast.makeText(getApplicationContext(), TextConstants.M_Login_Screen_FILE_SIZE_ERROR, Toast.LENGTH_LONG).show();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
            t1.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop with data is handled. A cancelled crop leaves imageBitmap null
        // and the profile unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                processImageSelection(data);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            getDeviceWidth();
            int rlWidth = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rlWidth = screenHeight;
            } else {
                rlWidth = screenWidth;
            }
            FrameLayout.LayoutParams lhLayout = new FrameLayout.LayoutParams(rlWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            lhLayout.gravity = Gravity.CENTER;
            n_vg_updateprofile_main.setLayoutParams(lhLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current default display's metrics, so the width and height swap when the
     * orientation changes.
     */
    private void getDeviceWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }


    @Override
    public void onBackPressed() {
        sendResult();
    }
}
