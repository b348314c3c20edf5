/*
 * Shows a list of tournaments in a RecyclerView, one row per Tournament, taken from the adapter's
 * own list. onBindViewHolder fills each row from its tournament: title, entry fee, player count,
 * first reward, icon and a state line. It also stores the tournament as the row's tag. The row's
 * click handler reads that tag to open the scores screen through the activity, and the holder's
 * attach listener reads it to restart the countdown. Each holder keeps one CountDownTimer,
 * cancelled before a new one starts and whenever the row leaves the window.
 */
package com.renlavel.android.gms.games.ui.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.leaderboard.LeaderboardBuffer;
import com.renlavel.android.gms.games.tournament.RewardBreakdown;
import com.renlavel.android.gms.games.tournament.Tournament;
import com.renlavel.android.gms.games.ui.HtmlImageGetter;
import com.renlavel.android.gms.games.ui.activities.VClientTournamentsActivity;
import com.renlavel.localization.TextConstants;

import java.util.ArrayList;

/**
 * Tournament list adapter for displaying the list of tournaments
 * */
public class TournamentsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are read from this list by index. The constructor and updateList add the caller's items
     * into it, so later changes to the caller's list object don't reach the adapter.
     */
    private ArrayList<Tournament> mListTournaments = new ArrayList<>();
    LeaderboardBuffer leaderboardsBuffer = null;
    private LayoutInflater inflater = null;
    private RenlavelClient renlavelClient = null;
    private VClientTournamentsActivity activity;
    public TournamentsListAdapter(VClientTournamentsActivity mActivity, ArrayList<Tournament> mArrayList, RenlavelClient renlavelClient) {
        inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.renlavelClient = renlavelClient;
        // A null or empty list leaves the adapter with zero rows until updateList is given a
        // non-empty one.
        if( mArrayList != null && mArrayList.size() > 0 ) {
            mListTournaments.addAll(mArrayList);
        }
        this.activity = mActivity;
    }

    /**
     * Returns the adapter's live list, not a copy, so changes made through it show only after the
     * caller notifies the adapter.
     */
    public ArrayList<Tournament> getmListTournaments() {
        return mListTournaments;
    }

    @Override
    public int getItemCount() {
        return mListTournaments.size();
    }

    /**
     * Replaces the existing list of Tournaments with the given non-empty list
     * */
    public void updateList(ArrayList<Tournament> mArrayList){
        try {
            // A null or empty list is ignored and the rows already shown stay, so this method can
            // never clear the list.
            if( mArrayList != null && mArrayList.size() > 0 ) {
                mListTournaments.clear();
                mListTournaments.addAll(mArrayList);
                // Rebinding every visible row also restarts the countdown of each running
                // tournament through onBindViewHolder.
                notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.n_vg_layout_tournament_item, parent, false);
        return new TournamentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Tournament tournItem = mListTournaments.get(position);
        TournamentViewHolder mViewHolder = (TournamentViewHolder)holder;
        // A recycled holder may still run the timer of the tournament it showed before. It is
        // cancelled below, before this row's state text is set, so the old timer can't overwrite
        // txtEndsIn.
        if( tournItem != null && mViewHolder != null ) {

            /* title of tournament  */
            mViewHolder.vTournamnetTitle.setText(tournItem.getTournamentName());
            /* description of tournament  */

            mViewHolder.cleanupcountdown();
            mViewHolder.vDescText.setVisibility(View.VISIBLE);
            // Type 0 is a free entry. Type 1 builds an HTML img tag for the fee icon followed by
            // the formatted fee, and HtmlImageGetter.getSpan turns that markup into the text set
            // on the view.
            if(tournItem.getTournamnetTransactionType()== 0)
            {
                mViewHolder.vDescText.setText("Entry : Free");
            }
            else if(tournItem.getTournamnetTransactionType()== 1)
            {
                String EntryFee = "Entry : "+"<img  src=\""+ tournItem.getEntryFeeIcon() +"\" >";
                EntryFee += VGameUtils.coinConversion(  tournItem.getEntryFeeValue() );
                mViewHolder.vDescText.setText(HtmlImageGetter.getSpan(activity, mViewHolder.vDescText, EntryFee));
            }
            // A maximum of -1 shows the player count alone. Any other maximum shows count and cap,
            // so 12 players of 50 become the players icon, then the formatted 12, then " / ", then
            // the formatted 50.
            if( tournItem.getMaxPlayers() == -1) {
                String numberofPlayers = "<img  src=\""+ R.drawable.n_vg_tournplayers +"\" >";
                numberofPlayers += VGameUtils.coinConversion(  tournItem.getPlayersCount() );
                mViewHolder.txtnumberofPlayers.setText(HtmlImageGetter.getSpan(activity,mViewHolder.txtnumberofPlayers,numberofPlayers));
            }
            else {
                String numberofPlayers = "<img  src=\""+ R.drawable.n_vg_tournplayers +"\" >";
                numberofPlayers += VGameUtils.coinConversion(  tournItem.getPlayersCount() ) + " / ";
                numberofPlayers += VGameUtils.coinConversion(  tournItem.getMaxPlayers()) ;

                mViewHolder.txtnumberofPlayers.setText(HtmlImageGetter.getSpan(activity,mViewHolder.txtnumberofPlayers,numberofPlayers));
            }

            /* display rewards info  */
            if(tournItem.isRewardsEnabled() && tournItem.getRewardBreakDown() != null && tournItem.getRewardBreakDown().size() > 0) {
                // Only the first entry of the reward breakdown is shown, its currency icon then
                // its value. With rewards disabled or no breakdown, the line reads "Win : --".
                mViewHolder.vRewardText.setVisibility(View.VISIBLE);
                String rewards = "Win : "+"<img  src=\""+ tournItem.getRewardBreakDown().get(0).getCurrencyIcon() +"\" >";
                rewards += VGameUtils.coinConversion( tournItem.getRewardBreakDown().get(0).getRewardvalue() );
                mViewHolder.vRewardText.setText(HtmlImageGetter.getSpan(activity,mViewHolder.vRewardText,rewards));
            } else {
                mViewHolder.vRewardText.setVisibility(View.VISIBLE);
                mViewHolder.vRewardText.setText("Win : --");
            }

            // set tournament image icon if any
            try {
                // A failure while loading the icon is caught, so the row still gets its tag, click
                // handler and state line below.
                VGameUtils.loadImages(tournItem.getIconImageUrl(),mViewHolder.vTournamnetIcon,activity.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A holder is reused for different positions, so the click handler and the attach
            // listener take the tournament from this tag rather than from a captured variable.
            mViewHolder.itemView.setTag(tournItem);
            mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The tournament is read from the tag at click time, so a recycled row
                        // opens the tournament it now shows.
                        Tournament clickedItem = (Tournament) v.getTag();
                        if( clickedItem != null ) {
                            openTournamentScoresAct(clickedItem);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // State 1 runs a live countdown to the expiry date and -1 shows the start date. State
            // 0 shows either a rewards-pending notice or how long ago the tournament expired.
            if( tournItem.getState() == 1 ) {
                try {
                    mViewHolder.setupcountdown(tournItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if( tournItem.getState() == -1) {
                String date = VGameUtils.convertLongToDate(tournItem.getStartDate());
                mViewHolder.txtEndsIn.setText("Starts On: "+ date);
            }
            else if( tournItem.getState() == 0 && tournItem.getReward() == null && tournItem.isRewardsEnabled() && !tournItem.isRewardsProcessed()) {
                // The pending notice needs rewards enabled, rewards not yet processed and no
                // reward set. If any of these fails, a state 0 tournament gets the expired text
                // instead.
                mViewHolder.txtEndsIn.setText(TextConstants.M_TOURNAMENTS_Screen_TEXT_REWARDS_PENDING_NEW);
            }
            else if(tournItem.getState() == 0){
               String date = VGameUtils.getDateCurrentTimeZoneNewHistory(tournItem.getExpiryDate());
                mViewHolder.txtEndsIn.setText("Expired : "+date+" ago");
            }
        }

    }

    /**
     * This method calls open scores activity for given tournament
     * */
    private void openTournamentScoresAct(Tournament tItem) {
        if( tItem != null ) {
            try {
                // start scores screen
                activity.openTournScoresActivity(tItem);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * This method opens given tournament game
     * */
    private void OpenGameAct(Tournament tItem) {
        if( tItem != null ) {
            try {
                // start game for given tournament
                activity.sendPlayResult(0,tItem.getTournamentId());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Holds one row's views and its countdown timer. Binding, attaching and detaching all go
     * through cleanupcountdown and setupcountdown.
     */
    class TournamentViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        LinearLayout backkk;
        ImageView vTournamnetIcon;
        CountDownTimer countDownTimer;
        TextView vTournamnetTitle,vDescText,vRewardText, txtEndsIn,txtnumberofPlayers;

        void cleanupcountdown() {
            try {
                if ( countDownTimer != null) {
                    countDownTimer.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void setupcountdown(final Tournament tournItem) {


            // Cancelling first keeps one timer per holder when binding and the attach listener
            // both start a countdown for the same row.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The length is the time left until expiry, with a tick each 1000 ms. An expiry
            // already passed gives zero or less, and CountDownTimer then calls onFinish at once,
            // so the row shows the expired text.
            countDownTimer =    new CountDownTimer((tournItem.getExpiryDate() - System.currentTimeMillis()), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The text comes from getDateCurrentTimeZoneNew applied to the fixed expiry
                    // date, not from millisUntilFinished.
                    String date = VGameUtils.getDateCurrentTimeZoneNew(tournItem.getExpiryDate());
                    txtEndsIn.setText("Ends in : "+date);

                }

                @Override
                public void onFinish() {
                    cancel();
                    String date = VGameUtils.getDateCurrentTimeZoneNewHistory(tournItem.getExpiryDate());
                    txtEndsIn.setText("Expired : "+date+" ago");
                }
            }.start();

        }

        TournamentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            vTournamnetIcon = (ImageView)itemView.findViewById(R.id.n_itm_thumbnail);
            vTournamnetTitle = (TextView)itemView.findViewById(R.id.n_itm_title);
            // Field names and view ids cross here. vDescText shows the view with id txtEndsIn and
            // carries the entry fee. The field txtEndsIn shows n_itm_ShortDescr and carries the
            // countdown and state text.
            vDescText = (TextView)itemView.findViewById(R.id.txtEndsIn);
            vRewardText = (TextView)itemView.findViewById(R.id.n_itm_Rewards);
            txtEndsIn    = (TextView)itemView.findViewById(R.id.n_itm_ShortDescr);
            txtnumberofPlayers    = (TextView)itemView.findViewById(R.id.txtnumberofPlayers);
            backkk = (LinearLayout)itemView.findViewById(R.id.backkk);
            // A row taken off the window (recycled, or its screen closed) stops its countdown, and
            // starts it again for its tournament (the itemView tag) when it is shown again.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Tournament tournItem = (Tournament) v.getTag();
                    // Only running tournaments (state 1) get a timer. Binding may already have
                    // started one, which setupcountdown cancels before starting again.
                    if (tournItem != null && tournItem.getState() == 1) {
                        setupcountdown(tournItem);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    cleanupcountdown();
                }
            });
        }
    }
}
