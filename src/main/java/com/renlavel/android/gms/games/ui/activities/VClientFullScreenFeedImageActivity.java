/*
 * Shows one feed item full screen, using values from the launching intent. An image URL, when
 * present, is loaded into the image view. Otherwise the feed text is shown in a scroll view, and
 * with neither the activity closes.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.games.R;

public class VClientFullScreenFeedImageActivity extends Activity {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();

        String imageUrl = "";
        String feedtext = "";
        if(data != null) {
            // The extra key is spelled "imgaeurl"; the sender must use the same key.
            imageUrl = data.getStringExtra("imgaeurl");
        }
        if(data != null) {
            feedtext = data.getStringExtra("feedtext");
        }

        setContentView(R.layout.n_vg_layout_fullscreen_feed_image);

        ImageView iv = (ImageView) findViewById(R.id.imageView);
        ScrollView sv = (ScrollView) findViewById(R.id.scollvieww);
        TextView tv = (TextView) findViewById(R.id.feedtextView);
        try {
            // The image takes priority; the text is checked only when the URL is null or empty.
            if (imageUrl != null && !imageUrl.equals("")) {
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                sv.setVisibility(View.GONE);
                VGameUtils.loadImages(imageUrl, iv, getApplicationContext());
            }else if (feedtext != null && !feedtext.equals("")) {
                sv.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv.setText(feedtext);

            }else{
                // With nothing to show, the activity closes at once.
                finish();
            }
        }catch(Exception e){
            // Any failure while setting up the views also closes the screen.
            e.printStackTrace();
            finish();
        }


    }






}
