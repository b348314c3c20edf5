/*
 * Shows a paged social feed of game events in a RecyclerView: beats, high scores, image and video
 * posts, promotions, leaderboard and tournament cards, plus loader and empty-state rows. Rows live
 * in mListFeeds as FeedItem objects, and a negative type marks a synthetic row. getItemViewType
 * turns each row's feed type into a view type, onCreateViewHolder inflates that type's layout into
 * a FeedsViewHolder, and onBindViewHolder fills it. The scroll listener set up in the constructor
 * does two jobs: it autoplays the video of the top video-post row, and near the end of the list it
 * appends a loader row and calls getallFeeds. The asynchronous result of getallFeeds removes the
 * loader and appends the new page on the UI thread.
 */
package com.renlavel.android.gms.games.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.common.VGameUtils;
import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerBuffer;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.leaderboard.Leaderboard;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScore;
import com.renlavel.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.renlavel.android.gms.games.tournament.Tournament;
import com.renlavel.android.gms.games.tournament.TournamentScore;
import com.renlavel.android.gms.games.tournament.TournamentScoreBuffer;
import com.renlavel.android.gms.games.ui.VImageViewRounded;
import com.renlavel.android.gms.games.ui.activities.VClientActWebview;
import com.renlavel.android.gms.games.ui.activities.VClientFeedPostAct;
import com.renlavel.android.gms.games.ui.activities.VClientFullScreenFeedImageActivity;
import com.renlavel.android.gms.games.ui.activities.VClientUserFriendsManagerActivity;
import com.renlavel.android.gms.games.ui.jzvideoplayer.VJzvd;
import com.renlavel.android.gms.games.ui.jzvideoplayer.VJzvdStd;
import com.renlavel.android.gms.games.ui.spannablestring.CustomClickableSpan;
import com.renlavel.android.gms.games.ui.spannablestring.OnClickableSpanListener;
import com.renlavel.android.gms.games.ui.spannablestring.SimplifySpanBuild;
import com.renlavel.android.gms.games.ui.spannablestring.SpecialClickableUnit;
import com.renlavel.android.gms.games.ui.spannablestring.SpecialTextUnit;
import com.renlavel.android.gms.social.feed.Feed;
import com.renlavel.android.gms.social.feed.FeedBuffer;
import com.renlavel.android.gms.social.feed.FeedEntity;
import com.renlavel.android.gms.social.feed.FeedRequest;
import com.renlavel.android.gms.social.feed.Feeds;
import com.renlavel.listvideoplay.mvideoplayer.controller.VideoControllerView;
import com.renlavel.listvideoplay.mvideoplayer.manager.SingleVideoPlayerManager;
import com.renlavel.listvideoplay.mvideoplayer.manager.VideoPlayerManager;
import com.renlavel.listvideoplay.mvideoplayer.meta.CurrentItemMetaData;
import com.renlavel.listvideoplay.mvideoplayer.meta.MetaData;
import com.renlavel.listvideoplay.mvideoplayer.ui.MediaPlayerWrapper;
import com.renlavel.listvideoplay.mvideoplayer.ui.VideoPlayerView;
import com.renlavel.localization.TextConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The adapter is typed on the base ViewHolder because rows use two holder classes:
 * LoadingViewHolder for the loader and FeedsViewHolder for everything else.
 */
