/*
 * Hosts four pages (feeds, chat, search and profile) in a view pager behind a bottom navigation
 * bar, whose fifth item opens post creation. onCreate sizes the centered content area and connects
 * the client. The pages and tabs are built only after onConnected, because each fragment is
 * created with the client. Navigation ids 0–3 equal the pager positions, so the bar's show
 * listener and the pager's page listener translate in both directions and keep currSelectedPos in
 * step. Video state held in VJzvd statics is paused on page changes and on pause, and the back key
 * leaves fullscreen before it closes the screen. The class also shows sign-out progress and routes
 * requests to open a player profile.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renlavel.android.gms.common.ConnectionResult;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.ui.adapters.VClientFeedsAdapterNew;
import com.renlavel.android.gms.games.ui.adapters.VClientProfileTabsAdapter;
import com.renlavel.android.gms.games.ui.jzvideoplayer.VJzvd;
import com.renlavel.bottombar.MeowBottomNavigation;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.tabs.TabEntity;

import java.util.ArrayList;

/**
 * My Profile section
 */
public class VClientMyProfileScreenActivity extends VClientBaseActvity {

    // screen size
    public static int screenHeight = 0,screenWidth = 0;

    /** renlavel client */
    private RenlavelClient mRenlavelClient = null;
    /** View pager and adapter for the layout */
    private VClientProfileTabsAdapter viewPagerAdapter = null;
    private ViewPager mViewpager = null;
    /** Layout for scaling the width */
    private RelativeLayout n_vg_sub_layout = null;
    /** Bottom Navigation */
    private MeowBottomNavigation bottomNavigation = null;
    /** for selecting current position */
    private int currSelectedPos = 1;
    /** fragments layout */
    ArrayList<Fragment> mFragments = null;
    /** Menu item */
    private static final int VG_ID_HOME = 0;
    /**
     * Ids 0 to 3 double as pager positions, so each id is passed straight to setCurrentItem. The
     * post item, id 4, has no page.
     */
    private static final int VG_ID_CHAT = 1;
    private static final int VG_ID_SEARCH = 2;
    private static final int VG_ID_PROFILE = 3;
    private static final int VG_ID_FEED_POST = 4;
    /** Request code for profile updates */
    public static int PROFILE_UPDATE_REQCODE = 4000;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super call
        super.onCreate(savedInstanceState);
        //get the device width and height
        getDeviceWidth();
        int feedsRealWidth = 0;
        setContentView(R.layout.n_vg_act_frag_profilescreen_new);
        // Same width rule as the leaderboard list: landscape uses the screen height, the shorter
        // side.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            feedsRealWidth = screenHeight;
            // The orientation is recorded in the static VJzvd.activityOrientation, which is shared
            // with the video player code.
            VJzvd.activityOrientation = VJzvd.FULLSCREEN_ORIENTATION;
        } else {
            feedsRealWidth = screenWidth;
            VJzvd.activityOrientation = VJzvd.NORMAL_ORIENTATION;
        }
        // getting the bottom navigation view
        bottomNavigation = (MeowBottomNavigation) findViewById(R.id.n_vg_bottomNavigation);
        // setting the feeds width for dynamic changes
        n_vg_sub_layout = (RelativeLayout) findViewById(R.id.n_vg_sub_layout);
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(feedsRealWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        relLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The tabs are not built here. inflateTabs runs from onConnected, once the client the
        // fragments are created with has connected.
        n_vg_sub_layout.setLayoutParams(relLayoutParams);
        // view pager for fragments
        mViewpager = (ViewPager) findViewById(R.id.pagerprof);
        // creating instance of renlavel client
        mRenlavelClient = new RenlavelClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        // connect renlavel client
        mRenlavelClient.connect();
    }

    /** Get the device width */
    private void getDeviceWidth() {
        // Writes the public static screen fields, so the last measured size is shared by all
        // instances of this class.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
    }

    /** Inflate the menu item */
    private void inflateTabs() {
        try {
            // initializing the menu icon with animation
            bottomNavigation.add(new MeowBottomNavigation.Model(VG_ID_HOME, R.drawable.n_vg_ic_home_normal));
            bottomNavigation.add(new MeowBottomNavigation.Model(VG_ID_CHAT, R.drawable.n_vg_ic_chat_normal));
            bottomNavigation.add(new MeowBottomNavigation.Model(VG_ID_SEARCH, R.drawable.n_vg_ic_search_normal));
            bottomNavigation.add(new MeowBottomNavigation.Model(VG_ID_PROFILE, R.drawable.n_vg_ic_profile_normal));
            bottomNavigation.add(new MeowBottomNavigation.Model(VG_ID_FEED_POST, R.drawable.n_vg_create_post_plus));
            // while click on the menu items
            bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
                // Taps are handled through the show listener below, so the click listener is left
                // empty.
                @Override
                public void onClickItem(MeowBottomNavigation.Model item) {
                }
            });
            // for reselect the menu items
            bottomNavigation.setOnReselectListener(new MeowBottomNavigation.ReselectListener() {
                @Override
                public void onReselectItem(MeowBottomNavigation.Model item) {
                    //not allowed
                }
            });
            // while click the bootom navigation
            bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
                @Override
                public void onShowItem(MeowBottomNavigation.Model item) {
                    // Ids 0–3 switch the pager without animation and record the selection. The
                    // post item only launches VClientFeedPostAct and leaves both the page and
                    // currSelectedPos unchanged.
                    int itemid = item.getId();
                    switch (itemid){
                        case VG_ID_HOME:
                            mViewpager.setCurrentItem(0,false);
                            currSelectedPos = VG_ID_HOME;
                            break;
                        case VG_ID_CHAT:
                            mViewpager.setCurrentItem(1,false);
                            currSelectedPos = VG_ID_CHAT;
                            break;
                        case VG_ID_SEARCH:
                            currSelectedPos = VG_ID_SEARCH;
                            mViewpager.setCurrentItem(2,false);
                            break;
                        case VG_ID_PROFILE:
                            currSelectedPos = VG_ID_PROFILE;
                            mViewpager.setCurrentItem(3,false);
                            break;
                        case VG_ID_FEED_POST:
                            Intent intent = new Intent(VClientMyProfileScreenActivity.this, VClientFeedPostAct.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            VClientMyProfileScreenActivity.this.startActivity(intent);
                            break;
                    }
                }
            });
            // hold 3 pages in pager as offscreen limit
            mViewpager.setOffscreenPageLimit(3);
            // initilize the String list for the title
            ArrayList<String> listpagertitle = new ArrayList<String>();
            // The title order must match the fragment order added below, because the adapter
            // receives both lists.
            listpagertitle.add("Feeds");
            listpagertitle.add("Chat");
            listpagertitle.add("Search");
            listpagertitle.add("Profile");
            // create fragments list
            mFragments = new ArrayList<>();
            // tabs list
            ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
            // adding fragments to the list
            // feeds tab
            mFragments.add(VClientFragFeeds.newInstance(VG_ID_HOME, mRenlavelClient));
            // Each tab entity has no title and gives a selected icon and an unselected icon, in
            // the same order as the fragments.
            mTabEntities.add(new TabEntity("", R.drawable.n_vg_ic_home_fill, R.drawable.n_vg_ic_home_normal));

            // chat tab
            mFragments.add(VClientFragmentChat.newInstance(VG_ID_CHAT, mRenlavelClient));
            mTabEntities.add(new TabEntity("", R.drawable.n_vg_ic_chat_fill, R.drawable.n_vg_ic_chat_normal));

            // search tab
            mFragments.add(VClientFragmentSearch.newInstance(VG_ID_PROFILE, mRenlavelClient));
            mTabEntities.add(new TabEntity("", R.drawable.n_vg_ic_search_fill, R.drawable.n_vg_ic_search_normal));

            // profile tab
            mFragments.add(VClientFragProfile.newInstance(VG_ID_FEED_POST, mRenlavelClient));
            mTabEntities.add(new TabEntity("", R.drawable.n_vg_ic_profile_fill, R.drawable.n_vg_ic_profile_normal));


            // Pagers adapter for the view
            viewPagerAdapter = new VClientProfileTabsAdapter(getSupportFragmentManager(), mFragments, listpagertitle);
            mViewpager.setAdapter(viewPagerAdapter);
            // seting up of the tabs with list
            setupTabs(mTabEntities);
            // highlight the tab in the bottom navigation
            bottomNavigation.highlightTab(VG_ID_FEED_POST,true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Pauses the currently playing video */
    public void pauseVideo(){
        try {
            // A pause happens only for a current player that is in the playing state and has a
            // media interface.
            if (VJzvd.CURRENT_JZVD != null && VJzvd.CURRENT_JZVD.state == VJzvd.STATE_PLAYING &&
                    VJzvd.CURRENT_JZVD.mediaInterface!=null){
                // The media is paused first, then the player's own state is moved to paused.
                VJzvd.CURRENT_JZVD.mediaInterface.pause();
                VJzvd.CURRENT_JZVD.onStatePause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Playback is paused before the activity itself pauses, so a video does not keep running
        // in the background.
        pauseVideo();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // While the current player is fullscreen, whether playing or not, back exits fullscreen
        // and returns, so the activity stays open.
        if (VJzvd.CURRENT_JZVD != null && VJzvd.CURRENT_JZVD.state == VJzvd.STATE_PLAYING &&
                VJzvd.CURRENT_JZVD.screen == VJzvd.SCREEN_FULLSCREEN) {
            VJzvd.CURRENT_JZVD.clickFullscreen();
            return;
        }else if(VJzvd.CURRENT_JZVD != null && VJzvd.CURRENT_JZVD.screen == VJzvd.SCREEN_FULLSCREEN){
            VJzvd.CURRENT_JZVD.clickFullscreen();
            return;
        }
        // In all other cases any current player is reset before the default back handling closes
        // the activity.
        if (VJzvd.CURRENT_JZVD != null) {
            VJzvd.CURRENT_JZVD.reset();
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getting the device metrics
        VClientFeedsAdapterNew.getDeviceMetrics(VClientMyProfileScreenActivity.this);
        //get the device width and height
        getDeviceWidth();
        int layoutwidth = 0;
        // The orientation comes from newConfig. For example, rotating a 1080x1920 device to
        // landscape gives metrics of 1920x1080, and the height of 1080 keeps the content width
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutwidth = screenHeight;
            VJzvd.activityOrientation = VJzvd.FULLSCREEN_ORIENTATION;
        } else {
            layoutwidth = screenWidth;
            VJzvd.activityOrientation = VJzvd.NORMAL_ORIENTATION;
        }
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(layoutwidth, ViewGroup.LayoutParams.MATCH_PARENT);
        relLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        n_vg_sub_layout.setLayoutParams(relLayoutParams);
        // super on config changes
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Logic For initilize the list And Setting up Tabs with List of Icons
     */
    private void setupTabs(ArrayList<CustomTabEntity> tabEntities){
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any playing video is paused on every page change, so a video on the page being
                // left does not keep playing.
                pauseVideo();
                // Positions 0–3 map to the ids of the same value. currSelectedPos is only ever
                // given ids 0–3 in this class.
                if(position == 0){
                    currSelectedPos = VG_ID_HOME;
                }else if(position == 1){
                    currSelectedPos = VG_ID_CHAT;
                }else if(position == 2){
                    currSelectedPos = VG_ID_SEARCH;
                }else if(position ==3){
                    currSelectedPos = VG_ID_PROFILE;
                }
                if(currSelectedPos!=VG_ID_FEED_POST) {
                    // change selected item
                    bottomNavigation.chnageSelectedIcon(bottomNavigation.getModelById(currSelectedPos));
                    bottomNavigation.selectedId = currSelectedPos;
                }
                // When the page at this position is the profile fragment, that fragment is told it
                // has become visible.
                if(viewPagerAdapter!= null && viewPagerAdapter.getItem(position)!=null &&
                        viewPagerAdapter.getItem(position) instanceof VClientFragProfile) {
                    ((VClientFragProfile) viewPagerAdapter.getItem(position)).isFragmentVisible(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // VG_ID_HOME is 0, so the feeds page is selected first.
        mViewpager.setCurrentItem(VG_ID_HOME);
    }

    /** After logout shows the progress */
    public void signout(){
        // The sign-out progress overlay stays visible until onSignedOut reports a failure, or
        // until the activity finishes.
        try{
                ((LinearLayout) findViewById(R.id.n_vg_signout_prog)).setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Callback of logout response of RenlavelClient */
    @Override
    public void onSignedOut(boolean signedOut) {
        // A successful sign-out closes this screen. A failed one hides the progress overlay so the
        // user can try again.
        if(signedOut){
            Toast.makeText(this,"Signed out successfully!",Toast.LENGTH_LONG).show();
            finish();
        }else{
            Toast.makeText(this,"Try Again Later!",Toast.LENGTH_LONG).show();
            ((LinearLayout) findViewById(R.id.n_vg_signout_prog)).setVisibility(View.GONE);
        }
    }

    /** Callback of connection response of RenlavelClient */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /** Callback of connection response of RenlavelClient */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /** Callback of connection response of RenlavelClient */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // runOnUiThread lets inflateTabs touch the views on the UI thread, whatever thread
        // delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inflateTabs();
            }
        });
        super.onConnected(bundle);
    }

    /** Opens the own profile tab, the search tab or the profile screen of the given player */
    public void openProfileActivity(Player player) {
        try {
            // The player's own profile opens the profile page at position 3, and the special id
            // "#addfrnds" opens the search page at position 2.
            Player currplayer = Games.Players.getCurrentPlayer(mRenlavelClient);
            if (currplayer != null && player!=null && currplayer.getPlayerId().equals(player.getPlayerId())) {
                mViewpager.setCurrentItem(VG_ID_PROFILE);
            }else if (player!=null && player.getPlayerId().equalsIgnoreCase("#addfrnds")) {
                mViewpager.setCurrentItem(VG_ID_SEARCH);
            } else {
                // Any other player opens a separate profile screen. A null player also reaches
                // this branch and is passed as a null extra.
                Intent profile = new Intent(VClientMyProfileScreenActivity.this, VClientUserProfileScreenActivity.class);
                profile.putExtra("playerdata", player);
                profile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(profile);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
