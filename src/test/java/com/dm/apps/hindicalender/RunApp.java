package com.dm.apps.hindicalender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import feedserver.PanchangFeedServer;

/**
 * The README's run command: the app in its host, Robolectric, against the panchang feed stand-in.
 * It opens the launcher, follows its two buttons and prints the text of each screen's views. Its
 * name matches none of the test patterns, so `mvn test` leaves it out.
 */
@RunWith(AppTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        PanchangFeedServer feed = new PanchangFeedServer(0);
        System.setProperty("panchang.url", "http://127.0.0.1:" + feed.getPort() + "/rssfeeddata.php?cityname=");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        print(home);

        home.findViewById(R.id.btn_calendar).performClick();
        print(Robolectric.buildActivity(CalenderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get());

        home.findViewById(R.id.btn_panchang).performClick();
        Intent today = shadowOf(home).getNextStartedActivity();
        PanchangActivity panchang = Robolectric.buildActivity(PanchangActivity.class, today).setup().get();
        PanchangActivityTest.waitForFetch(panchang);
        print(panchang);
        feed.stop();
    }

    private static void print(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText().toString().replace("\n", " | "));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
