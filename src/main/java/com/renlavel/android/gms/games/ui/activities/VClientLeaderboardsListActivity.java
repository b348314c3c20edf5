/*
 * Shows the leaderboards of the game in a two-column grid, with a shortcut to the player's profile
 * and to player search. onCreate sizes a centered column, shows the progress layout, builds the
 * client and wires the avatar and search icon. onStart either loads the leaderboard metadata at
 * once or connects the client, and then onConnected starts the same load. The result callback
 * passes a non-empty buffer to showLeaderboardsUI or shows the empty layout, and it closes the
 * progress layout in both cases. Tapping a grid cell opens that leaderboard through an intent the
 * client builds from its id.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlavel.android.gms.common.ConnectionResult;
import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.leaderboard.Leaderboard;
import com.renlavel.android.gms.games.leaderboard.LeaderboardBuffer;
import com.renlavel.android.gms.games.leaderboard.Leaderboards;
import com.renlavel.android.gms.games.ui.VImageViewRounded;
import com.renlavel.android.gms.games.ui.adapters.LeaderboardsListAdapter;
import com.renlavel.localization.TextConstants;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

/**
 * All leaderboards
 */
public class VClientLeaderboardsListActivity extends VClientBaseActvity{

    /** Number of grid columns */
    private int numberOfColumns = 1;
    /** The grid */
    private GridViewWithHeaderAndFooter mGridView;
    /** The adapter for the grid */
    private LeaderboardsListAdapter mAdapter;
    /** renlavel client */
    private RenlavelClient mRenlavelClient = null;
    /** The layouts for no data and progress */
    private RelativeLayout no_items = null,progressloading=null;
    /** The view for profile */
    private VImageViewRounded viewMyProfile = null;
    /** No data text */
    private TextView nodataText = null;
    /** The people search view */
    private ImageView people_search = null;
    /** Now setting the Width For Ui Changes  */
    private LinearLayout n_vg_layout_scores = null;
    /** Display height and width */
    private int mScreenheight = 0,mScreenwidth=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  getting the screenwidth
        getDeviceResolution();
        // The column width is the shorter screen side. For example, a portrait 1080x1920 screen
        // gives a width of 1080. In landscape the metrics report 1920x1080, so the height of 1080
        // is used, and the column keeps the same width in both orientations. The column count is 2
        // in both branches.
        int layoutwidth = 0;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            layoutwidth = mScreenheight;
            numberOfColumns = 2;
        }else{
            layoutwidth = mScreenwidth;
            numberOfColumns = 2;
        }
        // setContentView must run before any findViewById call, because the scores layout only
        // exists once the content is inflated.
        setContentView(R.layout.n_vg_act_layout_leaderboards);
        n_vg_layout_scores = (LinearLayout) findViewById(R.id.n_vg_layout_scores);
        LinearLayout.LayoutParams relLayoutParams = new LinearLayout.LayoutParams(layoutwidth, ViewGroup.LayoutParams.MATCH_PARENT);
        relLayoutParams.gravity = Gravity.CENTER;
        n_vg_layout_scores.setLayoutParams(relLayoutParams);
        initActionbar(TextConstants.M_ALL_FEEDS_Screen_LEADERBOARD_HEADING,this);
        progressloading = (RelativeLayout) findViewById(R.id.progressloading_layout);
        no_items = (RelativeLayout) findViewById(R.id.n_vg_no_data_layout);
        nodataText = (TextView) findViewById(R.id.no_data_avail);
        nodataText.setText(TextConstants.M_ALL_FEEDS_Screen_NO_DATA_AVAILABLE);
        // progressloading was bound just above, so this makes the loading layout visible until
        // closeProgressbar runs in a result or failure path.
        try {
            showProgressBar();
        }catch (Exception e){}
        // The builder registers this activity for connection callbacks, which is how onConnected
        // and onConnectionFailed below get called after connect().
        mRenlavelClient = new RenlavelClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        viewMyProfile = (VImageViewRounded) findViewById(R.id.viewmyprofile);
        // The avatar is set up only when the client allows the profile icon; otherwise it is
        // removed from the layout with GONE.
        if(mRenlavelClient.profileIconVisibility()) {
            viewMyProfile.setBorderColor(Color.WHITE);
            viewMyProfile.setBorderWidth(7);
            viewMyProfile.setShadowRadius(5.0f);
            viewMyProfile.setShadowColor(Color.BLACK);
            // The current player can be null. An icon is then loaded only for a non-null player,
            // while the tag is set either way.
            Player currentplayer = Games.Players.getCurrentPlayer(mRenlavelClient);
            if (currentplayer != null) {
                try {
                    VGameUtils.loadImages(currentplayer.getIconImageUrl(), viewMyProfile, getApplicationContext(), R.drawable.user_default_icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The player is kept in the view's tag so the click listener reads it back from the
            // clicked view; a null tag makes the click do nothing.
            viewMyProfile.setTag(currentplayer);
            viewMyProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Player player = (Player) view.getTag();
                        if (player != null) {
                                Intent intent = new Intent(getApplicationContext(), VClientMyProfileScreenActivity.class);
                                intent.putExtra("playerdata", player);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            viewMyProfile.setVisibility(View.GONE);
        }

        people_search = (ImageView) findViewById(R.id.people_search_leader);
        people_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                        Intent intent = new Intent(getApplicationContext(), VClientSearchActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void getDeviceResolution(){
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            mScreenheight = displaymetrics.heightPixels;
            mScreenwidth = displaymetrics.widthPixels;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            getDeviceResolution();
            int layoutwidth = 0;
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                layoutwidth = mScreenheight;
                numberOfColumns = 2;
            }else{
                layoutwidth = mScreenwidth;
                numberOfColumns = 2;
            }
            LinearLayout.LayoutParams relLayoutParams = new LinearLayout.LayoutParams(layoutwidth, ViewGroup.LayoutParams.MATCH_PARENT);
            relLayoutParams.gravity = Gravity.CENTER;
            n_vg_layout_scores.setLayoutParams(relLayoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Progressbar will be shown */
    private void showProgressBar(){
        try{
            if(progressloading!=null){
                progressloading.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /** Progressbar will dismissed */
    private void closeProgressbar(){
        try {
            // Called from the result callback, the offline path and onConnectionFailed. The null
            // check covers a call made before the layout is bound.
            if(progressloading!=null){
                progressloading.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /** Will call the leaderboard UI based on the Available Meta data */
    private void showLeaderboardsUI(LeaderboardBuffer leaderboardBuffer){
        try {
            //Get the leaderboards to add to the list.
            final ArrayList<Leaderboard> mListLeaderboards = new ArrayList<Leaderboard>();
            // A new adapter and grid binding are made on each call, so a repeated load replaces
            // the earlier grid contents.
            mAdapter = new LeaderboardsListAdapter(this,leaderboardBuffer);
            mGridView = (GridViewWithHeaderAndFooter)findViewById(R.id.n_vg_id_leaderboards_list_grid);
            mGridView.setAdapter(mAdapter);
            // The column count is the value set in onCreate or the last configuration change,
            // which is 2 in every branch.
            mGridView.setNumColumns(numberOfColumns);
            // The buffer is copied into a list in its own iteration order, so the click handler
            // can turn a grid position into a leaderboard.
            for(Leaderboard leaderboard:leaderboardBuffer){
                mListLeaderboards.add(leaderboard);
            }
            mGridView.setVisibility(View.VISIBLE);

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the copied list, so it relies on the adapter showing
                    // the buffer in the same order.
                    Leaderboard leaderboard = mListLeaderboards.get(position);
                    Intent intent = Games.Leaderboards.getLeaderboardIntent(mRenlavelClient, leaderboard.getLeaderboardId());
                    startActivity(intent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        try {
            // With no current player and a browsable client, the metadata is requested straight
            // away without connecting. In every other case connect() is called, and onConnected
            // later starts the load.
            if (Games.Players.getCurrentPlayer(mRenlavelClient) == null && mRenlavelClient.isBrowsable()) {
                getLeaderboardMetaData();
            }else{
                mRenlavelClient.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // On connection failure the progress layout is closed and the empty layout is shown in
        // place of the grid.
        closeProgressbar();
        no_items.setVisibility(View.VISIBLE);
        // The grid is only looked up in showLeaderboardsUI, so it is still null here if no
        // leaderboards were shown yet.
        if(mGridView==null){
            mGridView = (GridViewWithHeaderAndFooter)findViewById(R.id.n_vg_id_leaderboards_list_grid);
        }
        mGridView.setVisibility(View.GONE);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Each successful connection starts a fresh metadata load.
        getLeaderboardMetaData();
    }

    /** Will get the leader board Meta Data */
    public void getLeaderboardMetaData(){
        try {
            // The request is only sent when the device is online; otherwise the empty layout shows
            // the no-network text.
            if(VGameUtils.isOnline(getApplicationContext())) {
                // The empty layout is hidden before the request, so an earlier empty or offline
                // message does not stay on screen while loading.
                no_items.setVisibility(View.GONE);
                Games.Leaderboards.loadLeaderboardMetadata(mRenlavelClient, true)
                        .setResultCallback(new ResultCallback<Leaderboards.LeaderboardMetadataResult>() {
                    @Override
                    public void onResult(@NonNull Leaderboards.LeaderboardMetadataResult leaderboardMetadataResult) {
                        // A result only counts when it has a status and that status code is
                        // STATUS_OK; anything else shows the empty layout.
                        if (leaderboardMetadataResult != null && leaderboardMetadataResult.getStatus() != null &&
                                leaderboardMetadataResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                            LeaderboardBuffer leaderboardBuffer = leaderboardMetadataResult.getLeaderboards();
                            // A missing or zero-count buffer is treated the same as a failed
                            // request.
                            if (leaderboardBuffer != null && leaderboardBuffer.getCount() > 0) {
                                no_items.setVisibility(View.GONE);
                                showLeaderboardsUI(leaderboardBuffer);
                            } else {
                                no_items.setVisibility(View.VISIBLE);
                            }
                        } else {
                            no_items.setVisibility(View.VISIBLE);
                        }
                        // This runs after every branch of the callback, so the progress layout is
                        // closed whether the load succeeded or not.
                        closeProgressbar();
                    }
                });
            }else{
                closeProgressbar();
                // This replaces the no-data text set in onCreate. Nothing in this class sets that
                // text back afterwards.
                nodataText.setText(TextConstants.M_GAME_NO_NETWORK_AVAIL);
                no_items.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
