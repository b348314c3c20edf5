/*
 * Shows one cell per player in the given list, each a rounded image over a name, built in code.
 * onBindViewHolder picks the image by the player's id and sets a click that either opens the
 * friends manager or calls into the host activity, which must be a VClientMyProfileScreenActivity
 * for the cast to hold.
 */
package com.renlavel.android.gms.games.ui.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerBuffer;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.ui.VImageViewRounded;
import com.renlavel.android.gms.games.ui.activities.VClientMyProfileScreenActivity;
import com.renlavel.android.gms.games.ui.activities.VClientUserFriendsManagerActivity;

import java.util.ArrayList;

/**
 * The friends strip of the home feed: a cell (image and name) per entry. The "#addfrnds" entry and
 * a friend go to the hub's openProfileActivity (the search page, or that friend's profile); the
 * "#seemore" entry lists all the friends.
 */
public class VClientProfileFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<Player> mPlayers;

    public VClientProfileFriendsAdapter(Activity activity, ArrayList<Player> players, RecyclerView recyclerView, RenlavelClient client) {
        this.activity = activity;
        this.mPlayers = players;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(12, 8, 12, 8);
        int size = VGameUtils.dpToPx(activity, 48);
        // The picture is a 48 dp square converted to pixels.
        cell.addView(new VImageViewRounded(activity), new LinearLayout.LayoutParams(size, size));
        // as wide as the name needs, not only the picture's width
        cell.addView(new TextView(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Player player = mPlayers.get(position);
        LinearLayout cell = (LinearLayout) holder.itemView;
        VImageViewRounded image = (VImageViewRounded) cell.getChildAt(0);
        ((TextView) cell.getChildAt(1)).setText(player.getDisplayName());
        // The two special ids are checked first and get fixed drawables. Every other player loads
        // its image URL, with the default user icon resource passed too.
        if (player.getPlayerId().equals("#addfrnds")) {
            image.setImageResource(R.drawable.n_vg_create_post_plus);
        } else if (player.getPlayerId().equals("#seemore")) {
            image.setImageResource(R.drawable.friends_icon);
        } else {
            VGameUtils.loadImages(player.getIconImageUrl(), image, activity.getApplicationContext(), R.drawable.user_default_icon);
        }
        // The listener is set again on each bind because holders are reused, and it captures the
        // player bound at this position.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.getPlayerId().equals("#seemore")) {
                    // The manager gets every entry except the first and the last: with six
                    // entries, subList(1, 5) hands over entries 1 to 4. The subList is copied into
                    // a new ArrayList, so the buffer does not receive a view of mPlayers.
                    VClientUserFriendsManagerActivity.openAct(activity, new PlayerBuffer(new ArrayList<>(mPlayers.subList(1, mPlayers.size() - 1))));
                } else {
                    ((VClientMyProfileScreenActivity) activity).openProfileActivity(player);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPlayers.size();
    }
}
