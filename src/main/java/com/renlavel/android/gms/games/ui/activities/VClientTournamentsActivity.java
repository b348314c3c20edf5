/*
 * Shows a game's tournaments, loaded through a RenlavelClient, in a vertical list that the user
 * can filter by state (All, Active, Inactive) and by whether they have joined. onCreate reads the
 * "gameid" and "directplay" extras, sizes the centred content column, wires the click handlers and
 * builds the client. onStart then either loads at once or connects, and onConnected does the load.
 * loadTournaments stores the rewards list and the TournamentBuffer, which later filter passes
 * re-scan and push into the adapter that showTournaments creates. Results go back to the caller
 * through setResult before finish(), and tournament events are relayed to the global listener from
 * Games.Tournaments.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.custom.textView.MCustomTextView;
import com.renlavel.android.gms.common.ConnectionResult;
import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.tournament.Reward;
import com.renlavel.android.gms.games.tournament.RewardsListener;
import com.renlavel.android.gms.games.tournament.Tournament;
import com.renlavel.android.gms.games.tournament.TournamentBuffer;
import com.renlavel.android.gms.games.tournament.TournamentListener;
import com.renlavel.android.gms.games.tournament.Tournaments;
import com.renlavel.android.gms.games.ui.VImageViewRounded;
import com.renlavel.android.gms.games.ui.adapters.TournamentsListAdapter;
import com.renlavel.android.gms.games.ui.dialogues.RewardsDialog;
import com.renlavel.localization.TextConstants;

import java.util.ArrayList;

/**
 * Connection callbacks are registered on the client built in onCreate, so onConnected,
 * onConnectionFailed and onConnectionSuspended drive the load or the empty state.
 */
