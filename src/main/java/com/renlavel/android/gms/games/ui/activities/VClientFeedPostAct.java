/*
 * Builds a text box and a Post button in code, and builds the client in onCreate. A click calls
 * postFeed, which checks the text and sends it through Games.Feeds. The result callback either
 * shows a success toast and finishes the activity, or shows the server's message and leaves the
 * text in place for another try.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.Result;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;

/**
 * Creates a post: the signed-in player's text goes to the server as a text feed, and the screen
 * closes once it is posted.
 */
public class VClientFeedPostAct extends VClientBaseActvity {

    private RenlavelClient mRenlavelClient = null;
    private EditText mFeedText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        mFeedText = new EditText(this);
        mFeedText.setHint("What's on your mind?");
        mFeedText.setMinLines(3);
        Button post = new Button(this);
        post.setText("Post");
        root.addView(mFeedText);
        root.addView(post);
        setContentView(root);
        initActionbar("Create post", this);
        mRenlavelClient = new RenlavelClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postFeed();
            }
        });
    }

    private void postFeed() {
        // The text is trimmed, so input of only spaces counts as empty and is not sent; the
        // trimmed text is what gets posted.
        String text = mFeedText.getText().toString().trim();
        if (text.equals("")) {
            Toast.makeText(this, "Enter some text to post", Toast.LENGTH_LONG).show();
            return;
        }
        // Each press sends a new request; this screen does nothing to hold back a second press
        // while one is pending.
        Games.Feeds.postFeed(mRenlavelClient, text).setResultCallback(new ResultCallback<Result>() {
            @Override
            public void onResult(Result result) {
                // On success the screen closes; on failure it stays open with the text kept, so
                // the player can press Post again.
                if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                    Toast.makeText(VClientFeedPostAct.this, "Posted!", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // An empty status message falls back to a generic text asking to try later.
                    Toast.makeText(VClientFeedPostAct.this, result.getStatus().getStatusMessage().equals("")
                            ? "Unable to post, try again later!" : result.getStatus().getStatusMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
