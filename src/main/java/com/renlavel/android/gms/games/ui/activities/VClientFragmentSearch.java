/*
 * A player-search screen: text of three or more characters in the search field starts a paged
 * search through Games.Players, either among the current player's friends or among all players, by
 * user name or by user id. Each answer is handled on the UI thread and turned into Invitee rows
 * for the adapter. Scrolling near the end of the list asks for the next page. The text watcher,
 * the friends/all switch, the type popup and the scroll listener all share pageCount, loading,
 * searchType and currToggleVal, and all of them end up in loadSearchString.
 */
package com.renlavel.android.gms.games.ui.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.android.gms.common.api.RenlavelClient;
import com.renlavel.android.gms.common.api.ResultCallback;
import com.renlavel.android.gms.games.Games;
import com.renlavel.android.gms.games.GamesStatusCodes;
import com.renlavel.android.gms.games.Player;
import com.renlavel.android.gms.games.PlayerBuffer;
import com.renlavel.android.gms.games.Players;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.ui.adapters.Invitee;
import com.renlavel.android.gms.games.ui.adapters.VClientFragSearchAdapter;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

public class VClientFragmentSearch extends Fragment implements View.OnClickListener {
    private View mRootview = null;
    /**
     * Static, so every instance uses the client from the most recent newInstance call, and
     * onCreateView reads it from here.
     */
    private static RenlavelClient renlavelClient =null;
    private RecyclerView searchFriends =null;
    private TextView search_text =null;
    private SwitchButton toggleSwitch =null;
    private EditText tv_search_contact =null;
    private ImageView ic_clearserach =null;
    private LinearLayout n_vg_searchtype_list = null;
    private TextView n_vg_search_type_text = null;
    private ImageView ic_serach_contact = null;

    private  LinearLayout n_vg_player_type = null;
    /**
     * Switch state: 1 (checked) runs searchPlayers over all players, 0 runs searchPlayersFriend
     * over the current player's friends.
     */
    private int currToggleVal = 1;
    /**
     * The next page to request; a fresh query resets it to 0, and a callback adds 1 only when a
     * page comes back with players.
     */
    private int pageCount = 0;
    /**
     * Built on the first popupMenu call and reused by every later call.
     */
    PopupWindow popupWindow;
    /*  searchType:
        2 - search by user name, 1 - search by user id
     */
    private int searchType = 2;
    /**
     * Created in onCreateView; its participant list holds the rows on screen.
     */
    private VClientFragSearchAdapter	mAdapter = null;

    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * The next page is requested once the last visible position is within this many rows of the
     * item count.
     */
    private int visibleThreshold = 5;
    /**
     * Blocks duplicate page requests: set before a request goes out and cleared only when a page
     * returns players.
     */
    private boolean loading;
    private boolean isEndless = false;

    /**
     * Static method which uses to return the fragment instance
     * @param position
     * @return tabInstance
     */

