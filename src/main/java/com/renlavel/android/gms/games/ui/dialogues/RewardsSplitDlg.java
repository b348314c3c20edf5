/*
 * Shows the prize split for one tournament, with one row for each rank covered by the tournament's
 * reward breakdowns. showRewardsplit stores the activity in a static field and opens the dialog,
 * and the activity is later used for sizing and for the inline currency images. The tournament is
 * kept per instance and read in onCreate, which builds the rank map, sizes the panel and draws a
 * rank and value row for each key. The close button cancels the dialog, which clears the static
 * activity.
 */
package com.renlavel.android.gms.games.ui.dialogues;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.ViewUtils;
import com.renlavel.android.gms.games.R;
import com.renlavel.android.gms.games.tournament.RewardBreakdown;
import com.renlavel.android.gms.games.tournament.Tournament;
import com.renlavel.android.gms.games.ui.HtmlImageGetter;

import java.util.LinkedHashMap;
import java.util.Set;

public class RewardsSplitDlg extends Dialog {


    public static int DIALOG_TYPE_REWARDS_HISTORY = 1;
    public static int DIALOG_TYPE_PENDING_REWARDS = 2;

    // Views
    private LinearLayout vg_all_rewards;
    private TextView vg_header, vg_btn_claim;
    private RelativeLayout vg_claim_main_view;


    private int screenWidth = 0, screenHeight = 0;
    /**
     * Static and shared across instances. It is set by showRewardsplit and the constructor,
     * cleared by cancel, and read by setLayoutParam and the row image spans.
     */
    private static Activity mActivity = null;
    private Tournament currTournament;


    /**
     * requestWindowFeature runs before onCreate sets the content view, which Android requires for
     * window features.
     */
    public RewardsSplitDlg(Activity activity, Tournament currTournament) {

        super(activity, R.style.Theme_Dialog_trabsparent);
        this.currTournament = currTournament;
        mActivity = activity;
        getDeviceWidth();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    public static void showRewardsplit(
            Activity activity,
            Tournament currTournament) {
        if (activity != null) {
            mActivity = activity;
            RewardsSplitDlg iAlertDialog = new RewardsSplitDlg(mActivity, currTournament);
            iAlertDialog.setCanceledOnTouchOutside(false);
            iAlertDialog.show();
            iAlertDialog.setCanceledOnTouchOutside(false);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.n_vg_dlg_reward_plitlist);
        LinearLayout vg_all_rewards = (LinearLayout) findViewById(R.id.vg_all_rewards);
        vg_claim_main_view = (RelativeLayout) findViewById(R.id.vg_claim_main_view);


        // The sizing, the close handler, the header background and the rows are set up only when
        // the tournament has at least one breakdown.
        if (currTournament.getRewardBreakDown() != null && currTournament.getRewardBreakDown().size() > 0) {

            // one row per rank, each mapped to the breakdown that covers it
            LinkedHashMap<String, RewardBreakdown> hm = new LinkedHashMap<String, RewardBreakdown>();


            for (int i = 0; i < currTournament.getRewardBreakDown().size(); i++) {
                RewardBreakdown breakdown = currTournament.getRewardBreakDown().get(i);
                // Both bounds are inclusive. For example, min 4 and max 6 give keys "4", "5" and
                // "6", and min above max adds nothing. Where ranges overlap, the later breakdown
                // replaces the value but the key keeps its first position.
                for (int rank = breakdown.getMinPlayers(); rank <= breakdown.getMaxPlayers(); rank++) {
                    hm.put(rank + "", breakdown);
                }
            }


            // Iterates in insertion order, so the rows follow the order of the breakdown list and
            // of the ranks inside each range.
            Set<String> namesSet = hm.keySet();


            // The row count decides the panel height in portrait.
            setLayoutParam(namesSet);

            if (vg_all_rewards != null) {
                vg_all_rewards.removeAllViews();
            }


            TextView vg_btn_close = (TextView) findViewById(R.id.vg_btn_close);
            vg_btn_close.setClickable(true);
            vg_btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cancel() also dismisses, and clears the static activity.
                    RewardsSplitDlg.this.cancel();
                }
            });


            LinearLayout headerRow = (LinearLayout) findViewById(R.id.hddddddddddddd);
            headerRow.setBackground(ViewUtils.generateBackgroundWithShadow(headerRow, R.color.n_vg_semi_blue, R.dimen.dp_12,
                    R.color.back_color_transparent, R.dimen.dp_0, 0, R.dimen.dp_12, R.dimen.dp_12, R.dimen.dp_0, R.dimen.dp_0));


            // Each row shows the rank key and an HTML img tag for the currency icon followed by
            // the value, rendered by HtmlImageGetter. For example, rank "1" with value "500" reads
            // as the icon and then 500.
            for (String key : namesSet) {
                LayoutInflater inflater = getLayoutInflater();
                View rowView = inflater.inflate(R.layout.n_vg_layout_prize_row, null);
                TextView heading2 = (TextView) rowView.findViewById(R.id.heading2);
                TextView heading3 = (TextView) rowView.findViewById(R.id.heading3);
                heading2.setText("" + key);
                String htmlString = "<img  src=\"" + hm.get(key).getCurrencyIcon() + "\" > " + hm.get(key).getRewardvalue();
                heading3.setText(HtmlImageGetter.getSpan(mActivity, heading3, htmlString));
                vg_all_rewards.addView(rowView);

            }

        }

    }


    /**
     * In landscape the panel is a square with the screen height as its side. In portrait it has
     * full width and half the height for up to five rows, otherwise the full height minus the
     * dialog padding dimension. For example, 1920 pixels tall with 8 rows and 100 pixels of
     * padding gives 1820.
     */
    private void setLayoutParam(Set<String> namesSet) {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vg_claim_main_view.getLayoutParams();
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = screenHeight;
                params.height = screenHeight;
            } else {
                params.width = screenWidth;
                if (namesSet.size() <= 5) {
                    params.height = screenHeight / 2;
                } else {
                    params.height = screenHeight - (int) mActivity.getResources().getDimension(R.dimen.n_vg_dlg_padding);
                }
            }
            vg_claim_main_view.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDeviceWidth() {
        if (mActivity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } else {
            screenWidth = 0;
            screenHeight = 0;
        }
    }

    /**
     * Only the static activity is cleared here; the tournament stays on the instance.
     */
    @Override
    public void cancel() {
        super.cancel();
        mActivity = null;

    }

}//END OF CLASS
