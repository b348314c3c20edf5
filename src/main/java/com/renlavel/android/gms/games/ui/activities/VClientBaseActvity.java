package com.renlavel.android.gms.games.ui.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.renlavel.android.gms.common.ConnectionResult;
import com.renlavel.android.gms.common.api.RenlavelClient;

import java.util.ArrayList;

/**
 * The base of the SDK's screens: it takes the client's callbacks (doing nothing unless a screen
 * overrides them) and sets up the action bar.
 */
public class VClientBaseActvity extends FragmentActivity implements RenlavelClient.ConnectionCallbacks {

    /**
     * Shows title in the activity's action bar, with a back arrow that finishes it.
     */
    public void initActionbar(String title, Activity activity) {
        activity.setTitle(title);
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onSignedOut(boolean signedOut) {
    }

    @Override
    public void onHandleCustomUI(ArrayList<SocialPlatforms> loginPlatforms) {
    }

    @Override
    public void onAPiObsolete() {
    }

    @Override
    public void onServiceDown(String from, String to) {
    }
}
