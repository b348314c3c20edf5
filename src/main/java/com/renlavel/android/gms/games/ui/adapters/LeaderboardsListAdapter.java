/*
 * Backs a grid with one cell per leaderboard in the buffer. getView builds a cell in code on first
 * use and refills recycled cells, reading the icon and name from the leaderboard at that position.
 */
package com.renlavel.android.gms.games.ui.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.leaderboard.Leaderboard;
import com.renlavel.android.gms.games.leaderboard.LeaderboardBuffer;

/**
 * The grid of all leaderboards: a cell per leaderboard, in the buffer's order, with its icon and
 * name.
 */
public class LeaderboardsListAdapter extends BaseAdapter {
    private Activity activity;
    private LeaderboardBuffer mLeaderboards;

    public LeaderboardsListAdapter(Activity activity, LeaderboardBuffer leaderboards) {
        this.activity = activity;
        this.mLeaderboards = leaderboards;
    }

    @Override
    public int getCount() {
        return mLeaderboards.getCount();
    }

    @Override
    public Leaderboard getItem(int position) {
        return mLeaderboards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position, not the leaderboard.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its two children, the image at index 0 and the name at index 1,
        // and the bind steps below find them by those indexes.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(8, 8, 8, 8);
            // The icon is a 64 dp square converted to pixels, while the padding above is in raw
            // pixels.
            int size = VGameUtils.dpToPx(activity, 64);
            cell.addView(new ImageView(activity), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(activity);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
        }
        Leaderboard leaderboard = getItem(position);
        // Every bind loads the icon again and also passes the leaderboard logo resource, so a
        // reused cell gets the new board's image.
        VGameUtils.loadImages(leaderboard.getIconImageUrl(), (ImageView) cell.getChildAt(0), activity.getApplicationContext(), R.drawable.n_vg_leaderboard_logo);
        ((TextView) cell.getChildAt(1)).setText(leaderboard.getDisplayName());
        return cell;
    }
}