    public static VClientFragmentSearch newInstance(int position, RenlavelClient mRenlavelClient) {
        // The client goes into the static field before the instance exists.
        renlavelClient = mRenlavelClient;
        VClientFragmentSearch tabInstance = new VClientFragmentSearch();
        Bundle bundle = new Bundle();
        // Stored under "index"; onCreateView reads only the "source" key, which defaults to "".
        bundle.putInt("index", position);
        tabInstance.setArguments(bundle);
        return tabInstance;
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String source = "";
        if (args != null) {
            source = args.getString("source","");
        }

        mRootview = LayoutInflater.from(getActivity()).inflate(R.layout.n_vg_view_frag_search, container, false);
        n_vg_player_type = mRootview.findViewById(R.id.n_vg_player_type);

        // Coming from search ("fromsearch", any case) hides the row holding the friends/all
        // switch; otherwise it is shown.
        if(source.equalsIgnoreCase("fromsearch")){
            n_vg_player_type.setVisibility(View.GONE);
        }else {
            n_vg_player_type.setVisibility(View.VISIBLE);
        }
        searchFriends = mRootview.findViewById(R.id.searchFriends);

        // Final so the anonymous scroll listener can read its counts.
        final LinearLayoutManager managerVerticl = new LinearLayoutManager(getActivity());
        managerVerticl.setOrientation(LinearLayoutManager.VERTICAL);
        searchFriends.setLayoutManager(managerVerticl);
        searchFriends.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = managerVerticl.getItemCount();
                lastVisibleItem = managerVerticl.findLastVisibleItemPosition();
                // Example: with 20 rows and last visible position 15, 20 <= 15 + 5, so a request
                // is made. Lists with fewer than 20 participants never request another page.
                if (!loading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)
                        && mAdapter.getmParticipants().size()>=20) {
                    loading = true;
                    // The loading row is added before the request; the callback removes it with
                    // removeLoadingView.
                    mAdapter.addLoadingView(searchFriends);
                    // Uses the field pageCount and false, so the results are appended to the rows
                    // already shown.
                    loadSearchString( tv_search_contact.getText().toString(),pageCount,false);
                }

            }
        });
        search_text = mRootview.findViewById(R.id.search_text);
        toggleSwitch = mRootview.findViewById(R.id.toggleSwitch);
        tv_search_contact =  mRootview.findViewById(R.id.tv_search_contact);
        tv_search_contact.addTextChangedListener(edittextWatcher);

        ic_clearserach = mRootview.findViewById(R.id.ic_clearserach);
        ic_clearserach.setOnClickListener(this);

        n_vg_searchtype_list = mRootview.findViewById(R.id.n_vg_searchtype_list);
        n_vg_searchtype_list.setOnClickListener(this);
        n_vg_search_type_text = mRootview.findViewById(R.id.n_vg_search_type_text);

        ic_serach_contact = mRootview.findViewById(R.id.ic_serach_contact);;

        toggleSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
             if(isChecked){

                 currToggleVal = 1;

             }else{
                 currToggleVal = 0;

             }
             // Changing the filter restarts at page 0. Text of 1–2 characters returns without a
             // request, and empty text does nothing.
             pageCount = 0;
                if(tv_search_contact.getText().toString().length()>0) {
                    if(tv_search_contact.getText().toString().length() < 3){

                        return;
                    }
                    // Shows the query at once, before any answer arrives.
                    search_text.setText("Searching for..." + tv_search_contact.getText().toString());
                    // Passes true, so the callback clears the current rows before
                    // applying the results of the new filter.
                    loadSearchString(tv_search_contact.getText().toString(), pageCount,true);
                }

            }
        });

        // Stays "" when there is no current player or it has no id; the adapter gets this value.
        String currentPlayerId = "";
        Player player = Games.Players.getCurrentPlayer(renlavelClient);
        if(player != null && player.getPlayerId() != null){
            currentPlayerId = player.getPlayerId();
        }

        mAdapter = new VClientFragSearchAdapter(getActivity(),renlavelClient,new ArrayList<Invitee>(),currentPlayerId);
        searchFriends.setAdapter(mAdapter);

        return mRootview;
    }



    /**
     * Emptying the field also fires the watcher's empty branch; the rows are then cleared here as
     * well.
     */
    @Override public void onClick(View view) {
        if (view.getId() == R.id.ic_clearserach) {
            tv_search_contact.setText("");
            search_text.setText("Enter atleast 3 characters...");
            mAdapter.getmParticipants().clear();
            mAdapter.notifyDataSetChanged();

        }else if (view.getId() == R.id.n_vg_searchtype_list) {
            // The order matters: the popup listener maps position 0 to searchType 2 (user name)
            // and any other position to 1 (user id).
            ArrayList<String> buttonsNames=new ArrayList<String>();
            buttonsNames.add("User Name");
            buttonsNames.add("User Id");
            popupMenu(view, buttonsNames);
        }
    }



    /**
     * Only afterTextChanged does anything; the other two callbacks are empty.
     */
    TextWatcher edittextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Any text swaps the search icon for the clear icon.
            if(s.toString().length() > 0){
                ic_serach_contact.setVisibility(View.GONE);
                ic_clearserach.setVisibility(View.VISIBLE);
                // Below three characters the old rows are cleared and the prompt is shown, without
                // a request.
                if(s.toString().length() < 3){
                    if(mAdapter != null && mAdapter.getmParticipants() != null
                            && mAdapter.getmParticipants().size()>0){
                        mAdapter.getmParticipants().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    search_text.setVisibility(View.VISIBLE);
                    search_text.setText("Enter atleast 3 characters...");

                    return;
                }
                search_text.setText("Searching for..." + s.toString());
                // A fresh query starts at page 0. Setting loading keeps the scroll listener from
                // requesting another page while the first one is pending.
                pageCount = 0;
                loading = true;

                loadSearchString(s.toString(), pageCount,true);

            }else{
                ic_serach_contact.setVisibility(View.VISIBLE);
                ic_clearserach.setVisibility(View.GONE);
                search_text.setVisibility(View.VISIBLE);
                search_text.setText("Enter atleast 3 characters...");
                if(mAdapter != null && mAdapter.getmParticipants() != null
                        && mAdapter.getmParticipants().size()>0){
                    mAdapter.getmParticipants().clear();
                    mAdapter.notifyDataSetChanged();
                }

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };


    /**
     * Runs a search for one page. The pageCount parameter shadows the field: checks of pageCount
     * inside the callbacks test the page that was requested, while
     * VClientFragmentSearch.this.pageCount is the next page to ask for. fromedittext true marks a
     * fresh query (typed, or a changed filter) whose results replace the list.
     */
    private synchronized void loadSearchString(String str, int pageCount, boolean fromedittext){
        try{
            // The request carries one type, the one chosen in the popup.
            int[] types = {searchType};
            if(currToggleVal == 0){
                // friends
                Player player = Games.Players.getCurrentPlayer(renlavelClient);
                // The friends search also passes the current player's id.
                Games.Players.searchPlayersFriend(renlavelClient, types,
                        str, pageCount, player.getPlayerId())
                        .setResultCallback(new ResultCallback<Players.LoadPlayersResult>() {
                            @Override public void onResult(final Players.LoadPlayersResult loadPlayersResult) {

                                // Results may arrive off the main thread, and everything below
                                // touches views; a fragment that has left its screen drops them,
                                // and so does a query that the search field no longer holds.
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        // Drops stale answers: if "abc" was sent and the field now
                                        // reads "abcd", the "abc" results are ignored.
                                        if (!str.equals(tv_search_contact.getText().toString())) {
                                            return;
                                        }
                                        searchFriends.requestFocus();

                                        // The loading row comes out before the list is changed.
                                        mAdapter.removeLoadingView();

                                       // Old rows are cleared only when the answer to a fresh
                                       // query arrives, so they stay visible until then.
                                       if( fromedittext && mAdapter != null
                                               && mAdapter.getmParticipants().size()>0){
                                           mAdapter.getmParticipants().clear();
                                           mAdapter.notifyDataSetChanged();
                                       }
                                        if (loadPlayersResult != null && loadPlayersResult.getStatus() != null
                                                && loadPlayersResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                             PlayerBuffer playerBuffer = loadPlayersResult.getPlayers();

                                            // Only a page with players advances the field: after
                                            // page 0 returns players, the field becomes 1 and the
                                            // next scroll requests page 1.
                                            if (playerBuffer != null && playerBuffer.getCount() > 0) {
                                                loading = false;
                                                VClientFragmentSearch.this.pageCount =VClientFragmentSearch.this.pageCount+ 1;

                                                ArrayList<Invitee> inviteeList = new ArrayList<Invitee>();
                                                Invitee invitee = null;

                                                for (Player invitedPlayer : playerBuffer) {
                                                    invitee = new Invitee();
                                                    invitee.player = invitedPlayer;
                                                    invitee.itemType = 1;   //Set invite item type
                                                    invitee.selectionStatus = false;

                                                    inviteeList.add(invitee);
                                                }

                                                if(inviteeList.size()>0){
                                                    search_text.setText("Searching for..." + str);
                                                    mAdapter.updateFriends(inviteeList);
                                                }else{
                                                    // This pageCount is the parameter, so "No results"
                                                    // and the clearing apply only to the first page. An
                                                    // empty later page keeps the existing rows, and
                                                    // loading stays true.
                                                    if(pageCount == 0){
                                                        search_text.setText("No results found with..." + str);
                                                        mAdapter.getmParticipants().clear();
                                                        mAdapter.notifyDataSetChanged();
                                                    }

                                                }


                                            }else{
                                                if(pageCount == 0){
                                                    search_text.setText("No results found with..." + str);
                                                    mAdapter.getmParticipants().clear();
                                                    mAdapter.notifyDataSetChanged();

                                                }
                                            }
                                             }else{

                                            // A missing result or a status other than STATUS_OK
                                            // gets the same first-page-only treatment.
                                            if(pageCount == 0){
                                                search_text.setText("No results found with..." + str);
                                                mAdapter.getmParticipants().clear();
                                                mAdapter.notifyDataSetChanged();


                                            }
                                        }

                                        // After any outcome, focus goes back to the search field.
                                        tv_search_contact.requestFocus();

                                    }
                                });

                            }
                        });



            }else {

                // The all-players search, handled by the same callback as the friends path except
                // that no player id is sent.
                Games.Players.searchPlayers(renlavelClient, types,
                        str, pageCount)
                        .setResultCallback(new ResultCallback<Players.LoadPlayersResult>() {
                            @Override public void onResult(final Players.LoadPlayersResult loadPlayersResult) {

                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        // The same stale-query check as in the friends path.
                                        if (!str.equals(tv_search_contact.getText().toString())) {
                                            return;
                                        }
                                        searchFriends.requestFocus();

                                        mAdapter.removeLoadingView();

                                        // The same clearing of old rows, used only for fresh
                                        // queries.
                                        if( fromedittext && mAdapter != null
                                                && mAdapter.getmParticipants().size()>0){
                                            mAdapter.getmParticipants().clear();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        if (loadPlayersResult != null && loadPlayersResult.getStatus() != null
                                                && loadPlayersResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                             PlayerBuffer playerBuffer = loadPlayersResult.getPlayers();

                                            // As above: only a page with players clears loading
                                            // and advances the field pageCount.
                                            if (playerBuffer != null && playerBuffer.getCount() > 0) {
                                                loading = false;
                                                VClientFragmentSearch.this.pageCount =VClientFragmentSearch.this.pageCount+ 1;

                                                ArrayList<Invitee> inviteeList = new ArrayList<Invitee>();
                                                Invitee invitee = null;

                                                for (Player invitedPlayer : playerBuffer) {
                                                    invitee = new Invitee();
                                                    invitee.player = invitedPlayer;
                                                    invitee.itemType = 1;   //Set invite item type
                                                    invitee.selectionStatus = false;

                                                    inviteeList.add(invitee);
                                                }

                                                if(inviteeList.size()>0){
                                                    search_text.setText("Searching for..." + str);
                                                    mAdapter.updateFriends(inviteeList);
                                                }else{
                                                    // Again the parameter pageCount, so only the first
                                                    // page reports "No results".
                                                    if(pageCount == 0){
                                                        search_text.setText("No results found with..." + str);
                                                        mAdapter.getmParticipants().clear();
                                                        mAdapter.notifyDataSetChanged();
                                                    }

                                                }


                                            }else{
                                                if(pageCount == 0){
                                                    search_text.setText("No results found with..." + str);
                                                    mAdapter.getmParticipants().clear();
                                                    mAdapter.notifyDataSetChanged();

                                                }
                                            }
                                             }else{

                                            // For page 0, a failed status also clears the rows and
                                            // shows "No results".
                                            if(pageCount == 0){
                                                search_text.setText("No results found with..." + str);
                                                mAdapter.getmParticipants().clear();
                                                mAdapter.notifyDataSetChanged();


                                            }
                                        }

                                        tv_search_contact.requestFocus();

                                    }
                                });



                            }
                        });

            }




        }catch(Exception e){
            // An exception thrown while sending the request is printed and dropped; no callback
            // runs, so loading and any loading row stay as they were.
            e.printStackTrace();
        }
    }



    /**
     * Because the window is built only once, the names passed on the first call are the ones shown
     * from then on.
     */
    public void popupMenu(View view, final ArrayList<String> buttonsNames){


        // All setup happens inside this check; later calls only show the window again.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getActivity());
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

            LayoutInflater inflater = getLayoutInflater();
            View popup_view = inflater.inflate(R.layout.n_layout_popup_overflow_leaderboards,null);
            ListView popup_listvw = (ListView) popup_view.findViewById(R.id.popup_listvw);

            // display the list of items
            // in a adapter
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                    0, buttonsNames) {


                // Each call inflates a new row and ignores convertView. The 0 resource passed to
                // the constructor is not used because getView is overridden.
                public View getView(int position, View convertView, ViewGroup parent) {

                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View rowView = inflater.inflate(R.layout.n_vg_menu_textitem, null);
                    TextView txtTitle = (TextView) rowView.findViewById(R.id.textMenuitem);
                    txtTitle.setTextColor(getResources().getColor(R.color.txt_color_black));
                    txtTitle.setText(buttonsNames.get(position));

                    return rowView;
                }


            };

            // set our adapter and pass our pop up window contents
            popup_listvw.setSelector(new ColorDrawable(Color.TRANSPARENT));
            popup_listvw.setAdapter(adapter);
            popup_listvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        n_vg_search_type_text.setText(buttonsNames.get(position));

                        // Position 0 ("User Name") selects type 2, and any other position selects
                        // type 1.
                        if (position == 0) {
                            searchType = 2; //User name search
                        } else {
                            searchType = 1;
                        }
                        // Re-runs the current query with the new type from page 0, under the same
                        // 3-character rule as the switch.
                        pageCount = 0;
                        if (tv_search_contact.getText().toString().length() > 0) {
                            if (tv_search_contact.getText().toString().length() < 3) {
                                return;
                            }
                            search_text.setText("Searching for..." + tv_search_contact.getText().toString());
                            // true, so the answer replaces the rows shown under the old type.
                            loadSearchString(tv_search_contact.getText().toString(), pageCount,true);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    popupWindow.dismiss();
                }
            });

            popupWindow.setFocusable(true);
            // some other visual settings
            popupWindow.setWidth(VClientFragmentSearch.this.dpToPx(120));
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(popup_view);
        }

        popupWindow.showAsDropDown(view);
    }


    /**
     * Converts by multiplying by the display density and rounding: 120 dp at 2.625 gives 315 px.
     */
    public int dpToPx(float dp) {
        int d = 0;
        try {
            Resources r = getResources();
            d = Math.round(r.getDisplayMetrics().density * dp);
        } catch (Exception e) {
            e.printStackTrace();
            // If the resources can't be read, for example when the fragment is not attached, the
            // dp value is returned truncated to an int.
            d = (int) dp;
        }
        return d;
    }





}
