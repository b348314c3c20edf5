/*
 * Feeds a RecyclerView with leaderboard top-score rows and an optional trailing loading row. Each
 * incoming LeaderboardScore is wrapped in a LeaderboardScoreItem of type 99, and a sentinel item
 * of type -999 marks the spinner; getItemViewType passes that type to onCreateViewHolder to pick
 * the layout. Each row shows rank, name, score and a friend button whose label depends on the
 * current player id and the friend id list. Tapping the button reads its own label back to decide
 * between add, remove and profile calls on the hosting activity. updateList appends pages between
 * addLoadingView and removeLoadingView, and refreshList replaces everything.
 */
package com.renlavel.android.gms.games.ui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerEntity;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScore;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreItem;
import com.renlavel.android.gms.games.ui.VImageViewRounded;
import com.renlavel.android.gms.games.ui.activities.VClientLeaderboardTopscoresListActivity;

import java.util.ArrayList;

/**
 * Uses a plain list as its only data source, and every structural change to mListLeaderboards is
 * paired with a notify call so adapter positions stay aligned with list indexes.
 */
public class LeaderboardsTopscoresListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Rows in display order, with at most one -999 loading item. removeLoadingView only looks at
     * the last entry, so callers remove the loading row before appending the next page with
     * updateList.
     */
    private ArrayList<LeaderboardScoreItem> mListLeaderboards = new ArrayList<>();
    /**
     * Rows whose score holder matches this id, ignoring case, get VIEW PROFILE instead of a friend
     * action.
     */
    private String playerid = "";
    /**
     * Blocks a second loading row; addLoadingView sets it and removeLoadingView clears it.
     */
    private boolean isloading;
    /**
     * Player ids treated as friends, checked with contains, so the match is exact and
     * case-sensitive, unlike the playerid check.
     */
    private ArrayList<String> friendsList = new ArrayList<>();
    /**
     * Used only to post the insert notice for the loading row.
     */
    private RecyclerView mRecyclerview = null;

    public LeaderboardsTopscoresListAdapter(Activity activity, ArrayList<LeaderboardScore> leaderboards, ArrayList<String> friendsnamesList, String mcurrentPlayerid, RecyclerView recyclerview) {
        this.isloading = false;
        // An empty friends list leaves the field's own empty list as is; a non-empty one is copied
        // in, so later edits to the caller's list don't change the rows.
        if (friendsnamesList.size() > 0) {
            this.friendsList.clear();
            this.friendsList.addAll(friendsnamesList);
        }
        this.mRecyclerview = recyclerview;
        this.playerid = mcurrentPlayerid;
        // Each score becomes one row of type 99, the type every non-loading row carries.
        for (int i = 0; i < leaderboards.size(); ++i) {
            LeaderboardScoreItem item = new LeaderboardScoreItem();
            item.itemType = 99;
            item.itemScore = leaderboards.get(i);
            mListLeaderboards.add(item);
        }
        this.activity = activity;
    }


    /**
     * Appends the spinner row at most once; isloading stays true until removeLoadingView runs.
     */
    public void addLoadingView() {
        try {
            if (!isloading) {
                isloading = true;
                LeaderboardScoreItem item = new LeaderboardScoreItem();
                item.itemType = -999;
                mListLeaderboards.add(item);
                // Posting defers the insert notice, because RecyclerView rejects structural
                // notifications while it is laying out or scrolling. The index is read when the
                // runnable runs, so it is the last position at that moment.
                mRecyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemRangeInserted(mListLeaderboards.size() - 1, 1);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears isloading even when no loading row is found, so a later addLoadingView can add one
     * again. Only the last entry is checked: with 20 scores plus the spinner, position 20 is
     * removed and notified.
     */
    public void removeLoadingView() {
        try {
            isloading = false;
            if (mListLeaderboards != null && mListLeaderboards.size() > 0) {
                int position = mListLeaderboards.size() - 1;
                LeaderboardScoreItem item = mListLeaderboards.get(position);
                if (item != null && item.itemType == -999) {
                    mListLeaderboards.remove(position);
                    notifyItemRemoved(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An empty list is ignored rather than clearing existing friends. No notify is sent, so labels
     * only change when rows are next bound.
     */
    public void updateFriendsList(ArrayList<String> friendsnamesList) {
        if (friendsnamesList.size() > 0) {
            friendsList.clear();
            friendsList.addAll(friendsnamesList);
        }

    }

    /**
     * Appends a page at the end. With 20 rows present and 10 new scores, position is 20 and rows
     * 20 to 29 are announced; a null or empty page changes nothing.
     */
    public void updateList(ArrayList<LeaderboardScore> leaderboards) {
        try {
            if (leaderboards != null && leaderboards.size() > 0) {
                int position = mListLeaderboards.size();
                for (int i = 0; i < leaderboards.size(); ++i) {
                    LeaderboardScoreItem item = new LeaderboardScoreItem();
                    item.itemType = 99;
                    item.itemScore = leaderboards.get(i);
                    mListLeaderboards.add(item);
                }
                notifyItemRangeInserted(position, leaderboards.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mListLeaderboards.size();
    }

    /**
     * Returns the stored type (99 or -999); an out-of-range position or a null item falls through
     * to 0, which onCreateViewHolder treats as a score row.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            LeaderboardScoreItem item = mListLeaderboards.get(position);
            if (item != null) {
                return item.itemType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Only -999 gets the loading layout; every other type, including 0, gets a score row.
            if (viewType == -999) { // Loading View
                View mView = LayoutInflater.from(activity).inflate(R.layout.n_view_loading_progess, parent, false);
                return new LoadingViewHolder(mView);
            } else {
                View mView = LayoutInflater.from(activity).inflate(R.layout.n_vg_layout_leaderboard_topscore_item, parent, false);
                return new ScoredViewHolder(mView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Loading rows need no binding, and the instanceof check keeps a mismatched holder
            // from being cast.
            if (getItemViewType(position) != -999) {
                // Scored View
                if (holder instanceof ScoredViewHolder) {
                    final ScoredViewHolder mHolder = (ScoredViewHolder) holder;
                    final LeaderboardScoreItem item = mListLeaderboards.get(position);
                    if (item != null && item.itemScore != null && item.itemScore.getScoreHolder() != null) {
                        final Player mPlayer = item.itemScore.getScoreHolder();
                        // Concatenation turns the rank into text for setText.
                        mHolder.txtPlayerSno.setText("" + mListLeaderboards.get(position).itemScore.getDisplayRank());
                        if (mPlayer != null) {
                            mHolder.txtPlayerName.setText(mPlayer.getDisplayName());
                            mHolder.txtPlayerScore.setText(item.itemScore.getDisplayScore());
                        }
                        // The label is chosen in this order: own row first, then friend
                        // membership, else ADD FRIEND. The click handler below relies on these
                        // exact words.
                        if (mPlayer.getPlayerId().equalsIgnoreCase(playerid)) {
                            mHolder.txtAddfriend.setText("VIEW PROFILE");
                        } else {
                            if (friendsList.size() > 0) {
                                if (friendsList.contains(mPlayer.getPlayerId())) {
                                    mHolder.txtAddfriend.setText("REMOVE FRIEND");
                                } else {
                                    mHolder.txtAddfriend.setText("ADD FRIEND");
                                }
                            } else {
                                mHolder.txtAddfriend.setText("ADD FRIEND");
                            }
                        }

                        // The tag carries the player to the listener, and both are reset on every
                        // bind, so a recycled holder acts on its current row.
                        mHolder.addfriendlayout.setTag(mPlayer);
                        mHolder.addfriendlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    final Player player = (Player) view.getTag();
                                    if (player == null) {
                                        return;
                                    }
                                    //at this point AppPlayer is not an instance of PlayerEntity, force the convert
                                    PlayerEntity playerEntity = new PlayerEntity(0, player.getPlayerId(), "", "", "", 0L, 0L, "", "", null, "", "", "", "", "", 0L, false, 0);
                                    // The label is looked up under the clicked layout, so the
                                    // action follows whatever text the last bind or the activity
                                    // put there.
                                    TextView addfriend_txt = view.findViewById(R.id.add_friend);
                                    String buttonvalue = addfriend_txt.getText().toString();
                                    // ADD FRIEND matches the first test, REMOVE FRIEND the second
                                    // and VIEW PROFILE the third; a label that matches none of
                                    // them does nothing.
                                    if (buttonvalue.contains("ADD")) {
                                        ((VClientLeaderboardTopscoresListActivity) activity).addorRemoveFriend(playerEntity, view, "add");
                                    } else if (buttonvalue.contains("REMOVE")) {
                                        ((VClientLeaderboardTopscoresListActivity) activity).addorRemoveFriend(playerEntity, view, "remove");
                                    } else if (buttonvalue.contains("VIEW PROFILE")) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((VClientLeaderboardTopscoresListActivity) activity).openProfileActivity(player);
                                            }
                                        });

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        // Tapping anywhere else on the row opens the profile for any player,
                        // whether it is the current player or not.
                        mHolder.mainlayout.setTag(mPlayer);
                        mHolder.mainlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Player player = (Player) v.getTag();
                                if (player != null) {
                                    ((VClientLeaderboardTopscoresListActivity) activity).openProfileActivity(player);
                                }
                            }
                        });

                        // A failed image load is caught here, so the text already set still shows;
                        // the default icon resource is handed to the loader.
                        try {
                            // Set Profile Image for each Item
                            VGameUtils.loadImages(mPlayer.getIconImageUrl(),
                                    mHolder.imgPlayerIcon, activity.getApplicationContext(), R.drawable.user_default_icon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the rows and the friends list in one step and redraws everything. isloading is left
     * as it was, so after a refresh that drops a loading row, removeLoadingView must still run
     * before addLoadingView can add a new one.
     */
    public void refreshList(ArrayList<LeaderboardScore> leaderboards, ArrayList<String> friendsnamesList, String mcurrentPlayerid) {
        try {
            mListLeaderboards.clear();
            friendsList.clear();
            // A null or empty id keeps the previous current player id.
            if (mcurrentPlayerid != null && (!mcurrentPlayerid.equalsIgnoreCase(""))) {
                this.playerid = mcurrentPlayerid;
            }
            if (leaderboards != null && leaderboards.size() > 0) {

                for (int i = 0; i < leaderboards.size(); ++i) {
                    LeaderboardScoreItem item = new LeaderboardScoreItem();
                    item.itemType = 99;
                    item.itemScore = leaderboards.get(i);
                    mListLeaderboards.add(item);
                }
            }
            if (friendsnamesList != null && friendsnamesList.size() > 0) {
                friendsList.addAll(friendsnamesList);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the position as the id, so an item's id changes whenever rows are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the views of one score row; the avatar's border and shadow settings are applied once
     * here, not on each bind.
     */
    class ScoredViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private LinearLayout mainlayout, itemProgressbar;
        private TextView txtPlayerSno;
        private VImageViewRounded imgPlayerIcon;
        private TextView txtPlayerName;
        private TextView txtPlayerScore, txtAddfriend;
        private RelativeLayout addfriendlayout;

        ScoredViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            txtPlayerSno = itemView.findViewById(R.id.n_vg_leaderscore_sno);
            imgPlayerIcon = itemView.findViewById(R.id.n_vg_leaderscore_img);
            addfriendlayout = itemView.findViewById(R.id.addfriendlayout);
            itemProgressbar = itemView.findViewById(R.id.itemProgressbar);
            imgPlayerIcon.setBorderColor(Color.WHITE);
            imgPlayerIcon.setBorderWidth(5);
            imgPlayerIcon.setShadowRadius(5.0f);
            imgPlayerIcon.setShadowColor(Color.BLACK);
            imgPlayerIcon.setShadowEnabled(false);
            txtPlayerName = itemView.findViewById(R.id.n_vg_leaderscore_name);
            txtPlayerScore = itemView.findViewById(R.id.n_vg_leaderscore_score);
            txtAddfriend = itemView.findViewById(R.id.add_friend);
            mainlayout = itemView.findViewById(R.id.mainlayout);

        }
    }

    /**
     * Holds the spinner row's views; onBindViewHolder never binds it.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ProgressBar progressbar;
        private TextView text_loading;

        LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            progressbar = itemView.findViewById(R.id.progressbar);
            text_loading = itemView.findViewById(R.id.text_loading);
        }
    }
}
