/*
 * Opens through openAct, which stores the listener statically and passes the id, game id and
 * wallet as extras. onCreate builds the views and the client, then loads the game's tournaments.
 * showTournament fills the screen from the one whose id matches. mTournament is set only there,
 * and both the prize button and joinOrPlay read it, so both depend on that load having finished.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.tournament.Tournament;
import com.renlavel.android.gms.games.tournament.TournamentListener;
import com.renlavel.android.gms.games.tournament.Tournaments;
import com.renlavel.android.gms.games.ui.HtmlImageGetter;
import com.renlavel.android.gms.games.ui.dialogues.RewardsSplitDlg;
import com.renlavel.localization.TextConstants;

import java.util.HashMap;

/**
 * One tournament (Games.Tournaments.openTournamentDetailAct): its name, entry, players and status,
 * its prize table (RewardsSplitDlg) and, while it runs, JOIN or PLAY. The screen keeps no wallet:
 * for a paid first entry it asks the game's listener to deduct the fee, OnDeductUserWallet(fee
 * currency, fee), unless the wallet map shows less than the fee in that currency; then it closes
 * and calls OnPlayTournament(id, 1 for a new entry or 0 to play again, game url, orientation).
 * Extras: "tournamentid", "gameid" (may be ""), "wallet" (HashMap of currency key to balance, may
 * be absent). The listener cannot travel in an Intent, so openAct keeps it in a static field.
 */
public class VClientTournamentDetailActivity extends VClientBaseActvity {

    /**
     * Static because a listener cannot go into an Intent. Each openAct replaces it, and it stays
     * set after this screen closes. When it is null, joinOrPlay still closes the screen but calls
     * nothing.
     */
    private static TournamentListener tournamentListener = null;

    private RenlavelClient mRenlavelClient = null;
    private Tournament mTournament = null;
    /**
     * Null when openAct got no wallet, and joinOrPlay then skips the balance check.
     */
    private HashMap<String, String> userWallet = null;
    private ImageView imgIcon;
    private TextView txtName, txtEntry, txtPlayers, txtStatus, btnPrizes, btnJoin;

    public static void openAct(Context context, String tournamentId, HashMap<String, String> userWallet,
                               TournamentListener listener, String gameId) {
        tournamentListener = listener;
        Intent intent = new Intent(context, VClientTournamentDetailActivity.class);
        intent.putExtra("tournamentid", tournamentId);
        intent.putExtra("gameid", gameId);
        if (userWallet != null) {
            intent.putExtra("wallet", userWallet);
        }
        // The context passed in need not be an activity, and starting an activity from any other
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_vg_act_layout_tournament_detail);
        initActionbar(TextConstants.M_TOURNAMENTS_Screen_HEADING, this);
        imgIcon = (ImageView) findViewById(R.id.n_vg_tdetail_icon);
        txtName = (TextView) findViewById(R.id.n_vg_tdetail_name);
        txtEntry = (TextView) findViewById(R.id.n_vg_tdetail_entry);
        txtPlayers = (TextView) findViewById(R.id.n_vg_tdetail_players);
        txtStatus = (TextView) findViewById(R.id.n_vg_tdetail_status);
        btnPrizes = (TextView) findViewById(R.id.n_vg_tdetail_prizes);
        btnJoin = (TextView) findViewById(R.id.n_vg_tdetail_join);
        // The HashMap comes back as a Serializable, hence the unchecked cast.
        userWallet = (HashMap<String, String>) getIntent().getSerializableExtra("wallet");

