/*
 * Shows another player's profile, either as a square card centred like a dialog or as a
 * full-screen list of that player's feeds under a profile header. onCreate reads the player id and
 * the mode from the launching intent and picks a layout. It then either calls doRequest at once or
 * connects the RenlavelClient and lets onConnected call it. doRequest first loads the signed-in
 * user's friend ids, then asks the feeds service for the target player. The dialog path uses only
 * the returned profile, while the full-screen path builds the feed adapter and its header from it.
 * The add/remove friend buttons of both layouts share friendsList and addorRemoveFriend, and the
 * card's full-details button switches this same activity to the full-screen layout.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.custom.headerrecylerview.VSmartRecyclerAdapter;
import com.renlavel.android.gms.common.ConnectionResult;
import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.Players;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.ui.VImageViewRounded;
import com.renlavel.android.gms.games.ui.adapters.VClientDividerItemDecoration;
import com.renlavel.android.gms.games.ui.adapters.VClientFeedsAdapterNew;
import com.renlavel.android.gms.games.ui.jzvideoplayer.VJzvd;
import com.renlavel.android.gms.social.feed.FeedBuffer;
import com.renlavel.android.gms.social.feed.FeedRequest;
import com.renlavel.android.gms.social.feed.Feeds;
import com.renlavel.android.gms.social.feed.Feeds.FeedsResult;

import java.util.ArrayList;
import java.util.List;

public class VClientUserProfileScreenActivity extends VClientBaseActvity
{

	/**
	 * Intent extra keys that openAct writes and onCreate reads back; the player id key is also
	 * reused when the achievements list is opened from the overflow menu.
	 */
	public static String EXTRA_playerid = "playerid";
	public static String EXTRA_isdialog = "isdialog";
	
    private LayoutInflater layoutInfalter = null;
    /**
     * Display size in pixels, read by getDeviceResolution in onCreate and again on each
     * configuration change; it sizes the square card and the centred full-screen column.
     */
    private int mScreenheight = 0, mScreenwidth = 0;
    /**
     * Progress overlay of whichever layout is current; fullscreenView reassigns it, so later show
     * and close calls act on the new layout's overlay.
     */
    public RelativeLayout progressloading = null;
    private RenlavelClient mRenlavelClient = null;
    
    /**
     * Profile returned by the last successful feeds request, null until then. addHeaderView and
     * the friend button clicks read it, so they only work after a request has filled it.
     */
    private Player curretnProfileData = null;
    
    /**
     * Player whose profile is shown; when it is empty, onCreate finishes the activity before
     * anything else runs.
     */
    private String currentPlayerId = "";
    private RelativeLayout no_data_layout = null;
    private TextView no_data_text = null; 
    
    /**
     * Friend ids of the signed-in user. It decides whether a button reads ADD FRIEND or REMOVE
     * FRIEND and which request a click sends, and addorRemoveFriend updates it after each
     * successful change.
     */
    private ArrayList<String> friendsList = new ArrayList<String>();
    
    private RecyclerView mainRecyclerview = null;
    /**
     * Feed adapter created by processProfileData; getFeedsOfUser reads its list size to know how
     * many feeds are already shown.
     */
    private VClientFeedsAdapterNew mAdapter = null;
    
    
    
    private VImageViewRounded profile_Image = null;
    private TextView n_vg_username = null;
    private TextView n_vg_userid = null; 
    
    private LinearLayout n_vg_prof_mainlayout = null;
    
    
    
    /**
     * Views of the dialog layout; they stay null in full-screen mode, which is why the friend
     * callbacks check each one for null.
     */
    private Button n_vg_dialog_addfrnd = null;
    private Button n_vg_dialog_fulldetails = null;
    private ImageView n_vg_dialog_close = null;
    private RelativeLayout n_vg_dialog_mainlayout = null;
    
    private ScrollView n_vg_dialog_content = null;
    
    /**
     * Spinner shown while a friend change is pending; it starts as the card's view and is replaced
     * by the header's view when addHeaderView runs.
     */
    private LinearLayout n_vg_dialog_loading = null; 
    
    /**
     * True for the square card and false for the full-screen feed list; the full-details button
     * sets it to false, and doRequest and onConfigurationChanged branch on it.
     */
    private boolean isDialog = false;
    
    /**
     * Wraps mAdapter so a header view can sit above the feed rows; addHeaderView needs it to exist
     * before it is called.
     */
    VSmartRecyclerAdapter smartRecyclerAdapter;

    /**
     * Call this method to initiate the activity
     */
    public static void openAct(Activity activity , String playerid,boolean isdialog)
    {
        try
        {
            Intent mIntent = new Intent(activity, VClientUserProfileScreenActivity.class);
            // The activity starts in a new task; if starting fails, the error is printed and
            // swallowed, so the caller gets no signal.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra(EXTRA_playerid, playerid);
            mIntent.putExtra(EXTRA_isdialog, isdialog);
            activity.startActivity(mIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both a parcelable player and a plain id string are accepted. The string is read second,
        // so when both are present the string id wins, even over the parcelable player's id.
        Bundle mBundl = getIntent().getExtras();

        if (mBundl != null && mBundl.containsKey("playerdata")) 
        {
        	Player player = mBundl.getParcelable("playerdata");
        	if(player != null)
        	{
        		currentPlayerId = player.getPlayerId();
        	}
		}

        if (mBundl != null && mBundl.containsKey(EXTRA_playerid)) 
        {
			currentPlayerId = mBundl.getString(EXTRA_playerid);
		}
        
        if (mBundl != null && mBundl.containsKey(EXTRA_isdialog)) 
        {
        	// Without the dialog extra the full-screen layout is used, because isDialog keeps its
        	// default of false.
        	isDialog = mBundl.getBoolean(EXTRA_isdialog);
		}
        
        // With no player id the screen closes at once, before any layout, client or request.
        if(currentPlayerId == null || currentPlayerId.equals(""))
        {
        	finish();
        	return;
        }
        
        
        
        // The screen size has to be known before either layout is sized below.
        getDeviceResolution();
        
        if(isDialog)
        {
        
        // Dialog mode builds the card layout here; full-screen mode builds its layout in
        // fullscreenView.
        setContentView(R.layout.n_vg_act_layout_user_specific_profilescreen_dialog);

        profile_Image = (VImageViewRounded) findViewById(R.id.n_vg_dialog_usrimg);

        profile_Image.setBorderColor(Color.WHITE);
        profile_Image.setBorderWidth(3);
        profile_Image.setShadowRadius(3);
        profile_Image.setShadowColor(Color.BLACK);

        n_vg_userid = (TextView) findViewById(R.id.n_vg_dialog_userid);
        n_vg_username = (TextView) findViewById(R.id.n_vg_dialog_username);    
        
        n_vg_dialog_addfrnd = (Button) findViewById(R.id.n_vg_dialog_addfrnd);
        n_vg_dialog_fulldetails = (Button) findViewById(R.id.n_vg_dialog_fulldetails);
        n_vg_dialog_close = (ImageView) findViewById(R.id.n_vg_dialog_close);
        n_vg_dialog_mainlayout = (RelativeLayout) findViewById(R.id.n_vg_dialog_mainlayout);
       
        
        n_vg_dialog_content = (ScrollView) findViewById(R.id.n_vg_dialog_content);
        // The card content stays hidden until getUserData receives an OK result.
        n_vg_dialog_content.setVisibility(View.GONE);
        
        progressloading = (RelativeLayout) findViewById(R.id.n_vg_dialog_progressbar_layout);
        n_vg_dialog_loading = (LinearLayout) findViewById(R.id.n_vg_dialog_loading);
        
        no_data_layout = (RelativeLayout) findViewById(R.id.n_vg_no_data_layout_diloag);
        no_data_text = (TextView) findViewById(R.id.no_data_txt_dialog); 
        
    	showProgressBar();
 	   
		   // The card is a square whose side is the screen height in landscape and the width in
		   // portrait. For a 1080x1920 portrait screen that is 1080 by 1080, and after rotating to
		   // 1920x1080 it is again 1080 by 1080. The matching mode is also stored in VJzvd's
		   // static orientation field.
		   int requiredheight;
	        
	       if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
	       {
	           requiredheight = mScreenheight;
	           VJzvd.activityOrientation = VJzvd.FULLSCREEN_ORIENTATION;
	       }
	       else
	       {
	           requiredheight = mScreenwidth;
	           VJzvd.activityOrientation = VJzvd.NORMAL_ORIENTATION;
	       }
	       
	       RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) n_vg_dialog_mainlayout.getLayoutParams();
	       layoutParams.width = requiredheight;
	       layoutParams.height = requiredheight;
	       layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	       n_vg_dialog_mainlayout.setLayoutParams(layoutParams); 
	        
        }
        else
        {
        	fullscreenView();
        }

        // The activity passes itself as the client's connection callbacks, so a successful connect
        // reaches onConnected, which starts the requests.
        mRenlavelClient = new RenlavelClient.Builder(VClientUserProfileScreenActivity.this).addConnectionCallbacks(VClientUserProfileScreenActivity.this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

        

        try
        {
        	// Only when no current player is available and isBrowsable is true does the request
        	// start without connecting; in every other case the client connects first and
        	// doRequest runs from onConnected.
        	Player currentPlayer = Games.Players.getCurrentPlayer(mRenlavelClient);
        	
        	if(currentPlayer == null && mRenlavelClient.isBrowsable())
        	{
        		
        		doRequest();
        		
        	}
        	else
        	{
        		mRenlavelClient.connect();
        	}
        	
        }
        catch (Exception e)
        {
        	e.printStackTrace();
		}
        
        
        
    }
    
    /**
     * Replaces the content with the full-screen layout and points progressloading, the no-data
     * views and the recycler at its views. onCreate calls it, and so does the card's full-details
     * button to switch modes in place.
     */
    private void fullscreenView()
    {
        try
        {
        	
        	
        	
        setContentView(R.layout.n_vg_act_layout_new_profilescreen);
        
        n_vg_prof_mainlayout = (LinearLayout) findViewById(R.id.n_vg_prof_mainlayout);
        
    	 int requiredheight;
         if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
         {
             requiredheight = mScreenheight;
         }
         else
         {
             requiredheight = mScreenwidth;
         }
         // The column is as wide as the card's square side and fills the height; for example a
         // 1080x1920 portrait screen gives a 1080-pixel-wide, full-height column centred in the
         // parent.
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(requiredheight, LayoutParams.MATCH_PARENT);
         layoutParams.gravity = Gravity.CENTER;
         n_vg_prof_mainlayout.setLayoutParams(layoutParams);
   
   
        progressloading = (RelativeLayout) findViewById(R.id.progressloading_layout);
        mainRecyclerview = (RecyclerView) findViewById(R.id.n_vg_id_feeds_grid);

        // vertical RecyclerView
        // use a linear layout manager
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(VClientUserProfileScreenActivity.this);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainRecyclerview.setLayoutManager(verticalLayoutManager);
        
        
        
        showProgressBar();
        
        no_data_layout = (RelativeLayout) findViewById(R.id.n_vg_no_data_layout);
        no_data_text = (TextView) findViewById(R.id.no_data_txt);  
        
        
        }
        catch (Exception e)
        {
        	e.printStackTrace();
		}
        
        
    }
    

    /**
     * On rotation this refreshes the feed adapter's static device metrics and this activity's
     * screen size, then resizes the card or the column with the same rule as onCreate. Errors are
     * printed, and super is still called afterwards.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {

        try
        {
            VClientFeedsAdapterNew.getDeviceMetrics(VClientUserProfileScreenActivity.this);

            getDeviceResolution();

            int requiredheight;

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                VJzvd.activityOrientation = VJzvd.FULLSCREEN_ORIENTATION;
                requiredheight = mScreenheight;
            }
            else
            {
                VJzvd.activityOrientation = VJzvd.NORMAL_ORIENTATION;
                requiredheight = mScreenwidth;
            }
            
            // The card reuses its existing params and adds CENTER_VERTICAL to the rules already on
            // them, while the full-screen column gets new params each time.
            if(isDialog)
            {
	            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) n_vg_dialog_mainlayout.getLayoutParams();
	            layoutParams.width = requiredheight;
	            layoutParams.height = requiredheight;
	            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
	            n_vg_dialog_mainlayout.setLayoutParams(layoutParams);
            }
            else
            {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(requiredheight, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            n_vg_prof_mainlayout.setLayoutParams(layoutParams);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * Converts dp to whole pixels with the display density; for example 80 dp at density 2.75
     * gives 220 px, which is how the popup width is set.
     */
    private int px(float dips)
    {
        return Math.round(dips * getResources().getDisplayMetrics().density);
    }

    /**
     * Copies the signed-in player's friend ids into friendsList. A null or empty result leaves the
     * earlier contents as they were, and any error is only printed.
     */
    private void getFriends()
    {
        try
        {
            Player player = Games.Players.getCurrentPlayer(mRenlavelClient);

            if (player != null && player.getPlayerId() != null && !player.getPlayerId().equals(""))
            {
                ArrayList<String> friendsList = Games.Players.getFriendsList(mRenlavelClient, player.getPlayerId());

                if (friendsList != null && friendsList.size() > 0)
                {
                    this.friendsList.clear();
                    this.friendsList.addAll(friendsList);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Friend button of the full-screen header; it stays null until addHeaderView runs, which is
     * why addorRemoveFriend checks it for null.
     */
    TextView addfriend = null;
    /**
     * Builds the full-screen profile header and gives it to smartRecyclerAdapter. It needs
     * curretnProfileData to be set and smartRecyclerAdapter to exist, and processProfileData makes
     * sure of both before calling it. The profile image, name, id and spinner fields are pointed
     * at the header's views.
     */
    private void addHeaderView()
    {

        try
        {
            layoutInfalter = (LayoutInflater) VClientUserProfileScreenActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View header = layoutInfalter.inflate(R.layout.n_vg_layout_profiledetails_header, null);

            ImageView back = (ImageView) header.findViewById(R.id.ic_action_back);
            
            profile_Image = (VImageViewRounded) header.findViewById(R.id.n_vg_profile_icon);
            
            n_vg_dialog_loading = (LinearLayout) header.findViewById(R.id.n_vg_dialog_loading);
            
            
            profile_Image.setBorderColor(Color.WHITE);
            profile_Image.setBorderWidth(3);
            profile_Image.setShadowRadius(3);
            profile_Image.setShadowColor(Color.BLACK);

            

            back.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VClientUserProfileScreenActivity.this.finish();
                }
            });

            // The image load has its own try block, so a failure there still lets the rest of the
            // header be built; the default icon resource is passed as the image to use before or
            // without a download.
            try
            {
            	VGameUtils.loadImages(curretnProfileData.getIconImageUrl(), profile_Image, getApplicationContext(), R.drawable.user_default_icon);
                
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            n_vg_username = (TextView) header.findViewById(R.id.n_vg_username);
            n_vg_username.setText(curretnProfileData.getDisplayName());

            n_vg_userid = (TextView) header.findViewById(R.id.n_vg_userid);
            // Shown as the text "Id :" followed directly by the profile's unique id.
            n_vg_userid.setText("Id :"+curretnProfileData.getUniqueUserID());
            
            
            ImageView people_search = (ImageView)header.findViewById(R.id.people_search);
            ImageView dropdownbutton = (ImageView)header.findViewById(R.id.dropdownbutton);

            addfriend = (TextView)header.findViewById(R.id.addfriend_profile);
            
            try
            {
	            // The label comes from friendsList as it is when the header is built, and the tag
	            // keeps the player id for the click handler.
	            if(friendsList.contains(curretnProfileData.getPlayerId()))
	            {
	            	addfriend.setText("REMOVE FRIEND");
	            }
	            else
	            {
	            	addfriend.setText("ADD FRIEND");
	            }
	            
	            addfriend.setTag(curretnProfileData.getPlayerId());
	            addfriend.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v) 
					{
						// The button hides and the spinner shows until addorRemoveFriend's
						// callback restores them. The add or remove choice is made from
						// friendsList at the time of the click, so after each success the next
						// click sends the opposite request.
						addfriend.setVisibility(View.GONE); 
						
						n_vg_dialog_loading.setVisibility(View.VISIBLE);						
						
						String id = (String) v.getTag();
						
						if(friendsList.contains(id))
						{
							addorRemoveFriend(curretnProfileData, v, "remove"); 
						}
						else
						{
							addorRemoveFriend(curretnProfileData, v, "add");	
						}
						
						
						
					}
				});
            }
            catch (Exception e)
            {
            	e.printStackTrace();
			}
            
            
            people_search.setOnClickListener(new OnClickListener() 
            {
				
				@Override
				public void onClick(View v)
				{
					
					Intent intent = new Intent(getApplicationContext(), VClientSearchActivity.class);
	        		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        		startActivity(intent);
					
				}
			});
            
            dropdownbutton.setOnClickListener(new OnClickListener() 
            {
				
				@Override
				public void onClick(View v) 
				{
					popupMenu(v);
					
				}
			});
           	
          
            // Only the header is set here; processProfileData attaches the wrapper to the recycler
            // afterwards.
            smartRecyclerAdapter.setHeaderView(header);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	/**
	 * Opens the leaderboard screen for the given id and collection. The API call takes the
	 * leaderboard id before the collection, and any failure is printed.
	 */
	public void getLeaderboardIntent(final String collection, final String leaderboardId) 
	{
		try
		{
		Intent i = Games.Leaderboards.getLeaderboardIntent(mRenlavelClient, leaderboardId, collection);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Builds the feed list in a fixed order: adapter, wrapper, divider, header, attach, fill. A
     * null or empty buffer makes the adapter show "No feeds available!" with code -777 instead of
     * feed rows. Each call creates a new adapter and wrapper.
     */
    private void processProfileData(final FeedBuffer feedsBuffer)
    {
    	closeProgressbar();
    	
        mAdapter = new VClientFeedsAdapterNew(VClientUserProfileScreenActivity.this, mainRecyclerview, mRenlavelClient, "", 0, curretnProfileData.getPlayerId());
        
        smartRecyclerAdapter = new VSmartRecyclerAdapter(mAdapter);
        
        // add a divider decoration between the items of the list
        mainRecyclerview.addItemDecoration(new VClientDividerItemDecoration(VClientUserProfileScreenActivity.this)); 
        
        // This must come after smartRecyclerAdapter is created, because addHeaderView calls
        // setHeaderView on it.
        addHeaderView();                                    
        mainRecyclerview.setAdapter(smartRecyclerAdapter); 
        
        if (feedsBuffer != null && feedsBuffer.getCount() > 0)
        {
            mAdapter.refreshList(feedsBuffer); 
        }
        else
        {
            mAdapter.noFeedsAvailbale(-777, "No feeds available!", true);
        }
        mAdapter.notifyDataSetChanged();                     
    }
    
    public void pauseVideo()
    {
        try
        {
            // Pauses only when the current player is playing and has a media interface. Any
            // other state is left as it is.
            if ((VJzvd.CURRENT_JZVD != null && VJzvd.CURRENT_JZVD.state == VJzvd.STATE_PLAYING) && (VJzvd.CURRENT_JZVD.mediaInterface != null))
            {
            	VJzvd.CURRENT_JZVD.mediaInterface.pause();
            	VJzvd.CURRENT_JZVD.onStatePause();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause()
    {
        // Any playing feed video is paused whenever the activity leaves the foreground.
        pauseVideo();
        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // When the current player is full screen, back only leaves that mode and the
            // activity stays open. Otherwise the player is reset before the activity closes.
            if (VJzvd.CURRENT_JZVD != null && VJzvd.CURRENT_JZVD.state == VJzvd.STATE_PLAYING && VJzvd.CURRENT_JZVD.screen == VJzvd.SCREEN_FULLSCREEN)
            {
                VJzvd.CURRENT_JZVD.clickFullscreen();
                return;
            }
            else if (VJzvd.CURRENT_JZVD != null && VJzvd.CURRENT_JZVD.screen == VJzvd.SCREEN_FULLSCREEN)
            {
                VJzvd.CURRENT_JZVD.clickFullscreen();
                return;
            }
            else if (VJzvd.CURRENT_JZVD != null)
            {
                VJzvd.CURRENT_JZVD.reset();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onBackPressed();
    }
    

    /**
     * Reads the current display size in pixels; if that fails, the earlier values are kept, which
     * are 0 before the first successful read.
     */
    private void getDeviceResolution()
    {
        try
        {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            mScreenheight = displaymetrics.heightPixels;
            mScreenwidth = displaymetrics.widthPixels;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Posts through runOnUiThread so request callbacks can call it from any thread; on the UI
     * thread it runs at once. A null overlay is ignored.
     */
    private void showProgressBar()
    {

        runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (progressloading != null)
                {
                    progressloading.setVisibility(View.VISIBLE);
                }
            };
        });
    }
    
    /**
     * Hides the overlay the same way as showProgressBar; doRequest, processProfileData and both
     * request callbacks call it.
     */
    private void closeProgressbar()
    {

        runOnUiThread(new Runnable()
        {
            public void run()
            {
               
                try
                {
                    if (progressloading != null)
                    {
                        progressloading.setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            };
        });
    }

	/**
	 * Suspension and failure both show the same message in the no-data view of the current layout.
	 */
	@Override
	public void onConnectionSuspended(int arg0) 
	{
		no_data_layout.setVisibility(View.VISIBLE);
		no_data_text.setText("Unable load profile data!");
				
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0)
	{
		no_data_layout.setVisibility(View.VISIBLE);
		no_data_text.setText("Unable load profile data!");
		
	}
	
	/**
	 * Common entry point once the client is ready. Friends are loaded first so the friend buttons
	 * get the right label, the progress overlay is cleared, and then isDialog picks the card
	 * request or the feed request. An empty id shows a message instead, although onCreate already
	 * finishes in that case.
	 */
	void doRequest()
	{
		try
		{
		getFriends();
		
		closeProgressbar();
		
		if(currentPlayerId != null && !currentPlayerId.equals(""))
		{
			if(isDialog)
			{
				getUserData();
			}
			else
			{
				getFeedsOfUser();
			}
		}
		else
		{
			no_data_layout.setVisibility(View.VISIBLE);
			no_data_text.setText("Unable load profile data!");
		}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	@Override
	public void onConnected(Bundle arg0) 
	{
		doRequest();
		
	}
	
	/**
	 * Fills the card with the given profile and wires its buttons; nothing happens when the user
	 * is null or the activity is not in dialog mode. The friend button works like the header's,
	 * and its click sends curretnProfileData, which getUserData sets to this same object before
	 * calling here.
	 */
	private void inflateDialogData(Player user)
	{
		try
		{
			
		
		if(user != null && isDialog)
		{
			
			VGameUtils.loadImages(user.getIconImageUrl(), profile_Image, getApplicationContext(), R.drawable.user);
			
			n_vg_userid.setText(user.getUniqueUserID());
			n_vg_username.setText(user.getDisplayName());
			
			n_vg_dialog_close.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					VClientUserProfileScreenActivity.this.finish();
				}
			});

			try
            {
	            if(friendsList.contains(user.getPlayerId()))
	            {
	            	n_vg_dialog_addfrnd.setText("REMOVE FRIEND");
	            }
	            else
	            {
	            	n_vg_dialog_addfrnd.setText("ADD FRIEND");
	            }
	            
	            n_vg_dialog_addfrnd.setTag(user.getPlayerId());
	            n_vg_dialog_addfrnd.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v) 
					{
						n_vg_dialog_addfrnd.setVisibility(View.GONE);						
						n_vg_dialog_loading.setVisibility(View.VISIBLE);
						
						String id = (String) v.getTag();
						
						if(friendsList.contains(id))
						{
							addorRemoveFriend(curretnProfileData, v, "remove");
						}
						else
						{
							addorRemoveFriend(curretnProfileData, v, "add");
						}
						
						
						
						
					}
				});
            }
            catch (Exception e)
            {
            	e.printStackTrace();
			}
			
			// Full details turns this activity into the full-screen view in place: clearing
			// isDialog makes later rotations resize the column, fullscreenView swaps the layout,
			// and getFeedsOfUser loads the feeds.
			n_vg_dialog_fulldetails.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					isDialog = false;
					
					fullscreenView();
					
					getFeedsOfUser();
					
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
	 * Dialog-mode request. It sends the same feed types and game id as getFeedsOfUser, but with 1
	 * and 0 where that method passes 10 and the loaded count, and only the returned player profile
	 * is used.
	 */
	private void getUserData()
    {
        try
        {
            showProgressBar();

            FeedRequest feedRequest = new FeedRequest();
            feedRequest.gameId = Games.GamesMetadata.getCurrentGameID(mRenlavelClient);
            feedRequest.feedType.add(0);
            feedRequest.feedType.add(1);
            feedRequest.feedType.add(2);
            feedRequest.feedType.add(3);
            feedRequest.feedType.add(5);
            feedRequest.feedType.add(4);

            final ArrayList<FeedRequest> feedRequests = new ArrayList<>();

            feedRequests.add(feedRequest);

            Games.Feeds.getFeedsByGameId(mRenlavelClient, feedRequests, 0, 1, 0, new ArrayList<String>(), new ArrayList<String>(), currentPlayerId).setResultCallback(new ResultCallback<Feeds.FeedsResult>()
            {
                @Override
                public void onResult(final FeedsResult feedsResult)
                {
                    try
                    {
                        VClientUserProfileScreenActivity.this.runOnUiThread(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                closeProgressbar();
                                // There are three outcomes. OK shows the card and fills it; a
                                // non-empty status message is shown as it is; anything else shows
                                // generic text. An OK result without a profile leaves the card
                                // empty, because inflateDialogData ignores null.
                                if (feedsResult != null && feedsResult.getStatus() != null && feedsResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
                                {
                                	n_vg_dialog_content.setVisibility(View.VISIBLE);
                                	no_data_layout.setVisibility(View.GONE);
                                	 
                                	curretnProfileData = feedsResult.getPlayerProfile();
                                		
                                	inflateDialogData(curretnProfileData);
                                }
                                else if (feedsResult != null && feedsResult.getStatus() != null && !feedsResult.getStatus().getStatusMessage().equals(""))
                                {
                                	n_vg_dialog_content.setVisibility(View.GONE);
                                	no_data_layout.setVisibility(View.VISIBLE);
                                	no_data_text.setText(feedsResult.getStatus().getStatusMessage());
                                }
                                else
                                {
                                	n_vg_dialog_content.setVisibility(View.GONE);
                                	no_data_layout.setVisibility(View.VISIBLE);
                                	no_data_text.setText("Unable to load profile data!");
                                }
                            }
                        });

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	
	/**
	 * Count of feeds already in mAdapter when the request is built, sent as an argument of
	 * getFeedsByGameId. While there is no adapter it keeps its last value, which starts at 0.
	 */
	int loaded = 0;
	/**
	 * Full-screen request for the target player's feeds in the current game. The result is handled
	 * on the UI thread, and processProfileData builds the list from it.
	 */
	private void getFeedsOfUser()
	{
		try
		{
			showProgressBar();

			FeedRequest feedRequest = new FeedRequest();
			feedRequest.gameId = Games.GamesMetadata.getCurrentGameID(mRenlavelClient);
			feedRequest.feedType.add(0);
			feedRequest.feedType.add(1);
			feedRequest.feedType.add(2);
			feedRequest.feedType.add(3);
			feedRequest.feedType.add(5);
			feedRequest.feedType.add(4);

			final ArrayList<FeedRequest> feedRequests = new ArrayList<>();
			
			feedRequests.add(feedRequest);
			
			
			
			if(mAdapter != null)
			{
				loaded = mAdapter.getmListFeeds().size();
			}
			
			ArrayList<String> prequestfeedids = new ArrayList<String>();
			
			ArrayList<String> excludedfeeds = new ArrayList<String>();
		
			// The two empty lists are passed so that no feed ids are sent with this request.
			Games.Feeds.getFeedsByGameId(mRenlavelClient, feedRequests, 0,10,loaded, prequestfeedids, excludedfeeds,currentPlayerId).setResultCallback(new ResultCallback<FeedsResult>() 
			{

				@Override
				public void onResult(final FeedsResult feedsResult) 
				{
					try
					{
						VClientUserProfileScreenActivity.this.runOnUiThread(new Runnable()
						{

							@Override
							public void run()
							{
								
								closeProgressbar();
								
								// On success, the feed list is shown when a profile came back, with
								// or without feeds. The no-data view is shown when it is missing.
								if(feedsResult != null && feedsResult.getStatus() != null && feedsResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
								{
									curretnProfileData = feedsResult.getPlayerProfile();
									
									FeedBuffer feedsBuffer = feedsResult.getFeedData();
									
									if (feedsBuffer != null && feedsBuffer.getCount() > 0 && curretnProfileData != null)
									{
										mainRecyclerview.setVisibility(View.VISIBLE);
										no_data_layout.setVisibility(View.GONE);
		
										processProfileData(feedsBuffer);
		
									}
									else if(curretnProfileData != null)
									{
										mainRecyclerview.setVisibility(View.VISIBLE);
										no_data_layout.setVisibility(View.GONE);
										processProfileData(feedsBuffer);
									}
									else
									{
										mainRecyclerview.setVisibility(View.GONE);
										no_data_layout.setVisibility(View.VISIBLE);								
										no_data_text.setText("Unable load profile data!");
									}
									
								}
								else if(feedsResult != null && feedsResult.getStatus() != null && !feedsResult.getStatus().getStatusMessage().equals(""))
				            	{
									mainRecyclerview.setVisibility(View.GONE);
									no_data_layout.setVisibility(View.VISIBLE);								
									no_data_text.setText(feedsResult.getStatus().getStatusMessage()); 
				            	}
								else
								{
									mainRecyclerview.setVisibility(View.GONE);
									no_data_layout.setVisibility(View.VISIBLE);								
									no_data_text.setText("Unable load profile data!");
								}

							}
						});

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				
					
					
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Sends an add or remove request for the player and updates the clicked button's label. The
	 * callback restores whichever friend buttons exist and hides the spinner. The label and
	 * friendsList change only on an OK status with a non-empty returned id, so after a failure
	 * they stay as they were and the user can click again. Any request type other than add or
	 * remove sends nothing.
	 */
	public void addorRemoveFriend(Player player, final View v, final String requesttype)
	{
		try
		{

			if (requesttype.equalsIgnoreCase("add"))
			{
				Games.Players.addPlayers(mRenlavelClient, player.getPlayerId()).setResultCallback(new ResultCallback<Players.AddRemovePlayersResult>()
				{
					@Override
					public void onResult(Players.AddRemovePlayersResult result)
					{
						if(n_vg_dialog_addfrnd != null)
						{	
						   n_vg_dialog_addfrnd.setVisibility(View.VISIBLE);
						}
						
						if(addfriend != null)
						{	
						   addfriend.setVisibility(View.VISIBLE);
						}
						if(n_vg_dialog_loading != null)
						{
							n_vg_dialog_loading.setVisibility(View.GONE);
						}
						
						// For example, a successful add that returns an id sets the label to
						// REMOVE FRIEND and appends the id, so the next click on that button sends
						// a remove.
						if (result != null && result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
						{
							String playerId = result.getPlayerId();

							if (playerId != null && !playerId.equalsIgnoreCase(""))
							{

								((TextView) v).setText("REMOVE FRIEND");

								
								
								friendsList.add(playerId);

								
								
							}
						}
					}
				});
			}
			else if (requesttype.equalsIgnoreCase("remove"))
			{
				Games.Players.removePlayers(mRenlavelClient, player.getPlayerId()).setResultCallback(new ResultCallback<Players.AddRemovePlayersResult>()
				{
					@Override
					public void onResult(Players.AddRemovePlayersResult result)
					{
						if(n_vg_dialog_addfrnd != null)
						{	
						   n_vg_dialog_addfrnd.setVisibility(View.VISIBLE);
						}
						
						if(addfriend != null)
						{	
						   addfriend.setVisibility(View.VISIBLE);
						}
						
						if(n_vg_dialog_loading != null)
						{
							n_vg_dialog_loading.setVisibility(View.GONE);
						}
						
						if (result != null && result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
						{
							String playerId = result.getPlayerId();

							if (playerId != null && !playerId.equalsIgnoreCase(""))
							{

								((TextView) v).setText("ADD FRIEND");
								
								friendsList.remove(playerId);

							}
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
	 * Built on the first popupMenu call and reused by later calls.
	 */
	PopupWindow popupWindow;
	/**
	 * Shows the overflow menu as a dropdown under the anchor view. The first call builds it with a
	 * transparent background, an icon-only list, click handling and an 80 dp width; later calls
	 * only show it again.
	 */
	public void popupMenu(View v) 
	{
		
		final List<String> menuItems = new ArrayList<String>();
		menuItems.add("Achievements");
		menuItems.add("Leaderboards");
		menuItems.add("Share");

		// Icons are picked by row position, so this array has to match menuItems in length and
		// order.
		final int[] icons = { com.renlavel.android.gms.games.R.drawable.achievement_icon, com.renlavel.android.gms.games.R.drawable.leaderboard_icon, com.renlavel.android.gms.games.R.drawable.friends_icon };

		if (popupWindow == null)
		{

			popupWindow = new PopupWindow(VClientUserProfileScreenActivity.this);

			popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

			final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View layout = inflater.inflate(R.layout.n_layout_popup_overflow, null);
			ListView listview = (ListView) layout.findViewById(R.id.popup_listvw);

			// The resource id is 0 because getView is overridden: each row inflates its own
			// layout, hides the text and shows only the icon for its position.
			ArrayAdapter<String> mMenuadapter = new ArrayAdapter<String>(VClientUserProfileScreenActivity.this, 0, menuItems)
			{
				@Override
				public View getView(final int position, final View convertView, final ViewGroup parent)
				{
					View view = inflater.inflate(R.layout.n_vg_menu_textitem, null);

					TextView title = (TextView) view.findViewById(R.id.textMenuitem);
					title.setVisibility(View.GONE);

					ImageView image = (ImageView) view.findViewById(R.id.menuItemImage);
					image.setVisibility(View.VISIBLE);
					image.setImageResource(icons[position]);

					return view;
				}
			};

			ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);

			listview.setSelector(transparent);

			listview.setDivider(transparent);

			listview.setAdapter(mMenuadapter);

			listview.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
				{

					// Row 0 opens the achievements list for the shown player, and row 1 opens the
					// leaderboards list without a player id. Any other row opens nothing, and
					// every click dismisses the popup.
					if (pos == 0)
					{
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								Intent intent = new Intent(getApplicationContext(), VClientAchievementsListActivity.class);
				        		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        		intent.putExtra(EXTRA_playerid, currentPlayerId);
				        		startActivity(intent);
								
							};
						});
					}

					else if (pos == 1)
					{

						runOnUiThread(new Runnable()
						{
							public void run()
							{
								Intent intent = new Intent(getApplicationContext(), VClientLeaderboardsListActivity.class);
				        		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        		startActivity(intent);
							};
						});
						
					}
					
					
					

					

					if (popupWindow != null)
					{
						popupWindow.dismiss();
					}
				}
			});

			// Making the popup focusable lets it take touch and key focus while it is open; its
			// size and content are set only once, on the first build.
			popupWindow.setFocusable(true);
			popupWindow.setWidth(px(80));
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.setContentView(layout);
		}

		popupWindow.showAsDropDown(v);

	}
}
