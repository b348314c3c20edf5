/*
 * Lets the user pick players for a multiplayer match, then either returns their ids to the caller
 * or sends invitations directly. onCreate reads the player bounds and flags from the launching
 * intent, inflates and wires the views, then connects the client. Each connection callback loads
 * invitable players and friends and builds two tab fragments from them. Selections from the tabs,
 * the search list or the automatch panel go through addItemtoLayout and removeItemfromlayout,
 * which keep the static playerCount, the flowlayoutItems map and the horizontal strip of chosen
 * players in step. Typing three or more characters runs a paged player search whose next page is
 * requested by scrolling, and the play button ends the activity with the chosen ids, after an
 * invitation request when a direct invite is made inside a current room.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renlavel.android.gms.common.ConnectionResult;
import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerBuffer;
import com.renlavel.android.gms.games.PlayerEntity;
import com.renlavel.android.gms.games.Players;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.ui.VImageViewRounded;
import com.renlavel.android.gms.games.ui.adapters.Invitee;
import com.renlavel.android.gms.games.ui.adapters.ParticipantSelectionAdapterNew;
import com.renlavel.android.gms.games.ui.adapters.ParticipantsPagerAdapter;
import com.renlavel.android.gms.games.ui.adapters.VClientPartcipantSelectedItemAdapter;
import com.suke.widget.SwitchButton;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tabs.TabEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds all selection state for the screen. Its public methods (addItemtoLayout,
 * removeItemfromlayout, updateAdapters, updateSearchAdapter, updateInvitedFriends,
 * getFlowlayoutItems) are the entry points other classes can use to read or change that state.
 */
public class VClientParticipantSelectionActivityNew extends VClientBaseActvity
{
    /**
     * Set in onCreate from the starting orientation: 2 for landscape, 1 for any other orientation.
     */
    private int nunmberOfRows = 2;
    /**
     * Static, so one count is shared by every instance of this activity. It counts selected slots,
     * automatch slots included. addItemtoLayout raises it and removeItemfromlayout lowers it.
     * infalteLayout, the cancel paths and failed invitations set it back to 0.
     */
    public static int playerCount = 0;
    /**
     * Built and connected in onCreate. It is also handed to each tab fragment and used by every
     * player query and invitation call in this class.
     */
    private RenlavelClient mRenlavelClient = null;
    //Selected invitees keyed by player id.
    public HashMap<String, Invitee> flowlayoutItems = new HashMap<>();
    private TextView play_button = null;
    private TextView mActionbar = null;
    private TextView mActionbar_subtext = null;
    private ImageView ic_actionbar_back = null;
    /**
     * Read from the "min_players" extra, and 0 when absent. The play button appears once
     * playerCount reaches it, and tapping play below it shows a toast instead.
     */
    private int minPlayers = 0;
    /**
     * Read from the "max_players" extra, and 0 when absent. addItemtoLayout refuses any addition
     * once playerCount equals it, so with 0 nothing can be selected.
     */
    private int maxPlayers = 0;
    /**
     * From the "automatch" extra. It decides whether the automatch panel is shown and whether
     * addItemtoLayout may create automatch slots.
     */
    private boolean allowAutomatch = false;
    /**
     * Number of automatch slots written to the result. sendResulttoActivity sets it to 0 and
     * recounts it from the map keys before writing it.
     */
    private int automatchPlayersCount = 0;
    private VImageViewRounded viewMyProfile = null;
    private RelativeLayout progressLoading = null;
    private ViewPager mViewPager = null;
    private ParticipantsPagerAdapter viewPagerAdapter = null;
    private CommonTabLayout mTabs = null;
    private View view_automatch = null;
    /**
     * Value shown on the automatch panel counter. It is raised on each accepted automatch tap and
     * lowered when an automatch key is removed. It is zeroed when a configuration change clears
     * the selection.
     */
    private int incrementCounter = 0;
    private EditText tv_search_contact = null;
    private ImageView ic_serach_contact = null, ic_clearserach = null;

    /**
     * Refilled by the search list's scroll listener on every scroll event, to decide whether the
     * next page is due.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a further page is requested until a page holding players arrives. While
     * it is true, the scroll listener sends no request.
     */
    private boolean loading;
    /**
     * How close, in items, the last visible row may come to the end of the search list before the
     * next page is loaded.
     */
    private int visibleThreshold = 5;
    private boolean isdirecinvite = false;
    private RecyclerView invitedFriends = null, searchFriends = null;
    private LinearLayout search_layout = null;
    private TextView search_text = null;
    private boolean isSearchOpened = false;
    private VClientPartcipantSelectedItemAdapter mAdapterItemSelected = null;
    private ParticipantSelectionAdapterNew mSearchAdapter = null;
    private SwitchButton toggleSwitch = null;
    /**
     * 1 while the switch is on (the start value) and 0 while it is off. At 0, loadSearchString
     * searches through searchPlayersFriend with the current player's id; otherwise it uses
     * searchPlayers.
     */
    private int currToggleVal = 1;
    /**
     * Page index for the next search request. Every new query, search type change or switch change
     * sets it to 0, and each page that returns players adds 1.
     */
    private int pageCount = 0;
    private LinearLayout n_vg_searchtype_list = null;
    private TextView n_vg_search_type_text = null;
    /**
     * From the "isendless" extra. It picks 2 rather than 0 as the third argument of the invitation
     * calls.
     */
    private boolean isEndless = false;
    /**
     * From the "isnonblocking" extra. It picks the non-blocking invitation call and the plain
     * "select players" subtitle.
     */
    private boolean isNoBlocking = false;
    MaterialSpinner searchSpinner = null;
    /**
     * 2 for the first search option, "User Name", and 1 for the other. It is passed as the single
     * element of the type array in each search call. The start value 2 matches the label shown
     * first.
     */
    int searchType = 2;


    /**
     * Returns the live map itself, so any change a caller makes to it acts directly on this
     * activity's selection.
     */
    public HashMap<String, Invitee> getFlowlayoutItems() {
        return flowlayoutItems;
    }

