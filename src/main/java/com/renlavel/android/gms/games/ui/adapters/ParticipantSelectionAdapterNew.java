/*
 * Lists invitable players in a RecyclerView, one Invitee per row, with a checkbox that mirrors
 * Invitee.selectionStatus and an optional trailing loading row marked by item type -999. Tapping a
 * row toggles its selection and tells the hosting VClientParticipantSelectionActivityNew to add or
 * remove the player from its chosen-players layout. The activity's static playerCount, compared
 * with maxPlayers, decides whether a new pick is allowed. Tapping the avatar or name opens the
 * profile instead. The activity can clear a selection through updateSearchItems, and updateFriends
 * adds more players between the loading-row calls.
 */
package com.renlavel.android.gms.games.ui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.ui.VImageViewRounded;
import com.renlavel.android.gms.games.ui.activities.VClientParticipantSelectionActivityNew;

import java.util.ArrayList;

/**
 * getItemViewType returns the stored itemType unchanged, so Invitee.itemType must be -999 for the
 * loading row and any other value for player rows.
 */
public class ParticipantSelectionAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Lets the click listener hand the adapter itself to addItemtoLayout; inside the anonymous
     * listener, this refers to the listener.
     */
    private ParticipantSelectionAdapterNew mInstance = null;
    /**
     * The adapter's own list, filled by copying the constructor argument; getmParticipants returns
     * this live list.
     */
    private ArrayList<Invitee> mParticipants = new ArrayList<>();
    private  int minPlayers = 0;
    private   int maxPlayers = 0;
    private boolean allowAutomatch = false;
    /**
     * Allows at most one loading row to be pending; it is package-visible, so other code in the
     * package can read or reset it.
     */
    boolean isloading = false;
    public ParticipantSelectionAdapterNew(Activity activity, ArrayList<Invitee> mParticipants_rcvd,int minPlayers,int maxPlayers,boolean allowAutomatch){
        mInstance = this;
        this.mParticipants.clear();
        this.mParticipants.addAll(mParticipants_rcvd);
        this.activity = activity;
        this.minPlayers = minPlayers;
        this.maxPlayers = maxPlayers;
        this.allowAutomatch = allowAutomatch;
    }

    /**
     * Notifies immediately. Use the overload that takes a RecyclerView when the call may come
     * during layout or scrolling.
     */
    public void addLoadingView() {
        try{
        if (!isloading) {
            isloading = true;
            Invitee item = new Invitee();
            item.itemType = -999; //Loading Index
            mParticipants.add(item);
            notifyItemInserted(mParticipants.size() - 1);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }

    }

    /**
     * Works like the no-argument version, but the insert notice is posted to the RecyclerView's
     * queue so it runs after the current layout or scroll pass, when RecyclerView accepts
     * structural changes. The position is computed when the runnable runs.
     */
    public void addLoadingView(RecyclerView recyclerView) {
        try{
        if (!isloading) {
            isloading = true;
            Invitee item = new Invitee();
            item.itemType = -999; //Loading Index
            mParticipants.add(item);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try{
                    notifyItemInserted(mParticipants.size() -1);
                    }catch (Exception e){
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
     * Clears isloading in every case and removes only a -999 item in the last slot, so add players
     * with updateFriends after this call, not before it.
     */
    public void removeLoadingView() {
        try {
            isloading = false;
            if (mParticipants != null && mParticipants.size() > 0) {
                int position = mParticipants.size() - 1;
                Invitee item = mParticipants.get(position);
                if (item != null && item.itemType == -999) {
                    mParticipants.remove(position);
                    notifyItemRemoved(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unchecks every row whose player id equals the given invitee's, ignoring case, and notifies
     * each match separately. A row without a player, such as the loading row, ends the loop
     * through the catch below.
     */
    public void updateSearchItems(Invitee mInvitee){
        try{
            if(mInvitee!= null){
                if(mParticipants != null && mParticipants.size()>0){
                    for (int i = 0; i < mParticipants.size(); i++) {
                        if(mParticipants.get(i).player.getPlayerId().equalsIgnoreCase(mInvitee.player.getPlayerId())){
                            mParticipants.get(i).selectionStatus = false;
                            notifyItemChanged(i);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends players and redraws the whole list; null or empty input changes nothing.
     */
    public void updateFriends(ArrayList<Invitee> mParticipants_rcvd){
        try{
        if(mParticipants_rcvd != null && mParticipants_rcvd.size()>0){
            this.mParticipants.addAll(mParticipants_rcvd);
            notifyDataSetChanged();
        }
    } catch (Exception e) {
        e.printStackTrace();
    }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than -999 gets the player row layout.
        if (viewType == -999) { // Loading View
            View mView = LayoutInflater.from(activity).inflate(R.layout.n_view_loading_progess, parent, false);
            return  new LoadingViewHolder(mView);
        } else {  //  Another View

            View mView = LayoutInflater.from(activity).inflate(R.layout.n_vg_view_invite_frnds_item,parent,false);
            return new FriendsViewHolder(mView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return  mParticipants.get(position).itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder chose the holder from the same itemType.
        if (getItemViewType(position) != -999) {
            // Profile View
            Invitee mInvitee = mParticipants.get(position);
            final FriendsViewHolder mProfileItemViewHolder = (FriendsViewHolder) holder;

            if (mInvitee != null) {
                if (mInvitee.player != null) {
                    mProfileItemViewHolder.txtViewTitle.setText(mInvitee.player.getDisplayName());
                }

                // The checkbox follows selectionStatus. When that is false, the activity's
                // selected-items map decides instead, and a hit there is written back into
                // selectionStatus so the row and the activity agree on later binds.
                if (mInvitee.selectionStatus) {
                    mProfileItemViewHolder.view_prof_select.setChecked(true);
                } else {
                    if(mInvitee.player.getPlayerId() != null){
                        if(activity instanceof VClientParticipantSelectionActivityNew) {
                            // Looks the player up by id in the activity's selected-items map.
                            if (((VClientParticipantSelectionActivityNew) activity).getFlowlayoutItems().containsKey(mInvitee.player.getPlayerId())) {
                                mProfileItemViewHolder.view_prof_select.setChecked(true);
                                mInvitee.selectionStatus = true;
                            }else{
                                mProfileItemViewHolder.view_prof_select.setChecked(false);
                            }
                        }else{
                            mProfileItemViewHolder.view_prof_select.setChecked(false);
                        }
                    }else{
                        mProfileItemViewHolder.view_prof_select.setChecked(false);
                    }
                }

                // A failed image load is caught so the click listeners below are still attached.
                try {
                    // Set Profile Image for each Item
                    mProfileItemViewHolder.imgViewFlag.setBorderWidth(0);
                    mProfileItemViewHolder.imgViewFlag.setBorderColor(Color.WHITE);
                    if (mInvitee.player != null) {
                        VGameUtils.loadImages(mInvitee.player.getIconImageUrl(),
                                mProfileItemViewHolder.imgViewFlag,activity.getApplicationContext(),R.drawable.user_default_icon);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mProfileItemViewHolder.n_vg_layout_img_holder.setClickable(true);
                // The position is kept in the tag, and each listener reads it back to fetch the
                // Invitee from mParticipants.
                mProfileItemViewHolder.n_vg_layout_img_holder.setTag(position);
                mProfileItemViewHolder.n_vg_layout_img_holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                        // Avatar and name taps open the profile and leave the selection unchanged.
                        int position = (Integer) v.getTag();
                        Invitee mItem = mParticipants.get(position);
                        if (mItem != null && activity != null) {
                            ((VClientParticipantSelectionActivityNew) activity).viewPlayerProfile(mItem.player);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                });
                mProfileItemViewHolder.txtViewTitle.setClickable(true);
                mProfileItemViewHolder.txtViewTitle.setTag(position);

                mProfileItemViewHolder.txtViewTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                        int position = (Integer) v.getTag();
                        Invitee mItem = mParticipants.get(position);
                        if (mItem != null && activity != null) {
                            ((VClientParticipantSelectionActivityNew) activity).viewPlayerProfile(mItem.player);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                });
                // itemView here is FriendsViewHolder's own field, which its constructor points at
                // the inner item layout, so the selection listener sits on that layout rather than
                // on the holder's root view.
                mProfileItemViewHolder.itemView.setTag(position);

                mProfileItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                        int position = (Integer) v.getTag();
                        Invitee mItem = mParticipants.get(position);
                        if (mItem != null) {
                            // Below the limit, both selecting and deselecting are allowed; at or
                            // above it, only deselecting is. Example: with maxPlayers 4 and
                            // playerCount 4, tapping a selected row removes it, and tapping an
                            // unselected row only shows the toast.
                            if (VClientParticipantSelectionActivityNew.playerCount < maxPlayers) {
                                // The model is updated first, then the checkbox, then the
                                // activity's layout, so the activity sees the new selectionStatus.
                                if (mItem.selectionStatus) {
                                    // Already Selected, now make it fresh
                                    mParticipants.get(position).selectionStatus = false;
                                    mProfileItemViewHolder.view_prof_select.setChecked(false);
                                    //Remove item from the view
                                    ((VClientParticipantSelectionActivityNew) activity).removeItemfromlayout(mItem);
                                } else {
                                    // New Item, Not_Selected
                                    mParticipants.get(position).selectionStatus = true;
                                    mProfileItemViewHolder.view_prof_select.setChecked(true);
                                    //Add Item in the View
                                    ((VClientParticipantSelectionActivityNew) activity).addItemtoLayout(mInstance,position);
                                }
                                // Rebinding re-reads selectionStatus and the activity map, so the
                                // checkbox matches what the activity now holds.
                                notifyItemChanged(position);

                            } else {
                                if (mItem.selectionStatus) {
                                    // Already Selected, now make it fresh
                                    mParticipants.get(position).selectionStatus = false;
                                    mProfileItemViewHolder.view_prof_select.setChecked(false);
                                    ((VClientParticipantSelectionActivityNew) activity).removeItemfromlayout(mItem);
                                    notifyItemChanged(position);
                                } else {
                                    // The checkbox is forced off, selectionStatus stays false and
                                    // nothing is sent to the activity.
                                    Toast.makeText(activity.getApplicationContext(), "Maximum player should be " + maxPlayers, Toast.LENGTH_LONG).show();
                                    mProfileItemViewHolder.view_prof_select.setChecked(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                });
                // The checkbox ignores taps, so the row listener is the only path that changes a
                // selection and keeps it in step with selectionStatus.
                mProfileItemViewHolder.view_prof_select.setClickable(false);

            }
        }
    }

    /**
     * Returns the live list, so changes made through it don't trigger the adapter's notify calls.
     */
    public ArrayList<Invitee> getmParticipants() {
        return mParticipants;
    }

    /**
     * Holder for the spinner row; bind is empty, and onBindViewHolder skips loading rows.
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


        void bind(Invitee mItem, int position) {


        }
    }

    /**
     * Holder for a player row; its itemView field hides the base class field of the same name.
     */
    class FriendsViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView txtViewTitle;
        private CheckBox view_prof_select;
        private RelativeLayout n_vg_layout_img_holder;
        private VImageViewRounded imgViewFlag;

        FriendsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            imgViewFlag = itemView.findViewById(R.id.n_vg_id_frnd_img);
            txtViewTitle = itemView.findViewById(R.id.n_vg_id_frnd_name);
            // Reassigns the field to the inner layout found by id; onBindViewHolder attaches the
            // row's selection listener to that view.
            this.itemView = itemView.findViewById(R.id.n_vg_id_frnds_item_layout);
            view_prof_select = itemView.findViewById(R.id.view_prof_select);
            n_vg_layout_img_holder = itemView.findViewById(R.id.n_vg_layout_img_holder);
        }


        void bind(Invitee mItem, int position) {


        }
    }

    /**
     * Includes the loading row while it is present.
     */
    @Override
    public int getItemCount() {
        return mParticipants.size();
    }
}
