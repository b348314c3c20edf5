/*
 * Builds a game client for this screen and connects it. Once onConnected fires, the search
 * fragment fills a container made in code, so nothing is shown before the connection.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.games.Games;

/**
 * The player search on its own screen: VClientFragmentSearch in "fromsearch" mode, added once the
 * client has connected.
 */
public class VClientSearchActivity extends VClientBaseActvity {

    private RenlavelClient mRenlavelClient = null;
    private FrameLayout mContainer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainer = new FrameLayout(this);
        // A fragment transaction needs a container id, and a view built in code has none until one
        // is generated.
        mContainer.setId(View.generateViewId());
        setContentView(mContainer);
        mRenlavelClient = new RenlavelClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        mRenlavelClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Fragment search = VClientFragmentSearch.newInstance(0, mRenlavelClient);
        search.getArguments().putString("source", "fromsearch");
        // Replace keeps a single search fragment in the container. The state-loss commit avoids
        // the exception a normal commit throws once the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(mContainer.getId(), search).commitAllowingStateLoss();
    }
}
