/*
 * One Robolectric test of the launcher: loading the festivals, grouping them into month cards, and
 * the intents and flag its two buttons produce.
 */
package com.dm.apps.hindicalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.hindicalender.Rss.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startFillsFestivalsShowsMonthCardsAndOpensBothScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets the RecyclerViews bind and lay out their children, so getChildAt below finds
        // the first card and its first row.
        ShadowLooper.idleMainLooper();

        assertEquals(57, Constants.array_festlist.size());
        assertEquals("जनवरी", Constants.array_festlist.get(0).month);
        RecyclerView cards = home.findViewById(R.id.festival_list);
        // 57 rows form 24 month cards. The first card, January, holds four festivals, and लोहड़ी
        // is listed first.
        assertEquals(24, cards.getAdapter().getItemCount());
        RecyclerView firstCard = cards.getChildAt(0).findViewById(R.id.fest_list);
        assertEquals(4, firstCard.getAdapter().getItemCount());
        TextView firstFestival = firstCard.getChildAt(0).findViewById(R.id.festival);
        assertEquals("लोहड़ी", firstFestival.getText().toString());

        home.findViewById(R.id.btn_calendar).performClick();
        Intent calendar = shadowOf(home).getNextStartedActivity();
        assertEquals(CalenderActivity.class.getName(), calendar.getComponent().getClassName());
        home.findViewById(R.id.btn_panchang).performClick();
        Intent panchang = shadowOf(home).getNextStartedActivity();
        assertEquals(PanchangActivity.class.getName(), panchang.getComponent().getClassName());
        // The flag is static, so it stays set after the click for anything else running in the
        // same process.
        assertTrue(DilipHelper.is_come_from_home);
    }
}
