/*
 * Shows the signed-in player's profile as a header above a scrolling list of feed items for the
 * current game, and fetches that list once, when the fragment first becomes visible. newInstance
 * stores the client in a static field that every instance shares, and onCreateView, the header
 * builder, the feed request and sign-out all read it. onCreateView wraps the feed adapter in a
 * header-capable adapter. isFragmentVisible then shows the spinner, builds and attaches the
 * header, and requests feeds; the callback moves to the UI thread to fill the list or show an
 * empty-state row. The header's edit icon opens a popup that leads to the profile editor or to a
 * sign-out confirmation, and an OK result from the editor writes the returned fields into the
 * header.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.custom.headerrecylerview.VSmartRecyclerAdapter;
import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.ui.VImageViewRounded;
import com.renlavel.android.gms.games.ui.adapters.VClientDividerItemDecoration;
import com.renlavel.android.gms.games.ui.adapters.VClientFeedsAdapterNew;
import com.renlavel.android.gms.social.feed.FeedBuffer;
import com.renlavel.android.gms.social.feed.FeedRequest;
import com.renlavel.android.gms.social.feed.Feeds;

import java.util.ArrayList;
import java.util.List;

public class VClientFragProfile extends Fragment {

    private View mRootView = null;
    private RecyclerView mRecyclreviewFeeds = null;
    private FrameLayout mProgressview = null;
    /**
     * Passed as an argument to every feed request and not changed anywhere in this class, so each
     * request sends 0.
     */
    private int loaded = 0;
    /**
     * Both id lists are passed to the feed request as they are; nothing in this class adds to
     * them.
     */
    public ArrayList<String> leaderids = new ArrayList<String>();
    public ArrayList<String> tournids = new ArrayList<String>();
    private VClientFeedsAdapterNew mAdapter = null;
    private View mHeaderViewProfile = null;
    /**
     * Static, so every instance reads the client stored by the most recent newInstance call; that
     * includes instances built without newInstance.
     */
    private static RenlavelClient renlavelClient;
    private ImageView n_vg_edit_profile = null;
    PopupWindow popupWindow;
    /**
     * Set to true when the feed request starts and never reset here, so isFragmentVisible builds
     * the header and requests feeds at most once per instance.
     */
    private boolean isRequestInitialted = false;


    /**
     * Only the index goes into the arguments bundle; the client bypasses it and overwrites the
     * shared static field.
     */
    public static VClientFragProfile newInstance(int index, RenlavelClient moitrClient) {
        VClientFragProfile fragProfile = new VClientFragProfile();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragProfile.setArguments(args);
        renlavelClient = moitrClient;
        return fragProfile;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.n_vg_view_frag_profile, container, false);
        mRecyclreviewFeeds = mRootView.findViewById(R.id.recyclreview_feeds);
        // With no current player (signed out while the screen was kept) the id below is "".
        LinearLayoutManager layManager = new LinearLayoutManager(getActivity());
        layManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclreviewFeeds.setLayoutManager(layManager);
        mAdapter = new VClientFeedsAdapterNew(getActivity(), mRecyclreviewFeeds, renlavelClient, "", 0, Games.Players.getCurrentPlayerId(renlavelClient));
        // The wrapper lets isFragmentVisible place the profile header above the feed rows later
        // through setHeaderView.
        smartRecyclerAdapter = new VSmartRecyclerAdapter(mAdapter);
        mRecyclreviewFeeds.addItemDecoration(new VClientDividerItemDecoration(VClientFragProfile.this.getActivity()));
        mRecyclreviewFeeds.setAdapter(smartRecyclerAdapter);
        // The loading overlay is looked up only here; the show and close helpers guard against it
        // still being null.
        mProgressview = (FrameLayout) mRootView.findViewById(R.id.progressloading_layout);
        return mRootView;
    }

    /**
     * Builds the popup only on the first call and afterwards just shows it again under the given
     * anchor. Position 0 opens the profile editor and any other position opens the sign-out
     * dialog.
     */
    public void popupMenu(View view) {
        final List<String> menuList = new ArrayList<String>();

        menuList.add("Edit Profile");
        menuList.add("Logout");


        // Because the popup is built once, the adapter and click listener keep the menuList from
        // the first call.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getActivity());
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

            View layout = getLayoutInflater().inflate(R.layout.n_vg_pop_layout, null);
            ListView lv = (ListView) layout.findViewById(R.id.popup_listvw);
            // The row resource id is 0 because getView is overridden and inflates its own row
            // layout.
            ArrayAdapter popAdapter = new ArrayAdapter<String>(getActivity(),
                    0, menuList) {

                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    // A fresh row is inflated for every position and convertView is ignored, which
                    // is fine for a two-item list.
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater
                            .inflate(R.layout.n_vg_menu_textitem, null);
                    TextView textView = (TextView) view
                            .findViewById(R.id.textMenuitem);
                    textView.setTextColor(getResources().getColor(R.color.txt_color_black));
                    textView.setText(menuList.get(position));
                    return view;
                }
            };

            lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
            lv.setAdapter(popAdapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    try {
                        if (position == 0) {
                            try {
                                Intent intent = new Intent(getActivity(),
                                        VClientUpdateProfile.class);
                                // Started from the fragment, so the result comes back to this
                                // fragment's onActivityResult under the same request code.
                                startActivityForResult(intent, VClientMyProfileScreenActivity.PROFILE_UPDATE_REQCODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                showsignoutdlg();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both branches catch their own exceptions, so the popup is dismissed
                    // whichever item was tapped.
                    popupWindow.dismiss();

                }

            });

            popupWindow.setFocusable(true);
            // 150 dp converted to pixels; on a screen with density 2.0 the popup is 300 px wide.
            popupWindow.setWidth(px(150));
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(layout);
        }
        popupWindow.showAsDropDown(view);
        popupWindow.showAsDropDown(view);

    }

    /**
     * Builds a new untitled dialog on each call, with a transparent window background so only the
     * shape of the layout shows.
     */
    void showsignoutdlg() {

        try {

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(back);
            dialog.setContentView(R.layout.n_vg_layout_signout_dlg);

            TextView signoutyes = (TextView) dialog.findViewById(R.id.yes);
            TextView signoutno = (TextView) dialog.findViewById(R.id.no);

            // The host activity is cast to VClientMyProfileScreenActivity, so hosting this
            // fragment in any other activity throws ClassCastException here. The activity's
            // signout runs first, then the dialog closes, then the client signs out.
            signoutyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VClientMyProfileScreenActivity) getActivity()).signout();
                    dialog.dismiss();
                    renlavelClient.signOut();
                }
            });

            signoutno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel; for example, 150 dp at density 2.75
     * is 412.5, which rounds to 413.
     */
    private int px(float dp) {
        return Math.round(dp * this.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        // Acts only on RESULT_OK with the profile-update request code, non-null data and a status
        // of "success" in any letter case. Any extra that is missing stays "". If getStringExtra
        // returns null, the exception that follows is caught and printed.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == VClientMyProfileScreenActivity.PROFILE_UPDATE_REQCODE && data != null) {
                    String resultStatus = "";
                    if (data.hasExtra("status")) {
                        resultStatus = data.getStringExtra("status");
                    }
                    if (resultStatus.equalsIgnoreCase("success")) {
                        String user_id = "";
                        String user_name = "";
                        String user_email = "";
                        String phone_no = "";
                        String user_image_url = "";

                        if (data.hasExtra("userid")) {
                            user_id = data.getStringExtra("userid");
                        }
                        if (data.hasExtra("username")) {
                            user_name = data.getStringExtra("username");
                        }
                        if (data.hasExtra("email")) {
                            user_email = data.getStringExtra("email");
                        }
                        if (data.hasExtra("phno")) {
                            phone_no = data.getStringExtra("phno");
                        }

                        if (data.hasExtra("image")) {
                            user_image_url = data.getStringExtra("image");
                        }

                        // Passing "" leaves the matching header view unchanged in updateUserData.
                        updateUserData(user_id, user_name, user_email, phone_no, user_image_url);

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads only when the adapter reports no feeds, the fragment is visible and no request has
     * been started yet. Because the flag stays set, an empty result is not fetched again on later
     * calls.
     */
    public void isFragmentVisible(boolean isVisible) {
        if (mAdapter != null && mAdapter.getmListFeeds().size() <= 0) {
            if (isVisible && isRequestInitialted == false) {
                showProgressBar();
                addProfileHeader();
                smartRecyclerAdapter.setHeaderView(mHeaderViewProfile);
                getMyFeeds();
            }
        }
    }

    /**
     * The view fields are null until addProfileHeader has run, so an earlier call changes nothing.
     * An empty string keeps the current text or image. Email and phone are accepted but not shown
     * by this method.
     */
    public void updateUserData(String userid, String username, String email, String phone, String imageurl) {

        try {
            // The null check is on the TextView field, which hides the String parameter of the
            // same name; the parameter is used for the empty check and the new text.
            if (this.userid != null && !userid.equals("")) {
                this.userid.setText(userid);
            }
            if (my_user_name != null && !username.equals("")) {
                my_user_name.setText(username);
            }

            if (my_user_icon != null && !imageurl.equals("")) {
                VGameUtils.loadImages(imageurl, my_user_icon, getActivity(), R.drawable.user_default_icon);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    TextView userid = null;
    TextView my_user_name = null;
    VImageViewRounded my_user_icon = null;
    VSmartRecyclerAdapter smartRecyclerAdapter;

    /**
     * Each call inflates a new header and rebinds the userid, name and icon fields, so
     * updateUserData always targets the most recently built header. Any exception stops the
     * binding at that step, and the exception is printed.
     */
    private void addProfileHeader() {
        try {
            LayoutInflater infator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mHeaderViewProfile = infator.inflate(R.layout.n_vg_view_frag_profile_header, null);

            n_vg_edit_profile = (ImageView) mHeaderViewProfile.findViewById(R.id.n_vg_edit_profile);

            n_vg_edit_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    popupMenu(view);
                }
            });
            LinearLayout my_profile = (LinearLayout) mHeaderViewProfile.findViewById((R.id.my_profile_main_layout));
            // When there is no current player, the profile block is hidden, but the header with
            // its edit icon is still attached.
            Player currentPlayer = Games.Players.getCurrentPlayer(renlavelClient);
            userid = (TextView) mHeaderViewProfile.findViewById(R.id.my_user_id);
            my_user_name = (TextView) mHeaderViewProfile.findViewById(R.id.my_user_name);

            TextView txtfrndsCount = (TextView) mHeaderViewProfile.findViewById(R.id.my_friends_count);
            TextView txtfrnds = (TextView) mHeaderViewProfile.findViewById(R.id.my_friends_text);
            LinearLayout friendscount = (LinearLayout) mHeaderViewProfile.findViewById(R.id.view_friends_count);


            my_user_icon = (VImageViewRounded) mHeaderViewProfile.findViewById(R.id.my_user_icon);
            my_user_icon.setBorderWidth(5);
            my_user_icon.setBorderColor(Color.WHITE);
            my_user_icon.setShadowRadius(5f);


            if (currentPlayer != null) {
                my_profile.setVisibility(View.VISIBLE);
                userid.setText(currentPlayer.getUniqueUserID());
                my_user_name.setText(currentPlayer.getDisplayName());
                VGameUtils.loadImages(currentPlayer.getIconImageUrl(), my_user_icon, getActivity(), R.drawable.user_default_icon);
                ArrayList<Player> playerList = Games.Players.getFriendsList(renlavelClient, currentPlayer.getPlayerId());
                friendscount.setVisibility(View.VISIBLE);
                // A null or empty friends list shows "0"; otherwise the size is shown, for example
                // "3" for three friends.
                if (playerList != null && playerList.size() > 0) {
                    txtfrndsCount.setText("" + playerList.size());
                } else {
                    txtfrndsCount.setText("0");
                }

            } else {
                my_profile.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the flag before building the request, so a repeated visibility call while this request
     * is pending does not send a second one. Sends one FeedRequest for the current game with the
     * six types added below.
     */
    private void getMyFeeds() {
        try {
            isRequestInitialted = true;
            FeedRequest feed = new FeedRequest();
            feed.gameId = Games.GamesMetadata.getCurrentGameID(renlavelClient);

            feed.feedType.add(0);
            feed.feedType.add(1);
            feed.feedType.add(2);
            feed.feedType.add(3);
            feed.feedType.add(5);
            feed.feedType.add(4);

            ArrayList<FeedRequest> feeds = new ArrayList<>();
            feeds.add(feed);

            // The callback may run off the UI thread, so the work is posted with runOnUiThread. If
            // the fragment is no longer attached, getActivity returns null and the result is
            // dropped.
            Games.Feeds.getFeedsByGameId(renlavelClient, feeds, 0, 10, loaded, leaderids, tournids, Games.Players.getCurrentPlayerId(renlavelClient)).setResultCallback(new ResultCallback<Feeds.FeedsResult>() {
                @Override
                public void onResult(@NonNull Feeds.FeedsResult feedsResult) {

                    try {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        closeProgressbar();
                                        mRecyclreviewFeeds.setVisibility(View.VISIBLE);

                                        // A null result, a non-OK status or an empty buffer all
                                        // end with the same empty-state row. The list is made
                                        // visible in every branch.
                                        if (feedsResult != null && feedsResult.getStatus() != null && feedsResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                            FeedBuffer feedBuffer = feedsResult.getFeedData();


                                            if (feedBuffer != null && feedBuffer.getCount() > 0) {
                                                mRecyclreviewFeeds.setVisibility(View.VISIBLE);
                                                mAdapter.refreshList(feedBuffer);

                                            } else {
                                                mAdapter.noFeedsAvailbale(-777, "No feeds available!", false);
                                                mRecyclreviewFeeds.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            mAdapter.noFeedsAvailbale(-777, "No feeds available!", false);
                                            mRecyclreviewFeeds.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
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
            // Hides the spinner when building or sending the request throws. The flag is already
            // set, so isFragmentVisible will not retry.
            closeProgressbar();
        }

    }

    /**
     * Both spinner helpers do nothing if called before onCreateView has found the overlay.
     */
    private void showProgressBar() {
        try {
            if (mProgressview != null) {
                mProgressview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeProgressbar() {
        try {
            if (mProgressview != null) {
                mProgressview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