    /**
     * Picks the layout from the current orientation, then reads the launch extras before anything
     * else. infalteLayout passes minPlayers, maxPlayers and allowAutomatch to the search adapter
     * and uses them for the title and the automatch panel, so they must be read first. connect()
     * is called last, after infalteLayout has found the views that the connection callbacks go on
     * to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Landscape gets its own layout and two rows. Any other orientation gets the portrait
        // layout and one row.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            nunmberOfRows = 2;
            setContentView(R.layout.n_vg_view_friends_new_landscape);
        } else {
            nunmberOfRows = 1;
            setContentView(R.layout.n_vg_view_friends_list_new);
        }

        // Each extra is read only when present, so missing ones keep their field defaults: 0 for
        // the player bounds and false for the flags.
        Intent intent = getIntent();
        if (intent != null)
        {
            if (intent.hasExtra("min_players")) {
                minPlayers = intent.getIntExtra("min_players", 0);
            }
            if (intent.hasExtra("directinvite")) {
                isdirecinvite = intent.getBooleanExtra("directinvite", false);
            }
            if (intent.hasExtra("isendless")) {
                isEndless = intent.getBooleanExtra("isendless", false);
            }
            if (intent.hasExtra("max_players")) {
                maxPlayers = intent.getIntExtra("max_players", 0);
            }
            if (intent.hasExtra("automatch"))
            {
                allowAutomatch = intent.getBooleanExtra("automatch", false);
            }
            if (intent.hasExtra("automatch"))
            {
                allowAutomatch = intent.getBooleanExtra("automatch", false);
            }
            if (intent.hasExtra("isnonblocking"))
            {
                isNoBlocking = intent.getBooleanExtra("isnonblocking", false);
            }
        }

        // The activity registers itself for connection callbacks. onConnected,
        // onConnectionSuspended and onConnectionFailed all go on to load the player tabs.
        mRenlavelClient = new RenlavelClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();

        // The progress view is shown before the rest is inflated, so the screen reads as loading
        // until the player query returns. The try keeps a layout without that view from stopping
        // onCreate.
        try {
            progressLoading = (RelativeLayout) findViewById(R.id.progressloading_layout);
            showProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        infalteLayout();
        mRenlavelClient.connect();

    }


    PopupWindow popupWindow;

    /**
     * Shows a drop-down list of search types under anchorView. The window, its list and its click
     * handler are built on the first call only and reused afterwards, so the menuList from that
     * first call stays bound to the rows. Picking a row sets the search type label and searchType
     * and resets paging. When the search field holds three or more characters, it also clears the
     * old results and searches again.
     */
    public void popupMenu(View anchorView, final ArrayList<String> menuList) {
        {
            //Build the popup once and reuse it on later calls
            if (popupWindow == null) {
                popupWindow = new PopupWindow(VClientParticipantSelectionActivityNew.this);
                popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

                LayoutInflater inflater = getLayoutInflater();
                View popupView = inflater.inflate(R.layout.n_layout_popup_overflow_leaderboards, null);
                final ListView popup_listvw = (ListView) popupView.findViewById(R.id.popup_listvw);


                // Resource id 0 is passed because getView is overridden and inflates its own row
                // for every position, ignoring convertView.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(VClientParticipantSelectionActivityNew.this, 0, menuList) {

                    public View getView(final int position, View convertView, ViewGroup parent) {
                        LayoutInflater l_Inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = l_Inflater.inflate(R.layout.n_vg_menu_textitem, null);
                        TextView textView = (TextView) convertView.findViewById(R.id.textMenuitem);
                        textView.setTextColor(getResources().getColor(R.color.txt_color_black));
                        textView.setText(menuList.get(position));

                        return convertView;
                    }
                };
                popup_listvw.setSelector(new ColorDrawable(Color.TRANSPARENT));
                popup_listvw.setAdapter(arrayAdapter);
                popup_listvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Index 0 maps to searchType 2 and any other index maps to 1, the same mapping
                    // the spinner in setUpSearchFilters uses. A field with one or two characters
                    // returns before any search, and an empty field only updates the type.
                    @Override
                    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                        try {
                            n_vg_search_type_text.setText(menuList.get(i));
                            if(i==0){
                                searchType  = 2;
                            }else {
                                searchType = 1;
                            }
                            pageCount = 0;
                            if (tv_search_contact.getText().toString().length() > 0) {
                                if(tv_search_contact.getText().toString().length()<3){
                                    return;
                                }
                                // Old rows are cleared at once, so results of the previous search
                                // type do not stay on screen while the new page-0 request is
                                // pending.
                                if (mSearchAdapter != null && mSearchAdapter.getmParticipants() != null && mSearchAdapter.getmParticipants().size() > 0) {
                                    mSearchAdapter.getmParticipants().clear();
                                    mSearchAdapter.notifyDataSetChanged();
                                }
                                search_text.setText("Searching for..." + tv_search_contact.getText().toString());
                                loadSearchString(tv_search_contact.getText().toString(), pageCount);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        popupWindow.dismiss();
                    }
                });

                // Set the width
                popupWindow.setFocusable(true);
                popupWindow.setWidth(dpToPx(120));
                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setContentView(popupView);
            }
        }
        // Runs on every call, including the first, and places the popup just below the tapped
        // view.
        popupWindow.showAsDropDown(anchorView);   //On which view to show the pop up.
    }

    /**
     * The value is multiplied by screen density, which turns dp into pixels. For
     * example, 120 at density 2.0 gives 240. If the lookup throws, the input is returned truncated
     * to an int.
     */
    public int dpToPx(float dp) {
        try {
            return Math.round(dp * getResources().getDisplayMetrics().density);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) dp;
    }

    /**
     * Looks up every view of the current content view and attaches listeners. onCreate calls it
     * once, and onConfigurationChanged calls it again after setting a new layout. It sets the
     * static playerCount back to 0, so any count from an earlier instance or layout is dropped.
     * All steps share one try, so an exception part way through prints its stack trace and leaves
     * the later views unwired.
     */
    private void infalteLayout() {

        try {

            playerCount = 0;

            VImageViewRounded frndImg = (VImageViewRounded) findViewById(R.id.n_vg_id_frnd_img);
            frndImg.setBorderWidth(0);
            frndImg.setBorderColor(Color.WHITE);

            // Flipping the switch records which search call to use and reruns the current query
            // from page 0 when it has at least three characters. The list is not cleared here;
            // loadSearchString clears it itself because the page is 0.
            toggleSwitch = (SwitchButton) findViewById(R.id.toggleSwitch);
            toggleSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (isChecked) {
                        currToggleVal = 1;
                    } else {
                        currToggleVal = 0;
                    }
                    pageCount = 0;
                    if (tv_search_contact.getText().toString().length() > 0) {

                        if(tv_search_contact.getText().toString().length()<3){
                            return;
                        }
                        search_text.setText("Searching for..." + tv_search_contact.getText().toString());
                        loadSearchString(tv_search_contact.getText().toString(), pageCount);
                    }
                }
            });


            n_vg_searchtype_list = (LinearLayout) findViewById(R.id.n_vg_searchtype_list);
            n_vg_search_type_text = (TextView) findViewById(R.id.n_vg_search_type_text);
            // Only the first entry is shown at start, matching the initial searchType of 2.
            // popupMenu turns index 0 into 2 and index 1 into 1.
            final ArrayList<String> list = new ArrayList<String>();
            list.add("User Name");
            list.add("User Id");

            n_vg_search_type_text.setText(list.get(0));
            n_vg_searchtype_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupMenu(view, list);
                }
            });



            /**
             * NOTE: automatch view.
             */


            view_automatch = findViewById(R.id.view_automatch);

            /**
             * NOTE: search functionality for continuous scroll and search string view.
             */

            search_layout = (LinearLayout) findViewById(R.id.search_layout);
            search_text = (TextView) findViewById(R.id.search_text);
            // Results of the text search go in this vertical list. Its adapter is separate from
            // the tab adapters, begins empty, and gets the same player bounds and automatch flag.
            searchFriends = (RecyclerView) findViewById(R.id.searchFriends);

            final LinearLayoutManager managerVerticl = new LinearLayoutManager(this);
            managerVerticl.setOrientation(LinearLayoutManager.VERTICAL);
            searchFriends.setLayoutManager(managerVerticl);
            mSearchAdapter = new ParticipantSelectionAdapterNew(VClientParticipantSelectionActivityNew.this, new ArrayList<Invitee>(), minPlayers, maxPlayers, allowAutomatch);
            searchFriends.setAdapter(mSearchAdapter);
            // Runs on every scroll step. The counts are read from the layout manager each time
            // because rows are appended as pages arrive.
            searchFriends.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = managerVerticl.getItemCount();
                    lastVisibleItem = managerVerticl.findLastVisibleItemPosition();
                    // This is the paging trigger. Example: with 20 items and item 15 as the last
                    // visible one, 20 <= 15 + 5, so the next page loads. The loading flag blocks
                    // overlapping requests; a text under 3 characters is not searched, as when typed.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)
                            && tv_search_contact.getText().toString().length() >= 3) {
                        // loading is set before the request, so further scroll events during the
                        // request add no second loading row or request.
                        loading = true;
                        // A loading row is appended at the end of the list; loadSearchString
                        // removes it when the result arrives.
                        mSearchAdapter.addLoadingView(searchFriends);
                        loadSearchString(tv_search_contact.getText().toString(), pageCount);
                    }
                }
            });

            // These two run before the tabs are found. inflateAutoMatchView relies on
            // allowAutomatch having been read in onCreate.
            setUpSearchFilters();
            inflateAutoMatchView();

            mTabs = (CommonTabLayout) findViewById(R.id.tl_2);
            mViewPager = (ViewPager) findViewById(R.id.pager);
            ic_actionbar_back = (ImageView) findViewById(R.id.ic_action_back);

            mActionbar_subtext = (TextView) findViewById(R.id.ic_actionabr_subtext);

            try {

                viewMyProfile = (VImageViewRounded) findViewById(R.id.viewmyprofile);
                viewMyProfile.setBorderColor(Color.WHITE);
                viewMyProfile.setBorderWidth(6);
                viewMyProfile.setShadowRadius(5f);
                viewMyProfile.setShadowColor(Color.BLACK);
                // The current player comes straight from the client. Its icon is loaded into the
                // profile view, and the player object is kept as the view's tag, which the click
                // handler set up at the end of this method reads back. Any exception here is
                // caught, so the remaining views are still wired.
                Player mCurrentPlayer = Games.Players.getCurrentPlayer(mRenlavelClient);
                try {
                    VGameUtils.loadImages(mCurrentPlayer.getIconImageUrl(), viewMyProfile, getApplicationContext(), R.drawable.user_default_icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewMyProfile.setTag(mCurrentPlayer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Looked up and shown again because, on a configuration change, this method runs
            // against a new content view and the progress field must point at that layout's view.
            try {
                progressLoading = (RelativeLayout) findViewById(R.id.progressloading_layout);
                showProgressBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mActionbar = (TextView) findViewById(R.id.ic_actionabr);
            // The title reads "Invite players" for a direct invite and "New Match" otherwise.
            if (isdirecinvite) {
                mActionbar.setText("Invite players");
            } else {
                mActionbar.setText("New Match");
            }
            // The subtitle appears only when a positive maximum was passed. For example, min 2 and
            // max 4 give "2 to 4 players", while a non-blocking request shows "select players"
            // instead of the range.
            if ((minPlayers >= 0) && maxPlayers > 0) {
                mActionbar_subtext.setVisibility(View.VISIBLE);
                if (isNoBlocking) {
                    mActionbar_subtext.setText("select players");
                } else {
                    mActionbar_subtext.setText(minPlayers + " to " + maxPlayers + " players");
                }
            }

            // The back arrow first closes an open search panel and keeps the activity. Only when
            // no search is open does it cancel. playerCount is reset before finishing because it
            // is static and would otherwise carry over to the next instance.
            ic_actionbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (isSearchOpened && mSearchAdapter != null) {
                            mSearchAdapter.getmParticipants().clear();
                            mSearchAdapter.notifyDataSetChanged();
                            search_text.setText("");
                            search_layout.setVisibility(View.GONE);
                            isSearchOpened = false;
                        } else {
                            ArrayList<String> finalLst = new ArrayList<String>();
                            playerCount = 0;
                            Intent data = new Intent();
                            data.putStringArrayListExtra("players", finalLst);
                            data.putExtra("max_automatch_players", automatchPlayersCount);
                            data.putExtra("min_automatch_players", minPlayers);

                            // Finishes with RESULT_CANCELED and an empty intent.
                            setResult(RESULT_CANCELED, new Intent());
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Below minPlayers, the play button only shows a toast. When a current room exists and
            // this is a direct invite, the real player ids are sent as invitations, and the
            // activity finishes from the result callback. In every other case the selection is
            // returned at once through sendResulttoActivity.
            play_button = (TextView) findViewById(R.id.n_vg_id_invitation_play_btn);
            play_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (playerCount >= minPlayers) {
                        if (Games.RealTimeMultiplayer.getCurrentRoom() != null && isdirecinvite) {
                            final ArrayList<String> listnew = new ArrayList<String>();
                            // Keys containing "#automatch#" are automatch slots, not player ids,
                            // so they are counted rather than put in the invitation list. HashMap
                            // iteration has no fixed order, so the ids are not in selection order.
                            for (Map.Entry<String, Invitee> entry : flowlayoutItems.entrySet()) {
                                String Key = entry.getKey().toString();
                                if (Key.contains("#automatch#")) {
                                    automatchPlayersCount++;
                                } else {
                                    listnew.add(entry.getKey().toString());
                                }
                            }
                            // With no real ids, for example when only automatch slots are chosen,
                            // no request is sent and the activity stays open.
                            if (listnew.size() > 0 && mRenlavelClient != null) {
                                showProgressBar();
                                // There are four variants: isEndless picks 2 as the third argument
                                // instead of 0, and isNoBlocking picks invitePlayersNonblocking
                                // instead of invitePlayers. All four callbacks behave alike. Each
                                // hides the progress view and returns the selection on STATUS_OK.
                                // Otherwise, or on an exception, each resets playerCount and
                                // finishes with RESULT_CANCELED.
                                if (isEndless) {
                                    if (isNoBlocking) {
                                        Games.Invitations.invitePlayersNonblocking(mRenlavelClient, listnew, 2).setResultCallback(new ResultCallback<com.renlavel.android.gms.common.api.Result>() {
                                            @Override
                                            public void onResult(Result status) {
                                                try {

                                                    closeProgressbar();

                                                    // A null result or any status other than STATUS_OK
                                                    // counts as failure.
                                                    if (status != null && status.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                                        sendResulttoActivity();
                                                    } else {
                                                        playerCount = 0;
                                                        setResult(RESULT_CANCELED, null);
                                                        finish();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    playerCount = 0;
                                                    setResult(RESULT_CANCELED, null);
                                                    finish();
                                                }
                                            }
                                        });
                                    } else {

                                        Games.Invitations.invitePlayers(mRenlavelClient, listnew, 2).setResultCallback(new ResultCallback<com.renlavel.android.gms.common.api.Result>() {
                                            @Override
                                            public void onResult(Result status) {
                                                try {

                                                    closeProgressbar();

                                                    if (status != null && status.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                                        sendResulttoActivity();
                                                    } else {
                                                        playerCount = 0;
                                                        setResult(RESULT_CANCELED, null);
                                                        finish();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    playerCount = 0;
                                                    setResult(RESULT_CANCELED, null);
                                                    finish();
                                                }
                                            }
                                        });

                                    }
                                } else {
                                    if (isNoBlocking) {
                                        Games.Invitations.invitePlayersNonblocking(mRenlavelClient, listnew, 0).setResultCallback(new ResultCallback<com.renlavel.android.gms.common.api.Result>() {
                                            @Override
                                            public void onResult(Result status) {
                                                try {

                                                    closeProgressbar();

                                                    if (status != null && status.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                                        sendResulttoActivity();
                                                    } else {
                                                        playerCount = 0;
                                                        setResult(RESULT_CANCELED, null);
                                                        finish();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    playerCount = 0;
                                                    setResult(RESULT_CANCELED, null);
                                                    finish();
                                                }
                                            }
                                        });
                                    } else {
                                        Games.Invitations.invitePlayers(mRenlavelClient, listnew, 0).setResultCallback(new ResultCallback<com.renlavel.android.gms.common.api.Result>() {
                                            @Override
                                            public void onResult(Result status) {
                                                try {

                                                    closeProgressbar();

                                                    if (status != null && status.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                                        sendResulttoActivity();
                                                    } else {
                                                        playerCount = 0;
                                                        setResult(RESULT_CANCELED, null);
                                                        finish();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    playerCount = 0;
                                                    setResult(RESULT_CANCELED, null);
                                                    finish();
                                                }
                                            }
                                        });
                                    }

                                }
                            }

                        } else {
                            sendResulttoActivity();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Minimum players should be " + minPlayers, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            ic_serach_contact = (ImageView) findViewById(R.id.ic_serach_contact);
            ic_clearserach = (ImageView) findViewById(R.id.ic_clearserach);
            // Clearing the field fires the text watcher, which hides the search panel and marks
            // search closed. The result rows are then cleared as well.
            ic_clearserach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_search_contact.setText("");
                    mSearchAdapter.getmParticipants().clear();
                    mSearchAdapter.notifyDataSetChanged();
                }
            });
            // The watcher is attached only after the search icons and panel have been looked up,
            // since afterTextChanged uses them.
            tv_search_contact = (EditText) findViewById(R.id.tv_search_contact);
            tv_search_contact.addTextChangedListener(edittextWatcher);

            // Horizontal strip of chosen players. It begins empty and is refilled from
            // flowlayoutItems by updateInvitedFriends after every add or remove.
            invitedFriends = (RecyclerView) findViewById(R.id.invitedFriends);
            final LinearLayoutManager manager1 = new LinearLayoutManager(this);
            manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            invitedFriends.setLayoutManager(manager1);
            mAdapterItemSelected = new VClientPartcipantSelectedItemAdapter(VClientParticipantSelectionActivityNew.this, new ArrayList<Invitee>(), invitedFriends);
            invitedFriends.setAdapter(mAdapterItemSelected);

            // Opens the current player's profile from the tag set earlier. With no tag, as when
            // the player lookup failed, the tap does nothing.
            viewMyProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Player profileInfo = (Player) view.getTag();
                    if (profileInfo != null) {
                        viewMyProfile(profileInfo);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the spinner as a second way to pick the search type, with the same rule as the popup.
     * Position 0 gives searchType 2 and any other position gives 1. Paging then resets, and a
     * query of three or more characters is run again after the old rows are cleared.
     */
    private void setUpSearchFilters() {

        try {
            searchSpinner = (MaterialSpinner) findViewById(R.id.spinner);
            searchSpinner.setItems("User Name", "User Id");
            searchSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, String item)
                {
                    if(position==0){
                        searchType  = 2;
                    }else {
                        searchType = 1;
                    }
                    pageCount = 0;
                    if (tv_search_contact.getText().toString().length() > 0) {
                        if(tv_search_contact.getText().toString().length()<3){
                            return;
                        }
                        if (mSearchAdapter != null && mSearchAdapter.getmParticipants() != null && mSearchAdapter.getmParticipants().size() > 0) {
                            mSearchAdapter.getmParticipants().clear();
                            mSearchAdapter.notifyDataSetChanged();
                        }
                        search_text.setText("Searching for..." + tv_search_contact.getText().toString());
                        loadSearchString(tv_search_contact.getText().toString(), pageCount);
                    }
                }
            });

            searchSpinner.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
                @Override
                public void onNothingSelected(MaterialSpinner spinner){
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void updateSearchResults(int type,String id){

    }

    /**
     * Hands the whole selection map to the strip adapter so the strip mirrors it. Exceptions, such
     * as the adapter not yet being created, are printed and ignored.
     */
    public void updateInvitedFriends() {
        try {
            mAdapterItemSelected.updateList(flowlayoutItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the search panel from the field's content; only afterTextChanged does any work. Empty
     * text hides the panel. One or two characters show the panel with a prompt and clear old rows.
     * Three or more open the search and request page 0. Nothing happens while mViewPager is null,
     * as between the teardown in onConfigurationChanged and the next infalteLayout.
     */
    TextWatcher edittextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mViewPager != null) {
                if (s.toString().length() > 0) {
                    ic_serach_contact.setVisibility(View.GONE);
                    ic_clearserach.setVisibility(View.VISIBLE);
                    search_layout.setVisibility(View.VISIBLE);
                    // Short queries are not sent: "ab" shows the prompt, while "abc" starts a
                    // search.
                    if(s.toString().length()<3){
                        if (mSearchAdapter != null && mSearchAdapter.getmParticipants() != null && mSearchAdapter.getmParticipants().size() > 0) {
                            mSearchAdapter.getmParticipants().clear();
                            mSearchAdapter.notifyDataSetChanged();
                        }
                        search_text.setText("Enter atleast 3 characters...");
                        return;
                    }
                    // isSearchOpened is set only for a real search. From here on, back navigation
                    // closes the panel instead of the activity.
                    isSearchOpened = true;
                    search_text.setText("Searching for..." + s.toString());
                    pageCount = 0;
                    loadSearchString(s.toString(), pageCount);
                } else {
                    ic_serach_contact.setVisibility(View.VISIBLE);
                    ic_clearserach.setVisibility(View.GONE);
                    isSearchOpened = false;
                    search_layout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Requests one page of search results for s. count is the page index, and 0 means a new query.
     * The result is applied on the UI thread only if the field still holds the same text. A page
     * with players appends them as unselected rows of item type 1, clears loading and advances
     * pageCount. An empty or failed page 0 shows a "No results" line and empties the list. An
     * empty or failed later page leaves the rows as they are, and loading stays true, so the
     * scroll listener asks for no more pages.
     */
    void loadSearchString(String s, final int count) {

        try {
            final String searchstring = s;
            int[] types = {searchType};
            // On page 0 the old rows are removed before the request is sent, so rows from
            // different queries do not mix.
            if (count == 0) {
                mSearchAdapter.getmParticipants().clear();
                mSearchAdapter.notifyDataSetChanged();
            }

            if (currToggleVal == 0) {
                // The friend search also passes the current player's id.
                final Player currPlayer = Games.Players.getCurrentPlayer(mRenlavelClient);
                Games.Players.searchPlayersFriend(mRenlavelClient, types, s, count, currPlayer.getPlayerId()).setResultCallback(new ResultCallback<Players.LoadPlayersResult>() {
                    @Override
                    public void onResult(final Players.LoadPlayersResult loadResult) {
                        // The result callback updates views, so the work runs on the UI thread.
                        // A query that the search field no longer holds is dropped.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!searchstring.equals(tv_search_contact.getText().toString())) {
                                    return;
                                }
                                searchFriends.requestFocus();
                                // Removes the loading row the scroll listener appended, before any
                                // new rows are added.
                                mSearchAdapter.removeLoadingView();
                                if (loadResult != null && loadResult.getStatus() != null && loadResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                    PlayerBuffer mPlayers = loadResult.getPlayers();
                                    if (mPlayers != null && mPlayers.getCount() > 0) {
                                        loading = false;
                                        // loading is cleared and the page advanced only here, on a
                                        // page that held players. For example, after pages 0 and 1
                                        // arrive, pageCount is 2 and the next scroll asks for page
                                        // 2.
                                        pageCount++;
                                        ArrayList<Invitee> mUsers = new ArrayList<Invitee>();
                                        for (Player player : mPlayers) {
                                            Invitee invite = new Invitee();
                                            invite.player = player;
                                            invite.itemType = 1;
                                            invite.selectionStatus = false;
                                            mUsers.add(invite);
                                        }
                                        if (mUsers.size() > 0) {
                                            search_text.setText("Searching for..." + searchstring);
                                            mSearchAdapter.updateFriends(mUsers);
                                        } else {
                                            if (count == 0) {
                                                search_text.setText("No results found with..." + searchstring);
                                                mSearchAdapter.getmParticipants().clear();
                                                mSearchAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        if (count == 0) {
                                            search_text.setText("No results found with..." + searchstring);
                                            mSearchAdapter.getmParticipants().clear();
                                            mSearchAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // A null result, a missing status and any non-OK code are all
                                    // handled alike in this branch.
                                    if (count == 0) {
                                        search_text.setText("No results found with..." + searchstring);
                                        mSearchAdapter.getmParticipants().clear();
                                        mSearchAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Focus returns to the search field after the list took it, so
                                // typing can continue.
                                tv_search_contact.requestFocus();
                            }
                        });
                    }
                });
            } else {
                // Same handling as the friend branch, except that the query is not tied to the
                // current player's id.
                Games.Players.searchPlayers(mRenlavelClient, types, s, count).setResultCallback(new ResultCallback<Players.LoadPlayersResult>() {
                    @Override
                    public void onResult(final Players.LoadPlayersResult loadResult) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!searchstring.equals(tv_search_contact.getText().toString())) {
                                    return;
                                }
                                searchFriends.requestFocus();
                                mSearchAdapter.removeLoadingView();
                                if (loadResult != null && loadResult.getStatus() != null && loadResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                    PlayerBuffer mPlayers = loadResult.getPlayers();
                                    if (mPlayers != null && mPlayers.getCount() > 0) {
                                        loading = false;
                                        pageCount++;
                                        ArrayList<Invitee> mUsers = new ArrayList<Invitee>();
                                        for (Player player : mPlayers) {
                                            Invitee invite = new Invitee();
                                            invite.player = player;
                                            invite.itemType = 1;
                                            invite.selectionStatus = false;
                                            mUsers.add(invite);
                                        }
                                        if (mUsers.size() > 0) {
                                            search_text.setText("Searching for..." + searchstring);
                                            mSearchAdapter.updateFriends(mUsers);
                                        } else {
                                            if (count == 0) {
                                                search_text.setText("No results found with..." + searchstring);
                                                mSearchAdapter.getmParticipants().clear();
                                                mSearchAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        if (count == 0) {
                                            search_text.setText("No results found with..." + searchstring);
                                            mSearchAdapter.getmParticipants().clear();
                                            mSearchAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    if (count == 0) {
                                        search_text.setText("No results found with..." + searchstring);
                                        mSearchAdapter.getmParticipants().clear();
                                        mSearchAdapter.notifyDataSetChanged();
                                    }
                                }
                                tv_search_contact.requestFocus();
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the automatch panel only when allowAutomatch is set. The placeholder entity built here
     * supplies only the "Auto match" label and is not added to the selection. The counter shows
     * incrementCounter, or "0" when that is not positive. Each tap on the panel item asks
     * addItemtoLayout for a new automatch slot while playerCount is below maxPlayers.
     */
    private void inflateAutoMatchView() {

        try {
            if (allowAutomatch) {
                final Invitee autoMatchInvite = new Invitee();
                autoMatchInvite.player = new PlayerEntity(1, "#automatch#" + automatchIdSuffix, "Auto match", "", "", 0l, 0l, "", "", null, "", "", "", "", "",
                        0l, false, 0);
                view_automatch.setVisibility(View.VISIBLE);

                TextView frndName = (TextView) view_automatch.findViewById(R.id.n_vg_id_frnd_name);
                txtAutoFrndsCount = (TextView) view_automatch.findViewById(R.id.n_vg_id_selected_frnds_count);

                RelativeLayout frndsItem = (RelativeLayout) findViewById(R.id.n_vg_id_frnds_item_layout);
                VImageViewRounded frndImg = (VImageViewRounded) findViewById(R.id.n_vg_id_frnd_img);
                frndImg.setBorderWidth(0);
                frndImg.setBorderColor(Color.WHITE);
                if (incrementCounter > 0) {
                    txtAutoFrndsCount.setVisibility(View.VISIBLE);
                    txtAutoFrndsCount.setText(incrementCounter + "");
                } else {
                    txtAutoFrndsCount.setVisibility(View.VISIBLE);
                    txtAutoFrndsCount.setText("0");
                }



                // For example, with maxPlayers 4 and playerCount 3, a tap adds 1 to the counter
                // and, through addItemtoLayout, brings playerCount to 4. The next tap only shows
                // the maximum toast.
                frndsItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (allowAutomatch) {
                            if (playerCount < maxPlayers) {
                                incrementCounter++;
                                txtAutoFrndsCount.setText(incrementCounter + "");
                                if (incrementCounter > 0) {
                                    addItemtoLayout(null, 0);
                                }
                            }else{
                                showmaxplayyerstoast();
                            }
                        } else if (!allowAutomatch) {
                            Toast.makeText(VClientParticipantSelectionActivityNew.this, "No automatch for this game", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                frndName.setText(autoMatchInvite.player.getDisplayName());
            } else {
                view_automatch.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    TextView txtAutoFrndsCount = null;

    /**
     * Binds the tab strip to the pager in both directions. Picking a tab moves the pager and
     * empties the search field, which closes the search panel through the watcher. A page swipe
     * moves the tab marker and sets the field hint. It ends on page 0.
     */
    private void tl_2(ArrayList<CustomTabEntity> mTabEntities) {
        mTabs.setTabData(mTabEntities);
        mTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                tv_search_contact.setText("");
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabs.setCurrentTab(position);
                if (position == 0) {
                    tv_search_contact.setHint("Search Players");
                } else {
                    tv_search_contact.setHint("Search Players");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setCurrentItem(0);
    }


    /**
     * Opens the current player's own profile screen, passing the player as the "playerdata" extra.
     * viewPlayerProfile does the same for another player, with a different screen. A null player
     * is ignored.
     */
    public void viewMyProfile(final Player player) {
        if (player != null) {
            try {
                Intent intent = new Intent(getApplicationContext(), VClientMyProfileScreenActivity.class);
                intent.putExtra("playerdata", player);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void viewPlayerProfile(final Player player) {
        if (player != null) {
            try {
                Intent intent = new Intent(getApplicationContext(), VClientUserProfileScreenActivity.class);
                intent.putExtra("playerdata", player);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * NOTE : showProgressBar method is used to show the progress bar.
     */

    private void showProgressBar() {
        // Exceptions, such as the view not being present in the current layout, are printed and
        // ignored; closeProgressbar does the same.
        try {
            progressLoading.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NOTE : closeProgressbar method is used to close the progress bar.
     */

    private void closeProgressbar() {
        try {
            progressLoading.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the back arrow. An open search is closed first and the activity stays. Otherwise
     * playerCount is reset and the activity finishes with RESULT_CANCELED and an empty intent.
     */
    @Override
    public void onBackPressed() {

        try {
            if (isSearchOpened && mSearchAdapter != null) {
                mSearchAdapter.getmParticipants().clear();
                mSearchAdapter.notifyDataSetChanged();
                tv_search_contact.setText("");
                search_layout.setVisibility(View.GONE);
                isSearchOpened = false;
                return;
            }

            ArrayList<String> finalLst = new ArrayList<String>();
            playerCount = 0;
            Intent data = new Intent();
            data.putStringArrayListExtra("players", finalLst);
            data.putExtra("max_automatch_players", automatchPlayersCount);
            data.putExtra("min_automatch_players", minPlayers);
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Returns the selection to the caller and finishes. Real ids go in "players", and automatch
     * keys are only counted. For example, keys "p1", "#automatch#100010" and "#automatch#10001010"
     * give players ["p1"], max_automatch_players 2 and min_automatch_players 1. With no automatch
     * key, both values are 0. min_players and max_players repeat the bounds passed in.
     */
    private void sendResulttoActivity() {
        try {
            ArrayList<String> list_new = new ArrayList<String>();
            Intent output = new Intent();

            // Recount so earlier counting passes are not added twice
            automatchPlayersCount = 0;
            for (Map.Entry<String, Invitee> entry : flowlayoutItems.entrySet()) {
                String Key = entry.getKey().toString();
                if (Key.contains("#automatch#")) {
                    automatchPlayersCount++;
                } else {
                    list_new.add(entry.getKey().toString());
                }
            }
            output.putStringArrayListExtra("players", list_new);
            output.putExtra("min_players", minPlayers);
            output.putExtra("max_players", maxPlayers);
            output.putExtra("max_automatch_players", automatchPlayersCount);
            if(automatchPlayersCount>=1){
                output.putExtra("min_automatch_players", 1);
            }else {
                output.putExtra("min_automatch_players", 0);
            }

            setResult(RESULT_OK, output);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure, success and suspension all load the player tabs, so the screen is filled even when
     * the connection does not come up; a failed query then gives empty tabs.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        closeProgressbar();
        getInvitablePlayer();
    }

    @Override
    public void onConnected(Bundle bundle)
    {
        closeProgressbar();
        getInvitablePlayer();
    }

    @Override
    public void onConnectionSuspended(int i) {
        closeProgressbar();
        getInvitablePlayer();
    }


    /**
     * Loads invitable players, passing 0 and true, and builds the tabs from the result. On
     * STATUS_OK, the non-null entries of both the player buffer and the friends buffer are copied
     * into plain lists. On any other outcome both lists are empty. inflateTabs is called in both
     * cases, so each call that reaches the callback produces a fresh set of tab fragments.
     */
    private void getInvitablePlayer()
    {
        try {
            int maxcount = 0;
            showProgressBar();
            Games.Players.loadInvitablePlayers(mRenlavelClient, maxcount, true).setResultCallback(new ResultCallback<Players.LoadPlayersResult>() {
                @Override
                public void onResult(Players.LoadPlayersResult loadPlayersResult) {

                    closeProgressbar();

                    if (loadPlayersResult != null && loadPlayersResult.getStatus() != null && loadPlayersResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                        ArrayList<Player> mInvattablePlayers = new ArrayList<>();
                        if(loadPlayersResult.getPlayers()!=null && loadPlayersResult.getPlayers().getCount()>0){
                            for (Player player : loadPlayersResult.getPlayers()) {
                                if (player != null) {
                                    mInvattablePlayers.add(player);
                                }
                            }
                        }

                        ArrayList<Player> mFrndsList = new ArrayList<>();
                        if(loadPlayersResult.getFriends()!=null && loadPlayersResult.getFriends().getCount()>0){
                            for (Player frnd : loadPlayersResult.getFriends()) {
                                if (frnd != null) {
                                    mFrndsList.add(frnd);
                                }
                            }

                        }
                        inflateTabs(mInvattablePlayers,mFrndsList);


                    } else {
                        ArrayList<Player> mInvattablePlayers = new ArrayList<>();
                        ArrayList<Player> mFrndsList = new ArrayList<>();
                        inflateTabs(mInvattablePlayers,mFrndsList);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ArrayList<Fragment> mFragments = null;

    /**
     * Creates one fragment per title, "Friends" and "Recent". Each gets its index, the client, the
     * player bounds, the automatch flag and both lists. It then sets a new pager adapter and hands
     * the tab entries to tl_2. mFragments is replaced on each call; updateAdapters reads it, so
     * before the first load updateAdapters ends in its catch.
     */
    private void inflateTabs(ArrayList<Player> invitablePlayers,
                             ArrayList<Player> frndsList)
    {
        try {
            ArrayList<String> mTitles = new ArrayList<>();
            mFragments = new ArrayList<>();
            ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
            mTitles.add("Friends");
            mTitles.add("Recent");

            for (int i = 0; i < mTitles.size(); i++) {
                mFragments.add(VClientFragAllParticipants.newInstance(i,mRenlavelClient, minPlayers, maxPlayers, allowAutomatch,invitablePlayers,frndsList));
                mTabEntities.add(new TabEntity(mTitles.get(i), 0, 0));
            }

            viewPagerAdapter = new ParticipantsPagerAdapter(getSupportFragmentManager(), mFragments,mTitles);
            mViewPager.setAdapter(viewPagerAdapter);
            tl_2(mTabEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the selection mark of the given invitee in every list it appears in, matching player
     * ids without regard to case, and redraws only the changed rows. Each tab fragment's adapter
     * is checked in both branches, and the search adapter only while the search panel is open.
     * invite and its player must be non-null; otherwise the exception is printed.
     */
    public void updateAdapters(Invitee invite)
    {
        try {
            if(isSearchOpened)
            {
                if (mSearchAdapter != null &&  mSearchAdapter.getmParticipants() != null && mSearchAdapter.getmParticipants().size() > 0) {
                    for (int i = 0; i < mSearchAdapter.getmParticipants().size(); i++) {
                        if(mSearchAdapter.getmParticipants().get(i)!=null && mSearchAdapter.getmParticipants().get(i).player!=null && mSearchAdapter.getmParticipants().get(i).player.getPlayerId().equalsIgnoreCase(invite.player.getPlayerId())){
                            mSearchAdapter.getmParticipants().get(i).selectionStatus = false;
                            mSearchAdapter.notifyItemChanged(i);
                        }
                    }
                }

                for (int i = 0; i < mFragments.size(); i++) {
                    ParticipantSelectionAdapterNew mAdapter = ((VClientFragAllParticipants) mFragments.get(i)).mAdapter;
                    if (mAdapter != null &&  mAdapter.getmParticipants() != null && mAdapter.getmParticipants().size() > 0) {
                        for (int j = 0; j < mAdapter.getmParticipants().size(); j++) {
                            if(mAdapter.getmParticipants().get(j).player!=null && mAdapter.getmParticipants().get(j).player.getPlayerId().equalsIgnoreCase(invite.player.getPlayerId())){
                                mAdapter.getmParticipants().get(j).selectionStatus = false;
                                mAdapter.notifyItemChanged(j);
                            }
                        }
                    }
                }

            }else{

                for (int i = 0; i < mFragments.size(); i++) {
                    ParticipantSelectionAdapterNew mAdapter = ((VClientFragAllParticipants) mFragments.get(i)).mAdapter;
                    if (mAdapter != null &&  mAdapter.getmParticipants() != null && mAdapter.getmParticipants().size() > 0) {
                        for (int j = 0; j < mAdapter.getmParticipants().size(); j++) {
                            if(mAdapter.getmParticipants().get(j).player!=null && mAdapter.getmParticipants().get(j).player.getPlayerId().equalsIgnoreCase(invite.player.getPlayerId())){
                                mAdapter.getmParticipants().get(j).selectionStatus = false;
                                mAdapter.notifyItemChanged(j);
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
     * Drops an invitee from the selection. playerCount is lowered for any invitee with a player,
     * before the map is checked, and an automatch id also lowers the panel counter. The strip is
     * then refreshed, and the play button is hidden once the count reaches 0 or below.
     */
    public void removeItemfromlayout(final Invitee invite)
    {
        try {
            if (invite != null && invite.player != null) {
                playerCount--;
                if (flowlayoutItems.containsKey(invite.player.getPlayerId()))
                {
                    flowlayoutItems.remove(invite.player.getPlayerId());
                }
                if (invite.player.getPlayerId().contains("#automatch#")) {
                    incrementCounter--;
                    txtAutoFrndsCount.setText(Integer.toString(incrementCounter));
                }
            }

            updateInvitedFriends();

            if (playerCount <= 0) {
                play_button.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the invitee to the search adapter's updateSearchItems. Nothing happens when the
     * adapter, the invitee or its player is null.
     */
    public void updateSearchAdapter(final Invitee invitee)
    {
        try {
           if (mSearchAdapter!=null && invitee!=null && invitee.player!=null){
               mSearchAdapter.updateSearchItems(invitee);
           }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds one slot to the selection. A null adapter with position 0, while automatch is allowed,
     * creates a new automatch slot; any other call takes the row at position from adapter. Both
     * paths refuse, with a toast, once playerCount has reached maxPlayers. The invitee is stored
     * under its player id and the strip is refreshed. The play button appears once playerCount
     * reaches minPlayers; with minPlayers 2, for example, it appears on the second addition.
     */
    public void addItemtoLayout(final ParticipantSelectionAdapterNew adapter, final int position) {

        try {
            Invitee invite = null;
            if (position == 0 && allowAutomatch && adapter == null) {
                if (playerCount >= maxPlayers) {
                    showmaxplayyerstoast();
                    return;
                }
                invite = new Invitee();
                // Each automatch slot needs its own map key, because flowlayoutItems is keyed by
                // player id and a repeated key would replace the earlier slot. Appending "10" each
                // time keeps the keys distinct: the suffix goes "1000" to "100010" to "10001010", giving
                // ids "#automatch#100010", then "#automatch#10001010".
                automatchIdSuffix = automatchIdSuffix + "" + "10";
                invite.player = new PlayerEntity(1, "#automatch#" + automatchIdSuffix, "Auto match", "", "", 0l, 0l, "", "", null, "", "", "", "", "",
                        0l, false, 0);
                playerCount++;
            } else {
                if (playerCount >= maxPlayers) {
                    showmaxplayyerstoast();
                    return;
                }
                playerCount++;
                if (adapter != null && adapter.getmParticipants() != null) {
                    invite = adapter.getmParticipants().get(position);
                }
            }
            if (invite != null && invite.player != null) {
                flowlayoutItems.put(invite.player.getPlayerId(), invite);
            }
            updateInvitedFriends();
            if (playerCount >= minPlayers) {
                play_button.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Instance field initializers run when the activity is constructed, so this holds "1000"
     * before onCreate and inflateAutoMatchView read it. It only grows, so automatch ids stay
     * distinct for the life of this instance.
     */
    String automatchIdSuffix = "1000";
    /**
     * Shows the upper limit, for example "Maximum players should be 4".
     */
    void showmaxplayyerstoast(){
        try {
            Toast.makeText(getApplicationContext(), "Maximum players should be " + maxPlayers, Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles a rotation in place. It sets the layout for the new orientation, drops the current
     * selection and automatch count, and tears down the pager fragments, the pager and the tabs.
     * It then rewires the new views and reloads the players. Selections made before the rotation
     * are not kept.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.n_vg_view_friends_list_new);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.n_vg_view_friends_new_landscape);
        }

        try {
            // The map, the strip and the counter are cleared together so they stay consistent with
            // playerCount, which infalteLayout resets to 0 below.
            if (mAdapterItemSelected != null && mAdapterItemSelected.getmParticipants().size() > 0) {
                this.flowlayoutItems.clear();
                this.mAdapterItemSelected.getmParticipants().clear();
                this.mAdapterItemSelected.notifyDataSetChanged();
                // The automatch slots were among them.
                this.incrementCounter = 0;
            }

            // Both pager fields are set to null so nothing refers to the old layout's pager.
            // infalteLayout finds the new one, and until then the text watcher does nothing.
            try
            {
                for (int i=0;i<viewPagerAdapter.getCount();i++){
                    viewPagerAdapter.removeFragment(i);
                }
                viewPagerAdapter.notifyDataSetChanged();
                mViewPager.removeAllViews();
                viewPagerAdapter = null;
                mViewPager = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTabs.removeAllViews();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tabs are rebuilt here directly because infalteLayout alone leaves the new pager
        // without an adapter.
        infalteLayout();
        getInvitablePlayer();
    }

}
