/*
 * Shows a dialog that lists tournament rewards, either as a history of all rewards or as the
 * pending unclaimed ones with a claim button. showRewards writes static fields for the dialog
 * type, client, listener, game id and reward list before it builds the dialog, and onCreate and
 * the async callbacks read them later. onCreate picks the header, icon and button text for the
 * type, then either draws rows from allRewards or loads them from the server first. Claiming
 * collects unclaimed ids, tells the listener, sends one claim request, marks the rewards the
 * server confirms and reports them before closing. cancel resets the shared static state so the
 * next showRewards starts from a clean state.
 */
package com.renlavel.android.gms.games.ui.dialogues;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.tournament.Reward;
import com.renlavel.android.gms.games.tournament.RewardsListener;
import com.renlavel.android.gms.games.tournament.Tournaments;
import com.renlavel.android.gms.games.ui.HtmlImageGetter;
import com.renlavel.localization.TextConstants;

import java.util.ArrayList;

public class RewardsDialog extends Dialog {

    // passed variables
    private static ArrayList<Reward> allRewards = new ArrayList<>();
    /**
     * Set by showRewards and the constructor and nulled by cancel, so a null here tells a late
     * claim callback that the dialog is already closed.
     */
    private static Activity mActivity = null;
    public static int DIALOG_TYPE_REWARDS_HISTORY = 1;
    public static int DIALOG_TYPE_PENDING_REWARDS = 2;
    /**
     * Stays -1 until showRewards runs and returns to -1 in cancel. onCreate treats any value other
     * than DIALOG_TYPE_PENDING_REWARDS as history.
     */
    private static int iDialogType = -1;
    private static RenlavelClient mRenlavelClient = null;
    /**
     * Selects the branch in onCreate: false draws the list passed in, true loads rewards from the
     * server.
     */
    private static boolean bGetDataFromServer = false;
    private static RewardsListener rewardsListenr = null;
    /**
     * The same game id goes to both the metadata load and the claim request. cancel does not reset
     * it.
     */
    static String gameIDglobal="";


    // Views
    private LinearLayout vg_all_rewards;
    private TextView vg_header, vg_btn_claim;
    private RelativeLayout vg_claim_main_view, progressloading_dialog;


    /**
     * Filled once in the constructor from the display metrics, and 0 when there is no activity.
     * setLayoutParam sizes the panel from these values.
     */
    private int screenWidth = 0, screenHeight = 0;

