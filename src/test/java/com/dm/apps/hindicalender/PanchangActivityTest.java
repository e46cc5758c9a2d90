/*
 * Robolectric tests of the panchang screen against a local feed server. The system property
 * panchang.url holds the fetch prefix, ending at cityname=. Fetches finish off the main thread, so
 * waitForFetch keeps idling the main looper until the progress dialog closes. The tests cover the
 * Hindi text of a fetched day, moving between days, and three failure cases: no server, a
 * plain-text body, and a truncated XML body.
 */
package com.dm.apps.hindicalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.hindicalender.Rss.Constants;
import com.dm.apps.hindicalender.Rss.PanchangamData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import feedserver.PanchangFeedServer;

@RunWith(AppTestRunner.class)
public class PanchangActivityTest {
    /**
     * A new server for each test; port 0 lets the system pick a free port.
     */
    private PanchangFeedServer feed;

    @Before
    public void startFeed() throws Exception {
        feed = new PanchangFeedServer(0);
        System.setProperty("panchang.url", "http://127.0.0.1:" + feed.getPort() + "/rssfeeddata.php?cityname=");
        // These tests do not go through HomeActivity, which is where FastSave is otherwise
        // initialised.
        FastSave.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopFeed() {
        feed.stop();
        // Cleared so the URL does not carry over into other test classes running in the same JVM.
        System.clearProperty("panchang.url");
    }

    /** Opens the panchang of a date chosen in the calendar and waits for the first fetch. */
    static PanchangActivity open(String selectedDate) throws InterruptedException {
        // A true cal_panchnag together with a selected_date of "year,month,day" (month one-based)
        // is how the calendar opens this screen.
        Constants.cal_panchnag = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanchangActivity.class);
        intent.putExtra("selected_date", selectedDate);
        PanchangActivity panchang = Robolectric.buildActivity(PanchangActivity.class, intent).setup().get();
        waitForFetch(panchang);
        return panchang;
    }

    /**
     * Waits at most 200 polls of 25 ms, about 5 s. Each poll idles the main looper so the fetch's
     * result is delivered. On timeout it returns without failing, and the caller's assertions
     * report the problem.
     */
    static void waitForFetch(PanchangActivity panchang) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 200 && panchang.dialog.isShowing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(PanchangActivity panchang, int id) {
        return ((TextView) panchang.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFetchedDayInHindiWithBothChoghadiyaLists() throws Exception {
        PanchangActivity panchang = open("2026,12,17");

        assertFalse(panchang.dialog.isShowing());
        // 17 December 2026 is a Thursday. The actual text is the assertion message, so a failure
        // shows it.
        assertTrue(text(panchang, R.id.txt_date), text(panchang, R.id.txt_date).startsWith("गुरुवार\n 17 दिसंबर 2026"));
        assertTrue(text(panchang, R.id.txt_tithi), text(panchang, R.id.txt_tithi).contains("पक्ष"));
        assertTrue(text(panchang, R.id.txt_sunrise), text(panchang, R.id.txt_sunrise).contains("सूर्योदय:\t06:00"));
        // nakshatras that share a name with a month keep the nakshatra's Hindi name
        assertTrue(text(panchang, R.id.txt_nakshtra), text(panchang, R.id.txt_nakshtra).startsWith("पूर्वाभाद्रपद अवधि"));
        // convertHindiValue is private and is called by reflection: "Magha till 21:10" becomes
        // "मघा अवधि 21:10".
        assertEquals("मघा अवधि 21:10", ReflectionHelpers.callInstanceMethod(panchang, "convertHindiValue",
                ReflectionHelpers.ClassParameter.from(String.class, "Magha till 21:10")));
        // Eight periods for the day and eight for the night.
        assertEquals(8, ((RecyclerView) panchang.findViewById(R.id.din_choghdiyalist)).getAdapter().getItemCount());
        assertEquals(8, ((RecyclerView) panchang.findViewById(R.id.rat_choghdiyalist)).getAdapter().getItemCount());
    }

    @Test
    public void nextAndPreviousMoveTheShownDay() throws Exception {
        PanchangActivity panchang = open("2026,12,17");
        // The tithi is kept so the next day's text can be compared against it.
        String tithi = text(panchang, R.id.txt_tithi);

        panchang.findViewById(R.id.btn_next).performClick();
        waitForFetch(panchang);
        assertTrue(text(panchang, R.id.txt_date).startsWith("शुक्रवार\n 18 दिसंबर 2026"));
        assertFalse(tithi.equals(text(panchang, R.id.txt_tithi)));

        panchang.findViewById(R.id.btn_previous).performClick();
        // Both clicks land before the wait, so the screen ends one day before the 17th, on
        // Wednesday the 16th.
        panchang.findViewById(R.id.btn_previous).performClick();
        waitForFetch(panchang);
        assertTrue(text(panchang, R.id.txt_date).startsWith("बुधवार\n 16 दिसंबर 2026"));
    }

    @Test
    public void feedFailuresLeaveTheScreenUsable() throws Exception {
        // With the server stopped, the fetch fails: the tithi stays empty, a toast is shown and
        // the data holds an "ERROR:" key.
        feed.stop();
        PanchangActivity panchang = open("2026,12,17");
        assertEquals("", text(panchang, R.id.txt_tithi));
        assertEquals("Please Check Your Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(Arrays.asList(panchangData(panchang).getKeys()).contains("ERROR:"));
        panchang.findViewById(R.id.btn_next).performClick();
        waitForFetch(panchang);
        assertFalse(panchang.isFinishing());

        // A second server on loopback: the /xml path gets a truncated rss document, and every
        // other path gets plain text.
        HttpServer notFeed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        notFeed.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/xml") ? "<?xml version=\"1.0\"?><rss>" : "Service unavailable").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        notFeed.start();
        System.setProperty("panchang.url", "http://127.0.0.1:" + notFeed.getAddress().getPort() + "/rss?cityname=");
        panchang.findViewById(R.id.btn_next).performClick();
        waitForFetch(panchang);
        // A body that is not XML is kept whole under a single "DATA:" key.
        assertEquals(Arrays.asList("DATA:"), Arrays.asList(panchangData(panchang).getKeys()));
        assertEquals("Service unavailable", panchangData(panchang).getValues()[0]);

        System.setProperty("panchang.url", "http://127.0.0.1:" + notFeed.getAddress().getPort() + "/xml?cityname=");
        panchang.findViewById(R.id.btn_next).performClick();
        waitForFetch(panchang);
        // Stopped only after the wait, so the fetch has already read its response.
        notFeed.stop(0);
        // Truncated XML produces "Parse Error:" and "Data:" keys and leaves the tithi empty.
        assertEquals(Arrays.asList("Parse Error:", "Data:"), Arrays.asList(panchangData(panchang).getKeys()));
        assertEquals("", text(panchang, R.id.txt_tithi));
    }

    private static PanchangamData panchangData(PanchangActivity panchang) {
        // mPanchangamData is private and read by reflection.
        return ReflectionHelpers.getField(panchang, "mPanchangamData");
    }
}
