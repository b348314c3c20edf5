package com.renlavel.android.gms.games.ui.adapters;

import com.renlavel.android.gms.games.Player;

/**
 * A row of a player list: the player, the row's view type (1 a player, -999 the loading row) and
 * whether the player is chosen.
 */
public class Invitee {
    public Player player;
    public int itemType;
    public boolean selectionStatus;
}
