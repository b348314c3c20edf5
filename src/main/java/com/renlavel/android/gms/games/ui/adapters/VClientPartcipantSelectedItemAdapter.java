/*
 * Shows the selected players as text chips in a RecyclerView. updateList rebuilds the list from
 * the activity's selection map, and a chip's click hands that player back to the activity.
 */
package com.renlavel.android.gms.games.ui.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.games.ui.activities.VClientParticipantSelectionActivityNew;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The chips of the chosen players. Tapping a chip takes that player out of the selection.
 */
public class VClientPartcipantSelectedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private VClientParticipantSelectionActivityNew activity;
    private ArrayList<Invitee> mParticipants;

    public VClientPartcipantSelectedItemAdapter(VClientParticipantSelectionActivityNew activity, ArrayList<Invitee> participants, RecyclerView recyclerView) {
        this.activity = activity;
        // The list passed in is kept, not copied, so updateList also clears and refills the
        // caller's list.
        this.mParticipants = participants;
    }

    /** Shows the chosen players of the map. */
    public void updateList(HashMap<String, Invitee> selected) {
        mParticipants.clear();
        // Chip order follows the map's iteration order, not the order the players were picked, and
        // there is one chip per map key.
        mParticipants.addAll(selected.values());
        notifyDataSetChanged();
    }

    public ArrayList<Invitee> getmParticipants() {
        return mParticipants;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView chip = new TextView(activity);
        chip.setPadding(24, 12, 24, 12);
        chip.setTextColor(Color.WHITE);
        chip.setBackgroundColor(0xff5c6bc0);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 8, 8, 8);
        chip.setLayoutParams(params);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the chip.
        return new RecyclerView.ViewHolder(chip) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Invitee invitee = mParticipants.get(position);
        ((TextView) holder.itemView).setText(invitee.player.getDisplayName() + "  x");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not drop the chip itself, since its list changes only through
                // updateList. These three activity calls run in this order on every tap.
                activity.removeItemfromlayout(invitee);
                activity.updateAdapters(invitee);
                activity.updateSearchAdapter(invitee);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mParticipants.size();
    }
}