public class VClientFeedsAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Set by every constructor call, so getInstance returns the adapter built most recently; being
	 * static, it outlives the activity that created it.
	 */
	private static VClientFeedsAdapterNew mInstance = null;
	private LayoutInflater layoutInfalter = null;
	/**
	 * Pixel size of the display, filled in by getDeviceMetrics. It is static, so every adapter
	 * shares the values of the last measurement. Card heights use it: 16:9 blocks and promotion
	 * images are sized from mScreenWidth, or from mScreenHeight in landscape.
	 */
	private static int mScreenWidth, mScreenHeight;
	/**
	 * Backing list for all rows, real and synthetic. Real feeds keep the default type 0 and carry
	 * a Feed; -999 is the loader, and -888 or -777 are empty-state rows whose Feed only holds text
	 * and a flag.
	 */
	private ArrayList<FeedItem> mListFeeds = new ArrayList<FeedItem>();
	private RecyclerView mRecyclerview = null;
	/**
	 * Holder whose row playVideo started last. The next playVideo call hides its player and stops
	 * playback before starting another.
	 */
	private FeedsViewHolder currentHolder;
	private Activity mActivity = null;
	/**
	 * Compared with player ids in score rows to show the "you" label, and in openAct so that
	 * tapping your own name does not open a profile.
	 */
	private String currentPlayerID = "";
	private RenlavelClient mRenlavelClient = null;
	/**
	 * Game whose feeds are requested. An empty or null value makes getallFeeds ask
	 * Games.GamesMetadata for the current game id instead.
	 */
	private String curregameId = "";
	/**
	 * Passed unchanged to getFeedsByGameId. A value of 1 also adds feed types 7 and 8 to the
	 * request, which getItemViewType shows as leaderboard and tournament cards.
	 */
	private int iFeedType = 0;
	/**
	 * Created with a null listener. Within playVideo it stops the previous playback and starts the
	 * new one, so only one video of the legacy player plays at a time.
	 */
	private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);
	/**
	 * Last buffering percentage reported by the media player listener; the controller reads it
	 * back through getBufferPercentage.
	 */
	private int mCurrentBuffer;
	/**
	 * Controller overlay of the video now playing. Each info event from the player hides the old
	 * overlay and builds a fresh one.
	 */
	private VideoControllerView mCurrentVideoControllerView = null;
	/**
	 * Index into mListFeeds of the row handed to playVideo; -1 until a video has been played.
	 */
	private int mCurrentActiveVideoItem = -1;
	/**
	 * Leaderboard ids met while binding leaderboard cards, each added once. The list is sent with
	 * every page request in getallFeeds.
	 */
	public ArrayList<String> leaderids = new ArrayList<String>();
	/**
	 * Tournament ids met while binding tournament cards, each added once and sent with every page
	 * request, like leaderboardids.
	 */
	public ArrayList<String> tournids = new ArrayList<String>();
	/**
	 * Recomputed on every scroll event and used only for the paging check there. Both count the
	 * loader row if one is shown.
	 */
	private int lastVisibleItem, totalItemCount;
	/**
	 * Paging gate: true from the moment a page request starts until a non-empty or failed page
	 * comes back.
	 */
	private boolean loading;
	/**
	 * Distance from the end, in rows, that triggers the next page. For example, with 20 rows a
	 * page is requested once the last visible position reaches 15, since 20 <= 15 + 5.
	 */
	private int visibleThreshold = 5;
	private int pageCount = 0;
	/**
	 * URL the autoplaying player was last given; "-1" means nothing is playing. Comparing against
	 * it keeps repeated scroll events from restarting the same video.
	 */
	String urll = "-1";
	/**
	 * Offset sent with the last page request, which is the number of real rows before the loader.
	 */
	int loaded = 0;

	/**
	 * The recyclerView must use a LinearLayoutManager, because the scroll listener casts its
	 * layout manager to that class. The activity must not be null: it supplies the inflater, the
	 * metrics and the context for every later call.
	 */
	public VClientFeedsAdapterNew(Activity act, RecyclerView recyclerView, RenlavelClient renlavelClient, String gameid, int ifeedtype, String playerId) {
		mInstance = this;
		mRecyclerview = recyclerView;
		mListFeeds.clear();
		mActivity = act;
		currentPlayerID = playerId;
		mRenlavelClient = renlavelClient;
		curregameId = gameid;
		iFeedType = ifeedtype;
		layoutInfalter = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The metrics are read once, here, in the orientation current at construction. Later
		// orientation changes are handled by choosing mScreenHeight as the width in landscape, not
		// by measuring again.
		getDeviceMetrics(mActivity);

		// The listener runs on every scroll step, so both the autoplay check and the paging check
		// below run many times per fling and must not repeat their effects.
		mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// Total rows as the layout manager sees them, including a loader row if one is
				// present.
				totalItemCount = mRecyclerview.getLayoutManager().getItemCount();

				try {
					// If no row is fully visible, this is -1, no view is found and reading its tag
					// throws. The catch then ends the autoplay part only, so the paging check
					// below still runs.
					int firstVisible = ((LinearLayoutManager) mRecyclerview.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
					View firstView = ((LinearLayoutManager) mRecyclerview.getLayoutManager()).findViewByPosition(firstVisible);

					// Only video-post rows (view type 10) set their own holder as the itemView tag
					// during bind. Every other row yields null here.
					FeedsViewHolder holder = (FeedsViewHolder) firstView.getTag();

					// When the top fully visible row is not a video post, any playing JZ player is
					// reset and urll goes back to "-1", so the next video row starts fresh.
					if (holder == null) {
						if (VJzvd.CURRENT_JZVD != null) {
							VJzvd.CURRENT_JZVD.reset();
							urll = "-1";
						}
					} else if (holder.v_jz_video != null) {
						// A new URL starts playback. The same URL as last time is ignored, so
						// scrolling within one video row does not restart it.
						if (urll.equalsIgnoreCase("-1") || !urll.equalsIgnoreCase(holder.videourl)) {
							urll = holder.videourl;
							holder.v_jz_video.setUp(holder.videourl, "");
							holder.v_jz_video.startVideo();
						}
					}

					if (firstVisible >= 0) {
						mListFeeds.size();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Unlike the autoplay check, this uses the last partly visible row, so loading
				// begins while rows are still scrolling in.
				lastVisibleItem = ((LinearLayoutManager) mRecyclerview.getLayoutManager()).findLastVisibleItemPosition();
				// Three conditions must hold: no request is in flight, the end is within
				// visibleThreshold rows, and the list has more than 5 rows. The last condition
				// keeps a short or empty first page from triggering paging. Example: 12 rows and
				// last visible 7 gives 12 <= 12, so a page is requested.
				if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold && mListFeeds.size() > 5) {
					loading = true;
					// The loader row must be added before getallFeeds runs, because getallFeeds
					// takes getItemCount() - 1 as the offset and so counts the loader.
					addLoadingView(mRecyclerview);
					getallFeeds();

				}

			}
		});

	}

	/**
	 * Returns null until the first adapter is constructed.
	 */
	public static VClientFeedsAdapterNew getInstance() {
		return mInstance;
	}

	/**
	 * Returns the adapter's own list, so a caller that changes it must also send the matching
	 * notify call.
	 */
	public ArrayList<FeedItem> getmListFeeds() {
		return mListFeeds;
	}

	/**
	 * Row wrapper. type is 0 for real feeds and negative for synthetic rows; feedItem is null for
	 * the loader row.
	 */
	public class FeedItem {
		public int type;
		public Feed feedItem;
	}

	/**
	 * Builds a single FeedRequest for the game, asks for 10 feeds starting at the current row
	 * offset, and handles the reply on the UI thread. Any exception while building the request is
	 * printed and the method returns.
	 */
	private void getallFeeds() {
		try {
			FeedRequest mFeedRequest = new FeedRequest();
			// An explicit game id takes priority over the current game reported for the client.
			if (curregameId != null && !curregameId.equals(""))
				mFeedRequest.gameId = curregameId;
			else
				mFeedRequest.gameId = Games.GamesMetadata.getCurrentGameID(mRenlavelClient);

			// Feed types 0 to 5 are always requested; getItemViewType shows them as beat, high
			// score, image or video post, and the kept types 3, 4 and 5.
			mFeedRequest.feedType.add(0);
			mFeedRequest.feedType.add(1);
			mFeedRequest.feedType.add(2);
			mFeedRequest.feedType.add(3);
			mFeedRequest.feedType.add(5);
			mFeedRequest.feedType.add(4);

			if (iFeedType == 1) {
				mFeedRequest.feedType.add(7);
				mFeedRequest.feedType.add(8);
			}
			// The API takes a list of requests; this adapter always sends exactly one.
			ArrayList<FeedRequest> mFeedRequestList = new ArrayList<FeedRequest>();
			mFeedRequestList.add(mFeedRequest);
			// The offset is the number of feeds: the row count less the loader row added just
			// before this call. For example, 20 feeds plus the loader give an offset of 20.
			loaded = getItemCount() - 1;
			// With no real rows there is nothing to continue from, so no request is sent. For
			// example, an empty list plus the loader gives 0.
			if (loaded <= 0)
				return;

			// The arguments are the request list, the feed type, a page size of 10, the offset,
			// the known leaderboard and tournament ids, and the current player id.
			Games.Feeds.getFeedsByGameId(mRenlavelClient, mFeedRequestList, iFeedType, 10, loaded, leaderids, tournids, currentPlayerID).setResultCallback(new ResultCallback<Feeds.FeedsResult>() {

				@Override
				public void onResult(final Feeds.FeedsResult result) {
					// The result may arrive off the main thread. Changing mListFeeds and sending
					// notify calls must happen on the UI thread, so the whole handler is moved
					// there.
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// remove loader view
								removeLoadingView();
								FeedBuffer mFeedsBuffer = null;
								// Only an OK status with a non-empty buffer appends rows. A null
								// result or a non-OK status takes the else branch.
								if (result != null && result.getStatus() != null && result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
									mFeedsBuffer = result.getFeedData();
									if (mFeedsBuffer != null && mFeedsBuffer.getCount() > 0) {
										// loading is cleared when a non-empty page arrives. After
										// an empty page (the end of the feeds) it stays true, so
										// further scrolling sends no more requests.
										loading = false;
										// Runs after removeLoadingView, so the new rows are
										// inserted right after the last real feed and not behind
										// the loader.
										appendNewList(mFeedsBuffer);
									}
								} else {
									// a failed page is asked for again on the next scroll
									loading = false;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps each Feed from the buffer in a FeedItem, adds the batch to the end of the list, and
	 * sends a single range-insert notification. A feed whose iteration throws is skipped; the rest
	 * of the page is still added.
	 */
	public void appendNewList(FeedBuffer feeds) {
		try {
			if (feeds != null && feeds.getCount() > 0) {
				Iterator<Feed> it = feeds.iterator();
				ArrayList<FeedItem> listFeed = new ArrayList<>();
				while(it.hasNext()){
					try{
						Feed feed = it.next();
						FeedItem newItem = new FeedItem();
						newItem.feedItem = feed;
						listFeed.add(newItem);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				// An empty batch sends no notification at all.
				if(listFeed.size() > 0){
					mListFeeds.addAll(listFeed);
					// This is the size before the append, which is where the new range starts.
					// Example: 20 rows plus 10 new gives a notification at 20 for 10 rows.
					int diffsize = mListFeeds.size() - listFeed.size();
					notifyItemRangeInserted(diffsize, listFeed.size());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Device metrics
	public static void getDeviceMetrics(Activity activity) {
		// Reads pixel sizes from the application context's resources. A null activity, or a
		// failure, leaves the previous static values in place.
		if (activity != null) {
			try {
				Context context = activity.getApplicationContext();
				DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
				mScreenWidth = displayMetrics.widthPixels;
				mScreenHeight = displayMetrics.heightPixels;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Guards the loader row itself, so only one loader row is added. It is separate from loading,
	 * which gates the network request.
	 */
	private boolean isloading = false;

	/**
	 * Adds the loader row to the list right away, but sends the insert notification from a posted
	 * runnable. That way it runs after the current scroll callback, since RecyclerView objects to
	 * structural notifications made during scrolling.
	 */
	public void addLoadingView(RecyclerView recyclerView) {
		try {
			if (!isloading) {
				isloading = true;
				// add one dummy loader item
				FeedItem item = new FeedItem();
				item.type = -999;
				mListFeeds.add(item);
				recyclerView.post(new Runnable() {
					@Override
					public void run() {
						// The position is read when the runnable runs. It matches the loader only
						// if no other row was appended in between.
						notifyItemRangeInserted(mListFeeds.size() - 1, 1);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears isloading in every case, but removes the last row only when it is a loader (-999).
	 * Calling it with no loader shown changes no rows.
	 */
	public void removeLoadingView() {
		try {
			isloading = false;
			// The loader is always expected at the end, because addLoadingView appends it and
			// nothing else adds rows after it while a request is in flight.
			if (mListFeeds != null && mListFeeds.size() > 0) {
				int lastIndex = mListFeeds.size() - 1;
				FeedItem itemFeed = mListFeeds.get(lastIndex);
				if (itemFeed != null) {
					if (itemFeed.type == -999) {
						mListFeeds.remove(lastIndex);
						notifyItemRemoved(lastIndex);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Holder class
	class FeedsViewHolder extends RecyclerView.ViewHolder {
		public VImageViewRounded currPlaterImg;
		public TextView currPllayerName, textType, textConjunction, score, taggedPlayerName, gameName;
		public ImageView feedImage, n_vg_game_featureimg;

		public TextView txtTimeStamp = null;
		public VideoPlayerView videoPlayerView = null;
		public FrameLayout videoPlayerViewParent = null;
		public ImageView videoImgCover = null;
		public FrameLayout videoViewMainContainer = null;
		public ImageView imgPlayVideo = null;
		/**
		 * Row index, set only when a type-5 row is bound. playVideo uses it to look up the video
		 * URL in mListFeeds, so it must still match the row when play is tapped.
		 */
		public int position = -1;
		/**
		 * Play state of the legacy player. A rebind reads it to show either the player or the
		 * cover and play button.
		 */
		public boolean isplaying = false;
		/**
		 * JZ player, present only for view type 10. The scroll listener starts it through this
		 * field.
		 */
		public VJzvdStd v_jz_video = null;

		/*** Beat */
		public VImageViewRounded n_vg_currPlayerImage = null;
		public TextView n_vg_currPlayerName = null;
		public TextView n_vg_beattext = null;
		public TextView n_vg_extratext = null;
		public TextView n_vg_posted_text = null;
		public TextView n_vg_postTime = null;
		public TextView n_vg_postData = null;
		public TextView n_vg_feedtext = null;

		public TextView n_vg_score = null;
		public TextView n_vg_scoreText = null;

		public LinearLayout n_vg_scorecard_layout = null;
		/*** Real Post **/
		public LinearLayout n_vg_imageview_layout = null;
		public ImageView n_vg_feedImage = null;
		/*** Leaderboard **/
		public LinearLayout n_vg_leaderboardView = null;
		public VImageViewRounded n_vg_currGameIcon = null;
		public TextView n_vg_currGameName = null;
		public TextView n_vg_highScoresText = null;
		public TextView n_vg_leaderboardName = null;
		public LinearLayout n_vg_leaderboardScores = null;
		public TextView n_vg_noScores = null;
		/*** no Data **/
		public RelativeLayout nodata_layout = null;

		/**
		 * URL given to the JZ player for this row; the scroll listener compares it with urll.
		 */
		public String videourl = "";

		/**
		 * One holder class serves every non-loader view type. onCreateViewHolder fills only the
		 * fields that exist in that type's layout and leaves the rest null, and each bind branch
		 * touches only its own type's fields.
		 */
		FeedsViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	/**
	 * Holder for the -999 loader row. It needs no binding, because onBindViewHolder works only on
	 * FeedsViewHolder.
	 */
	class LoadingViewHolder extends RecyclerView.ViewHolder {
		private View itemView;
		private ProgressBar progressbar;
		private TextView text_loading;

		/**
		 * Looks up the progress bar and loading text once, when the holder is created.
		 */
		LoadingViewHolder(@NonNull View view) {
			super(view);
			itemView = view;
			progressbar = (ProgressBar) itemView.findViewById(R.id.progressbar);
			text_loading = (TextView) itemView.findViewById(R.id.text_loading);
		}
	}

	/**
	 * Synthetic rows return their negative type before the feed is read. Real rows map feed type
	 * to view type as follows: 0 to 1, 1 to 2, 2 to 10 with a video or 3 without, 3 to 5
	 * unchanged, 6 to 7, 7 to 8 and 8 to 9. Example: a feed of type 2 whose video is "" becomes
	 * view type 3.
	 */
	@Override
	public int getItemViewType(int position) {

		// Starts at 1, which is also what a type outside the mapping would fall back to if the
		// list were empty.
		int viewType = 1;

		if (mListFeeds != null && mListFeeds.size() > 0) {
			FeedItem item = mListFeeds.get(position);
			if (item != null && item.type == -999) {
				return -999;
			} else if (item != null && item.type == -888) {
				return -888;
			} else if (item != null && item.type == -777) {
				return -777;
			}

			// Real rows must carry a Feed; for a row type of 0, feedItem is read without a null
			// check.
			viewType = item.feedItem.getFeedType();
			if (viewType == 0) {
				viewType = 1; // post beat
			} else if (viewType == 1) {
				viewType = 2; // post hiugh score
			} else if (viewType == 2) {
				// The video field decides between the video-post layout and the image-post layout
				// for the same feed type.
				if (!item.feedItem.getFeedVideo().equals("")) {
					viewType = 10; // post video image url
				} else {
					viewType = 3; // post image url
				}
			} else if (viewType == 3 || viewType == 4 || viewType == 5) {
				// keep the feed type as view type
			} else if (viewType == 6) {
				// Feed types above 8 reach the end unchanged and are returned as they are.
				viewType = 7; // promotion
			} else if (viewType == 7) {
				viewType = 8; // leaderboard
			} else if (viewType == 8) {
				viewType = 9; // tournament
			}

		}
		return viewType;
	}

	/**
	 * Inflates the layout for the view type and stores its views in the holder, so bind does no
	 * view lookups. The heights of blocks that use viewLayoutParams are fixed here, once per
	 * holder.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
		// In landscape the stored height is used as the width, because the metrics were taken in
		// the orientation of construction. Example: metrics of 1080x1920 in landscape give an item
		// width of 1920.
		int itemWidth = mScreenWidth;
		Configuration configuration = mActivity.getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			itemWidth = mScreenHeight;
		}
		// 16:9 height by integer division. Examples: 1080 gives 607 and 1920 gives 1080.
		int viewHeight = (itemWidth * 9) / 16;
		LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight);

		FeedsViewHolder viewHolder = null;
		/*** Loader */
		if (viewType == -999) {
			// The loader layout is inflated with its own holder class, which onBindViewHolder then
			// skips.
			View v = LayoutInflater.from(mActivity).inflate(R.layout.n_view_loading_progess, parent, false);
			return new LoadingViewHolder(v);
		} else if (viewType == -888) {
			// -888 and -777 share one layout. Only -777 also stores nodata_layout, because only
			// that case resizes it during bind.
			View v = LayoutInflater.from(mActivity).inflate(R.layout.n_view_no_data, parent, false);
			viewHolder = new FeedsViewHolder(v);
			viewHolder.n_vg_feedtext = v.findViewById(R.id.n_vg_no_data);
			viewHolder.n_vg_scoreText = v.findViewById(R.id.n_vg_create_feed);
			return viewHolder;
		} else if (viewType == -777) {
			View v = LayoutInflater.from(mActivity).inflate(R.layout.n_view_no_data, parent, false);
			viewHolder = new FeedsViewHolder(v);
			viewHolder.nodata_layout = v.findViewById(R.id.nodata_layout);
			viewHolder.n_vg_feedtext = v.findViewById(R.id.n_vg_no_data);
			viewHolder.n_vg_scoreText = v.findViewById(R.id.n_vg_create_feed);
			return viewHolder;
		}

		// Types 1 and 2 keep their score card at the 16:9 height set here.
		if (viewType == 1) {
			/* Post Beat */
			View v1 = LayoutInflater.from(mActivity).inflate(R.layout.n_vg_view_feed_type_beat_0, parent, false);
			viewHolder = new FeedsViewHolder(v1);
			viewHolder.n_vg_currPlayerImage = v1.findViewById(R.id.n_vg_currPlayer);
			viewHolder.n_vg_beattext = v1.findViewById(R.id.n_vg_beattext);
			viewHolder.n_vg_postTime = v1.findViewById(R.id.n_vg_postTime);

			viewHolder.n_vg_score = v1.findViewById(R.id.n_vg_score);
			viewHolder.n_vg_scoreText = v1.findViewById(R.id.n_vg_scoreText);
			viewHolder.n_vg_scorecard_layout = v1.findViewById(R.id.n_vg_scorecard_layout);
			viewHolder.n_vg_scorecard_layout.setLayoutParams(viewLayoutParams);

			// Called once per created holder rather than in bind, so whatever it sets on these
			// views stays with the holder when it is reused for other rows of the same type.
			VClientColorUtils.getRandomColor(viewHolder.n_vg_scorecard_layout, viewHolder.n_vg_score, viewHolder.n_vg_scoreText);

		} else if (viewType == 2) {
			/* Post High Score */

			View v2 = LayoutInflater.from(mActivity).inflate(R.layout.n_vg_view_feed_type_highscore_1, parent, false);
			viewHolder = new FeedsViewHolder(v2);
			viewHolder.n_vg_currPlayerImage = v2.findViewById(R.id.n_vg_currPlayer);
			viewHolder.n_vg_beattext = v2.findViewById(R.id.n_vg_beattext);
			viewHolder.n_vg_postTime = v2.findViewById(R.id.n_vg_postTime);

			viewHolder.n_vg_score = v2.findViewById(R.id.n_vg_score);
			viewHolder.n_vg_scoreText = v2.findViewById(R.id.n_vg_scoreText);
			viewHolder.n_vg_scorecard_layout = v2.findViewById(R.id.n_vg_scorecard_layout);
			viewHolder.n_vg_scorecard_layout.setLayoutParams(viewLayoutParams);

			VClientColorUtils.getRandomColor(viewHolder.n_vg_scorecard_layout, viewHolder.n_vg_score, viewHolder.n_vg_scoreText);

		} else if (viewType == 3) {
			/* Post Real Life Image */
			View v5 = LayoutInflater.from(mActivity).inflate(R.layout.n_vg_view_feed_type_post_3, parent, false);
			viewHolder = new FeedsViewHolder(v5);

			viewHolder.n_vg_currPlayerImage = v5.findViewById(R.id.n_vg_currPlayer);
			viewHolder.n_vg_extratext = v5.findViewById(R.id.n_vg_extratext);
			viewHolder.n_vg_posted_text = v5.findViewById(R.id.n_vg_posted_text);
			viewHolder.n_vg_postTime = v5.findViewById(R.id.n_vg_postTime);

			viewHolder.n_vg_scoreText = v5.findViewById(R.id.n_vg_scoreText);
			viewHolder.n_vg_scorecard_layout = v5.findViewById(R.id.n_vg_scorecard_layout);
			viewHolder.n_vg_imageview_layout = v5.findViewById(R.id.n_vg_imageview_layout);
			viewHolder.feedImage = v5.findViewById(R.id.n_vg_feedImage);

			viewHolder.n_vg_scorecard_layout.setLayoutParams(viewLayoutParams);
			viewHolder.n_vg_imageview_layout.setLayoutParams(viewLayoutParams);

			// No score view is passed, because the post layout has only the text view inside the
			// card.
			VClientColorUtils.getRandomColor(viewHolder.n_vg_scorecard_layout, null, viewHolder.n_vg_scoreText);

		}  else if (viewType == 7) {
			/* Post Others Promotion */
			View v7 = LayoutInflater.from(mActivity).inflate(R.layout.n_view_feed_redirect, parent, false);
			// Promotion rows need only the image; its height is set from the feed's ratio during
			// bind.
			viewHolder = new FeedsViewHolder(v7);
			viewHolder.feedImage = v7.findViewById(R.id.n_vg_id_redirect_img);

		} else if (viewType == 8 || viewType == 9) {
			/* Leaderboard */
			/* Tournament */
			View v8 = LayoutInflater.from(mActivity).inflate(R.layout.n_vg_view_feed_leaderboard, parent, false);
			// Leaderboard and tournament cards share one layout. videoImgCover holds the logo
			// here, and bind swaps the drawable by type.
			viewHolder = new FeedsViewHolder(v8);
			viewHolder.videoImgCover = v8.findViewById(R.id.leaderboard_or_tournament_logo);
			viewHolder.n_vg_leaderboardView = v8.findViewById(R.id.n_vg_leaderboardView);
			viewHolder.n_vg_leaderboardName = v8.findViewById(R.id.n_vg_leaderboardName);

			viewHolder.n_vg_leaderboardScores = v8.findViewById(R.id.n_vg_scorecard_layout);
			viewHolder.n_vg_game_featureimg = v8.findViewById(R.id.n_vg_game_featureimg);

		} else if(viewType == 10){

			// Video-post layout. The score card and media block both take the 16:9 height, and
			// bind shows only one of them.
			View v9 = LayoutInflater.from(mActivity).inflate(R.layout.n_vg_view_feed_type_vidoe_10, parent, false);
			viewHolder = new FeedsViewHolder(v9);
			viewHolder.n_vg_currPlayerImage = v9.findViewById(R.id.n_vg_currPlayer);
			viewHolder.n_vg_extratext = v9.findViewById(R.id.n_vg_extratext);
			viewHolder.n_vg_posted_text = v9.findViewById(R.id.n_vg_posted_text);
			viewHolder.n_vg_postTime = v9.findViewById(R.id.n_vg_postTime);

			viewHolder.n_vg_scoreText = v9.findViewById(R.id.n_vg_scoreText);
			viewHolder.n_vg_scorecard_layout = v9.findViewById(R.id.n_vg_scorecard_layout);
			viewHolder.n_vg_imageview_layout = v9.findViewById(R.id.n_vg_imageview_layout);
			viewHolder.v_jz_video = v9.findViewById(R.id.v_jz_video);

			viewHolder.n_vg_scorecard_layout.setLayoutParams(viewLayoutParams);
			viewHolder.n_vg_imageview_layout.setLayoutParams(viewLayoutParams);

			VClientColorUtils.getRandomColor(viewHolder.n_vg_scorecard_layout, null, viewHolder.n_vg_scoreText);

		} else if (viewType == 4) {
			/* Beat */
			View v4 = LayoutInflater.from(mActivity).inflate(R.layout.n_vg_view_feed_beat, parent, false);
			// Type 4 sets the media block height during bind instead of here, using the portrait
			// width.
			viewHolder = new FeedsViewHolder(v4);
			viewHolder.n_vg_currPlayerImage = v4.findViewById(R.id.n_vg_currPlayer);
			viewHolder.n_vg_currPlayerName = v4.findViewById(R.id.n_vg_currPlayerName);
			viewHolder.n_vg_postTime = v4.findViewById(R.id.n_vg_postTime);
			viewHolder.n_vg_postData = v4.findViewById(R.id.n_vg_postData);
			viewHolder.n_vg_feedtext = v4.findViewById(R.id.n_vg_feedtext);

			viewHolder.n_vg_score = v4.findViewById(R.id.n_vg_score);
			viewHolder.n_vg_scoreText = v4.findViewById(R.id.n_vg_scoreText);
			viewHolder.n_vg_scorecard_layout = v4.findViewById(R.id.n_vg_scorecard_layout);

			viewHolder.n_vg_imageview_layout = v4.findViewById(R.id.n_vg_imageview_layout);
			viewHolder.n_vg_feedImage = v4.findViewById(R.id.n_vg_feedImage);

		} else if (viewType == 5) {
			// Legacy video layout: the player view, its parent, a cover image and a play button,
			// all driven by playVideo.
			View v3 = LayoutInflater.from(mActivity).inflate(R.layout.n_vg_view_feed_video, parent, false);
			viewHolder = new FeedsViewHolder(v3);
			viewHolder.n_vg_currPlayerImage = v3.findViewById(R.id.n_vg_currPlayer);
			viewHolder.n_vg_currPlayerName = v3.findViewById(R.id.n_vg_currPlayerName);
			viewHolder.n_vg_postTime = v3.findViewById(R.id.n_vg_postTime);
			viewHolder.n_vg_postData = v3.findViewById(R.id.n_vg_postData);
			viewHolder.n_vg_feedtext = v3.findViewById(R.id.n_vg_feedtext);
			viewHolder.videoPlayerView = v3.findViewById(R.id.n_vg_item_video_player_view);
			viewHolder.videoPlayerViewParent = v3.findViewById(R.id.n_vg_layout_video_parent);
			viewHolder.videoImgCover = v3.findViewById(R.id.n_vg_img_cover);
			viewHolder.imgPlayVideo = v3.findViewById(R.id.n_vg_imgvw_play_video);
			viewHolder.videoViewMainContainer = v3.findViewById(R.id.n_vg_layout_video_parent_main);
		}

		return viewHolder;
	}

	/**
	 * Counts every row, including the loader and empty-state rows.
	 */
	@Override
	public int getItemCount() {
		return mListFeeds.size();
	}

	/**
	 * type becomes the row's type. onBind renders the empty-state layouts only for -888 and -777.
	 * The row is appended, so repeated calls add more rows, and the whole list is rebound.
	 */
	public void noFeedsAvailbale(int type, String feedText, boolean shownofeedbtn) {
		try {
			FeedItem item = new FeedItem();
			item.type = type;
			// A placeholder Feed that carries feedText and the button flag, so bind can read them
			// like any other feed.
			FeedEntity feedEntity = new FeedEntity(0, null, null, null, 0, 0, feedText, "", "", "", "", null, null, null, null, "", 0, 0, 0, 0);
			// True hides the create-post button in the -777 layout; false shows it.
			feedEntity.setShownofeedbtn(shownofeedbtn);
			item.feedItem = feedEntity;
			mListFeeds.add(item);
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the buffer's feeds after the existing rows without clearing them, in a runnable
	 * posted to the RecyclerView. Each row gets its own insert notification. Example: 3 feeds
	 * added to 10 rows notify positions 10, 11 and 12.
	 */
	public void refreshList(final FeedBuffer refreshlist) {
		try {
			if (refreshlist != null && refreshlist.getCount() > 0) {
				// The buffer is read only when the posted runnable runs, so it must still be
				// readable then.
				mRecyclerview.post(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < refreshlist.getCount(); i++) {
							Feed entity = refreshlist.get(i);
							FeedItem item = new FeedItem();
							item.feedItem = entity;
							mListFeeds.add(item);
							notifyItemInserted(mListFeeds.size() - 1);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the row and its view type, then fills the holder in the branch for that type. Most
	 * steps have their own try block, so a failure in one part leaves the others filled. Loader
	 * rows and rows without a Feed are skipped.
	 */
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


		try {
			final int type = getItemViewType(position);
			final FeedItem item = mListFeeds.get(position);
			if (item == null) {
				return;
			}
			final Feed entity = item.feedItem;
			// Shown when the feed's player is missing or has an empty name.
			String displayName = "Anonymous";
			if (entity != null && holder instanceof FeedsViewHolder) {
				// Empty-state rows. -888 shows the text only; -777 also fills most of the screen
				// and can offer the create-post button.
				if (type == -888 || type == -777) {
					FeedsViewHolder noDataHolder = (FeedsViewHolder) holder;
					if (type == -888) {
						noDataHolder.n_vg_feedtext.setText(entity.getFeedText());
						noDataHolder.n_vg_scoreText.setVisibility(View.GONE);
					} else {
						// stretch the empty view over the screen and centre its content
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noDataHolder.nodata_layout.getLayoutParams();
						// Height is the screen height less 200 dp. Example: 1920 px minus a
						// converted 600 px gives 1320.
						layoutParams.height = mScreenHeight - VGameUtils.dpToPx(mActivity, 200.0f);
						layoutParams.gravity = Gravity.CENTER_VERTICAL;
						noDataHolder.nodata_layout.setGravity(Gravity.CENTER_VERTICAL);
						noDataHolder.nodata_layout.setLayoutParams(layoutParams);
						noDataHolder.n_vg_feedtext.setText(entity.getFeedText());
						// The button is hidden when the flag is true. Otherwise it opens the post
						// screen.
						if (entity.getShownofeedbtn()) {
							noDataHolder.n_vg_scoreText.setVisibility(View.GONE);
						} else {
							noDataHolder.n_vg_scoreText.setVisibility(View.VISIBLE);
							noDataHolder.n_vg_scoreText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									try {
										if (mActivity != null) {
											Intent postIntent = new Intent(mActivity, VClientFeedPostAct.class);
											postIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											// The flag was set to FLAG_ACTIVITY_NEW_TASK just
											// above, and the same flag is used for every activity
											// this adapter starts.
											mActivity.startActivity(postIntent);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					}
				} else {
					// All remaining types use FeedsViewHolder. Recycling happens only within a
					// view type, so each branch finds the fields its own layout filled.
					FeedsViewHolder viewHolder = (FeedsViewHolder) holder;

					/* Beat */
					if (type == 1) {

						// Beat row: avatar, score card, and a sentence of spans made of player
						// name, " beats ", tagged text, " in " and game name.
						try {
							viewHolder.n_vg_currPlayerImage.setBorderColor(Color.WHITE);
							viewHolder.n_vg_currPlayerImage.setBorderWidth(0);
							viewHolder.n_vg_currPlayerImage.setShadowRadius(0.0f);
							viewHolder.n_vg_currPlayerImage.setShadowColor(Color.BLACK);
							if (entity != null && entity.getPlayer() != null)
								VGameUtils.loadImagesWithDefault(entity.getPlayer().getIconImageUrl(), viewHolder.n_vg_currPlayerImage, mActivity.getApplicationContext());
							else
								viewHolder.n_vg_currPlayerImage.setImageResource(R.drawable.user_default_icon);

							if (entity != null && entity.getPlayer() != null && entity.getPlayer().getDisplayName() != null && !entity.getPlayer().getDisplayName().equals("")) {
								displayName = entity.getPlayer().getDisplayName();
							}
							String taggedPlayername = "";
							// Empty feed text gives an empty span. Otherwise the text is followed
							// by the M_ALL_FEEDS_Screen_PEOPLE label and a space.
							if (entity.getFeedText() != null && !entity.getFeedText().equals("")) {
								taggedPlayername = entity.getFeedText() + " " + TextConstants.M_ALL_FEEDS_Screen_PEOPLE + " ";
							}
							String gameName = "";
							if (entity.getGame() != null) {
								gameName = entity.getGame().getDisplayName();
							}
							viewHolder.n_vg_score.setVisibility(View.VISIBLE);
							viewHolder.n_vg_scoreText.setVisibility(View.VISIBLE);

							viewHolder.n_vg_scoreText.setText(TextConstants.M_ALL_FEEDS_Screen_SCORE);
							viewHolder.n_vg_score.setText("" + entity.getScore());

							try {
								// Only the style of each loaded font is passed to the spans, not
								// the typeface itself.
								Typeface battleTypeFace = ResourcesCompat.getFont(mActivity, com.renlavel.android.gms.games.R.font.biotif_regular_ven);
								Typeface challngeTypeFace = ResourcesCompat.getFont(mActivity, com.renlavel.android.gms.games.R.font.biotif_semibold_ven);
								SimplifySpanBuild spanBuild = new SimplifySpanBuild();

								// The name span carries the Player as its tag. A tap hands it to
								// openAct, which does nothing for a null player or for the current
								// player.
								spanBuild.append(new SpecialTextUnit(displayName).setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_beattext, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
										try {
											Player player = (Player) clickableSpan.getTag();
											openAct(player);

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).setTag(entity.getPlayer()).setPressBgColor(android.R.color.transparent)).setTextSize(14f).setTextStyle(challngeTypeFace.getStyle()).setTextColor(Color.parseColor("#000000")));

								// The connecting words have empty click handlers; they only set
								// the grey pressed background.
								spanBuild.append(new SpecialTextUnit(" beats ").setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_beattext, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {

									}
								}).setPressBgColor(android.R.color.darker_gray)).setTextSize(14f).setTextStyle(battleTypeFace.getStyle()).setTextColor(Color.parseColor("#777777")));

								spanBuild.append(new SpecialTextUnit(taggedPlayername).setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_beattext, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {

									}
								}).setPressBgColor(android.R.color.transparent)).setTextSize(14f).setTextStyle(challngeTypeFace.getStyle()).setTextColor(Color.parseColor("#000000")));

								spanBuild.append(new SpecialTextUnit(" in ").setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_beattext, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {

									}
								}).setPressBgColor(android.R.color.darker_gray)).setTextSize(14f).setTextStyle(battleTypeFace.getStyle()).setTextColor(Color.parseColor("#777777")));

								spanBuild.append(new SpecialTextUnit(gameName).setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_beattext, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {

									}
								}).setTag(entity.getPlayer()).setPressBgColor(android.R.color.transparent)).setTextSize(14f).setTextStyle(challngeTypeFace.getStyle()).setTextColor(Color.parseColor("#000000")));


								// build() joins the appended units in order into the text shown.
								viewHolder.n_vg_beattext.setText(spanBuild.build());

							} catch (Exception e) {
								e.printStackTrace();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// The timestamp is shown as a day/month/year date; see
							// getDateCurrentTimeZone.
							viewHolder.n_vg_postTime.setText(getDateCurrentTimeZone(entity.getLastTimestamp()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					/* High Score */
					else if (type == 2) {
						// High-score row: the same avatar and score card as a beat, with the
						// sentence "name  high score in  game".
						try {
							viewHolder.n_vg_currPlayerImage.setBorderColor(Color.WHITE);
							viewHolder.n_vg_currPlayerImage.setBorderWidth(0);
							viewHolder.n_vg_currPlayerImage.setShadowRadius(0.0f);
							viewHolder.n_vg_currPlayerImage.setShadowColor(Color.BLACK);
							if (entity != null && entity.getPlayer() != null)
								VGameUtils.loadImagesWithDefault(entity.getPlayer().getIconImageUrl(), viewHolder.n_vg_currPlayerImage, mActivity.getApplicationContext());
							else
								viewHolder.n_vg_currPlayerImage.setImageResource(R.drawable.user_default_icon);

							if (entity != null && entity.getPlayer() != null && entity.getPlayer().getDisplayName() != null && !entity.getPlayer().getDisplayName().equals("")) {
								displayName = entity.getPlayer().getDisplayName();
							}
							String gameName = "";
							if (entity.getGame() != null) {
								gameName = entity.getGame().getDisplayName();
							}
							viewHolder.n_vg_score.setVisibility(View.VISIBLE);
							viewHolder.n_vg_scoreText.setVisibility(View.VISIBLE);

							viewHolder.n_vg_scoreText.setText(TextConstants.M_ALL_FEEDS_Screen_SCORE);
							viewHolder.n_vg_score.setText("" + entity.getScore());

							try {
								Typeface battleTypeFace = ResourcesCompat.getFont(mActivity, com.renlavel.android.gms.games.R.font.biotif_regular_ven);
								Typeface challngeTypeFace = ResourcesCompat.getFont(mActivity, com.renlavel.android.gms.games.R.font.biotif_semibold_ven);

								SimplifySpanBuild spanBuild = new SimplifySpanBuild();

								spanBuild.append(new SpecialTextUnit(displayName).setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_beattext, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
										try {
											Player player = (Player) clickableSpan.getTag();
											openAct(player);

										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								}).setTag(entity.getPlayer()).setPressBgColor(android.R.color.transparent)).setTextSize(14f).setTextStyle(challngeTypeFace.getStyle()).setTextColor(Color.parseColor("#000000")));

								// The extra spaces in this span are part of the displayed text.
								spanBuild.append(new SpecialTextUnit("  high score in  ").setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_beattext, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {

									}
								}).setPressBgColor(android.R.color.darker_gray)).setTextSize(14f).setTextStyle(battleTypeFace.getStyle()).setTextColor(Color.parseColor("#777777")));

								spanBuild.append(new SpecialTextUnit(gameName).setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_beattext, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {

									}
								}).setTag(entity.getPlayer()).setPressBgColor(android.R.color.transparent)).setTextSize(14f).setTextStyle(challngeTypeFace.getStyle()).setTextColor(Color.parseColor("#000000")));

								viewHolder.n_vg_beattext.setText(spanBuild.build());

							} catch (Exception e) {
								e.printStackTrace();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							viewHolder.n_vg_postTime.setText(getDateCurrentTimeZone(entity.getLastTimestamp()));

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					/* Real LIfe Image */
					else if (type == 3) {

						// Image-post row. An http image URL shows the image block; any other URL
						// shows the coloured text card.
						try {
							viewHolder.n_vg_currPlayerImage.setBorderColor(Color.WHITE);
							viewHolder.n_vg_currPlayerImage.setBorderWidth(0);
							viewHolder.n_vg_currPlayerImage.setShadowRadius(0.0f);
							viewHolder.n_vg_currPlayerImage.setShadowColor(Color.BLACK);

							if (entity != null && entity.getPlayer() != null)
								VGameUtils.loadImagesWithDefault(entity.getPlayer().getIconImageUrl(), viewHolder.n_vg_currPlayerImage, mActivity.getApplicationContext());
							else
								viewHolder.n_vg_currPlayerImage.setImageResource(R.drawable.user_default_icon);

							if (entity != null && entity.getPlayer() != null && entity.getPlayer().getDisplayName() != null && !entity.getPlayer().getDisplayName().equals("")) {
								displayName = entity.getPlayer().getDisplayName();
							}
							String gameName = "";
							if (entity.getGame() != null) {
								gameName = entity.getGame().getDisplayName();
							}

							// A URL must start with "http" to count as an image. A null, empty or
							// other URL falls back to the text card.
							if (entity.getFeedImageUrl() != null && entity.getFeedImageUrl().startsWith("http")) {
								viewHolder.n_vg_imageview_layout.setVisibility(View.VISIBLE);
								viewHolder.n_vg_scorecard_layout.setVisibility(View.GONE);
								VGameUtils.loadImages(entity.getFeedImageUrl(), viewHolder.feedImage, mActivity);
								if (!entity.getFeedText().equals(""))
									viewHolder.n_vg_extratext.setVisibility(View.VISIBLE);
								else
									viewHolder.n_vg_extratext.setVisibility(View.GONE);
								// The tag keeps the URL with the view, so the single click handler
								// opens the image of whichever feed is bound now.
								viewHolder.n_vg_imageview_layout.setTag(entity.getFeedImageUrl());
								viewHolder.n_vg_imageview_layout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										try {
											String url = (String) v.getTag();
											if (url != null && !url.equalsIgnoreCase("")) {
												Intent intentFull = new Intent(mActivity, VClientFullScreenFeedImageActivity.class);
												intentFull.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												intentFull.putExtra("imgaeurl", url);
												mActivity.startActivity(intentFull);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								});
							} else {
								viewHolder.n_vg_imageview_layout.setVisibility(View.GONE);
								viewHolder.n_vg_scorecard_layout.setVisibility(View.VISIBLE);
								viewHolder.n_vg_extratext.setVisibility(View.GONE);
							}


							try {
								if (entity.getFeedText() != null && !entity.getFeedText().equals("")) {
									// A card with text opens the full-screen activity with the
									// text as an extra. Without text the tag is cleared, so a tap
									// does nothing.
									viewHolder.n_vg_scorecard_layout.setTag(entity.getFeedText());
									viewHolder.n_vg_scorecard_layout.setClickable(true);
									viewHolder.n_vg_scorecard_layout.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											try {
												String text = (String) v.getTag();
												if (text != null && !text.equalsIgnoreCase("")) {
													Intent intentFull = new Intent(mActivity, VClientFullScreenFeedImageActivity.class);
													intentFull.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intentFull.putExtra("feedtext", text);
													mActivity.startActivity(intentFull);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});
								} else {
									// a recycled card keeps no other feed's text
									viewHolder.n_vg_scorecard_layout.setTag(null);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Both views get the same text. Which one shows depends on the
							// visibility chosen above.
							viewHolder.n_vg_extratext.setText(entity.getFeedText());
							viewHolder.n_vg_scoreText.setText(entity.getFeedText());

							try {
								Typeface battleTypeFace = ResourcesCompat.getFont(mActivity, com.renlavel.android.gms.games.R.font.biotif_regular_ven);
								Typeface challngeTypeFace = ResourcesCompat.getFont(mActivity, com.renlavel.android.gms.games.R.font.biotif_semibold_ven);

								SimplifySpanBuild spanBuild = new SimplifySpanBuild();

								spanBuild.append(new SpecialTextUnit(displayName).setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_posted_text, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
										try {
											Player player = (Player) clickableSpan.getTag();
											openAct(player);

										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								}).setTag(entity.getPlayer()).setPressBgColor(android.R.color.transparent)).setTextSize(14f).setTextStyle(challngeTypeFace.getStyle()).setTextColor(Color.parseColor("#000000")));

								spanBuild.append(new SpecialTextUnit(" posted on ").setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_posted_text, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {

									}
								}).setPressBgColor(android.R.color.darker_gray)).setTextSize(14f).setTextStyle(battleTypeFace.getStyle()).setTextColor(Color.parseColor("#777777")));


								spanBuild.append(new SpecialTextUnit(gameName).setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_posted_text, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {

									}
								}).setTag(entity.getPlayer()).setPressBgColor(android.R.color.transparent)).setTextSize(14f).setTextStyle(challngeTypeFace.getStyle()).setTextColor(Color.parseColor("#000000")));

								viewHolder.n_vg_posted_text.setText(spanBuild.build());

							} catch (Exception e) {
								e.printStackTrace();
							}


						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							viewHolder.n_vg_postTime.setText(getDateCurrentTimeZone(entity.getLastTimestamp()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					/* Others Promotions */
					else if (type == 7) {
						// Promotion row. The image height follows the feed's height and width
						// ratio, and a tap acts by promotion type.
						if (entity == null)
							return;
						try {
							// Fallback ratio of 20:65 when either ratio is missing or not
							// positive. Example: a width of 1080 gives 332.
							int defaultheight = 20;
							int defaultwidth = 65;
							int height = entity.getheightRatio();
							int width = entity.getwidthRatio();
							LinearLayout.LayoutParams layoutParameters = null;
							// Example: ratios 9 and 16 on a width of 1080 give a height of 607.
							if (height > 0 && width > 0)
								layoutParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (mScreenWidth * height) / width);
							else
								layoutParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (mScreenWidth * defaultheight) / defaultwidth);
							viewHolder.feedImage.setLayoutParams(layoutParameters);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (!entity.getbackgroundImage().equals("")) {
								viewHolder.feedImage.setVisibility(View.VISIBLE);
								VGameUtils.loadImages(entity.getbackgroundImage(), viewHolder.feedImage, mActivity.getApplicationContext());
							} else {
								viewHolder.feedImage.setVisibility(View.GONE);
							}
							// The tag holds the whole Feed, so the click handler reads the
							// promotion type and action of the row bound now.
							viewHolder.feedImage.setTag(entity);
							viewHolder.feedImage.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										Feed item = (Feed) v.getTag();
										if (item != null) {
											// "1" opens the action as a URI with ACTION_VIEW, "2"
											// hands it to VGameUtils.openApp, and "3" opens it in
											// VClientActWebview. Any other type, or an empty
											// action, does nothing.
											if (item.getPromotionType().equals("1")) {
												if (!item.getPromotionAction().equals("")) {
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intent.setData(Uri.parse(item.getPromotionAction()));
													mActivity.startActivity(intent);
												}
											} else if (item.getPromotionType().equals("2")) {
												if (!item.getPromotionAction().equals("")) {
													VGameUtils.openApp(mActivity, item.getPromotionAction());
												}
											} else if (item.getPromotionType().equals("3")) {
												if (!item.getPromotionAction().equals("")) {
													Intent webintent = new Intent(mActivity, VClientActWebview.class);
													webintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													webintent.putExtra("CONTENT_URL", item.getPromotionAction());
													mActivity.startActivity(webintent);
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				/* Leaderboard */
					else if (type == 8) {
						// Leaderboard card: logo, name, and up to four score entries built as
						// child views. A tap on the card opens the leaderboard screen.
						if (entity == null)
							return;
						try {
							// A missing leaderboard hides the card and ends the bind for this row.
							Leaderboard leaderboard = entity.getLeaderboard();
							if (leaderboard == null) {
								viewHolder.n_vg_leaderboardView.setVisibility(View.GONE); /* Not for Leaderboard */
								return;
							}

							viewHolder.videoImgCover.setImageResource(R.drawable.n_vg_leaderboard_logo);
							viewHolder.n_vg_leaderboardView.setVisibility(View.VISIBLE); /* For Leaderboard */
							viewHolder.n_vg_leaderboardName.setText(leaderboard.getDisplayName());
							viewHolder.n_vg_leaderboardView.setTag(leaderboard);
							viewHolder.n_vg_leaderboardView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										Leaderboard newleaderboard = (Leaderboard) v.getTag();
										if (newleaderboard != null) {
											// The game is needed for its application id; without
											// it the tap does nothing.
											if (newleaderboard.getGame() != null) {
												getLeaderboardIntent(newleaderboard.getLeaderboardId(), newleaderboard.getGame().getApplicationId());
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

							// Records the id so that later page requests send it along with
							// leaderids.
							if (!leaderids.contains(leaderboard.getLeaderboardId())) {
								leaderids.add(leaderboard.getLeaderboardId());
							}

							// With no scores the whole card is hidden, not just the score strip.
							final LeaderboardScoreBuffer mLeaderboardScoresBuffer = entity.getLeaderboardScoreBuffer();
							if (mLeaderboardScoresBuffer != null && mLeaderboardScoresBuffer.getCount() > 0) {
								viewHolder.n_vg_leaderboardView.setVisibility(View.VISIBLE);
								viewHolder.n_vg_leaderboardScores.setVisibility(View.VISIBLE);
								int icount = mLeaderboardScoresBuffer.getCount();
								// Caps the entries at four. Example: 10 scores show 4, and 3
								// scores show 3.
								if (icount > 3) {
									icount = 4;
								}
								if (viewHolder != null && viewHolder.n_vg_leaderboardScores != null) {
									// The holder may be reused, so the previous row's entries are
									// removed before new ones are added.
									viewHolder.n_vg_leaderboardScores.removeAllViews();
								}

								for (int btnIndex = 0; btnIndex < icount; btnIndex++) {
									LeaderboardScore mScore = mLeaderboardScoresBuffer.get(btnIndex);
									if (mScore != null && mScore.getScoreHolder() != null) {
										// Inflated without a parent, so the layout's own root
										// parameters are not applied; the quarter-width parameters
										// set below give each entry its size.
										View view = layoutInfalter.inflate(R.layout.n_view_feed_score_item, null);
										VImageViewRounded playerIcon = (VImageViewRounded) view.findViewById(R.id.n_vg_playerIcon);
										playerIcon.setShadowRadius(3.0f);
										playerIcon.setBorderWidth(3);
										playerIcon.setBorderColor(Color.WHITE);
										TextView playerName = (TextView) view.findViewById(R.id.n_vg_playerName);
										TextView playerScore = (TextView) view.findViewById(R.id.n_vg_playerScore);
										try {
											int scorecardWidth = mScreenWidth;
											Configuration configuration = mActivity.getResources().getConfiguration();
											if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
												scorecardWidth = mScreenHeight;

											int scorePercentage = 100;
											// A percentage of 100 leaves the width unchanged. Each
											// entry then gets a quarter of it; example: 1080 gives
											// 270 per entry.
											scorecardWidth = (scorecardWidth * scorePercentage) / 100;

											LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(scorecardWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
											view.setLayoutParams(scoreParams);
										} catch (Exception e) {
											e.printStackTrace();
										}
										if (playerName != null) {
											if (mScore != null && mScore.getScoreHolder() != null) {
												if (currentPlayerID != null) {
													// The current player's own score is labelled with
													// M_CHALLENGES_Screen_YOU instead of their name.
													if (mScore.getScoreHolder().getPlayerId().equals(currentPlayerID))
														playerName.setText("" + TextConstants.M_CHALLENGES_Screen_YOU);
													else
														playerName.setText(mScore.getScoreHolder().getDisplayName());
												} else
													playerName.setText(mScore.getScoreHolder().getDisplayName());
											}
										}
										if (playerScore != null) {
											if (mScore != null && mScore.getScoreHolder() != null) {
												try {
													// A plain number is shown through coinConversion. A
													// display score that is not a plain long, such as
													// "1,200", throws, and the raw text is shown
													// instead.
													playerScore.setText(VGameUtils.coinConversion(Long.parseLong(mScore.getDisplayScore())));
												} catch (Exception e) {
													playerScore.setText(mScore.getDisplayScore());
													e.printStackTrace();
												}
											}
										}
										try {
											VGameUtils.loadImages(mScore.getScoreHolder().getIconImageUrl(), playerIcon, mActivity.getApplicationContext(),
													R.drawable.user_default_icon);
										} catch (Exception e1) {
											e1.printStackTrace();
										}
										// Each entry carries its score holder, so tapping it opens
										// that player's profile through openAct.
										view.setTag(mScore.getScoreHolder());
										view.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												try {

													Player playerItem = (Player) v.getTag();
													openAct(playerItem);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
										viewHolder.n_vg_leaderboardScores.addView(view);
									}
								}
							} else {
								viewHolder.n_vg_leaderboardView.setVisibility(View.GONE);
							}

						} catch (Exception e) {
							viewHolder.n_vg_leaderboardView.setVisibility(View.GONE); /* Not for Leaderboard */
							e.printStackTrace();
						}
					}
				/* Tournament */
					else if (type == 9) {

						// Tournament card: the same layout as a leaderboard, tagged with the
						// tournament id. Its scores are shown as raw display text.
						final TournamentScoreBuffer mTournamentScoresBuffer;
						try {
							if (entity == null)
								return;
							Tournament mScoreTournment = entity.getTournament();
							if (mScoreTournment == null)
								return;

							viewHolder.videoImgCover.setImageResource(R.drawable.n_vg_tournament_logo);
							// The tag holds the id string, which the click handler reads with
							// toString and passes to openTournamentDetailsAct.
							viewHolder.n_vg_leaderboardView.setTag(mScoreTournment.getTournamentId());
							viewHolder.n_vg_leaderboardView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										String tournId = v.getTag().toString();
										openTournamentDetailsAct(tournId);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							viewHolder.n_vg_leaderboardName.setText(mScoreTournment.getTournamentName());

							// Records the id so that later page requests send it along with
							// tournids.
							if (!tournids.contains(mScoreTournment.getTournamentId())) {
								tournids.add(mScoreTournment.getTournamentId());
							}

							mTournamentScoresBuffer = entity.getTournamentScoreBuffer();
							if (mTournamentScoresBuffer != null && mTournamentScoresBuffer.getCount() > 0) {
								viewHolder.n_vg_leaderboardScores.setVisibility(View.VISIBLE);
								int icount = mTournamentScoresBuffer.getCount();
								// The same cap as for leaderboards: four entries at most.
								if (icount > 3) {
									icount = 4;
								}
								if (viewHolder != null && viewHolder.n_vg_leaderboardScores != null) {
									viewHolder.n_vg_leaderboardScores.removeAllViews();
								}
								for (int btnIndex = 0; btnIndex < icount; btnIndex++) {
									TournamentScore mScore = mTournamentScoresBuffer.get(btnIndex);
									if (mScore != null && mScore.getScoreHolder() != null) {
										View view = layoutInfalter.inflate(R.layout.n_view_feed_score_item, null);
										VImageViewRounded playerIcon = (VImageViewRounded) view.findViewById(R.id.n_vg_playerIcon);
										TextView playerName = (TextView) view.findViewById(R.id.n_vg_playerName);
										TextView playerScore = (TextView) view.findViewById(R.id.n_vg_playerScore);

										try {
											int scorecardWidth = mScreenWidth;
											Configuration configuration = mActivity.getResources().getConfiguration();
											if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
												scorecardWidth = mScreenHeight;

											int scorePercentage = 100;
											scorecardWidth = (scorecardWidth * scorePercentage) / 100;

											LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(scorecardWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
											view.setLayoutParams(scoreParams);
										} catch (Exception e) {
											e.printStackTrace();
										}
										if (playerName != null) {
											if (mScore != null && mScore.getScoreHolder() != null) {
												if (currentPlayerID != null) {
													if (mScore.getScoreHolder().getPlayerId().equals(currentPlayerID))
														playerName.setText("" + TextConstants.M_CHALLENGES_Screen_YOU);
													else
														playerName.setText(mScore.getScoreHolder().getDisplayName());
												} else
													playerName.setText(mScore.getScoreHolder().getDisplayName());
											}
										}
										if (playerScore != null) {
											if (mScore != null && mScore.getScoreHolder() != null) {
												// Unlike leaderboard entries, tournament scores skip
												// coinConversion.
												playerScore.setText(mScore.getDisplayScore());
											}
										}

										try {
											VGameUtils.loadImages(mScore.getScoreHolder().getIconImageUrl(), playerIcon, mActivity.getApplicationContext(),
													R.drawable.user_default_icon);
										} catch (Exception e1) {
											e1.printStackTrace();
										}
										view.setTag(mScore.getScoreHolder());
										view.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												try {
													Player playerItem = (Player) v.getTag();
													openAct(playerItem);
												} catch (Exception e) {
													e.printStackTrace();
												}

											}
										});
										viewHolder.n_vg_leaderboardScores.addView(view);

									}
								}
							} else {
								// With no scores the strip stays visible but empty; the card
								// itself is not hidden.
								viewHolder.n_vg_leaderboardScores.setVisibility(View.VISIBLE);
								viewHolder.n_vg_leaderboardScores.removeAllViews();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (type == 10) {

						// Video-post row: a JZ player with a poster image, plus the posted-on
						// sentence.
						try {
							// This tag is what lets the scroll listener recognise the row as a
							// video post and reach its player.
							viewHolder.itemView.setTag(viewHolder);
							viewHolder.videourl = entity.getFeedVideo();
							viewHolder.n_vg_currPlayerImage.setBorderColor(Color.WHITE);
							viewHolder.n_vg_currPlayerImage.setBorderWidth(0);
							viewHolder.n_vg_currPlayerImage.setShadowRadius(0.0f);
							viewHolder.n_vg_currPlayerImage.setShadowColor(Color.BLACK);

							if (entity != null && entity.getPlayer() != null)
								VGameUtils.loadImagesWithDefault(entity.getPlayer().getIconImageUrl(), viewHolder.n_vg_currPlayerImage, mActivity.getApplicationContext());
							else
								viewHolder.n_vg_currPlayerImage.setImageResource(R.drawable.user_default_icon);

							if (entity != null && entity.getPlayer() != null && entity.getPlayer().getDisplayName() != null && !entity.getPlayer().getDisplayName().equals("")) {
								displayName = entity.getPlayer().getDisplayName();
							}
							String gameName = "";
							if (entity.getGame() != null) {
								gameName = entity.getGame().getDisplayName();
							}

							// A video URL must start with "http" to show the player; anything else
							// falls back to the text card.
							if (entity.getFeedVideo() != null && entity.getFeedVideo().startsWith("http")) {
								viewHolder.n_vg_imageview_layout.setVisibility(View.VISIBLE);
								viewHolder.n_vg_scorecard_layout.setVisibility(View.GONE);

								if (viewHolder.v_jz_video != null) {
									if (viewHolder.v_jz_video.posterImageView != null) {
										// The poster comes from the feed's image URL, with the
										// loading drawable shown until it loads.
										VGameUtils.loadImageWithDefault(entity.getFeedImageUrl(), viewHolder.v_jz_video.posterImageView, mActivity, R.drawable.n_vg_img_loading);
									}
								}

								// Only gives the player its URL. Playback starts in the scroll
								// listener once this row is the first fully visible one.
								viewHolder.v_jz_video.setUp(entity.getFeedVideo(), "");

								if (!entity.getFeedText().equals(""))
									viewHolder.n_vg_extratext.setVisibility(View.VISIBLE);
								else
									viewHolder.n_vg_extratext.setVisibility(View.GONE);
								// The tag is the image URL, not the video, so tapping the block
								// opens the poster image full screen.
								viewHolder.n_vg_imageview_layout.setTag(entity.getFeedImageUrl());
								viewHolder.n_vg_imageview_layout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										try {
											String url = (String) v.getTag();
											if (url != null && !url.equalsIgnoreCase("")) {
												Intent intentFull = new Intent(mActivity, VClientFullScreenFeedImageActivity.class);
												intentFull.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												intentFull.putExtra("imgaeurl", url);
												mActivity.startActivity(intentFull);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								});
							} else {
								viewHolder.n_vg_imageview_layout.setVisibility(View.GONE);
								viewHolder.n_vg_scorecard_layout.setVisibility(View.VISIBLE);

								viewHolder.n_vg_extratext.setVisibility(View.GONE);
							}


							// Both views get the same text, and visibility decides which one
							// shows, as in the image-post branch.
							viewHolder.n_vg_extratext.setText(entity.getFeedText());
							viewHolder.n_vg_scoreText.setText(entity.getFeedText());

							try {
								Typeface battleTypeFace = ResourcesCompat.getFont(mActivity, com.renlavel.android.gms.games.R.font.biotif_regular_ven);
								Typeface challngeTypeFace = ResourcesCompat.getFont(mActivity, com.renlavel.android.gms.games.R.font.biotif_semibold_ven);

								SimplifySpanBuild spanBuild = new SimplifySpanBuild();

								spanBuild.append(new SpecialTextUnit(displayName).setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_posted_text, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
										try {
											Player player = (Player) clickableSpan.getTag();
											openAct(player);

										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								}).setTag(entity.getPlayer()).setPressBgColor(android.R.color.transparent)).setTextSize(14f).setTextStyle(challngeTypeFace.getStyle()).setTextColor(Color.parseColor("#000000")));

								spanBuild.append(new SpecialTextUnit(" posted on ").setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_posted_text, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {

									}
								}).setPressBgColor(android.R.color.darker_gray)).setTextSize(14f).setTextStyle(battleTypeFace.getStyle()).setTextColor(Color.parseColor("#777777")));


								spanBuild.append(new SpecialTextUnit(gameName).setClickableUnit(new SpecialClickableUnit(viewHolder.n_vg_posted_text, new OnClickableSpanListener() {
									@Override
									public void onClick(TextView tv, CustomClickableSpan clickableSpan) {

									}
								}).setTag(entity.getPlayer()).setPressBgColor(android.R.color.transparent)).setTextSize(14f).setTextStyle(challngeTypeFace.getStyle()).setTextColor(Color.parseColor("#000000")));

								viewHolder.n_vg_posted_text.setText(spanBuild.build());
							} catch (Exception e) {
								e.printStackTrace();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							viewHolder.n_vg_postTime.setText(getDateCurrentTimeZone(entity.getLastTimestamp()));
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// View type 4: avatar, tappable name, a media block at 16:9 of the screen
						// width, and a score card filled according to the feed type.
						if (type == 4) {
							try {
								viewHolder.n_vg_currPlayerImage.setBorderColor(Color.WHITE);
								// These avatars use a 5 px border and shadow, where the post rows
								// above use none.
								viewHolder.n_vg_currPlayerImage.setBorderWidth(5);
								viewHolder.n_vg_currPlayerImage.setShadowRadius(5.0f);
								viewHolder.n_vg_currPlayerImage.setShadowColor(Color.BLACK);
								if (entity != null && entity.getPlayer() != null) {
									VGameUtils.loadImagesWithDefault(entity.getPlayer().getIconImageUrl(), viewHolder.n_vg_currPlayerImage, mActivity.getApplicationContext());
								} else
									viewHolder.n_vg_currPlayerImage.setImageResource(R.drawable.user_default_icon);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								if (entity != null && entity.getPlayer() != null) {
									viewHolder.n_vg_currPlayerName.setText(entity.getPlayer().getDisplayName());
									viewHolder.n_vg_currPlayerName.setTag(entity.getPlayer());
									viewHolder.n_vg_currPlayerName.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											try {
												Player player = (Player) view.getTag();
												if (player != null) {
													openAct(player);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});
								} else if (viewHolder.currPllayerName != null) {
									viewHolder.currPllayerName.setText(TextConstants.M_ALL_FEEDS_Screen_ANONYMOUS);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								// The width is used even in landscape. Example: a width of 1080
								// gives 607.
								int mheight = (mScreenWidth * 9) / 16;
								LinearLayout.LayoutParams layoutParameters = null;
								if (viewHolder.n_vg_imageview_layout != null) {
									layoutParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mheight);
									viewHolder.n_vg_imageview_layout.setLayoutParams(layoutParameters);
								}

								// An empty image URL shows the score card in place of the image
								// block.
								if (!entity.getFeedImageUrl().equals("")) {
									viewHolder.n_vg_imageview_layout.setVisibility(View.VISIBLE);
									viewHolder.n_vg_scorecard_layout.setVisibility(View.GONE);
									viewHolder.n_vg_imageview_layout.setTag(entity.getFeedImageUrl());
									viewHolder.n_vg_imageview_layout.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											try {
												String url = (String) v.getTag();
												if (url != null && !url.equalsIgnoreCase("")) {
													Intent intentFull = new Intent(mActivity, VClientFullScreenFeedImageActivity.class);
													intentFull.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intentFull.putExtra("imgaeurl", url);
													mActivity.startActivity(intentFull);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});
									VGameUtils.loadImages(entity.getFeedImageUrl(), viewHolder.n_vg_feedImage, mActivity.getApplicationContext());

								} else {
									viewHolder.n_vg_imageview_layout.setVisibility(View.GONE);
									viewHolder.n_vg_scorecard_layout.setVisibility(View.VISIBLE);

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {

								// Called on every bind here, unlike other types where it runs once
								// when the holder is created.
								VClientColorUtils.getRandomColor(viewHolder.n_vg_scorecard_layout, viewHolder.n_vg_score, viewHolder.n_vg_scoreText);

								// Beat text: more than one tagged player shows "N people", which
								// opens the friends list for the whole buffer. Exactly one shows
								// that player's name, which opens their profile. None shows the
								// high-score wording.
								if (entity.getFeedType() == 0 || entity.getFeedType() == 4) {
									try {
										String strBeats = "";
										// Example: three tagged players give "3 " plus the
										// M_ALL_FEEDS_Screen_PEOPLE label and a space.
										if (entity.getTaggedPlayers() != null && entity.getTaggedPlayers().getCount() > 1) {
											strBeats = entity.getTaggedPlayers().getCount() + " " + TextConstants.M_ALL_FEEDS_Screen_PEOPLE + " ";
											viewHolder.n_vg_postData.setTag(entity.getTaggedPlayers());
											viewHolder.n_vg_postData.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													PlayerBuffer playerBuffer = (PlayerBuffer) view.getTag();
													if (playerBuffer != null) {
														VClientUserFriendsManagerActivity.openAct(mActivity, playerBuffer);
													}
												}
											});
										} else if (entity.getTaggedPlayers() != null && entity.getTaggedPlayers().getCount() >= 1) {
											Player player = entity.getTaggedPlayers().get(0);
											strBeats = player.getDisplayName() + " ";
											viewHolder.n_vg_postData.setTag(player);
											viewHolder.n_vg_postData.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													Player player = (Player) view.getTag();
													openAct(player);
												}
											});

										}
										if (strBeats != null && !strBeats.equalsIgnoreCase("")) {
											// The tagged text is wrapped in italic, bold and
											// underline tags, which Html.fromHtml below turns into
											// styled text.
											strBeats = TextConstants.M_ALL_FEEDS_Screen_BEATS + " <i><b><u>" + strBeats + "</u></b></i>";
										} else {
											strBeats = TextConstants.M_ALL_FEEDS_Screen_BEATS_HIGHT_SCORE + " ";
										}

										if (entity.getGame() != null) {
											String strGameName = strBeats + " " + TextConstants.M_ALL_FEEDS_Screen_IN + " <i><b>" + entity.getGame().getDisplayName() + "</b></i>";

											// The HTML sentence is set only when the feed has a
											// game.
											viewHolder.n_vg_postData.setText(Html.fromHtml(strGameName));
										}
										viewHolder.n_vg_score.setVisibility(View.VISIBLE);
										viewHolder.n_vg_scoreText.setVisibility(View.VISIBLE);
										viewHolder.n_vg_scoreText.setText(TextConstants.M_ALL_FEEDS_Screen_SCORE);
										viewHolder.n_vg_score.setText("" + entity.getScore());

										viewHolder.n_vg_feedtext.setVisibility(View.GONE);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if (entity.getFeedType() == 1) {
									// For this feed type the post-data line is hidden and the game
									// name goes into the feed-text line instead.
									if (entity.getGame() != null) {
										String strGameName = TextConstants.M_ALL_FEEDS_Screen_HIGHT_SCORE_IN + " <i><b>" + entity.getGame().getDisplayName() + "</b></i>";

										viewHolder.n_vg_feedtext.setVisibility(View.VISIBLE);
										viewHolder.n_vg_feedtext.setText(Html.fromHtml(strGameName));
									}

									viewHolder.n_vg_score.setVisibility(View.VISIBLE);
									viewHolder.n_vg_scoreText.setVisibility(View.VISIBLE);
									viewHolder.n_vg_postData.setVisibility(View.GONE);
									viewHolder.n_vg_scoreText.setText(TextConstants.M_ALL_FEEDS_Screen_SCORE);
									viewHolder.n_vg_score.setText("" + entity.getScore());
								} else if (entity.getFeedType() == 2) {
									if (entity.getGame() != null) {
										String strGameName = TextConstants.M_ALL_FEEDS_Screen_POSTED_ON + " <i><b>" + entity.getGame().getDisplayName() + "</b></i>";

										viewHolder.n_vg_feedtext.setVisibility(View.VISIBLE);
										viewHolder.n_vg_feedtext.setText(Html.fromHtml(strGameName));
									}

									// Post text shows in the post-data line only when the post
									// also has an image. The score view is hidden and the card
									// shows the text.
									if (entity.getFeedImageUrl() == null || entity.getFeedImageUrl().equals("")) {
										viewHolder.n_vg_postData.setVisibility(View.GONE);
									} else {
										viewHolder.n_vg_postData.setVisibility(View.VISIBLE);
										viewHolder.n_vg_postData.setText(entity.getFeedText());
									}
									viewHolder.n_vg_score.setVisibility(View.GONE);
									viewHolder.n_vg_scoreText.setVisibility(View.VISIBLE);
									viewHolder.n_vg_scoreText.setText(entity.getFeedText());

								} else if (entity.getFeedType() == 3) {
									if (entity.getGame() != null) {
										String strGameName = TextConstants.M_ALL_FEEDS_Screen_SHARED_ON + " <i><b>" + entity.getGame().getDisplayName() + "</b></i>";

										viewHolder.n_vg_feedtext.setVisibility(View.VISIBLE);
										viewHolder.n_vg_feedtext.setText(Html.fromHtml(strGameName));
									}

									viewHolder.n_vg_postData.setVisibility(View.VISIBLE);
									viewHolder.n_vg_postData.setText(entity.getFeedText());
								} else if (entity.getFeedType() == 4) {
									if (entity.getGame() != null) {
										String strGameName = TextConstants.M_ALL_FEEDS_Screen_SHARED_IMAGE_ON + " <i><b>" + entity.getGame().getDisplayName() + "</b></i>";

										viewHolder.n_vg_feedtext.setVisibility(View.VISIBLE);
										viewHolder.n_vg_feedtext.setText(Html.fromHtml(strGameName));
									}

									viewHolder.n_vg_postData.setText(entity.getFeedText());

								} else if (entity.getFeedType() == 5) {
									if (entity.getGame() != null) {
										String strGameName = TextConstants.M_ALL_FEEDS_Screen_SHARED_VIDEO_ON + " <i><b>" + entity.getGame().getDisplayName() + "</b></i>";

										viewHolder.n_vg_feedtext.setVisibility(View.VISIBLE);
										viewHolder.n_vg_feedtext.setText(Html.fromHtml(strGameName));
									}

									viewHolder.n_vg_postData.setText(entity.getFeedText());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								if (viewHolder.n_vg_postTime != null)
									viewHolder.n_vg_postTime.setText(getDateCurrentTimeZone(entity.getLastTimestamp()));
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (type == 5) {
							// Legacy video row. The bind stops here if the feed has no player.
							try {
								if (entity == null)
									return;
								if (entity.getPlayer() == null)
									return;
								if (entity.getPlayer().getDisplayName() != null && !entity.getPlayer().getDisplayName().equals("")) {
									viewHolder.n_vg_currPlayerName.setText(entity.getPlayer().getDisplayName());
								} else
									viewHolder.n_vg_currPlayerName.setText("Anonymous");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								// Without a game the sentence falls back to
								// M_ALL_FEEDS_Screen_POSTED_VIDEO.
								String strPostedOn = "";
								if (entity.getGame() != null) {
									strPostedOn = TextConstants.M_ALL_FEEDS_Screen_POSTED_VIDEO_ON + " <i><b>" + entity.getGame().getDisplayName() + "</b></i>";
								} else {
									strPostedOn = TextConstants.M_ALL_FEEDS_Screen_POSTED_VIDEO + " ";
								}
								viewHolder.n_vg_feedtext.setText(Html.fromHtml(strPostedOn));

								viewHolder.n_vg_postTime.setText(getDateCurrentTimeZone(entity.getLastTimestamp()));

								viewHolder.n_vg_currPlayerName.setTag(entity.getPlayer());
								viewHolder.n_vg_currPlayerName.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										try {
											Player player = (Player) view.getTag();
											if (player != null) {
												openAct(player);
											}

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});

								viewHolder.n_vg_currPlayerImage.setBorderColor(Color.WHITE);
								viewHolder.n_vg_currPlayerImage.setBorderWidth(5);
								viewHolder.n_vg_currPlayerImage.setShadowRadius(5.0f);
								viewHolder.n_vg_currPlayerImage.setShadowColor(Color.BLACK);
								if (entity.getPlayer() != null)
									VGameUtils.loadImagesWithDefault(entity.getPlayer().getIconImageUrl(), viewHolder.n_vg_currPlayerImage, mActivity.getApplicationContext());
								else
									viewHolder.n_vg_currPlayerImage.setImageResource(R.drawable.user_default_icon);

								FrameLayout.LayoutParams layoutParameters = null;
								LinearLayout.LayoutParams linearParams = null;

								int height = entity.getheightRatio();
								int width = entity.getwidthRatio();

								// Both the cover and the main container get a 16:9 height from the
								// screen width.
								layoutParameters = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (mScreenWidth * 9) / 16);
								linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (mScreenWidth * 9) / 16);

								if (viewHolder.videoImgCover != null)
									viewHolder.videoImgCover.setLayoutParams(layoutParameters);
								if (viewHolder.videoViewMainContainer != null)
									viewHolder.videoViewMainContainer.setLayoutParams(linearParams);

								// playVideo later reads the feed's URL from this index.
								viewHolder.position = position;
								// The play button carries its holder, so the click handler knows
								// which row to play.
								viewHolder.imgPlayVideo.setTag(viewHolder);
								// isplaying is set by playVideo. A rebind uses it to show the
								// player, or else the cover and the play button.
								if (viewHolder.isplaying) {
									viewHolder.videoPlayerView.setVisibility(View.VISIBLE);
									viewHolder.imgPlayVideo.setVisibility(View.GONE);
									viewHolder.videoPlayerViewParent.setVisibility(View.VISIBLE);
									viewHolder.videoImgCover.setVisibility(View.GONE);
								} else {
									viewHolder.videoPlayerView.setVisibility(View.GONE);
									viewHolder.imgPlayVideo.setVisibility(View.VISIBLE);
									viewHolder.videoImgCover.setVisibility(View.VISIBLE);

								}

								if (entity.getFeedText() == null || entity.getFeedText().equals("")) {
									viewHolder.n_vg_postData.setVisibility(View.GONE);
								} else {
									viewHolder.n_vg_postData.setVisibility(View.VISIBLE);
									viewHolder.n_vg_postData.setText(entity.getFeedText());
								}

								// An empty image URL hides the cover, even in the branch above
								// that showed it.
								if (entity.getFeedImageUrl().equals("")) {
									viewHolder.videoImgCover.setVisibility(View.GONE);
								} else {
									try {
										viewHolder.videoImgCover.setVisibility(View.VISIBLE);
										VGameUtils.loadImages(entity.getFeedImageUrl(), viewHolder.videoImgCover, mActivity.getApplicationContext());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								// Every tap goes through playVideo, which first stops any other
								// playing row.
								viewHolder.imgPlayVideo.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Click handlers already run on the UI thread, where
										// runOnUiThread runs the action at once.
										mActivity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												FeedsViewHolder item = (FeedsViewHolder) v.getTag();
												playVideo(item);
											}
										});
									}
								});

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}

				}
			}

		} catch (

				Exception e) {
			e.printStackTrace();
		}

	}

	// Open other activity
	public void openAct(Player player) {
		// Opens the profile of any player other than the current one. A null currentPlayerID means
		// every player's profile can be opened.
		try {
			if (player != null && (currentPlayerID == null || !player.getPlayerId().equals(currentPlayerID))) {
				Games.Players.openUserProfile(mRenlavelClient, mActivity, player.getPlayerId(), false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Video
	void playVideo(final FeedsViewHolder item) {

		// Stops the previous row's playback and resets its views, then shows this row's player and
		// plays the feed's video through the single-player manager. On each info event it builds a
		// new controller overlay.
		try {
			// The previous holder's player is made invisible and its play button shown again;
			// stopAnyPlayback ends the actual playback.
			if (currentHolder != null) {
				currentHolder.videoImgCover.setVisibility(View.GONE);
				currentHolder.isplaying = false;
				currentHolder.imgPlayVideo.setVisibility(View.VISIBLE);
				currentHolder.videoPlayerView.setVisibility(View.INVISIBLE);
				mVideoPlayerManager.stopAnyPlayback();
			}
			if (item != null) {
				item.videoImgCover.setVisibility(View.GONE);
			}

			// The row played now is the previous video row of the next call.
			currentHolder = item;
			mCurrentActiveVideoItem = item.position;
			item.isplaying = true;
			item.videoPlayerView.setVisibility(View.VISIBLE);
			item.imgPlayVideo.setVisibility(View.GONE);
			item.videoPlayerViewParent.setVisibility(View.VISIBLE);
			// The video URL is looked up in mListFeeds by the holder's stored position, so that
			// row must still hold the same feed when this runs.
			mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(item.position, item.videoPlayerView), item.videoPlayerView, mListFeeds.get(mCurrentActiveVideoItem).feedItem.getFeedVideo());
			// Only buffering updates and info events do anything here. The other callbacks are
			// left empty.
			item.videoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
				@Override
				public void onVideoSizeChangedMainThread(int width, int height) {

				}

				@Override
				public void onVideoPreparedMainThread() {

				}

				@Override
				public void onVideoCompletionMainThread() {

				}

				@Override
				public void onErrorMainThread(int what, int extra) {

				}

				@Override
				public void onBufferingUpdateMainThread(int percent) {
					// Stored for the controller, which asks for it through getBufferPercentage.
					mCurrentBuffer = percent;
				}

				@Override
				public void onVideoStoppedMainThread() {

				}

				@Override
				public void onInfoMainThread(int what) {
					// Only one controller exists at a time: the old one is hidden before a new one
					// is built on the same parent.
					if (mCurrentVideoControllerView != null) {
						mCurrentVideoControllerView.hide();
						mCurrentVideoControllerView = null;
					}
					item.videoPlayerView.setVisibility(View.VISIBLE);
					// The listener below maps controller actions onto the row's media player, and
					// the controller is attached to the player's parent layout.
					mCurrentVideoControllerView = new VideoControllerView.Builder(mActivity, new VideoControllerView.MediaPlayerControlListener() {
						@Override
						public void start() {
							// isMediaPlayerValid is true when the view and its media player
							// both exist.
							if (isMediaPlayerValid(item.videoPlayerView)) {
								item.videoPlayerView.getMediaPlayer().start();
							}
						}

						@Override
						public void pause() {
							item.videoPlayerView.getMediaPlayer().pause();
						}

						@Override
						public int getDuration() {
							return isMediaPlayerValid(item.videoPlayerView) ? item.videoPlayerView.getMediaPlayer().getDuration() : 0;
						}

						@Override
						public int getCurrentPosition() {
							return isMediaPlayerValid(item.videoPlayerView) ? item.videoPlayerView.getMediaPlayer().getCurrentPosition() : 0;
						}

						@Override
						public void seekTo(int pos) {
							if (isMediaPlayerValid(item.videoPlayerView)) {
								item.videoPlayerView.getMediaPlayer().seekToPosition(pos);
							}
						}

						@Override
						public boolean isPlaying() {
							return isMediaPlayerValid(item.videoPlayerView) ? item.videoPlayerView.getMediaPlayer().isPlaying() : false;
						}

						@Override
						public int getBufferPercentage() {
							return mCurrentBuffer;
						}

						@Override
						public boolean isFullScreen() {
							// Full screen means the activity requested a landscape orientation;
							// the device's actual orientation is not checked.
							return mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
						}

						@Override
						public void toggleFullScreen() {
							if (isFullScreen()) {
								mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							} else {
								// SENSOR_LANDSCAPE exists only from Gingerbread on, so older
								// versions get plain landscape.
								mActivity.setRequestedOrientation(
										Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
												: ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
							}
						}

						@Override
						public void exit() {
							if (isFullScreen()) {
								mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							}
						}

						@Override
						public boolean isComplete() {
							// Always reports playback as not complete.
							return false;
						}
					})
							.withVideoTitle("")
							.withVideoView(item.videoPlayerView)
							.canControlBrightness(true)
							.canControlVolume(true)
							.canSeekVideo(false)
							.exitIcon(R.drawable.n_vg_video_top_back)
							.pauseIcon(R.drawable.n_vg_ic_media_pause)
							.playIcon(R.drawable.n_vg_ic_media_play)
							.build(item.videoPlayerViewParent);
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Treats the timestamp as milliseconds since the epoch and formats it as dd/MM/yyyy in the
	 * device's default time zone. Example: 0 gives "01/01/1970" in a UTC zone. Any exception gives
	 * "".
	 */
	public static String getDateCurrentTimeZone(long timestamp) {
		try {
			java.util.Date time = new java.util.Date(timestamp);
			// A new formatter is made on every call, since SimpleDateFormat is not thread-safe.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			return sdf.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Starts the leaderboard screen for the given leaderboard and game ids from the adapter's
	 * activity. Failures are printed and nothing opens.
	 */
	public void getLeaderboardIntent(String leaderboardId, String gameId) {
		try {
			Intent intent = Games.Leaderboards.getLeaderboardIntent(mRenlavelClient, leaderboardId, gameId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the tournament detail screen with the client's own tournament action listener.
	 * Failures are printed.
	 */
	public void openTournamentDetailsAct(String tournamentId) {
		try {
			Games.Tournaments.openTournamentDetailAct(mRenlavelClient, tournamentId, null, mRenlavelClient.getTournamentActionListener(), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used by the controller callbacks, so they do nothing or return 0 or false before the player
	 * view has a media player.
	 */
	private boolean isMediaPlayerValid(VideoPlayerView videoPlayerView) {
		return videoPlayerView != null && videoPlayerView.getMediaPlayer() != null;
	}
}
