/*
 * Reseeds the server, signs in p1, and builds an Intent for the chosen activity from system
 * properties. It runs the activity with Robolectric and lets the main looper run for two seconds
 * so that server replies arrive. It then walks the view tree and prints each visible, non-empty
 * text, indented by depth.
 */
package com.renlavel.android.gms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not part of the suite (its name is no test's): starts one screen here under Robolectric against
 * the stand-in server, with the seeded player p1 signed in, and prints the texts it shows.
 * mvn -B -q test -Dtest=ShowScreen -Dscreen=VClientLeaderboardsListActivity [-Dextras=gameid=game1,directplay=false]
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {

    @Test
    public void show() throws Exception {
        TestServer.reset();
        TestServer.signIn("p1");
        String name = System.getProperty("screen", "VClientLeaderboardsListActivity");
        // A name without a dot is treated as a simple class name in the activities package.
        // asSubclass throws ClassCastException if the class is not an Activity.
        Class<? extends Activity> screen = Class.forName(name.contains(".") ? name
                : "com.renlavel.android.gms.games.ui.activities." + name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Each comma-separated pair is split at its first '='. For example, gameid=game1 becomes a
        // String extra, directplay=false a boolean and level=-3 an int. "TRUE" stays a String
        // because the comparison is case-sensitive. A pair with no '=' is skipped, and that
        // includes the single empty piece from the empty default.
        for (String pair : System.getProperty("extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            if (kv[1].equals("true") || kv[1].equals("false")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            } else if (kv[1].matches("-?\\d+")) {
                intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        try {
            // If no login intent was started, getNextStartedActivity returns null and loginIntent
            // calls getAction on it, which throws NullPointerException.
            TestServer.openLogin();
        } catch (NullPointerException noLogin) {
            // the screen has no client of its own
        }
        long end = System.currentTimeMillis() + 2000;
        // This is a fixed wait rather than a real condition: the lambda becomes true only after
        // two seconds, well inside idleUntil's 10-second limit.
        TestServer.idleUntil(() -> System.currentTimeMillis() > end);
        System.out.println("== " + screen.getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone skips its whole subtree, so no text inside it is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