    /**
     * requestWindowFeature has to run here, before onCreate calls setContentView, because Android
     * rejects window features once content is added.
     */
    public RewardsDialog(Activity activity) {

        super(activity, R.style.Theme_Dialog_trabsparent);
        mActivity = activity;
        getDeviceWidth();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    /**
     * The dialog opens when allRewards ends up non-empty, or with bGetDataFromServer true, where it
     * loads the rewards itself and rewards is not used.
     */
    public static void showRewards(
            Activity activity,
            int rewardType,
            RenlavelClient mRenlavelClient,
            boolean bGetDataFromServer,
            ArrayList<Reward> rewards,
            RewardsListener newListener,
            boolean showToast,
            String gameID) {
        if (activity != null) {
            gameIDglobal = gameID;
            mActivity = activity;
            iDialogType = rewardType;
            RewardsDialog.mRenlavelClient = mRenlavelClient;
            RewardsDialog.bGetDataFromServer = bGetDataFromServer;
            rewardsListenr = newListener;
            // On the server path the list is left untouched here, and onCreate replaces it after
            // the load.
            if (!RewardsDialog.bGetDataFromServer) {
                allRewards.clear();
                if (rewards != null && rewards.size() > 0) {
                    // The pending list drops null and already claimed rewards. For example, [A
                    // claimed, B unclaimed, null] leaves only [B].
                    if (rewardType == DIALOG_TYPE_PENDING_REWARDS) {
                        for (int i = 0; i < rewards.size(); i++) {
                            Reward rew = rewards.get(i);
                            if (rew != null && !rew.isRewardClaimed()) {
                                allRewards.add(rew);
                            }
                        }
                    } else {
                        // History keeps every entry as given, nulls included; addRewardItemView
                        // skips nulls when it draws the rows.
                        allRewards.addAll(rewards);
                    }
                }
            }

            // For example, a pending call where every reward is already claimed leaves the list
            // empty, so no dialog opens unless the server flag is set.
            if (allRewards.size() > 0 || RewardsDialog.bGetDataFromServer) {
                RewardsDialog iAlertDialog = new RewardsDialog(mActivity);
                // Set both before and after show(). A touch outside does not close the dialog; it
                // closes through the button, back, or code that calls cancel.
                iAlertDialog.setCanceledOnTouchOutside(false);
                iAlertDialog.show();
                iAlertDialog.setCanceledOnTouchOutside(false);
            } else {
                // Only the pending type can show this toast, and only when the caller asks. An
                // empty history opens nothing and shows no message.
                if (rewardType == DIALOG_TYPE_PENDING_REWARDS && showToast == true) {
                    Toast.makeText(activity, "No Rewards To claim!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below reads the static state that showRewards wrote, so this dialog needs
        // that call to come first.
        setContentView(R.layout.n_view_tournas_rewards_dialog);
        vg_header = (TextView) findViewById(R.id.vg_header);
        vg_claim_main_view = (RelativeLayout) findViewById(R.id.vg_claim_main_view);
        progressloading_dialog = (RelativeLayout) findViewById(R.id.progressloading_layout);
        vg_btn_claim = (TextView) findViewById(R.id.vg_btn_claim);
        ImageView dialogimage = (ImageView) findViewById(R.id.tournamnet_dlg_img);
        if (iDialogType == DIALOG_TYPE_PENDING_REWARDS) {
            dialogimage.setImageResource(R.drawable.ic_vg_gift);
            vg_btn_claim.setText("claim");
            vg_header.setText(TextConstants.M_TOURNAMENTS_Screen_TEXT_REWARDS);
        } else {
            dialogimage.setImageResource(R.drawable.ic_vg_trophy);
            vg_header.setText(TextConstants.M_TOURNAMENTS_Screen_TEXT_ALL_REWARDS);
            vg_btn_claim.setText("close");
        }
        vg_btn_claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In history mode the button just closes the dialog. cancel is the call that
                // clears the static fields.
                if (iDialogType == DIALOG_TYPE_PENDING_REWARDS) {
                    claimAllRewards();
                } else {
                    RewardsDialog.this.dismiss();
                    RewardsDialog.this.cancel();
                }
            }
        });

        vg_all_rewards = (LinearLayout) findViewById(R.id.vg_all_rewards);
        // Clears any rows left in the layout before the new rows are added.
        vg_all_rewards.removeAllViews();


        // The local path sizes the panel and draws rows now. The server path shows the spinner
        // and does the same once the load brings rewards to show, else it closes.
        if (!RewardsDialog.bGetDataFromServer) {
            setLayoutParam();
            inflateRewards();
        } else {
            getRewardsFromServer();
        }
    }

    /**
     * The spinner stays visible until the callback runs. The callback switches to the UI thread
     * through mActivity before it touches any view.
     */
    private void getRewardsFromServer() {
        try {
            progressloading_dialog.setVisibility(View.VISIBLE);


            Games.Tournaments.loadTournamentMetadata(mRenlavelClient, 2, true,
                    gameIDglobal)
                    .setResultCallback(new ResultCallback<Tournaments.TournamentMetadataResult>() {
                        @Override
                        public void onResult(Tournaments.TournamentMetadataResult result) {
                            try {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            progressloading_dialog.setVisibility(View.GONE);
                                            // Only STATUS_OK replaces the list. A null result, a
                                            // missing status or any other code closes the dialog
                                            // through addNoDataLayput.
                                            if (result != null && result.getStatus() != null
                                                    && result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                                allRewards.clear();
                                                allRewards.addAll(result.getAllRewards());
                                                setLayoutParam();
                                                inflateRewards();
                                                // Rows can still be zero after a successful load,
                                                // for example when a pending dialog gets only
                                                // claimed rewards back, because inflateRewards
                                                // filters them again.
                                                if (vg_all_rewards.getChildCount() == 0) {
                                                    addNoDataLayput();
                                                }
                                            } else {
                                                addNoDataLayput();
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
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pending branch filters out claimed rewards again, because a list loaded from the server
     * is not filtered the way showRewards filters it. Exceptions are caught so one bad row does
     * not close the dialog.
     */
    private void inflateRewards() {

        try {
            if (iDialogType == DIALOG_TYPE_PENDING_REWARDS) {
                for (int i = 0; i < allRewards.size(); i++) {
                    Reward reward = allRewards.get(i);
                    if (reward != null && !reward.isRewardClaimed()) {
                        addRewardItemView(reward, vg_all_rewards);
                    }
                }
            } else {
                for (int i = 0; i < allRewards.size(); i++) {
                    Reward reward = allRewards.get(i);
                    addRewardItemView(reward, vg_all_rewards);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The ids sent to the server are each reward's tournamentId, taken only from non-null rewards
     * that are still unclaimed. With no such reward, no request is made.
     */
    private void claimAllRewards() {

        try {
            progressloading_dialog.setVisibility(View.VISIBLE);
            ArrayList<String> rewardIdsList = new ArrayList<>();
            for (int i = 0; i < RewardsDialog.allRewards.size(); i++) {
                Reward rew = RewardsDialog.allRewards.get(i);
                if (rew != null && !rew.isRewardClaimed()) {
                    rewardIdsList.add(rew.tournamentId());
                }
            }
            if (rewardIdsList.size() > 0) {
                if (rewardsListenr != null) {
                    // The listener hears the ids before the request goes out, and later hears the
                    // outcome through OnRewardsRequestStatus.
                    rewardsListenr.OnRewardsRequestInitiated(rewardIdsList);
                }
                Games.Tournaments.claimReward(RewardsDialog.mRenlavelClient,
                        rewardIdsList, gameIDglobal)
                        .setResultCallback(new ResultCallback<Tournaments.RewardResult>() {
                            @Override
                            public void onResult(final Tournaments.RewardResult rewardResult) {
                                progressloading_dialog.setVisibility(View.GONE);
                                // A cancel() before this result (back, or an earlier claim's
                                // result) has nulled mActivity, and the dialog is gone.
                                if (RewardsDialog.mActivity == null) {
                                    return;
                                }
                                RewardsDialog.mActivity.runOnUiThread(new Runnable() {
                                    public void run() {

                                        if (rewardResult != null && rewardResult.getStatus() != null
                                                && rewardResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                            try {
                                                // Only rewards whose tournamentId is in the server's
                                                // success list are marked claimed. For example, if
                                                // [t1, t2] are sent and [t2] comes back, only t2 is
                                                // marked and the listener gets true with [t2]. An
                                                // empty or null success list gives false with an
                                                // empty list.
                                                ArrayList<String> idsList = rewardResult.getClaimedSuccessIds();
                                                ArrayList<Reward> claimedRewardsList = new ArrayList<>();
                                                if (idsList != null && idsList.size() > 0) {
                                                    for (int k = 0; k < allRewards.size(); k++) {
                                                        Reward reward = allRewards.get(k);
                                                        if (reward != null && idsList.contains(reward.tournamentId())) {
                                                            reward.setRewardClaimed(true);
                                                            claimedRewardsList.add(reward);
                                                        }
                                                    }
                                                }

                                                if (claimedRewardsList.size() > 0) {
                                                    rewardsListenr.OnRewardsRequestStatus(true, claimedRewardsList);
                                                } else {
                                                    rewardsListenr.OnRewardsRequestStatus(false, claimedRewardsList);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // A failed status also reports false with an empty
                                            // list, so the listener hears back on every result
                                            // that reaches this point.
                                            if (rewardsListenr != null) {
                                                rewardsListenr.OnRewardsRequestStatus(false, new ArrayList<Reward>());
                                            }
                                        }
                                        try {
                                            // The dialog closes after every outcome. cancel then
                                            // clears the statics, including the listener and the
                                            // reward list.
                                            RewardsDialog.this.cancel();
                                            RewardsDialog.this.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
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
     * Used when the server load fails or brings no rewards to show. It shows the toast and closes.
     */
    private void addNoDataLayput() {

        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "No rewards available!", Toast.LENGTH_LONG).show();
                    RewardsDialog.this.cancel();
                    RewardsDialog.this.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one row from the item layout and appends it to the given container. A failed image
     * load is caught on its own, so the text fields are still filled.
     */
    private void addRewardItemView(Reward reward, LinearLayout vg_all_rewards) {
        if (reward != null) {
            try {
                LayoutInflater inflater = LayoutInflater.from(RewardsDialog.mActivity);
                View itemView = inflater.inflate(R.layout.n_view_tournas_rewards_dialog_item, null);
                TextView vg_item_name = (TextView) itemView.findViewById(R.id.vg_item_name);
                TextView vg_item_desc = (TextView) itemView.findViewById(R.id.vg_item_desc);
                TextView vg_item_curren = (TextView) itemView.findViewById(R.id.vg_item_curren);
                ImageView imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
                try {
                    VGameUtils.loadImages(reward.tournamentImage(), imgIcon, mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                vg_item_name.setText(reward.tournamentName());
                vg_item_desc.setText(reward.rewardText());
                String rewardVALUE = reward.rewardValue();
                // The raw value goes through VGameUtils.coinConversion before it is shown, in both
                // display branches below.
                rewardVALUE = VGameUtils.coinConversion(rewardVALUE);

                String currencyUrl = reward.getCurrencyUrl();

                // An http currency URL is shown as an inline image with the value on the next
                // line, rendered by HtmlImageGetter. Any other URL, or null, shows the value and
                // the currency name as two text lines.
                if (currencyUrl != null && currencyUrl.startsWith("http")) {
                    String htmlString = "<img  src=\"" + currencyUrl + "\" > <br> " + rewardVALUE;
                    vg_item_curren.setText(HtmlImageGetter.getSpan(mActivity, vg_item_curren, htmlString));

                } else {
                    vg_item_curren.setText(rewardVALUE + "\n" + reward.tournamentCurrName());
                }

                vg_all_rewards.addView(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * In landscape the panel is a square with the screen height as its side. In portrait it takes
     * the full width and half the height for three or fewer rewards, otherwise it wraps its
     * content. For example, a 1080x1920 portrait screen with 2 rewards gives 1080x960.
     */
    private void setLayoutParam() {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vg_claim_main_view.getLayoutParams();
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = screenHeight;
                params.height = screenHeight;
            } else {
                params.width = screenWidth;
                if (allRewards.size() <= 3) {
                    params.height = screenHeight / 2;
                } else {
                    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
            }
            vg_claim_main_view.setLayoutParams(params);
            // The loading overlay gets the same params object, so it covers the same area as the
            // panel.
            progressloading_dialog.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor calls this after it sets mActivity, so the metrics come from the dialog's
     * own activity.
     */
    private void getDeviceWidth() {
        if (mActivity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } else {
            screenWidth = 0;
            screenHeight = 0;
        }
    }

    /**
     * Resets every static field except gameIDglobal, so a claim callback that arrives later finds
     * mActivity null and returns early. The listener is dropped as well.
     */
    @Override
    public void cancel() {
        super.cancel();
        mActivity = null;
        iDialogType = -1;
        mRenlavelClient = null;
        RewardsDialog.bGetDataFromServer = false;
        allRewards.clear();
        rewardsListenr = null;
    }

}//END OF CLASS