public class VClientTournamentsActivity extends VClientBaseActvity
        implements RenlavelClient.ConnectionCallbacks {

    private RenlavelClient mRenlavelClient = null;
    public static int REQUEST_CODE = 50000;
    /**
     * Request code passed to startActivityForResult when the coupon redeem web view is opened.
     */
    private static int REQUEST_CODE_COUPON = 60000;

    /**
     * no_items is the empty-state view and is shown whenever the list is hidden; progressloading
     * is the loading overlay toggled by showProgressBar and closeProgressbar.
     */
    private RelativeLayout no_items = null, progressloading;
    private MCustomTextView n_vg_no_data_tour_text = null;

    private RecyclerView tournamentRecyclerview = null;
    private TournamentsListAdapter tornamentsAdapter = null;
    private VImageViewRounded viewMyProfile = null;
    private ImageView ic_gift_icon = null;
    private LinearLayout n_vg_sub_layout = null;
    /**
     * Both dimensions start at 0 and are filled only by getDeviceWidth, so it must run before any
     * layout sizing reads them.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private LinearLayout n_vg_trnmt_type = null;
    LinearLayout n_layout_vg_is_participated;
    private TextView n_vg_trnmt_typetext = null;
    LinearLayout top_selection = null;
    /**
     * The order of these labels matters, because popup positions 0, 1 and 2 are mapped to the type
     * codes 2, 1 and 0.
     */
    private final ArrayList<String> tournamentTypes = new ArrayList<String>();
    PopupWindow popupWindow = null;
    /**
     * Set only when a load returns at least one tournament, so a later empty result leaves the
     * previous buffer here for filterTournaments to scan.
     */
    private TournamentBuffer mTournamentBuffer = null;
    private CheckBox n_vg_is_participated = null;
    /**
     * Type code compared against Tournament.getState(): 2 matches every state, and 1 and 0 are
     * what the popup assigns for Active and Inactive.
     */
    private int tournamentType = 2;

    /**
     * Taken from the metadata result whenever it is non-null; both reward icons act only when it
     * holds at least one entry.
     */
    private ArrayList<Reward> AllRewardsofUSer = null;

    /**
     * gameId is passed to the metadata load, the rewards dialogs and the detail screen; when
     * directplay is true, every rewards dialog on this screen is suppressed.
     */
    String gameId = "";
    boolean directplay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the width calculation below, otherwise onlyWidth would be 0.
        getDeviceWidth();

        int orientation = getResources().getConfiguration().orientation;

        setContentView(R.layout.n_vg_act_layout_tournaments);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("gameid")) {
                gameId = extras.getString("gameid");
            }

            // With no "directplay" extra, the default false keeps rewards dialogs enabled.
            if (extras.containsKey("directplay")) {
                directplay = extras.getBoolean("directplay", false);
            }
        }


        n_vg_sub_layout = findViewById(R.id.n_vg_sub_layout);
        // horizontal screen
        int onlyWidth = screenWidth;
        // In landscape the column takes the screen height as its width. For example, a 1080x1920
        // device reports 1920x1080 when rotated, so onlyWidth stays 1080 and the column keeps its
        // portrait width, centred.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onlyWidth = screenHeight;
        }

        LinearLayout.LayoutParams subLayoutParam = new LinearLayout.LayoutParams(onlyWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        subLayoutParam.gravity = Gravity.CENTER;

        n_vg_sub_layout.setLayoutParams(subLayoutParam);

        n_layout_vg_is_participated = findViewById(R.id.n_layout_vg_is_participated);
        n_vg_is_participated = findViewById(R.id.n_vg_is_participated);

        // The whole row is the touch target, so the handler flips the checkbox itself and then
        // derives the filter flag from its new state: 1 keeps only joined tournaments, and -1
        // applies no participation filter.
        n_layout_vg_is_participated.setClickable(true);
        n_layout_vg_is_participated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int isParticipted = -1;

                if (n_vg_is_participated.isChecked()) {
                    n_vg_is_participated.setChecked(false);
                } else {
                    n_vg_is_participated.setChecked(true);
                }

                if (n_vg_is_participated.isChecked()) {
                    isParticipted = 1;
                } else {
                    isParticipted = -1;
                }

                // Re-filters with the currently selected type, so the two controls combine rather
                // than replace each other.
                filterTournaments(tournamentType, isParticipted);
            }
        });

        initActionbar(TextConstants.M_TOURNAMENTS_Screen_HEADING, this);

        progressloading = findViewById(R.id.progressloading_layout);

        tournamentRecyclerview = (RecyclerView) findViewById(R.id.n_vg_id_tournaments_grid);

        top_selection = findViewById(R.id.top_selection);
        // Hidden until loadTournaments finds at least one tournament, so the filter controls never
        // act on an empty buffer.
        top_selection.setVisibility(View.GONE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(VClientTournamentsActivity.this, LinearLayoutManager.VERTICAL, false);

        tournamentRecyclerview.setLayoutManager(mLayoutManager);


        no_items = (RelativeLayout) findViewById(R.id.n_vg_no_data_layout);
        n_vg_no_data_tour_text = findViewById(R.id.n_vg_no_data_tour_text);
        n_vg_no_data_tour_text.setText(TextConstants.M_TOURNAMENTS_Screen_NO_TOURNAMENTS);

        try {
            // The overlay stays visible until a load result, a connection failure or a suspension
            // closes it.
            showProgressBar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Only built here; connect() or the direct load happens in onStart.
        mRenlavelClient = new RenlavelClient.Builder(VClientTournamentsActivity.this)
                .addConnectionCallbacks(VClientTournamentsActivity.this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        viewMyProfile = findViewById(R.id.viewmyprofile_tourn);

        // When the client reports that the profile icon is hidden, the view is removed and no
        // click handler is attached.
        if (mRenlavelClient.profileIconVisibility()) {

            viewMyProfile.setBorderColor(Color.WHITE);
            viewMyProfile.setBorderWidth(7);
            viewMyProfile.setShadowRadius(5);
            viewMyProfile.setShadowColor(Color.BLACK);


            Player mPlayer = Games.Players.getCurrentPlayer(mRenlavelClient);
            if (mPlayer != null) {
                try {
                    VGameUtils.loadImages(mPlayer.getIconImageUrl(), viewMyProfile, getApplicationContext(), R.drawable.user_default_icon);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The player is stored as the tag even when null; the click handler reads it back and
            // does nothing for null.
            viewMyProfile.setTag(mPlayer);
            viewMyProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Player mPlayer = (Player) v.getTag();
                        if (mPlayer != null) {
                            Intent in = new Intent(getApplicationContext(), VClientMyProfileScreenActivity.class);
                            in.putExtra("playerdata", mPlayer);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } else {
            viewMyProfile.setVisibility(View.GONE);
        }
        ImageView ic_all_tournaments = findViewById(R.id.ic_all_tournaments);
        ic_all_tournaments.setClickable(true);
        ic_all_tournaments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // An empty or missing rewards list shows the toast, whereas with rewards
                    // present and directplay set the tap does nothing at all.
                    if (AllRewardsofUSer != null && AllRewardsofUSer.size() > 0) {
                        if (!directplay) {
                            // Pending-rewards dialog wired to rewardsListener, so claim events
                            // flow on through tournamentListenerLocal to the global listener.
                            RewardsDialog.showRewards(VClientTournamentsActivity.this, RewardsDialog.DIALOG_TYPE_PENDING_REWARDS, mRenlavelClient, false, AllRewardsofUSer, rewardsListener, true, gameId);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No rewards available!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        ic_gift_icon = findViewById(R.id.ic_gift_icon);
        ic_gift_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (AllRewardsofUSer != null && AllRewardsofUSer.size() > 0) {
                        if (!directplay) {
                            // History dialog gets no listener, so claim events from it are not
                            // forwarded by this activity.
                            RewardsDialog.showRewards(VClientTournamentsActivity.this, RewardsDialog.DIALOG_TYPE_REWARDS_HISTORY, mRenlavelClient, false, AllRewardsofUSer, null, false, gameId);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No rewards available!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        tournamentTypes.add("All");
        tournamentTypes.add("Active");
        tournamentTypes.add("Inactive");


        n_vg_trnmt_type = findViewById(R.id.n_vg_trnmt_type);
        n_vg_trnmt_typetext = findViewById(R.id.n_vg_trnmt_Typetext);

        // Starts on "All", matching the initial tournamentType of 2.
        n_vg_trnmt_typetext.setText(tournamentTypes.get(0));

        n_vg_trnmt_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu(v, tournamentTypes);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // With no current player on a browsable client, tournaments are loaded without
            // connecting; otherwise connect() is called and onConnected performs the load. onStart
            // runs on every start, so this path can repeat when the screen returns.
            if (Games.Players.getCurrentPlayer(mRenlavelClient) == null && mRenlavelClient.isBrowsable()) {

                loadTournaments();
            } else {
                mRenlavelClient.connect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult arg0) {

        // No retry is made; the list is hidden and the empty state shown until the screen starts
        // again.
        closeProgressbar();

        tournamentRecyclerview.setVisibility(View.GONE);
        no_items.setVisibility(View.VISIBLE);


    }

    @Override
    public void onConnectionSuspended(int arg0) {
        // Same outcome as a failed connection: the overlay closes and the empty state replaces the
        // list.
        closeProgressbar();

        tournamentRecyclerview.setVisibility(View.GONE);
        no_items.setVisibility(View.VISIBLE);
    }


    @Override
    public void onConnected(Bundle arg0) {
        loadTournaments();
    }

    private void loadTournaments() {
        try {
            // Requests the metadata for gameId. The result is posted to the UI thread with
            // runOnUiThread because every step inside touches views.
            Games.Tournaments.loadTournamentMetadata(mRenlavelClient, 2, true, gameId).setResultCallback(new ResultCallback<Tournaments.TournamentMetadataResult>() {
                @Override
                public void onResult(final Tournaments.TournamentMetadataResult result) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // Only a non-null status with STATUS_OK counts as success; any
                                // other result, including null, falls to the empty state below.
                                if (result != null && result.getStatus() != null && result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {

                                    ArrayList<Reward> rewardsList = result.getAllRewards();
                                    // Any non-null list, even an empty one, replaces the stored
                                    // rewards and, unless directplay is set, opens the
                                    // pending-rewards dialog after every successful load.
                                    if (rewardsList != null) {
                                        AllRewardsofUSer = rewardsList;

                                        if (!directplay) {
                                            RewardsDialog.showRewards(VClientTournamentsActivity.this, RewardsDialog.DIALOG_TYPE_PENDING_REWARDS, mRenlavelClient, false, AllRewardsofUSer, rewardsListener, false, gameId);
                                        }
                                    }

                                    TournamentBuffer mTournamentData = result.getTournaments();

                                    // The buffer is kept, and the adapter rebuilt, only when it
                                    // holds at least one tournament; otherwise the previous
                                    // mTournamentBuffer stays.
                                    if (mTournamentData != null && mTournamentData.getCount() > 0) {

                                        mTournamentBuffer = mTournamentData;

                                        no_items.setVisibility(View.GONE);

                                        top_selection.setVisibility(View.VISIBLE);

                                        tournamentRecyclerview.setVisibility(View.VISIBLE);

                                        showTournaments(mTournamentData);
                                    } else {
                                        tournamentRecyclerview.setVisibility(View.GONE);
                                        no_items.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    tournamentRecyclerview.setVisibility(View.GONE);
                                    no_items.setVisibility(View.VISIBLE);
                                }

                                // Runs after all three branches, so the overlay closes on success,
                                // on an empty result and on a bad status.
                                closeProgressbar();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null or empty list shows nothing. Otherwise it builds a titleless dialog with one row per
     * non-null reward, sized to the screen and the number of rows.
     */
    private void showAllRewardsDialog(ArrayList<Reward> rewardsList) {
        if (rewardsList != null && rewardsList.size() > 0) {

            try {
                final Dialog dialog = new Dialog(VClientTournamentsActivity.this, R.style.vg_rewards_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View dialogView = LayoutInflater.from(VClientTournamentsActivity.this).inflate(R.layout.n_view_tournas_rewards_dialog, null);

                TextView vg_header = (TextView) dialogView.findViewById(R.id.vg_header);
                vg_header.setText(TextConstants.M_TOURNAMENTS_Screen_TEXT_REWARDS);

                RelativeLayout vg_claim_main_view = (RelativeLayout) dialogView.findViewById(R.id.vg_claim_main_view);
                RelativeLayout progressloading = (RelativeLayout) dialogView.findViewById(R.id.progressloading_layout);
                TextView vg_btn_claim = (TextView) dialogView.findViewById(R.id.vg_btn_claim);
                vg_btn_claim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The claim button only cancels the dialog; no claim request is made from
                        // here.
                        dialog.cancel();
                    }
                });

                RelativeLayout.LayoutParams aParams = (RelativeLayout.LayoutParams) vg_claim_main_view.getLayoutParams();

                // Landscape makes the panel a square of side screenHeight. Portrait uses the full
                // width, with a fixed dimension for up to three rewards and otherwise half the
                // height, e.g. 960 px on a 1920 px screen with five rewards.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    aParams.width = screenHeight;
                    aParams.height = screenHeight;
                } else {
                    aParams.width = screenWidth;

                    if (rewardsList.size() <= 3) {
                        aParams.height = (int) getResources().getDimension(R.dimen.n_vg_claim_dlg_height);
                    } else {
                        aParams.height = screenHeight / 2;
                    }
                }

                LinearLayout vg_all_rewards = (LinearLayout) dialogView.findViewById(R.id.vg_all_rewards);
                vg_all_rewards.removeAllViews();
                for (int rewardsIndex = 0; rewardsIndex < rewardsList.size(); rewardsIndex++) {
                    Reward reward = rewardsList.get(rewardsIndex);

                    // Null entries are skipped, so the row count can be lower than
                    // rewardsList.size(), though the height choice above used the full size.
                    if (reward != null) {
                        View item = LayoutInflater.from(VClientTournamentsActivity.this).inflate(R.layout.n_view_tournas_rewards_dialog_item, null);
                        TextView vg_item_name = (TextView) item.findViewById(R.id.vg_item_name);
                        TextView vg_item_desc = (TextView) item.findViewById(R.id.vg_item_desc);
                        TextView vg_item_curren = (TextView) item.findViewById(R.id.vg_item_curren);

                        vg_item_name.setText(reward.tournamentName());
                        vg_item_desc.setText(reward.rewardText());
                        // Shows the value and the currency name joined by one space.
                        vg_item_curren.setText(reward.rewardValue() + " " + reward.tournamentCurrName());
                        vg_all_rewards.addView(item);
                    }

                }

                // The params were changed in place; setting them again makes the layout apply the
                // new size.
                vg_claim_main_view.setLayoutParams(aParams);

                dialog.setContentView(dialogView);
                dialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Keeps a tournament when its state matches tourType (2 matches all) and, if particpatedTour
     * is 1, when getJoinStatus() is also 1; with -1 every join status passes, and any other flag
     * value keeps nothing. Example: type 1 with the box checked keeps state 1 and join 1, and
     * drops state 1 with join 0 and any state 0.
     */
    private void filterTournaments(int tourType, int particpatedTour) {
        try {
            showProgressBar();
            if (mTournamentBuffer != null && mTournamentBuffer.getCount() > 0) {
                ArrayList<Tournament> filterList = new ArrayList<>();
                filterList.clear();

                for (int tourIndex = 0; tourIndex < mTournamentBuffer.getCount(); tourIndex++) {
                    Tournament tourData = mTournamentBuffer.get(tourIndex);
                    // In the "All" branch the state is not examined, so only the participation
                    // rule decides.
                    if (tourType == 2) {
                        //All Tours------------------

                        if (tourData.getJoinStatus() == particpatedTour && particpatedTour == 1) {
                            filterList.add(tourData);
                        } else if (particpatedTour == -1) {
                            filterList.add(tourData);
                        }


                    } else {
                        // A null entry from the buffer is dropped here by the null check.
                        if (tourData != null && tourData.getState() == tourType) {

                            //Tours in the selected state------------------
                            if (tourData.getJoinStatus() == particpatedTour && particpatedTour == 1) {
                                filterList.add(tourData);
                            } else if (particpatedTour == -1) {
                                filterList.add(tourData);
                            }
                        }
                    }
                }

                closeProgressbar();
                if (filterList.size() > 0) {
                    tournamentRecyclerview.setVisibility(View.VISIBLE);
                    no_items.setVisibility(View.GONE);

                    // The adapter exists here because showTournaments created it in the same step
                    // that stored mTournamentBuffer.
                    tornamentsAdapter.updateList(filterList);
                } else {
                    tournamentRecyclerview.setVisibility(View.GONE);
                    no_items.setVisibility(View.VISIBLE);
                }

            } else {


                tournamentRecyclerview.setVisibility(View.GONE);
                no_items.setVisibility(View.VISIBLE);
            }

            // Also closes the overlay in the branch where there is no buffer to filter.
            closeProgressbar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies every non-null tournament from the buffer into a new list and installs a fresh
     * adapter, so each load shows the unfiltered list.
     */
    private void showTournaments(TournamentBuffer mTournamentData) {
        try {
            ArrayList<Tournament> activeTours = new ArrayList<>();
            activeTours.clear();
            for (Tournament data : mTournamentData) {
                if (data != null) {
                    activeTours.add(data);
                }
            }

            tornamentsAdapter = new TournamentsListAdapter(VClientTournamentsActivity.this, activeTours, mRenlavelClient);
            tournamentRecyclerview.setAdapter(tornamentsAdapter);

            // A buffer whose entries were all null still ends in the empty state.
            if (activeTours.size() <= 0) {
                tournamentRecyclerview.setVisibility(View.GONE);
                no_items.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller gets RESULT_CANCELED unless
        // sendClaimResult or sendPlayResult set one earlier.
        finish();
    }

    /**
     * A null tournament is ignored. Otherwise the detail screen opens with the user wallet map and
     * tournamentListenerLocal, so its events pass through this activity's relay.
     */
    public void openTournScoresActivity(Tournament mTournData) {

        if (mTournData != null) {

            try {
                String tournId = mTournData.getTournamentId();

                Games.Tournaments.openTournamentDetailAct(mRenlavelClient, tournId, Games.Tournaments.getUserWalletMap(), tournamentListenerLocal, gameId, directplay);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A null or empty list finishes with
     * RESULT_CANCELED and no data. Otherwise Action 1 carries the claimed rewards.
     */
    public void sendClaimResult(ArrayList<Reward> rewardsList) {
        try {
            if (rewardsList != null && rewardsList.size() > 0) {

                Intent mIntent = new Intent();
                // Action 1 marks a claim result; sendPlayResult uses the same "Action" key with a
                // value supplied by its caller.
                mIntent.putExtra("Action", 1);
                mIntent.putExtra("Reward", rewardsList);
                setResult(RESULT_OK, mIntent);


            } else {

                setResult(RESULT_CANCELED);
            }

            // The screen closes whether or not a result was set.
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the claim URL of the tournament's reward in the coupon web view; if the tournament or
     * its reward is null, the exception is caught and nothing opens.
     */
    public void openCouponRedeemAct(Tournament mTourdata) {
        try {


            Intent i = new Intent(VClientTournamentsActivity.this, VClientCouponRedeemWebView.class);
            String contentUrl = mTourdata.getReward().rewardClaimUrl();
            i.putExtra("CONTENT_URL", contentUrl);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(i, REQUEST_CODE_COUPON);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Always reports RESULT_OK with the caller's action code and tournament id, then closes the
     * screen.
     */
    public void sendPlayResult(int action, String tournamentId) {
        try {
            Intent mIntent = new Intent();
            mIntent.putExtra("Action", action);
            mIntent.putExtra("Id", tournamentId);
            setResult(RESULT_OK, mIntent);

            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showProgressBar() {
        try {
            // The null check covers calls made before onCreate has located the overlay view.
            if (progressloading != null)
                progressloading.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void closeProgressbar() {
        try {
            if (progressloading != null)
                progressloading.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Android calls this instead of recreating the activity when the activity handles the change
     * itself; it repeats onCreate's column sizing using the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {

        getDeviceWidth();

        int onlyWidth = screenWidth;
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onlyWidth = screenHeight;
        }

        LinearLayout.LayoutParams subLayoutParam = new LinearLayout.LayoutParams(onlyWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        subLayoutParam.gravity = Gravity.CENTER;

        n_vg_sub_layout.setLayoutParams(subLayoutParam);

        super.onConfigurationChanged(config);
    }

    /**
     * Reads the pixel size of the default display in its current orientation into both screen
     * fields.
     */
    private void getDeviceWidth() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

    }

    /**
     * The popup is built once and then reused, so the grouplist captured on the first call drives
     * every later display.
     */
    public void popupMenu(View v, final ArrayList<String> grouplist) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(VClientTournamentsActivity.this);
            // Closes the popup window when touch outside of it - when looses focus
            popupWindow.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(android.R.color.transparent)));
            LayoutInflater layoutInflater = getLayoutInflater();
            View inflatedView = layoutInflater.inflate(
                    R.layout.n_layout_popup_overflow_leaderboards, null);
            ListView listview = (ListView) inflatedView.findViewById(R.id.popup_listvw);
            // Resource id 0 is harmless because getView is overridden and inflates its own row
            // layout without using the adapter's resource.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(VClientTournamentsActivity.this, 0, grouplist) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A new row is inflated on each call, and convertView is never reused.
                    LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View customView = inflater.inflate(R.layout.n_vg_menu_textitem, null);

                    TextView textMenuitem = (TextView) customView.findViewById(R.id.textMenuitem);
                    textMenuitem.setTextColor(getResources().getColor(R.color.txt_color_black));
                    textMenuitem.setText(grouplist.get(position));

                    return customView;
                }
            };
            listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            listview.setAdapter(arrayAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View arg1,
                                        int position, long arg3) {
                    try {


                        // The label is updated first; the position is then mapped to a type code:
                        // 0 gives 2 (All), 1 gives 1 (Active) and 2 gives 0 (Inactive).
                        n_vg_trnmt_typetext.setText(grouplist.get(position));

                        //===== All=2 Active=1,Inactive=0

                        if (position == 0) {
                            tournamentType = 2;
                        } else if (position == 1) {
                            tournamentType = 1;
                        } else if (position == 2) {
                            tournamentType = 0;
                        }


                        // Reuses the participation state of the checkbox so the new type is
                        // combined with it.
                        int isParticipted = -1;
                        if (n_vg_is_participated.isChecked()) {
                            isParticipted = 1;
                        } else {
                            isParticipted = -1;
                        }


                        filterTournaments(tournamentType, isParticipted);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Placed outside the try block so the popup is dismissed even if filtering
                    // throws.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });

            // Focusable, together with the background set above, lets a touch outside close the
            // popup.
            popupWindow.setFocusable(true);
            // Fixed 120 dp width, converted to pixels for the current density.
            popupWindow.setWidth(dpToPx(120));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(inflatedView);
        }
        // Display the popup below the anchor view.
        popupWindow.showAsDropDown(v);
    }


    /**
     * Multiplies by the display density and rounds; for example, 120 dp at density 2.0 gives 240
     * px. If reading the density fails, the dp value is returned truncated.
     */
    public int dpToPx(float dp) {
        try {
            // Get the screen's density scale
            final float scale = getResources().getDisplayMetrics().density;
            return Math.round(dp * scale);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) dp;
    }

    /**
     * Passed to the pending-rewards dialogs; it relays both reward callbacks to
     * tournamentListenerLocal, which relays them again to the global listener, so events go
     * through two hops.
     */
    RewardsListener rewardsListener = new RewardsListener() {
        @Override
        public void OnRewardsRequestInitiated(ArrayList<String> errorData) {
            try {

                if (tournamentListenerLocal != null) {
                    tournamentListenerLocal.OnRewardsRequestInitiated(errorData);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void OnRewardsRequestStatus(boolean success, ArrayList<Reward> rewardsList) {

            try {

                if (tournamentListenerLocal != null) {
                    tournamentListenerLocal.OnRewardsRequestStatus(success, rewardsList);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Relays each tournament event to Games.Tournaments.getAllTournamentListener() when one is
     * registered; without one, the event is dropped.
     */
    TournamentListener tournamentListenerLocal = new TournamentListener() {
        @Override
        public void OnDeductUserWallet(String key, String value) {
            try {

                if (Games.Tournaments.getAllTournamentListener() != null) {
                    Games.Tournaments.getAllTournamentListener().OnDeductUserWallet(key, value);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void OnRewardsRequestInitiated(ArrayList<String> errorData) {
            try {

                if (Games.Tournaments.getAllTournamentListener() != null) {
                    Games.Tournaments.getAllTournamentListener().OnRewardsRequestInitiated(errorData);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void OnRewardsRequestStatus(boolean success, ArrayList<Reward> rewardsList) {

            try {

                if (Games.Tournaments.getAllTournamentListener() != null) {
                    Games.Tournaments.getAllTournamentListener().OnRewardsRequestStatus(success, rewardsList);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void OnPlayTournament(String tournamentId, int action, String gameUrl, String orientationType) {
            try {

                if (Games.Tournaments.getAllTournamentListener() != null) {
                    // Only when a global listener exists is the screen closed before the play
                    // event is relayed; finish() only schedules teardown, so the forwarding call
                    // below still runs.
                    finish();
                    Games.Tournaments.getAllTournamentListener().OnPlayTournament(tournamentId, action, gameUrl, orientationType);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
}
