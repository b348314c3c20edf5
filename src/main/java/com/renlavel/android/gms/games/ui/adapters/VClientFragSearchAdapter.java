/*
 * Backs a RecyclerView list of player search results, where each row shows a player's name, ID and
 * avatar plus one action button whose label picks between viewing a profile, adding a friend or
 * removing one. Rows come from an internal list of Invitee items, and a special item type of -999
 * marks a trailing loading row that callers add and remove around paging. The adapter keeps a set
 * of friend IDs, filled from Games.Players at construction and updated after each add or remove
 * succeeds, and reads it whenever a row is bound to choose the button label. A click on the button
 * reads that label back to decide which server call to make, while a click anywhere else on the
 * row opens the player's profile screen.
 */
package com.renlavel.android.gms.games.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerEntity;
import com.renlavel.android.gms.games.Players;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.ui.VImageViewRounded;
import com.renlavel.android.gms.games.ui.activities.VClientUserProfileScreenActivity;
import com.renlavel.localization.TextConstants;

import java.util.ArrayList;

public class VClientFragSearchAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private VClientFragSearchAdapter mInstance = null;
    /**
     * Backing list for every row, including the loading marker when present, so its size is
     * exactly what getItemCount reports.
     */
    private ArrayList<Invitee> mParticipants = new ArrayList<>();
    /**
     * Guards against a second loading row, so at most one marker is appended until
     * removeLoadingView clears the flag.
     */
    private boolean isloading = false;
    private Activity activity;
    /**
     * Player IDs treated as friends when labelling rows; matched exactly with contains, so case
     * matters here.
     */
    private ArrayList<String> friendsList = new ArrayList<>();
    /**
     * ID compared case-insensitively in onBindViewHolder to decide which row gets the VIEW PROFILE
     * label instead of a friend action.
     */
    private String playerId = "";
    private RenlavelClient renlavelClient = null;

    public VClientFragSearchAdapter(Activity activity, RenlavelClient renlavelClient, ArrayList<Invitee> participants, String playerId) {
        mInstance = this;
        this.renlavelClient = renlavelClient;
        mParticipants.clear();
        // Contents are copied into the adapter's own list, so later changes to the caller's list
        // are not seen, though the Invitee objects themselves are shared.
        mParticipants.addAll(participants);
        this.activity = activity;
        this.playerId = playerId;

        VGameUtils.getSqliteInstance().getFriends(playerId);

        // Seeds the friend IDs once, so every row bound before any add or remove is labelled from
        // this snapshot.
        ArrayList<String> fList = Games.Players.getFriendsList(renlavelClient, playerId);
        friendsList.clear();
        friendsList.addAll(fList);
    }

    /**
     * Appends the loading marker and notifies at once; for example, with 10 rows the marker lands
     * at index 10 and the count becomes 11.
     */
    public void addLoadingView() {
        try {
            if (!isloading) {
                //add loading item
                isloading = true;
                Invitee emptyItem = new Invitee();
                emptyItem.itemType = -999;
                mParticipants.add(emptyItem);
                notifyItemInserted(mParticipants.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the other overload, but the insert notification is posted to the RecyclerView's
     * queue, keeping it out of any layout or scroll pass in progress, during which RecyclerView
     * rejects structural change notifications.
     */
    public void addLoadingView(RecyclerView recyclerView) {
        try {
            if (!isloading) {
                //add loading item
                isloading = true;
                Invitee emptyItem = new Invitee();
                emptyItem.itemType = -999;
                // The item is added immediately while the notification runs later, so getItemCount
                // already counts the marker before the adapter announces it.
                mParticipants.add(emptyItem);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            notifyItemInserted(mParticipants.size() - 1);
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

    /**
     * Removes the marker only if it sits in the last position; the loading flag is reset even when
     * no marker is found.
     */
    public void removeLoadingView() {
        try {
            //Remove loading item
            isloading = false;
            if (mParticipants != null && mParticipants.size() > 0) {
                int pos = mParticipants.size() - 1;
                Invitee item = mParticipants.get(pos);
                if (item != null) {
                    if (item.itemType == -999) {
                        mParticipants.remove(pos);
                        notifyItemRemoved(pos);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the selection flag on every row whose player ID matches the given item, ignoring
     * case, and refreshes each matched row on its own.
     */
    public void updateSearchItems(Invitee item) {
        try {
            if (item != null && mParticipants != null && mParticipants.size() > 0) {
                for (int i = 0; i < mParticipants.size(); i++) {
                    if (mParticipants.get(i).player.getPlayerId().equalsIgnoreCase(item.player.getPlayerId())) {
                        mParticipants.get(i).selectionStatus = false;
                        notifyItemChanged(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rows after whatever is already there, so callers should remove the loading row
     * first; otherwise the marker stays mid-list, where removeLoadingView, which checks only the
     * last position, will not find it.
     */
    public void updateFriends(ArrayList<Invitee> participants) {
        try {
            if (participants != null && participants.size() > 0) {
                this.mParticipants.addAll(participants);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any item type other than -999 gets the search row layout, so getItemViewType can return
        // any value for normal rows.
        if (viewType == -999) {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.n_view_loading_progess,
                            parent, false);
            return new LoadingViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.n_vg_frag_search_item,
                            parent, false);
            return new FriendsViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mParticipants.get(position).itemType;
    }


    /**
     * Holders are recycled, so the label, tags and both click listeners are set again on every
     * bind to match the current row's player.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) != -999) {
            if (holder instanceof FriendsViewHolder) {
                Invitee mParticipantsItem = mParticipants.get(position);
                FriendsViewHolder viewHolder = (FriendsViewHolder) holder;
                if (mParticipantsItem != null) {

                    viewHolder.txtPlayerName.setText(mParticipantsItem.player.getDisplayName());
                    viewHolder.textplayerId.setText("ID : " + mParticipantsItem.player.getUniqueUserID());
                    // The label priority is the adapter's own ID first, then membership in
                    // friendsList, with ADD FRIEND as the default, including when the friend set
                    // is empty.
                    if (mParticipantsItem.player.getPlayerId().equalsIgnoreCase(playerId)) {
                        viewHolder.txtAddfriend.setText("VIEW PROFILE");
                    } else {
                        if (friendsList.size() > 0) {
                            if (friendsList.contains(mParticipantsItem.player.getPlayerId())) {
                                viewHolder.txtAddfriend.setText("REMOVE FRIEND");
                            } else {
                                viewHolder.txtAddfriend.setText("ADD FRIEND");
                            }
                        } else {
                            viewHolder.txtAddfriend.setText("ADD FRIEND");
                        }
                    }
                    // The player is stored on the view so the click handler reads the row's
                    // current player rather than one captured from an earlier bind.
                    viewHolder.addfriendlayout.setTag(mParticipantsItem.player);
                    viewHolder.addfriendlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A click on the action button lands here; the label text decides
                                // the action, and since ADD is tested first, only a label without
                                // ADD reaches the REMOVE and VIEW PROFILE checks.
                                final Player player = (Player) view.getTag();
                                if (player == null) {
                                    return;
                                }

                                String selectedUserId = player.getPlayerId();
                                // findViewById on the clicked view searches its descendants, so
                                // the label must sit inside addfriendlayout.
                                TextView addfrnd = (TextView) view.findViewById(R.id.add_friend);
                                // Only the player ID of this placeholder entity is read later by
                                // addorRemoveFriend; the remaining fields are blank or zero.
                                PlayerEntity playerEntity = new PlayerEntity(0, selectedUserId, "", "", "", 0, 0, "", "", null,
                                        "", "", "", "", "", 0, false, 0);

                                String txt = addfrnd.getText().toString();
                                if(txt.contains("ADD")) {
                                    addorRemoveFriend(playerEntity, view, "add");
                                }
                                else if(txt.contains("REMOVE")) {
                                    addorRemoveFriend(playerEntity, view, "remove");
                                }
                                else if(txt.contains("VIEW PROFILE")) {
                                    // Click listeners already run on the UI thread, so
                                    // runOnUiThread runs this immediately rather than queueing it.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            openProfileActivity(player);
                                        }
                                    });
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    viewHolder.mainlayout.setTag(mParticipantsItem.player);
                    viewHolder.mainlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Player player = (Player)view.getTag();
                            if (player != null) {
                                openProfileActivity(player);
                            }
                        }
                    });
                    // Exceptions here are caught on their own so a failed image load still leaves
                    // the rest of the row bound.
                    try {
                        VGameUtils.loadImages(mParticipantsItem.player.getIconImageUrl(), viewHolder.imgPlayerIcon,
                                activity.getApplicationContext(),
                                R.drawable.user_default_icon);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * An empty argument leaves friendsList untouched, so this method cannot be used to clear the
     * friend set.
     */
    public void updateFriendsList(ArrayList<String> playerIds) {
        if (playerIds.size() > 0) {
            // copy first, the given list may be friendsList itself
            ArrayList<String> ids = new ArrayList<>(playerIds);
            friendsList.clear();
            friendsList.addAll(ids);
        }
    }

     /**
      * The view must contain both the progress layout and the label; the label is hidden and the
      * progress shown until the server result arrives, then the two are swapped back whatever the
      * outcome.
      */
     public void addorRemoveFriend(Player player, View view, String action) {
        if (view != null) {
            try {
                final LinearLayout progresslayout = (LinearLayout) view.findViewById(R.id.itemProgressbar);
                final TextView addfrnd = (TextView) view.findViewById(R.id.add_friend);
                progresslayout.setVisibility(View.VISIBLE);
                addfrnd.setVisibility(View.GONE);
                // Any action other than add or remove, in any letter case, makes no call and
                // leaves the progress showing with the label hidden.
                if (action.equalsIgnoreCase("add")) {
                    Games.Players.addPlayers(renlavelClient, player.getPlayerId()).setResultCallback(new ResultCallback<Players.AddRemovePlayersResult>() {
                        @Override
                        public void onResult(Players.AddRemovePlayersResult addPlayersResult) {
                            progresslayout.setVisibility(View.GONE);
                            addfrnd.setVisibility(View.VISIBLE);
                            // A null result or any status other than STATUS_OK shows the failure
                            // toast; a success without a non-empty player ID changes nothing
                            // visible beyond restoring the label.
                            if (addPlayersResult != null && addPlayersResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                String addedId = addPlayersResult.getPlayerId();
                                if (addedId != null && !addedId.equalsIgnoreCase("")) {
                                    addfrnd.setText(TextConstants.M_PROFILE_REMOVE_FRIEND);
                                    // Records the friend so later binds of this player show the
                                    // remove label; the next line then passes the list to
                                    // updateFriendsList, which copies it before clearing.
                                    friendsList.add(addedId);
                                    updateFriendsList(friendsList);
                                    Toast.makeText(activity, TextConstants.M_PROFILE_ADD_FRIEND_SUCCESS, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(activity, TextConstants.M_PROFILE_ADD_FRIEND_FAIL, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else if (action.equalsIgnoreCase("remove")) {
                    Games.Players.removePlayers(renlavelClient, player.getPlayerId()).setResultCallback(new ResultCallback<Players.AddRemovePlayersResult>() {
                        @Override
                        public void onResult(Players.AddRemovePlayersResult removePlayersResult) {
                            progresslayout.setVisibility(View.GONE);
                            addfrnd.setVisibility(View.VISIBLE);
                            if (removePlayersResult != null && removePlayersResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                String removedId = removePlayersResult.getPlayerId();
                                if (removedId != null && !removedId.equalsIgnoreCase("")) {
                                    addfrnd.setText(TextConstants.M_PROFILE_ADD_FRIEND);
                                    // Removes by value, so only the first matching ID is dropped
                                    // if it was added more than once.
                                    friendsList.remove(removedId);
                                    updateFriendsList(friendsList);
                                    Toast.makeText(activity, TextConstants.M_PROFILE_REMOVE_FRIEND_SUCCESS, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(activity, TextConstants.M_PROFILE_REMOVE_FRIEND_FAIL, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns without starting anything when the item is the signed-in player, compared exactly
     * with equals; otherwise launches the profile screen as a new task with the player under the
     * playerdata extra.
     */
    public void openProfileActivity(Player item) {
        try {
            Player currentPlayer = Games.Players.getCurrentPlayer(renlavelClient);
            if (currentPlayer != null && item != null && (currentPlayer.getPlayerId().equals(item.getPlayerId()))) {
                return;
            }
            Intent intent = new Intent(activity, VClientUserProfileScreenActivity.class);
            intent.putExtra("playerdata", item);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live backing list, so any change made through it must be followed by a matching
     * notify call or the RecyclerView falls out of step.
     */
    public ArrayList<Invitee> getmParticipants() {
        return mParticipants;
    }

    /**
     * Holds the row views looked up once at creation; the avatar's border and shadow are styled
     * here because they are the same for every player and survive rebinding.
     */
    class FriendsViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private VImageViewRounded imgPlayerIcon;
        private TextView txtPlayerName;
        private TextView textplayerId;
        private TextView txtAddfriend;
        private RelativeLayout addfriendlayout;
        private LinearLayout itemProgressbar;
        private LinearLayout mainlayout;


        FriendsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            imgPlayerIcon = itemView.findViewById(R.id.n_vg_leaderscore_img);
            addfriendlayout = itemView.findViewById(R.id.addfriendlayout);
            itemProgressbar = itemView.findViewById(R.id.itemProgressbar);
            imgPlayerIcon.setBorderColor(Color.WHITE);
            imgPlayerIcon.setBorderWidth(3);
            imgPlayerIcon.setShadowRadius(3.0f);
            imgPlayerIcon.setShadowColor(Color.BLACK);
            txtPlayerName = itemView.findViewById(R.id.n_vg_leaderscore_name);
            textplayerId = itemView.findViewById(R.id.n_vg_leaderscore_id);
            txtAddfriend = itemView.findViewById(R.id.add_friend);
            mainlayout = itemView.findViewById(R.id.mainlayout);
        }

        void bind(Invitee item, int pos) {
        }
    }

    @Override
    public int getItemCount() {
        // Counts the loading marker too, so while it is present the count is one more than the
        // number of players.
        return mParticipants.size();
    }

    /**
     * Holds the views of the -999 loading row; onBindViewHolder puts no data into it.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressbar;
        private View itemView;
        private TextView text_loading;

        LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            progressbar = itemView.findViewById(R.id.progressbar);
            text_loading = itemView.findViewById(R.id.text_loading);
        }

    }

}