        btnPrizes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardsSplitDlg.showRewardsplit(VClientTournamentDetailActivity.this, mTournament);
            }
        });
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinOrPlay();
            }
        });

        mRenlavelClient = new RenlavelClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        // The load starts at once from onCreate, and the screen fills in only in the result
        // callback.
        loadTournament(getIntent().getStringExtra("tournamentid"), getIntent().getStringExtra("gameid"));
    }

    private void loadTournament(final String tournamentId, String gameId) {
        Games.Tournaments.loadTournamentMetadata(mRenlavelClient, 2, true, gameId)
                .setResultCallback(new ResultCallback<Tournaments.TournamentMetadataResult>() {
                    @Override
                    public void onResult(Tournaments.TournamentMetadataResult result) {
                        if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                            // The first tournament whose id equals the extra wins. A failed status
                            // and a missing match both fall through to the no-tournaments text,
                            // and the join button stays as the layout has it.
                            for (Tournament tournament : result.getTournaments()) {
                                if (tournament.getTournamentId().equals(tournamentId)) {
                                    showTournament(tournament);
                                    return;
                                }
                            }
                        }
                        txtName.setText(TextConstants.M_TOURNAMENTS_Screen_NO_TOURNAMENTS);
                    }
                });
    }

    private void showTournament(Tournament tournament) {
        mTournament = tournament;
        txtName.setText(tournament.getTournamentName());
        // Image loading errors are caught and logged so the texts below are still filled.
        try {
            VGameUtils.loadImages(tournament.getIconImageUrl(), imgIcon, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tournament.getTournamnetTransactionType() == 1) {
            // Transaction type 1 is a paid entry. The fee icon URL goes into an img tag that
            // HtmlImageGetter turns into a span, followed by the converted fee value.
            String entry = "Entry : <img  src=\"" + tournament.getEntryFeeIcon() + "\" >" + VGameUtils.coinConversion(tournament.getEntryFeeValue());
            txtEntry.setText(HtmlImageGetter.getSpan(this, txtEntry, entry));
        } else {
            txtEntry.setText("Entry : Free");
        }
        String players = "Players : " + VGameUtils.coinConversion(tournament.getPlayersCount());
        // A max of -1 shows only the count. Otherwise 12 players out of 50 read as the two values
        // joined by a slash, each passed through coinConversion.
        if (tournament.getMaxPlayers() != -1) {
            players += " / " + VGameUtils.coinConversion(tournament.getMaxPlayers());
        }
        txtPlayers.setText(players);
        // State 1 is running and is the only state that shows JOIN or PLAY. State -1 has not
        // started yet, and any other value is shown as expired.
        if (tournament.getState() == 1) {
            txtStatus.setText("Ends in : " + VGameUtils.getDateCurrentTimeZoneNew(tournament.getExpiryDate()));
            btnJoin.setText(tournament.getJoinStatus() == 1 ? "PLAY" : "JOIN");
            btnJoin.setVisibility(View.VISIBLE);
        } else if (tournament.getState() == -1) {
            txtStatus.setText("Starts On: " + VGameUtils.convertLongToDate(tournament.getStartDate()));
        } else {
            txtStatus.setText("Expired : " + VGameUtils.getDateCurrentTimeZoneNewHistory(tournament.getExpiryDate()) + " ago");
        }
        // The prize button appears only when the reward breakdown has entries.
        if (tournament.getRewardBreakDown().size() > 0) {
            btnPrizes.setVisibility(View.VISIBLE);
        }
    }

    private void joinOrPlay() {
        boolean joined = mTournament.getJoinStatus() == 1;
        // Only a paid tournament the player has not joined costs a fee, so playing again is free.
        if (!joined && mTournament.getTournamnetTransactionType() == 1) {
            String currency = mTournament.getEntryFeeCurrency();
            String fee = mTournament.getEntryFeeValue();
            // A missing wallet or currency key gives null, which skips the check and lets the
            // deduction go ahead. With wallet coins 40 and a fee of 50, the toast shows and the
            // screen stays; with 60, the fee is deducted.
            String balance = userWallet == null ? null : userWallet.get(currency);
            if (balance != null && isLess(balance, fee)) {
                Toast.makeText(this, "Not enough " + currency + " to join!", Toast.LENGTH_LONG).show();
                return;
            }
            if (tournamentListener != null) {
                tournamentListener.OnDeductUserWallet(currency, fee);
            }
        }
        // finish only schedules the close, so the listener below still runs. It gets 0 when the
        // player had already joined and 1 for a new entry.
        finish();
        if (tournamentListener != null) {
            tournamentListener.OnPlayTournament(mTournament.getTournamentId(), joined ? 0 : 1, mTournament.getGameUrl(),
                    mTournament.getOrientationType());
        }
    }

    /**
     * False when either value is not a number: the game then decides.
     */
    private static boolean isLess(String balance, String fee) {
        // Both sides are trimmed and parsed as doubles, so " 40 " against "50" counts as less. A
        // value that does not parse returns false, and the join proceeds.
        try {
            return Double.parseDouble(balance.trim()) < Double.parseDouble(fee.trim());
        } catch (Exception e) {
            return false;
        }
    }
}
