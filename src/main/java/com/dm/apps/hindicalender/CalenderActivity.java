/*
 * Shows a swipeable month calendar whose day cells carry festival records, opens a panchang screen
 * for a clicked date, and manages banner and interstitial ads. onCreate opens the festival
 * database and builds the calendar; initCalendarView groups the shared festival list into month
 * buckets keyed by day for the adapter. Each onResume re-runs the ad decision chain, which either
 * hides the ad container or loads a banner plus an interstitial. Pressing back shows a loaded
 * interstitial first and finishes only once it closes, or finishes at once when no ad is ready or
 * ads are removed.
 */
package com.dm.apps.hindicalender;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.hindicalender.Rss.Constants;
import com.dm.apps.hindicalender.adapter.MyVagueAdapter;
import com.dm.apps.hindicalender.classes.Festivals;
import com.dm.apps.hindicalender.database.SQLiteDictionaryQueries;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sch.calendar.entity.Date;
import com.sch.calendar.listener.OnDateClickedListener;
import com.sch.calendar.listener.OnMonthChangedListener;
import com.sch.calendar.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CalenderActivity extends AppCompatActivity {

    /**
     * Pattern for keys naming a whole month, with year and month only, so the day value passed
     * alongside it is not printed.
     */
    private final String MONTH_FORMAT = "yyyyMM";
    /**
     * Pattern for the per-day keys inside each month bucket handed to the adapter.
     */
    private final String DAY_OF_MONTH_FORMAT = "yyyyMMdd";
    CalendarView calendarView;
    public static Activity calender_activity;
    /**
     * Holds the same list object as Constants.array_festlist; rows of one month are expected to
     * sit next to each other, since createFestivalData starts a new bucket whenever the month name
     * changes.
     */
    private ArrayList<Festivals> array_fest_list;
    private ArrayList<Festivals> array_fest_list_by_month;
    private SQLiteDictionaryQueries sqlite_dict_function_query;
    /**
     * Clicked date as "year,month,day" with a 1-based month, passed on to the panchang screen.
     */
    String selected_date;
    MyVagueAdapter vagueAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes must come before setContentView; requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_calender);

        // Static handle to the newest instance; each onCreate overwrites it and onDestroy clears it.
        calender_activity = this;

        calendarView = findViewById(R.id.cal_view);
        sqlite_dict_function_query = new SQLiteDictionaryQueries(this);
        // Opened for reading here so the per-month festival queries can use the database later;
        // onDestroy closes it.
        sqlite_dict_function_query.openToRead();

        initCalendarView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sqlite_dict_function_query.close();
        calender_activity = null;
    }

    /**
     * Configures drag and fling paging without zoom, a Hindi-locale month title, the month and
     * date listeners, and finally the festival adapter. createFestivalData runs synchronously
     * here, so Constants.array_festlist must already be filled and non-empty.
     */
    private void initCalendarView() {
        // 设置拖拽模式
        calendarView.setCanDrag(true);
        // 禁用缩放
        calendarView.setScaleEnable(false);
        // 是否显示超出本月的日期
        calendarView.setShowOverflowDate(true);
        // 启用 Fling 滑动
        calendarView.setCanFling(true);

        // 自定义月份标题格式
        calendarView.setTitleFormat("MMMM-yyyy", new Locale("hi"));

        // 月份改变事件监听
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(Date date) {
                Log.e("calendarView", "MonthChanged called");
                calendarView.showButton(date);
            }
        });

        // 日期点击事件监听
        calendarView.setOnDateClickedListener(new OnDateClickedListener() {
            @Override
            public void onDateClicked(View view, int year, int month, int day) {
                Constants.cal_panchnag = true;
                // The listener reports months from 0, matching convertMonthtoInt, so one is added;
                // e.g. clicking 5 March 2021 (month 2) yields "2021,3,5".
                selected_date = String.format("%s,%s,%s", year, month+1, day);
                panchangScreen();
            }
        });

        vagueAdapter = new MyVagueAdapter(this, R.layout.layout_action_calendar_item);
        vagueAdapter.setData(createFestivalData());
        calendarView.setVagueAdapter(vagueAdapter);
    }

    /**
     * Parses both texts with the day-abbreviated-month-year pattern in the default locale and
     * reduces the millisecond difference to -1, 0 or 1; e.g. "01-Jan-2021" against "02-Jan-2021"
     * gives -1. A text that fails to parse prints the stack trace and yields 0, the same result as
     * equal dates.
     */
    private int compare_date(String d1_txt, String d2_txt) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
            java.util.Date d1 = format.parse(d1_txt);
            java.util.Date d2 = format.parse(d2_txt);

            // Difference in milliseconds
            long diff = compareTo(d1, d2);
            if (diff < 0) {
                System.out.println("d1 is before d2");
                return -1;
            } else if (diff > 0) {
                System.out.println("d1 is after d2");
                return 1;
            } else {
                System.out.println("d1 is equal to d2");
                return 0;
            }

        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Raw difference in epoch milliseconds, negative when d1 is earlier; compare_date uses only
     * its sign.
     */
    public static long compareTo(java.util.Date d1, java.util.Date d2) {
        return d1.getTime() - d2.getTime();
    }

    /**
     * Clears the shared is_come_from_home flag and passes the clicked date as the "selected_date"
     * extra; this activity stays on the back stack underneath.
     */
    private void panchangScreen() {
        DilipHelper.is_come_from_home = false;
        Intent panchang_screen = new Intent(this, PanchangActivity.class);
        panchang_screen.putExtra("selected_date", selected_date);
        startActivity(panchang_screen);
    }

    /**
     * Builds a single-entry map whose key 0 holds every festival of the given year and month,
     * keyed by yyyyMMdd, using the database opened in onCreate. month is a month name converted
     * per row, and each row's date must parse as a day number; two rows on the same day leave only
     * the later one.
     */
    private Map<Integer, Map<String, Festivals>> createFestivalDataByMonth(String year, String month) {
        Map<Integer, Map<String, Festivals>> map = new HashMap<Integer, Map<String, Festivals>>();
        Map<String, Festivals> subMap = new HashMap<String, Festivals>();
        array_fest_list_by_month = sqlite_dict_function_query.getMonthwiseFestival(year, month);
        map.put(0, subMap);

        for (int i = 0; i < array_fest_list_by_month.size(); i++) {
            int day = Integer.parseInt(array_fest_list_by_month.get(i).date);
            int months = convertMonthtoInt(month);
            Festivals today = array_fest_list_by_month.get(i);
            subMap.put(DateUtil.formatDate(Integer.parseInt(year), months, day, DAY_OF_MONTH_FORMAT), today);
        }

        return map;
    }

    /**
     * Groups the shared festival list into month buckets: each bucket is stored under a yyyyMM key
     * and holds its rows under yyyyMMdd keys. A month that reappears after a different month gets
     * a new bucket that replaces the earlier one under the same key, and same-day rows keep only
     * the last.
     */
    private Map<String, Map<String, Festivals>> createFestivalData() {
        Map<String, Map<String, Festivals>> map = new HashMap<String, Map<String, Festivals>>();
        Map<String, Festivals> subMap = new HashMap<String, Festivals>();

        array_fest_list = Constants.array_festlist;

        // Requires a non-empty list, since get(0) throws otherwise. The first row's day is reused
        // as the day argument for every month key.
        int initial_date = Integer.parseInt(array_fest_list.get(0).date);
        String initial_month = array_fest_list.get(0).month;

        for (int i = 0; i < array_fest_list.size(); i++) {
            int day = Integer.parseInt(array_fest_list.get(i).date);
            String month = array_fest_list.get(i).month;
            int year = Integer.parseInt(array_fest_list.get(i).year);
            int months = convertMonthtoInt(month);
            Festivals today = array_fest_list.get(i);

            // Same month as the previous row: re-putting the current bucket under its key leaves
            // the map unchanged, and the row joins that bucket.
            if (month.equals(initial_month)) {
                map.put(DateUtil.formatDate(year, months, initial_date, MONTH_FORMAT), subMap);
                subMap.put(DateUtil.formatDate(year, months, day, DAY_OF_MONTH_FORMAT), today);
            } else {
                // Month changed: a fresh bucket keeps the previous month's entries under their own
                // key.
                subMap = new HashMap<String, Festivals>();
                map.put(DateUtil.formatDate(year, months, initial_date, MONTH_FORMAT), subMap);
                subMap.put(DateUtil.formatDate(year, months, day, DAY_OF_MONTH_FORMAT), today);
                initial_month = month;
            }
        }
        return map;
    }

    /**
     * Maps the twelve month-name strings to 0-based indices; any other text falls through to 0,
     * the same result as the first month.
     */
    private int convertMonthtoInt(String month_name) {
        int month = 0;
        switch (month_name) {
            case "जनवरी":
                month = 0;
                break;
            case "फरवरी":
                month = 1;
                break;
            case "मार्च":
                month = 2;
                break;
            case "अप्रैल":
                month = 3;
                break;
            case "मई":
                month = 4;
                break;
            case "जून":
                month = 5;
                break;
            case "जुलाई":
                month = 6;
                break;
            case "अगस्त":
                month = 7;
                break;
            case "सितम्बर":
                month = 8;
                break;
            case "अक्टूबर":
                month = 9;
                break;
            case "नवम्बर":
                month = 10;
                break;
            case "दिसम्बर":
                month = 11;
                break;
        }
        return month;
    }

    /* ====================================  Admob Consent  =====================================================*/

    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    /**
     * Removed ads or no network hide the ad area; otherwise users flagged as EEA go through the
     * consent process until ADS_CONSENT_SET is stored, and all other users go straight to
     * AdsProcess.
     */
    private void AdMobConsent() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            HideViews();
        } else {
            if (DilipClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        DilipClass.DoConsentProcess(this, this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        }
    }

    /**
     * Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is stored as true; with the default false
     * the ad area is hidden.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }

    /**
     * Looks the container up each time because this can run before LoadAdMobBannerAd has ever
     * assigned rel_ad_layout.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }


    // ___________  Admob Banner Ad -----
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;

    /**
     * With SHOW_NON_PERSONALIZE_ADS set, the request carries the npa=1 extra through the AdMob
     * adapter; otherwise a plain request is built. Earlier banner views are removed before adding
     * the new one, so repeated resumes leave a single banner in the container.
     */
    private void LoadAdMobBannerAd() {
        //____________________________________________________________________________________
        //========  Non Personalize ad,  GDPR consent  =========
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            banner_adRequest = new AdRequest.Builder().build();
        }
        //____________________________________________________________________________________

        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);

        AdView banner_adView = new AdView(this);
        banner_adView.setAdSize(getAdSize());
        banner_adView.setAdUnitId(DilipHelper.ad_mob_banner_id);  // here  Adaptive banner ad mob  id
        banner_adView.loadAd(banner_adRequest);

        rel_ad_layout.removeAllViews();
        rel_ad_layout.addView(banner_adView);
    }

    /**
     * Converts the display width from pixels to density-independent units for the adaptive banner;
     * e.g. 1080 px at density 2.625 gives 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest;

    /**
     * Builds its request the same way as the banner, creates a new interstitial on each call and
     * starts loading it; closing the shown ad finishes the activity. An exception is only printed,
     * which can leave ad_mob_interstitial null, a case ShowAdMobInterstitialAd handles.
     */
    private void LoadAdMobInterstitialAd() {
        try {
            //====  Ad Request
            //____________________________________________________________________________________
            //========  Non Personalize ad,  GDPR consent  =========
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            //____________________________________________________________________________________

            //=====  Load Ad
            ad_mob_interstitial = new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(DilipHelper.ad_mob_interstitial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);

            //====  Ad Listener
            ad_mob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // close this screen
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With ads enabled and an interstitial loaded, back shows the ad and the activity finishes
     * later from onAdClosed.
     */
    @Override
    public void onBackPressed() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            BackScreen();
        } else {
            ShowAdMobInterstitialAd();
        }
    }

    /**
     * Finishes directly when the ad was never created or has not finished loading, so a back press
     * still leaves the screen.
     */
    private void ShowAdMobInterstitialAd() {
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    private void BackScreen() {
        finish();
    }


    /*================================================================================================================*/

    private String convertIntToMonth(int month) {
        String month_name = null;
        switch (month) {
            case 0:
                month_name = "जनवरी";
                break;
            case 1:
                month_name = "फरवरी";
                break;
            case 2:
                month_name = "मार्च";
                break;
            case 3:
                month_name = "अप्रैल";
                break;
            case 4:
                month_name = "मई";
                break;
            case 5:
                month_name = "जून";
                break;
            case 6:
                month_name = "जुलाई";
                break;
            case 7:
                month_name = "अगस्त";
                break;
            case 8:
                month_name = "सितम्बर";
                break;
            case 9:
                month_name = "अक्टूबर";
                break;
            case 10:
                month_name = "नवम्बर";
                break;
            case 11:
                month_name = "दिसम्बर";
                break;
        }
        return month_name;
    }
}
