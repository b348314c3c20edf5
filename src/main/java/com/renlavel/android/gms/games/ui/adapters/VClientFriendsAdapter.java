/*
 * Backs a RecyclerView list of players with an action button on each row that reads VIEW PROFILE,
 * ADD FRIEND or REMOVE FRIEND, and can append a trailing loading-spinner row for paged loading.
 * Rows come from the Invitee list; the adapter keeps its own copy of friend player IDs, which
 * chooses each row's label. Clicking the button calls the Games.Players add or remove API, or
 * opens the profile screen. Callers paging in data should call addLoadingView, then
 * removeLoadingView, then updateList, so that the spinner row is only ever the last item. Most
 * methods catch and print exceptions rather than passing them on.
 */
package com.renlavel.android.gms.games.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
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

public class VClientFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used to inflate layouts, show toasts, start the profile activity and read the display size.
     */
    Activity activity=null;
    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so later changes the
     * caller makes to that list show up here without any notify call.
     */
    ArrayList<Invitee> mList=new ArrayList<>();
    /**
     * Player IDs of the current user's friends; a row reads REMOVE FRIEND only when its player ID
     * is in this list.
     */
    ArrayList<String> friendsList=new ArrayList<>();
    private RenlavelClient renlavelClient=null;
    /**
     * Set by addLoadingView and cleared by removeLoadingView, so at most one spinner row is
     * appended between those two calls.
     */
    private boolean isloading=false;
    private int mScreenheight=0;
    private int mScreenWidth=0;
    int numberofcolumns=3;
    /**
     * The friend IDs are copied into the adapter's own list, so later changes to friendslist by
     * the caller do not reach the adapter; mList is shared.
     */
    public VClientFriendsAdapter( Activity activity, ArrayList<Invitee> mList,ArrayList<String> friendslist,RenlavelClient moitribeclient)
    {
        this.friendsList.clear();
        this.activity=activity;
        this.mList=mList;
        this.renlavelClient=moitribeclient;
        getDeviceResolution();
        this.friendsList.addAll(friendslist);
    }

    /**
     * Fills mScreenheight and mScreenWidth from the default display; if this fails, both keep
     * their starting value of 0.
     */
    private void getDeviceResolution()
    {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            mScreenheight = displayMetrics.heightPixels;
            mScreenWidth=displayMetrics.widthPixels;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Appends a placeholder Invitee whose itemType is ITEMTYPE_PROGESS, which getItemViewType maps
     * to the spinner layout; repeat calls while isloading is true add nothing.
     */
    public void addLoadingView(RecyclerView mRecyclerview)
    {
        try {
            if (!isloading)
            {
                isloading = true;
                Invitee current = new Invitee();
                current.itemType = ITEMTYPE_PROGESS;
                mList.add(current);
                // The insert notice is posted to the RecyclerView so it runs on a later turn of
                // the message loop, outside any scroll or layout callback that called this method;
                // the list itself is already updated.
                mRecyclerview.post(new Runnable()
                {
                    public void run()
                    {
                        try {
                            notifyItemInserted(mList.size() - 1);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Clears the loading flag even when no spinner row is found, so a later addLoadingView can add
     * one again.
     */
    public void removeLoadingView()
    {
        try {
            //Remove loading item
            isloading=false;
            if (mList!= null&&mList.size() > 0)
            {
                // Only the last item is checked, because addLoadingView always appends; a spinner
                // that is no longer last, for example after updateList ran first, stays in the
                // list.
                int position=mList.size() - 1;
                Invitee item = mList.get(position);
                if (item!=null&&item.itemType == ITEMTYPE_PROGESS)
                {
                    mList.remove(position);
                    notifyItemRemoved(position);
                }

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Appends the new page to the end of mList and notifies only that range; a null or empty page
     * changes nothing. Example: with 10 rows and a page of 5, the notice covers positions 10 to
     * 14.
     */
    public void updateList(ArrayList<Invitee> mylist)
    {
        try
        {
            if(mylist!=null&&mylist.size()>0)
            {
                int initialsize=mList.size();
                mList.addAll(mylist);
                notifyItemRangeInserted(initialsize,mylist.size());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Marks the spinner row; any other itemType value gives a friend row.
     */
    private final static int ITEMTYPE_PROGESS=-999;
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if(viewType==ITEMTYPE_PROGESS)
        {
            View view= LayoutInflater.from(activity).inflate(R.layout.n_view_loading_progess, parent,false);
            return new LoadingViewHolder(view);
        }

        View view= LayoutInflater.from(activity).inflate(R.layout.n_vg_frag_search_item, parent,false);
        return new FriendsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {

        try
        {
            // Spinner rows need no binding, so only friend rows get text, listeners and an image.
            if(getItemViewType(position)!=ITEMTYPE_PROGESS)
            {
                if(holder instanceof FriendsViewHolder) {

                    Invitee inviteeobj=mList.get(position);
                    final FriendsViewHolder cellholder=(FriendsViewHolder)holder;
                    if(inviteeobj!=null)
                    {
                        cellholder.txtPlayerName.setText(inviteeobj.player.getDisplayName());
                        cellholder.n_vg_leaderscore_id.setText("ID : " + inviteeobj.player.getUniqueUserID());
                        Player currentPlayer=Games.Players.getCurrentPlayer(renlavelClient);
                        // Label for the action button
                        if (currentPlayer != null && inviteeobj.player.getPlayerId().equalsIgnoreCase(currentPlayer.getPlayerId()))
                        {
                            cellholder.txtAddfriend.setText("VIEW PROFILE");
                        }
                        else {
                            if (friendsList.size() > 0)
                            {
                                if (friendsList.contains(inviteeobj.player.getPlayerId()))
                                    cellholder.txtAddfriend.setText("REMOVE FRIEND");
                                else
                                    cellholder.txtAddfriend.setText("ADD FRIEND");
                            } else {
                                cellholder.txtAddfriend.setText("ADD FRIEND");
                            }
                        }
                        // setting action
                        cellholder.addfriendlayout.setTag(inviteeobj.player);
                        cellholder.addfriendlayout.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try {
                                    Player userdata = (Player) v.getTag();
                                    if (userdata == null)
                                        return;
                                    String playerID = userdata.getPlayerId();
                                    //for giving callback we are creating dummy player data
                                    final PlayerEntity player = new PlayerEntity(0, playerID, "", "", "", 0l, 0l, "", "", null, "", "", "", "", "", 0l, false, 0);

                                    // The click is routed by the button's current label, so any
                                    // text later set on add_friend must still contain ADD, REMOVE
                                    // or VIEW PROFILE for the next click to work; ADD is tested
                                    // first.
                                    String currentAction = ((TextView) v.findViewById(R.id.add_friend)).getText().toString();
                                    if (currentAction.contains("ADD"))
                                        addorRemoveFriend(player, v, "add");
                                    else if (currentAction.contains("REMOVE"))
                                        addorRemoveFriend(player, v, "remove");
                                    else if (currentAction.contains("VIEW PROFILE")) {
                                       activity.runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               // Goes through openProfileActivity, which returns
                                               // without starting anything when the row's player ID
                                               // equals the current player's.
                                               openProfileActivity(userdata);
                                           }
                                       });


                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        });
                        //Open profile
                        cellholder.mainlayout.setTag(inviteeobj.player);
                        cellholder.mainlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Player userdata = (Player) v.getTag();
                                if (userdata != null) {
                                    openProfileActivity(userdata);
                                }
                            }
                        });

                        try {
                            // Falls back to the default user icon resource; a failed image load
                            // only prints the error and leaves the rest of the row bound.
                            VGameUtils.loadImages(inviteeobj.player.getIconImageUrl(),cellholder.imgPlayerIcon,activity.getApplicationContext(),R.drawable.user_default_icon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Views are looked up once per inflated row and reused across binds; the layout must contain
     * every ID looked up here, or the casts and the border setup fail.
     */
    class FriendsViewHolder extends RecyclerView.ViewHolder
    {
        private View itemView = null;
        private VImageViewRounded imgPlayerIcon = null;
        private LinearLayout itemProgressbar=null;
        private TextView txtPlayerName, n_vg_leaderscore_id, txtAddfriend = null;
        private RelativeLayout addfriendlayout=null;
        private LinearLayout mainlayout=null;
        FriendsViewHolder(@NonNull final View itemView)
        {
            super(itemView);
            this.itemView = itemView;
            imgPlayerIcon = (VImageViewRounded) itemView.findViewById(R.id.n_vg_leaderscore_img);
            addfriendlayout=(RelativeLayout)itemView.findViewById(R.id.addfriendlayout);
            itemProgressbar=(LinearLayout)itemView.findViewById(R.id.itemProgressbar);
            imgPlayerIcon.setBorderColor(Color.WHITE);
            imgPlayerIcon.setBorderWidth(3);
            imgPlayerIcon.setShadowRadius(3);
            imgPlayerIcon.setShadowColor(Color.BLACK);
            imgPlayerIcon.setShadowEnabled(false);
            txtPlayerName = (TextView) itemView.findViewById(R.id.n_vg_leaderscore_name);
            n_vg_leaderscore_id = (TextView) itemView.findViewById(R.id.n_vg_leaderscore_id);
            txtAddfriend = (TextView) itemView.findViewById(R.id.add_friend);
            mainlayout=(LinearLayout)itemView.findViewById(R.id.mainlayout);
        }
    }
    /**
     * Holds the spinner row's views; onBindViewHolder sets nothing on them.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder
    {
        private View itemView=null;
        private ProgressBar progressbar=null;
        private TextView text_loading=null;
        LoadingViewHolder(@NonNull final View itemView)
        {
            super(itemView);
            this.itemView=itemView;
            progressbar=(ProgressBar)itemView.findViewById(R.id.progressbar);
            text_loading=(TextView)itemView.findViewById(R.id.text_loading);

        }


    }
    /**
     * Returns the live list, not a copy, so the caller sees later add and remove results.
     */
    public ArrayList<String> getFriendsList()
    {
        return friendsList;
    }

    // Called by this class when a user clicks on Add Friend or Remove Friend button
    public void updateFriendsList(ArrayList<String> friendslist)
    {
        // An empty argument leaves the current list as it is, so this method never clears the
        // friends list.
        if (friendslist.size() > 0) {
            // copy first, the argument may be this.friendsList itself
            ArrayList<String> copy = new ArrayList<>(friendslist);
            this.friendsList.clear();
            friendsList.addAll(copy);
        }
    }
    /**
     * Add / Remove from current user friend list
     *
     * @data : player data
     * @view : view
     */
    public void addorRemoveFriend(final Player data, final View view, final String addorRemove) {
        if(view!=null)
        {
            try
            {
                final LinearLayout progresslayout = (LinearLayout) view.findViewById(R.id.itemProgressbar);
                final TextView addfrnd = (TextView) view.findViewById(R.id.add_friend);
                progresslayout.setVisibility(View.VISIBLE);
                addfrnd.setVisibility(View.GONE);
                // Only "add" and "remove", ignoring case, start a request.
                if (addorRemove.equalsIgnoreCase("add"))
                {
                    Games.Players.addPlayers(renlavelClient,data.getPlayerId())
                            .setResultCallback(new ResultCallback<Players.AddRemovePlayersResult>()
                    {
                        @Override
                        public void onResult(Players.AddRemovePlayersResult addRemovePlayersResult)
                        {
                            // The spinner and label are restored first, so the button comes back
                            // whatever the outcome.
                            progresslayout.setVisibility(View.GONE);
                            addfrnd.setVisibility(View.VISIBLE);
                            if (addRemovePlayersResult != null) {
                                if (addRemovePlayersResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                    String Addedplayer = addRemovePlayersResult.getPlayerId();
                                    // With STATUS_OK but a null or empty player ID, no toast is
                                    // shown and neither the label nor the list changes.
                                    if (Addedplayer != null && !Addedplayer.equalsIgnoreCase("")) {
                                        addfrnd.setText(TextConstants.M_PROFILE_REMOVE_FRIEND);
                                        // Adds the ID to the list; the updateFriendsList call that
                                        // follows copies the list onto itself, so the contents
                                        // stay the same.
                                        friendsList.add(Addedplayer);
                                        updateFriendsList(friendsList);
                                        Toast.makeText(activity, TextConstants.M_PROFILE_ADD_FRIEND_SUCCESS, Toast.LENGTH_LONG).show();

                                    }
                                } else {
                                    Toast.makeText(activity, TextConstants.M_PROFILE_ADD_FRIEND_FAIL, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(activity,TextConstants.M_PROFILE_ADD_FRIEND_FAIL, Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                }
                else if (addorRemove.equalsIgnoreCase("remove"))
                {

                    // Same flow as the add branch, but the confirmed ID is removed from
                    // friendsList and the label goes back to the add text.
                    Games.Players.removePlayers(renlavelClient, data.getPlayerId())
                            .setResultCallback(new ResultCallback<Players.AddRemovePlayersResult>() {
                        @Override
                        public void onResult(Players.AddRemovePlayersResult result)
                        {
                            progresslayout.setVisibility(View.GONE);
                            addfrnd.setVisibility(View.VISIBLE);
                            if (result != null) {
                                if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                    String removedplayer = result.getPlayerId();
                                    if (removedplayer != null && !removedplayer.equalsIgnoreCase("")) {
                                        addfrnd.setText(TextConstants.M_PROFILE_ADD_FRIEND);
                                        // Removes by value, the first match only, so a duplicate
                                        // ID would stay in the list.
                                        friendsList.remove(removedplayer);
                                        updateFriendsList(friendsList);
                                        Toast.makeText(activity, TextConstants.M_PROFILE_REMOVE_FRIEND_SUCCESS, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(activity, TextConstants.M_PROFILE_REMOVE_FRIEND_FAIL, Toast.LENGTH_LONG).show();

                                }
                            } else {
                                Toast.makeText(activity, TextConstants.M_PROFILE_REMOVE_FRIEND_FAIL, Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens the select player profile if user is not the current player
     * @param playerData player whose profile is opened
     */
    public void openProfileActivity(Player playerData)
    {
        try
        {
            Player currentPlayer = Games.Players.getCurrentPlayer(renlavelClient);
            // Opening your own profile is blocked here by an exact ID match; a null current player
            // or null playerData skips the check, and the activity starts.
            if (currentPlayer != null && playerData != null && currentPlayer.getPlayerId().equals(playerData.getPlayerId()))
                return;
            Intent i = new Intent(activity, VClientUserProfileScreenActivity.class);
            i.putExtra("playerdata", playerData);
            // The new-task flag is set even though an Activity is the context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
