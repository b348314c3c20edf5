/*
 * Shows a vertical list of feed items for the current game, with a header above it that holds a
 * horizontal strip of the player's friends. onCreateView builds the list and wraps the feed
 * adapter in a header-capable adapter whose header is an empty FrameLayout. It then shows a
 * loading view and sends one feed request. When the result arrives, the loading view is hidden
 * and, on the UI thread, the friends header is inflated into that FrameLayout and the feed adapter
 * is given either the feed buffer or a message. The client comes from a static field set by
 * newInstance, so newInstance must run before the view is created.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.custom.headerrecylerview.VSmartRecyclerAdapter;
import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.PlayerBuffer;
import com.renlavel.android.gms.games.PlayerEntity;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.ui.adapters.VClientDividerItemDecoration;
import com.renlavel.android.gms.games.ui.adapters.VClientFeedsAdapterNew;
import com.renlavel.android.gms.games.ui.adapters.VClientProfileFriendsAdapter;
import com.renlavel.android.gms.social.feed.FeedBuffer;
import com.renlavel.android.gms.social.feed.FeedRequest;
import com.renlavel.android.gms.social.feed.Feeds;

import java.util.ArrayList;

public class VClientFragFeeds extends Fragment
{
	private FrameLayout mProgressview = null;
	
	private RecyclerView mRecyclreviewFriends = null;
    private RecyclerView mRecyclreviewFeeds = null;

    private View mRootView = null;
    
    /**
     * Static, so it is shared by every instance: each newInstance call replaces it for all of
     * them, and an instance created without newInstance uses whatever value was stored last.
     */
    private static RenlavelClient renlavelClient;
    
    /**
     * Empty container registered as the list header at creation. addFriendsHeader adds the
     * inflated friends header into it only after the feed result arrives.
     */
    private FrameLayout mHeaderView = null;
    
    
    private VClientFeedsAdapterNew mAdapter = null;

    /**
     * The page number is stored under the "index" argument, but nothing in this class reads that
     * argument back.
     */
    public static VClientFragFeeds newInstance(int page, RenlavelClient client) 
    {
    	renlavelClient = client;
    	VClientFragFeeds fragmentFirst = new VClientFragFeeds();
        Bundle args = new Bundle();
        args.putInt("index", page);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Passed to getFeedsByGameId on each request; nothing in this class changes it from 0.
	 */
	private int loaded = 0;
	
	/**
	 * These lists are passed unchanged to the feed request; this class never adds to them.
	 */
	public ArrayList<String> leaderids = new ArrayList<>();
	public ArrayList<String> tournids = new ArrayList<>();

	@Nullable
    @Override
	public View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) 
	{
		// Inflated without attaching, because the fragment manager attaches the returned view
		// itself.
		mRootView = inflater.inflate(R.layout.n_vg_view_frag_homefeeds, container, false);
		
		mRecyclreviewFeeds = (RecyclerView) mRootView.findViewById(R.id.recyclreview_feeds);
		
        LinearLayoutManager llmfeeds = new LinearLayoutManager(getActivity());
        llmfeeds.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclreviewFeeds.setLayoutManager(llmfeeds);
        
        // With no current player (signed out while the screen was kept) the id is "".
        mAdapter = new VClientFeedsAdapterNew(getActivity(), mRecyclreviewFeeds, renlavelClient, "", 1, Games.Players.getCurrentPlayerId(renlavelClient));
     
        mHeaderView = new FrameLayout(getActivity());
        
        mRecyclreviewFeeds.addItemDecoration(new VClientDividerItemDecoration(getActivity()));
      
        // The wrapper places mHeaderView above the feed rows, so the friends header can be filled
        // in later without rebuilding the list.
        VSmartRecyclerAdapter mHeaderAndFooterRecyclerViewAdapter = new VSmartRecyclerAdapter(mAdapter);
        mHeaderAndFooterRecyclerViewAdapter.setHeaderView(mHeaderView);
        
        mRecyclreviewFeeds.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        
        // Must be looked up before showProgressBar runs; otherwise its null check skips the change
        // and no loading view appears.
        mProgressview = (FrameLayout) mRootView.findViewById(R.id.progressloading_layout);
		
		// The loading view stays visible until the request callback, or a failure to send the
		// request, hides it.
		showProgressBar();
		getallFeeds();
		
		return mRootView;
	}
	
	/**
	 * If the buffer has entries, the horizontal friends list is shown; otherwise the no-data
	 * layout is shown. Any exception is printed, and the header is then not added at all.
	 */
	private void addFriendsHeader(PlayerBuffer mPlayerBuff)
	{
		try{
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View header = inflater.inflate(R.layout.n_vg_profile_frnds_header, null,false);
	        
	        LinearLayout nodata_layout = (LinearLayout) header.findViewById(R.id.n_vg_no_dataafeeds);
	        
	        mRecyclreviewFriends = (RecyclerView) header.findViewById(R.id.recyclreview_friends);
	        
	        // For example, a buffer of 3 friends gives a list of 5 entries: the add-friends entry,
	        // the three friends and the see-all entry.
	        if((mPlayerBuff != null) && (mPlayerBuff.getCount() > 0))
	        {
	        	nodata_layout.setVisibility(View.GONE);
	        	mRecyclreviewFriends.setVisibility(View.VISIBLE);
	        	
	        	LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		        mRecyclreviewFriends.setLayoutManager(llm);
		        
		        ArrayList mPlArrays = new ArrayList<>();
		        
		        // leading "add friends" entry, then the friends, then a trailing "see all" entry
		        mPlArrays.add(new PlayerEntity(0, "#addfrnds", "New", "", "", 0L, 0L, "", "see more", null, "",
						"", "","","", 0L, false, 0));
		        
		        for(Object pl  : mPlayerBuff)
		        {
		        	mPlArrays.add(pl);
		        }
		        
		        mPlArrays.add(new PlayerEntity(0, "#seemore", "See all", "", "", 0L, 0L, "", "see more", null, "",
						"", "","","", 0L, false, 0));
		        
		        VClientProfileFriendsAdapter mProfileadapter = new VClientProfileFriendsAdapter(getActivity(), mPlArrays, mRecyclreviewFriends, renlavelClient);
		        mRecyclreviewFriends.setAdapter(mProfileadapter);
		        
	        }
	        else
	        {
	        	nodata_layout.setVisibility(View.VISIBLE);
	        	mRecyclreviewFriends.setVisibility(View.GONE);
	        }
	        
	        // The listener is attached in both branches, but the no-data layout is only visible,
	        // and so only clickable, when there are no friends.
	        nodata_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						if(getActivity() != null)
						{
							Intent mintent = new Intent(getActivity(), VClientSearchActivity.class);
							// The intent is started with FLAG_ACTIVITY_NEW_TASK.
							mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(mintent);
						}
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			});
	        
	        
	        // Each call appends another child to mHeaderView; in this class it runs once per feed
	        // result.
	        mHeaderView.addView(header);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends one FeedRequest for the current game, carrying eight type codes, together with the
	 * current player id and this instance's offset and id lists.
	 */
	private void  getallFeeds()
	{
		try{
			//feeds
			FeedRequest mFRequest = new FeedRequest();
			mFRequest.gameId = Games.GamesMetadata.getCurrentGameID(renlavelClient);
			mFRequest.feedType.add(0);
			mFRequest.feedType.add(1);
			mFRequest.feedType.add(2);
			mFRequest.feedType.add(3);
			mFRequest.feedType.add(5);
			mFRequest.feedType.add(4);
			mFRequest.feedType.add(7);
			mFRequest.feedType.add(8);
			
			ArrayList<FeedRequest> mgetFRequest = new ArrayList<>();
			mgetFRequest.add(mFRequest);
			
			Games.Feeds.getFeedsByGameId(renlavelClient, 
					mgetFRequest, 1, 10, loaded, leaderids, tournids, Games.Players.getCurrentPlayerId(renlavelClient),true)
					.setResultCallback(new ResultCallback<Feeds.FeedsResult>() {
				
				@Override
				public void onResult(Feeds.FeedsResult result) {
					try{
						// This runs before the getActivity check. If the activity is gone,
						// closeProgressbar catches the resulting exception and prints it.
						closeProgressbar();
						if(getActivity() != null)
						{
							// View changes are posted with runOnUiThread, because this class
							// does not fix which thread delivers this callback.
							getActivity().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
								
									// The feed list is made visible whatever the outcome, so one
									// of the three branches below always fills it.
									mRecyclreviewFeeds.setVisibility(View.VISIBLE);
									try{
										// Success requires a non-null result, a non-null status
										// and STATUS_OK. The friends header is then built even
										// when the feed buffer is empty.
										if ((result != null)
												&& (result.getStatus() != null)
												&& (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)) 
										{
											FeedBuffer mFeedData = result.getFeedData();
											
											PlayerBuffer mPlayerBuff = result.getPlayerFriends();
											
											addFriendsHeader(mPlayerBuff);
											
											if((mFeedData != null) && (mFeedData.getCount() > 0))
											{
												mAdapter.refreshList(mFeedData);
											}
											else
											{
												// All three empty outcomes pass the same code and
												// flag; only the message differs.
												mAdapter.noFeedsAvailbale(-888, "No feeds available!", true);
											}
										}
										else
										{
											// On failure, the header is built with null so it
											// shows the no-data layout, and the message depends on
											// whether the device is online.
											if(!VGameUtils.isOnline(getActivity()))
											{
												addFriendsHeader(null);
												mAdapter.noFeedsAvailbale(-888, "No internet available!", true);
											}
											else
											{
												addFriendsHeader(null);
												mAdapter.noFeedsAvailbale(-888, "No feeds available!", true);
											}
										}
									}catch(Exception e)
									{
										e.printStackTrace();
									}
								}
							});
						}
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}catch(Exception e)
		{
			// If building or sending the request throws, no callback will come, so the loading
			// view is hidden here instead.
			e.printStackTrace();
			closeProgressbar();
		}
	}
	
	/**
	 * The visibility change is posted to the UI thread. If getActivity returns null, the exception
	 * is caught and printed, and nothing changes.
	 */
	private void showProgressBar()
	{
		try{
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try{
						if(mProgressview != null)
						{
							mProgressview.setVisibility(View.VISIBLE);
						}
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts the hide step the same way as showProgressBar, so a detached fragment just prints the
	 * caught exception.
	 */
	private void closeProgressbar()
	{
		try{
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try{
						if(mProgressview != null)
						{
							mProgressview.setVisibility(View.GONE);
						}
					}catch( Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
