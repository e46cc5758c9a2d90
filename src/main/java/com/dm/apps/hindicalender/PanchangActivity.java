/*
 * Shows one day's panchang on a Hindi-language screen and lets the user step one day back or
 * forward. A date from the launching intent, or today, is stored in PanchangamData. FetchFeedTask
 * then fetches that day's feed off the main thread, turns an XML reply into key/value pairs and
 * posts code 0 to data_handler, which runs displayList on the main thread. displayList walks the
 * pairs in order, translates English keys and values to Hindi by substring replacement and merges
 * runs of equal keys into one multi-line text per view. The day and night choghadiya lists are
 * rebuilt from the same search date, and on each resume banner and interstitial ads are loaded or
 * hidden according to stored flags.
 */
package com.dm.apps.hindicalender;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.hindicalender.Rss.Constants;
import com.dm.apps.hindicalender.Rss.DPServer;
import com.dm.apps.hindicalender.Rss.DataHandler;
import com.dm.apps.hindicalender.Rss.PanchangamData;
import com.dm.apps.hindicalender.Rss.RssFeedModel;
import com.dm.apps.hindicalender.Rss.UserPreferences;
import com.dm.apps.hindicalender.adapter.DayChoghadiyaRecycleAdapter;
import com.dm.apps.hindicalender.adapter.NightChoghadiyaRecycleAdapter;
import com.dm.apps.hindicalender.classes.Choghadia;
import com.dm.apps.hindicalender.classes.ChoghadiyaUtil;
import com.dm.apps.hindicalender.classes.InfoHolder;
import com.dm.apps.hindicalender.classes.Util;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.victor.loading.rotate.RotateLoading;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Keeps the date being viewed and the last parsed feed in mPanchangamData. All view updates happen
 * on the main thread, and background work reaches them only through data_handler.
 */
public class PanchangActivity extends AppCompatActivity {
    /**
     * Set to the running instance in onCreate; being static, it keeps pointing at the most
     * recently created instance until the next onCreate replaces it.
     */
    public static Activity panchang_activity;
    private static final String PANCHANGAM_CALENDAR_EVENT_TITLE = "Panchangam Event";
    private static final int LOCATION_DIALOG_ID = 1;
    private static final int DATE_DIALOG_ID = 0;
    private String TAG = "RSS FEED ACTIVITY";
    private List<RssFeedModel> mFeedModelList;
    private GestureDetectorCompat gestureDetectorCompat = null;
    /**
     * Day before the search date, rebuilt on each GetChoghadiyaInfo call and handed to the
     * ChoghadiyaUtil methods.
     */
    private Calendar tempCalendar;
    /**
     * Search date read back from mPanchangamData on each GetChoghadiyaInfo call.
     */
    private Calendar currentCalendar;

    private UserPreferences mUserPreferences;
    /**
     * Holds both the date being viewed and the key/value pairs of the last fetch; every fetch and
     * every redraw reads it, and the day buttons shift its date.
     */
    private PanchangamData mPanchangamData;

    TextView txt_date, txt_sunrise, txt_sunset, txt_ayan, txt_moonrise, txt_saka, txt_tithi, txt_nakshtra, txt_Yoga, txt_Karan, txt_sunrasi;
    TextView txt_dumuhrat, txt_vyarjam, txt_abhijit, txt_amrit, txt_anaddai_yog, txt_tamilyog, txt_moonrasi, txt_ritu, txt_vedicritu;
    TextView txt_rahu, txt_yamgand, txt_kulik;
    /**
     * Previouskey and Displayvalue carry state across loop iterations of displayList: the key of
     * the previous pair and the text gathered so far for the current run of equal keys.
     * onPreExecute clears both before each fetch.
     */
    String Previouskey, Displayvalue;
    /**
     * Translated forms of the current pair, set on each iteration of displayList and read by
     * EditDisplayValue.
     */
    String hindiValue, hindiKey;
    ImageView btn_previous, btn_next;
    LinearLayout BasicLayout;
    private Choghadia[] todaysChoghadia;
    /**
     * Day and night slot arrays passed to the two RecyclerView adapters.
     */
    private Choghadia[] rat_todaysChoghadia, din_todaysChoghadia;
    RecyclerView din_choghdiyalist, rat_choghaditalist;
    DayChoghadiyaRecycleAdapter din_chogh_adpt;
    NightChoghadiyaRecycleAdapter rat_chogh_adpt;
    RelativeLayout rel_ad_layout;
    InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest, banner_adRequest;
    RotateLoading rotateLoading;
    /**
     * Progress dialog shown for the length of each FetchFeedTask. It is built in init before the
     * first task starts, because onPreExecute shows it.
     */
    Dialog dialog;
    RelativeLayout panchang_layout;
    SpinKitView spinKitView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; the framework throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_panchang);
        panchang_activity = this;
        // init starts the first fetch before the views below are looked up. The order works
        // because onPostExecute and the handler message both run on the main thread, which is
        // still busy inside onCreate, so displayList cannot reach a view field before it is
        // assigned.
        init();
        txt_date = findViewById(R.id.txt_date);
        txt_sunrise = findViewById(R.id.txt_sunrise);
        txt_sunset = findViewById(R.id.txt_sunset);
        txt_ayan = findViewById(R.id.txt_ayan);
        txt_moonrise = findViewById(R.id.txt_moonrise);
        txt_saka = findViewById(R.id.txt_saka);
        txt_tithi = findViewById(R.id.txt_tithi);
        txt_nakshtra = findViewById(R.id.txt_nakshtra);
        txt_Yoga = findViewById(R.id.txt_Yoga);
        txt_Karan = findViewById(R.id.txt_Karan);
        txt_sunrasi = findViewById(R.id.txt_sunrasi);
        txt_dumuhrat = findViewById(R.id.txt_dumuhrat);
        txt_vyarjam = findViewById(R.id.txt_vyarjam);
        txt_abhijit = findViewById(R.id.txt_abhijit);
        txt_amrit = findViewById(R.id.txt_amrit);
        txt_anaddai_yog = findViewById(R.id.txt_anaddai_yog);
        txt_tamilyog = findViewById(R.id.txt_tamilyog);
        txt_moonrasi = findViewById(R.id.txt_moonrasi);
        txt_ritu = findViewById(R.id.txt_ritu);
        txt_vedicritu = findViewById(R.id.txt_vedicritu);
        txt_rahu = findViewById(R.id.txt_rahu);
        txt_yamgand = findViewById(R.id.txt_yamgand);
        txt_kulik = findViewById(R.id.txt_kulik);
        btn_previous = findViewById(R.id.btn_previous);
        btn_next = findViewById(R.id.btn_next);
        BasicLayout = findViewById(R.id.basic_layout);
        din_choghdiyalist = findViewById(R.id.din_choghdiyalist);
        rat_choghaditalist = findViewById(R.id.rat_choghdiyalist);
        panchang_layout = findViewById(R.id.panchang_layout);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation slideRight = AnimationUtils.loadAnimation(PanchangActivity.this, R.anim.right_slide);
                BasicLayout.startAnimation(slideRight);
                // The date is shifted first so that both the new fetch and GetChoghadiyaInfo read
                // the new day. The choghadiya lists change at once, while the panchang text
                // changes only when the fetch completes.
                mPanchangamData.addOneDay();
                new FetchFeedTask().execute();
                GetChoghadiyaInfo();
            }
        });
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation slideLeft = AnimationUtils.loadAnimation(PanchangActivity.this, R.anim.left_slide);
                BasicLayout.startAnimation(slideLeft);
                // Same order as the next button, one day back.
                mPanchangamData.minusOneDay();
                new FetchFeedTask().execute();
                GetChoghadiyaInfo();
            }
        });
        // First fill of the choghadiya lists, for the date chosen in init.
        GetChoghadiyaInfo();
    }

    /**
     * Rebuilds both choghadiya lists for the current search date. It copies year, month and day
     * into a fresh Calendar one day earlier and asks ChoghadiyaUtil for the full, day and night
     * arrays. It then attaches new layout managers and adapters to both RecyclerViews, replacing
     * what the previous call attached. InfoHolder and Util are prepared first on each call, ahead
     * of the ChoghadiyaUtil calls.
     */
    private void GetChoghadiyaInfo() {
        InfoHolder.setMainActivity(PanchangActivity.this);
        Util.initializePreferences();
        currentCalendar = mPanchangamData.getSearchDate();
        tempCalendar = Calendar.getInstance();
        // Calendar is lenient by default, so day minus one rolls over: on the first of a month the
        // day field becomes 0 and resolves to the last day of the previous month, and on the first
        // of January to the last day of the previous year. Only year, month and day are set, so
        // the time of day keeps the values from getInstance().
        tempCalendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        todaysChoghadia = ChoghadiyaUtil.getChoghadiaArray(tempCalendar);
        din_todaysChoghadia = ChoghadiyaUtil.getdinChoghadiaArray(tempCalendar);
        rat_todaysChoghadia = ChoghadiyaUtil.getratChoghadiaArray(tempCalendar);
        din_choghdiyalist.setLayoutManager(new LinearLayoutManager(PanchangActivity.this));
        din_chogh_adpt = new DayChoghadiyaRecycleAdapter(PanchangActivity.this, din_todaysChoghadia);
        din_choghdiyalist.setAdapter(din_chogh_adpt);
        rat_choghaditalist.setLayoutManager(new LinearLayoutManager(PanchangActivity.this));
        rat_chogh_adpt = new NightChoghadiyaRecycleAdapter(PanchangActivity.this, rat_todaysChoghadia);
        rat_choghaditalist.setAdapter(rat_chogh_adpt);
    }

    /**
     * Chooses the search date and starts the first fetch. When Constants.cal_panchnag is set, the
     * date comes from the intent extra selected_date in the pattern yyyy,MM,dd: a four-digit year,
     * then a two-digit month and a two-digit day, separated by commas. Otherwise today is used.
     */
    private void init() {
        mUserPreferences = new UserPreferences(this);
        mPanchangamData = new PanchangamData(mUserPreferences);
        if (Constants.cal_panchnag) {
            String date = getIntent().getExtras().getString("selected_date", null);
            try {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.setTime(new SimpleDateFormat("yyyy,MM,dd", Locale.ENGLISH).parse(date));
                mPanchangamData.setSearchDate(newCalendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            mPanchangamData.setSearchDate(Calendar.getInstance());
        }
        // Non-cancelable, so a back press cannot dismiss it while a fetch runs; only onPostExecute
        // dismisses it.
        dialog = new Dialog(PanchangActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_progress_dialog);
        rotateLoading = dialog.findViewById(R.id.rotateloading);
        // Must come after the dialog is built: execute runs onPreExecute at once on this thread,
        // and that shows the dialog.
        new FetchFeedTask().execute();
    }

    /**
     * Copies the parsed pairs into the views in feed order, reading keys and values as parallel
     * arrays by index. A run of consecutive pairs with the same key is merged. When the key
     * changes, Displayvalue restarts empty; each matching case calls EditDisplayValue to append
     * the translated value on a new line and then sets the whole text again, so the view ends up
     * showing every line of the run. Keys missing from the switch, such as the error keys added by
     * getPanchangamDataUsingFeed, are skipped.
     */
    private void displayList() {
        try {
            if (mPanchangamData.getKeys() != null) {
                int datasize = mPanchangamData.getValues().length;
                Log.e("datasize:", "" + datasize);
                if (mPanchangamData != null) {
                    for (int i = 0; i < datasize; i++) {
                        // Stops at the first value containing (C); that pair and every pair after
                        // it are never shown.
                        if (mPanchangamData.getValues()[i].toString().contains("(C)")) {
                            break;
                        }
                        {
                            String Key = mPanchangamData.getKeys()[i].toString();
                            // Example: pairs Tithi:/A, Tithi:/B, Nakshtra:/C. The first Tithi:
                            // differs from Previouskey, so Displayvalue resets and becomes A. The
                            // second Tithi: appends, giving A, a newline, then B. Nakshtra:
                            // differs again, so the text restarts at C.
                            if (!Key.equals(Previouskey)) {
                                Previouskey = Key;
                                Displayvalue = "";
                            }
                            // Both translations run for every pair, but hindiKey is read only by
                            // the Sunrise/Set, Ayana, Moonrise and Shaka cases.
                            hindiValue = convertHindiValue(mPanchangamData.getValues()[i].toString());
                            hindiKey = convertHindiKey(mPanchangamData.getKeys()[i].toString());

                            switch (Key) {
                                // The date value is split on commas. The part before the first
                                // comma is drawn at twice the size on the first line, and the
                                // second part goes below it at normal size. Anything after a
                                // second comma is dropped, and a value with no comma makes str[1]
                                // throw, which the outer catch turns into message 99.
                                case "Date:":
                                    String str[] = hindiValue.split(",");
                                    Spannable wordtoSpan = new SpannableString(str[0] + "\n" + str[1]);
                                    wordtoSpan.setSpan(new RelativeSizeSpan(1f), str[0].length(), wordtoSpan.length(), wordtoSpan.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    wordtoSpan.setSpan(new RelativeSizeSpan(2f), 0, str[0].length(), wordtoSpan.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    txt_date.setText(wordtoSpan);
                                    break;
                                case "Sunrise/Set:":
                                    // One pair fills two views. The translated key splits on /
                                    // into the sunrise name and the sunset name, with the key's
                                    // trailing colon still attached to the second. The value
                                    // splits on / into the two times, so both strings need a / or
                                    // the index throws.
                                    String Key2[] = hindiKey.split("/");
                                    String value2[] = hindiValue.split("/");

                                    // The sunrise name has no colon of its own, so one is added.
                                    // For a name of length n the text is name, colon, tab, time:
                                    // the 1.5x span covers 0 to n+1 (the name and its colon), and
                                    // the 1x span starts at n+2, after the tab.
                                    Spannable wordtoSpan4 = new SpannableString(Key2[0] + ":\t" + value2[0]);
                                    wordtoSpan4.setSpan(new RelativeSizeSpan(1f), Key2[0].length() + 2, wordtoSpan4.length(), wordtoSpan4.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    wordtoSpan4.setSpan(new RelativeSizeSpan(1.5f), 0, Key2[0].length() + 1, wordtoSpan4.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    txt_sunrise.setText(wordtoSpan4);

                                    // Here the colon is already part of Key2[1], so only a tab is
                                    // added. The large span covers the first n characters and the
                                    // normal span starts after the tab, at n+1.
                                    Spannable wordtoSpan2 = new SpannableString(Key2[1] + "\t" + value2[1]);
                                    wordtoSpan2.setSpan(new RelativeSizeSpan(1f), Key2[1].length() + 1, wordtoSpan2.length(), wordtoSpan2.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    wordtoSpan2.setSpan(new RelativeSizeSpan(1.5f), 0, Key2[1].length(), wordtoSpan2.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    txt_sunset.setText(wordtoSpan2);
                                    break;
                                case "Ayana:":
                                    // hindiKey still ends with the colon from Ayana:, so the 1.5x
                                    // span over its full length includes the colon. The tab at
                                    // index length is left outside both spans.
                                    EditDisplayValue();
                                    Spannable wordtoSpan3 = new SpannableString(hindiKey + "\t" + Displayvalue);
                                    wordtoSpan3.setSpan(new RelativeSizeSpan(1f), hindiKey.length() + 1, wordtoSpan3.length(), wordtoSpan3.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    wordtoSpan3.setSpan(new RelativeSizeSpan(1.5f), 0, hindiKey.length(), wordtoSpan3.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    txt_ayan.setText(wordtoSpan3);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Moonrise:":
                                    EditDisplayValue();
                                    Spannable wordtoSpan5 = new SpannableString(hindiKey + "\t" + Displayvalue);
                                    wordtoSpan5.setSpan(new RelativeSizeSpan(1f), hindiKey.length() + 1, wordtoSpan5.length(), wordtoSpan5.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    wordtoSpan5.setSpan(new RelativeSizeSpan(1.5f), 0, hindiKey.length(), wordtoSpan5.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    txt_moonrise.setText(wordtoSpan5);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Shaka:":
                                    EditDisplayValue();
                                    Spannable wordtoSpan6 = new SpannableString(hindiKey + "\t" + Displayvalue);
                                    wordtoSpan6.setSpan(new RelativeSizeSpan(1f), hindiKey.length() + 1, wordtoSpan6.length(), wordtoSpan6.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    wordtoSpan6.setSpan(new RelativeSizeSpan(1.5f), 0, hindiKey.length(), wordtoSpan6.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    txt_saka.setText(wordtoSpan6);
                                    Log.e(Key, Displayvalue);
                                    break;
                                // From this case on, each row shows only Displayvalue, without its
                                // key.
                                case "Ritu:":
                                    EditDisplayValue();
                                    txt_ritu.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Vedic Ritu:":
                                    EditDisplayValue();
                                    txt_vedicritu.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Tithi:":
                                    EditDisplayValue();
                                    txt_tithi.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Nakshtra:":
                                    EditDisplayValue();
                                    txt_nakshtra.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Yoga:":
                                    EditDisplayValue();
                                    txt_Yoga.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Karana:":
                                    EditDisplayValue();
                                    txt_Karan.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Rahukalam:":
                                    EditDisplayValue();
                                    txt_rahu.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Yamagandam:":
                                    EditDisplayValue();
                                    txt_yamgand.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Gulikai:":
                                    EditDisplayValue();
                                    txt_kulik.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Abhijit:":
                                    EditDisplayValue();
                                    txt_abhijit.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Durmuhurtam:":
                                    EditDisplayValue();
                                    txt_dumuhrat.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Varjyam:":
                                    EditDisplayValue();
                                    txt_vyarjam.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Amritkalam:":
                                    EditDisplayValue();
                                    txt_amrit.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Sun in:":
                                    EditDisplayValue();
                                    txt_sunrasi.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Moon in:":
                                    EditDisplayValue();
                                    txt_moonrasi.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Tamil Yoga:":
                                    EditDisplayValue();
                                    txt_tamilyog.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                                case "Anandadi Yoga:":
                                    EditDisplayValue();
                                    txt_anaddai_yog.setText(Displayvalue);
                                    Log.e(Key, Displayvalue);
                                    break;
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, "Something was Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any exception while drawing, such as a value missing the separator a split expects,
            // is reported through code 99 as the connection toast. Views filled before the failure
            // keep their new text.
            data_handler.sendMessage(data_handler.obtainMessage(99));
        }
    }

    /**
     * Translates English panchang terms inside a value into Hindi by plain substring replacement,
     * one term after another. Each step works on the output of the steps before it, so order
     * matters. Once a term becomes Devanagari, no later Latin pattern can match it, and a longer
     * term has to be replaced before any shorter term it contains. Words with no entry pass
     * through unchanged.
     */
    private String convertHindiValue(String str) {
        // Weekday names come from the Date: value. The comma split in displayList happens after
        // this translation, and none of these replacements adds a comma, so the split points stay
        // where they were.
        if (str.contains("Sunday")) {
            str = str.replace("Sunday", "रविवार");
        }
        if (str.contains("Monday")) {
            str = str.replace("Monday", "सोमवार");
        }
        if (str.contains("Tuesday")) {
            str = str.replace("Tuesday", "मंगलवार");
        }
        if (str.contains("Wednesday")) {
            str = str.replace("Wednesday", "बुधवार");
        }
        if (str.contains("Thursday")) {
            str = str.replace("Thursday", "गुरुवार");
        }
        if (str.contains("Friday")) {
            str = str.replace("Friday", "शुक्रवार");
        }
        if (str.contains("Saturday")) {
            str = str.replace("Saturday", "शनिवार");
        }


        // Gregorian month names, also from the date value. Each pattern matches anywhere in the
        // text, not only as a whole word; May, for instance, matches those three letters wherever
        // they occur.
        if (str.contains("January")) {
            str = str.replace("January", "जनवरी");
        }
        if (str.contains("February")) {
            str = str.replace("February", "फ़रवरी");
        }
        if (str.contains("March")) {
            str = str.replace("March", "मार्च");
        }
        if (str.contains("April")) {
            str = str.replace("April", "अप्रैल");
        }
        if (str.contains("May")) {
            str = str.replace("May", "मई");
        }
        if (str.contains("June")) {
            str = str.replace("June", "जून");
        }
        if (str.contains("July")) {
            str = str.replace("July", "जुलाई");
        }
        if (str.contains("August")) {
            str = str.replace("August", "अगस्त");
        }
        if (str.contains("September")) {
            str = str.replace("September", "सितंबर");
        }
        if (str.contains("October")) {
            str = str.replace("October", "अक्टूबर");
        }
        if (str.contains("November")) {
            str = str.replace("November", "नवंबर");
        }
        if (str.contains("December")) {
            str = str.replace("December", "दिसंबर");
        }

        if (str.contains("Hemant")) {
            str = str.replace("Hemant", "हेमन्त");
        }
        if (str.contains("Shishira")) {
            str = str.replace("Shishira", "शिशिर");
        }
        if (str.contains("Vasanta")) {
            str = str.replace("Vasanta", "वसन्त");
        }
        if (str.contains("Grishma")) {
            str = str.replace("Grishma", "ग्रीष्म");
        }
        if (str.contains("Varsha")) {
            str = str.replace("Varsha", "वर्षा");
        }
        if (str.contains("Sharad")) {
            str = str.replace("Sharad", "शरद्");
        }
        // Kartikai is checked before Kartika; replacing Kartika first would turn Kartikai into the
        // Hindi word plus a leftover Latin i.
        if (str.contains("Kartikai")) {
            str = str.replace("Kartikai", "कार्तिक");
        }
        if (str.contains("Kartika")) {
            str = str.replace("Kartika", "कार्तिक");
        }
        if (str.contains("Margasira")) {
            str = str.replace("Margasira", "मार्गशीर्ष");
        }
        if (str.contains("Pausha")) {
            str = str.replace("Pausha", "पौष");
        }
        // Magha, Jyeshtha, Shravana and Bhadrapada are nakshatras too. A nakshatra value carries its
        // "till" time, so those are left for the nakshatra entries below.
        if (str.contains("Magha") && !str.contains("till")) {
            str = str.replace("Magha", "माघ");
        }
        if (str.contains("Phalguna")) {
            str = str.replace("Phalguna", "फाल्गुन");
        }
        if (str.contains("Chaitra")) {
            str = str.replace("Chaitra", "चैत्र");
        }
        if (str.contains("Vaishakha")) {
            str = str.replace("Vaishakha", "वैशाख");
        }
        if (str.contains("Jyeshtha") && !str.contains("till")) {
            str = str.replace("Jyeshtha", "ज्येष्ठ");
        }
        if (str.contains("Ashaadha")) {
            str = str.replace("Ashaadha", "आषाढ");
        }
        if (str.contains("Shravana") && !str.contains("till")) {
            str = str.replace("Shravana", "श्रावन");
        }
        // Because of the till guards here, Bhadrapada is left alone inside a nakshatra value, so
        // P.Bhadrapada and U.Bhadrapada still match whole further down.
        if (str.contains("Bhadrapada") && !str.contains("till")) {
            str = str.replace("Bhadrapada", "भाद्रपद");
        }
        if (str.contains("Aashvayuja")) {
            str = str.replace("Aashvayuja", "आश्विन");
        }
        if (str.contains("Adhika")) {
            str = str.replace("Adhika", "अधिक");
        }
        if (str.contains("Nija")) {
            str = str.replace("Nija", "शुद्ध");
        }
        // Shukla Paksha is replaced as a phrase before the lone Shukla entry further down, which
        // would otherwise translate only its first word.
        if (str.contains("Shukla Paksha")) {
            str = str.replace("Shukla Paksha", "शुक्ल पक्ष");
        }
        if (str.contains("Krishna Paksha")) {
            str = str.replace("Krishna Paksha", "कृष्णा पक्ष");
        }
        // Tithi names, each replaced wherever it occurs in the value.
        if (str.contains("Prathama")) {
            str = str.replace("Prathama", "प्रतिपदा");
        }
        if (str.contains("Dvitiiya")) {
            str = str.replace("Dvitiiya", "द्वितीया");
        }
        if (str.contains("Tritiiya")) {
            str = str.replace("Tritiiya", "तृतीया");
        }
        if (str.contains("Chaturthi")) {
            str = str.replace("Chaturthi", "चतुर्थी");
        }
        if (str.contains("Panchami")) {
            str = str.replace("Panchami", "पंचमी");
        }
        if (str.contains("Shashthi")) {
            str = str.replace("Shashthi", "षष्टी");
        }
        if (str.contains("Saptami")) {
            str = str.replace("Saptami", "सप्तमी");
        }
        if (str.contains("Ashtami")) {
            str = str.replace("Ashtami", "अष्टमी");
        }
        if (str.contains("Navami")) {
            str = str.replace("Navami", "नवमी");
        }
        if (str.contains("Dashami")) {
            str = str.replace("Dashami", "दशमी");
        }
        if (str.contains("Ekadashi")) {
            str = str.replace("Ekadashi", "एकादशी");
        }
        if (str.contains("Dvadashi")) {
            str = str.replace("Dvadashi", "द्वादशी");
        }
        if (str.contains("Trayodashi")) {
            str = str.replace("Trayodashi", "त्रयोदशी");
        }
        if (str.contains("Chaturdashi")) {
            str = str.replace("Chaturdashi", "चतुर्दशी");
        }
        if (str.contains("Purnima")) {
            str = str.replace("Purnima", "पूर्णिमा");
        }
        if (str.contains("Amavasya")) {
            str = str.replace("Amavasya", "अमावस्या");
        }
        // Sign names, in the same replace-in-place manner.
        if (str.contains("Mesha")) {
            str = str.replace("Mesha", "मेष");
        }
        if (str.contains("Vrishabha")) {
            str = str.replace("Vrishabha", "वृषभ");
        }
        if (str.contains("Mithuna")) {
            str = str.replace("Mithuna", "मिथुन");
        }
        if (str.contains("Karka")) {
            str = str.replace("Karka", "कर्क");
        }
        if (str.contains("Simha")) {
            str = str.replace("Simha", "सिंह");
        }
        if (str.contains("Kanya")) {
            str = str.replace("Kanya", "कन्या");
        }
        if (str.contains("Tula")) {
            str = str.replace("Tula", "तुला");
        }
        if (str.contains("Vrishchika")) {
            str = str.replace("Vrishchika", "वृश्चिक");
        }
        if (str.contains("Dhanus")) {
            str = str.replace("Dhanus", "धनु");
        }
        if (str.contains("Makara")) {
            str = str.replace("Makara", "मकर");
        }
        if (str.contains("Kumbha")) {
            str = str.replace("Kumbha", "कुम्भ");
        }
        if (str.contains("Mina")) {
            str = str.replace("Mina", "मीन");
        }
        // Karana names.
        if (str.contains("Bava")) {
            str = str.replace("Bava", "बव");
        }
        if (str.contains("Balava")) {
            str = str.replace("Balava", "बालव");
        }
        if (str.contains("Kaulava")) {
            str = str.replace("Kaulava", "कौलव");
        }
        if (str.contains("Taitila")) {
            str = str.replace("Taitila", "तैतिल");
        }
        if (str.contains("Garaja")) {
            str = str.replace("Garaja", "गर");
        }
        if (str.contains("Vanija")) {
            str = str.replace("Vanija", "वणिज");
        }
        if (str.contains("Vishti")) {
            str = str.replace("Vishti", "विष्टि");
        }
        if (str.contains("Shakuni")) {
            str = str.replace("Shakuni", "शकुनि");
        }
        if (str.contains("Chatushpad")) {
            str = str.replace("Chatushpad", "चतुष्पाद");
        }
        if (str.contains("Nagava")) {
            str = str.replace("Nagava", "नाग");
        }
        if (str.contains("Kimstughna")) {
            str = str.replace("Kimstughna", "किस्तुघ्न");
        }
        // Nakshatra names. The P. and U. forms carry their prefix inside the pattern, so each is
        // replaced as one unit.
        if (str.contains("Ashvini")) {
            str = str.replace("Ashvini", "अश्विनी");
        }
        if (str.contains("Bharani")) {
            str = str.replace("Bharani", "भरणी");
        }
        if (str.contains("Krittika")) {
            str = str.replace("Krittika", "कृत्तिका");
        }
        if (str.contains("Rohini")) {
            str = str.replace("Rohini", "रोहिणी");
        }
        if (str.contains("Mrigashirsha")) {
            str = str.replace("Mrigashirsha", "मृगशिर्षा");
        }
        if (str.contains("Aardra")) {
            str = str.replace("Aardra", "आर्द्रा");
        }
        if (str.contains("Punarvasu")) {
            str = str.replace("Punarvasu", "पुनर्वसु");
        }
        if (str.contains("Pushya")) {
            str = str.replace("Pushya", "पुष्य");
        }
        if (str.contains("Aslesha")) {
            str = str.replace("Aslesha", "आश्लेषा");
        }
        // Second pass for Magha: a value that skipped the guarded month check because it contains
        // till gets this form here instead. Jyeshtha and Shravana below follow the same pattern.
        if (str.contains("Magha")) {
            str = str.replace("Magha", "मघा");
        }
        if (str.contains("P.Phalguni")) {
            str = str.replace("P.Phalguni", "पूर्वाफाल्गुनी");
        }
        if (str.contains("U.Phalguni")) {
            str = str.replace("U.Phalguni", "उत्तराफाल्गुनी");
        }
        if (str.contains("Hasta")) {
            str = str.replace("Hasta", "हस्त");
        }
        if (str.contains("Chitra")) {
            str = str.replace("Chitra", "चित्रा");
        }
        if (str.contains("Svaati")) {
            str = str.replace("Svaati", "स्वाती");
        }
        if (str.contains("Vishaakha")) {
            str = str.replace("Vishaakha", "विशाखा");
        }
        if (str.contains("Anuraadha")) {
            str = str.replace("Anuraadha", "अनुराधा");
        }
        if (str.contains("Jyeshtha")) {
            str = str.replace("Jyeshtha", "ज्येष्ठा");
        }
        if (str.contains("Mula")) {
            str = str.replace("Mula", "मूल");
        }
        if (str.contains("P.shadha")) {
            str = str.replace("P.shadha", "पूर्वाषाढा");
        }
        if (str.contains("U.shada")) {
            str = str.replace("U.shada", "उत्तराषाढा");
        }
        if (str.contains("Shravana")) {
            str = str.replace("Shravana", "श्रवण");
        }
        if (str.contains("Dhanishta")) {
            str = str.replace("Dhanishta", "धनिष्ठा");
        }
        if (str.contains("Shatabhisha")) {
            str = str.replace("Shatabhisha", "शतभिषा");
        }
        if (str.contains("P.Bhadrapada")) {
            str = str.replace("P.Bhadrapada", "पूर्वाभाद्रपद");
        }
        if (str.contains("U.Bhadrapada")) {
            str = str.replace("U.Bhadrapada", "उत्तराभाद्रपद");
        }
        if (str.contains("Revati")) {
            str = str.replace("Revati", "रेवती");
        }
        // Yoga names.
        if (str.contains("Shubha")) {
            str = str.replace("Shubha", "शुभ");
        }
        if (str.contains("Shukla")) {
            str = str.replace("Shukla", "शुक्ल");
        }
        if (str.contains("Brahma")) {
            str = str.replace("Brahma", "ब्रह्म");
        }
        if (str.contains("Aindra")) {
            str = str.replace("Aindra", "ऐन्द्र");
        }
        if (str.contains("Vaidhriti")) {
            str = str.replace("Vaidhriti", "वैधृति");
        }
        if (str.contains("Vishkambha")) {
            str = str.replace("Vishkambha", "विष्कुम्भ");
        }
        if (str.contains("Priti")) {
            str = str.replace("Priti", "प्रीति");
        }
        if (str.contains("Aayushman")) {
            str = str.replace("Aayushman", "आयुष्मान");
        }
        if (str.contains("Saubhagya")) {
            str = str.replace("Saubhagya", "सौभाग्य");
        }
        if (str.contains("Shobhana")) {
            str = str.replace("Shobhana", "शोभन");
        }
        if (str.contains("Atiganda")) {
            str = str.replace("Atiganda", "अतिगण्ड");
        }
        if (str.contains("Sukarman")) {
            str = str.replace("Sukarman", "सुकर्मा");
        }
        if (str.contains("Dhriti")) {
            str = str.replace("Dhriti", "धृति");
        }
        if (str.contains("Shuula")) {
            str = str.replace("Shuula", "शूल");
        }
        if (str.contains("Ganda")) {
            str = str.replace("Ganda", "गण्ड");
        }
        if (str.contains("Vriddhi")) {
            str = str.replace("Vriddhi", "वृद्धि");
        }
        if (str.contains("Dhruva")) {
            str = str.replace("Dhruva", "ध्रुव");
        }
        if (str.contains("Vyaghata")) {
            str = str.replace("Vyaghata", "व्याघात");
        }
        if (str.contains("Harshana")) {
            str = str.replace("Harshana", "हर्षण");
        }
        if (str.contains("Vajra")) {
            str = str.replace("Vajra", "वज्र");
        }
        // Siddhi is tested before Siddha, and both give the same Hindi word.
        if (str.contains("Siddhi")) {
            str = str.replace("Siddhi", "सिद्ध");
        }
        if (str.contains("Siddha")) {
            str = str.replace("Siddha", "सिद्ध");
        }
        if (str.contains("Vyatipata")) {
            str = str.replace("Vyatipata", "व्यतीपात");
        }
        if (str.contains("Variyan")) {
            str = str.replace("Variyan", "वारीयन");
        }
        if (str.contains("Parigha")) {
            str = str.replace("Parigha", "परिध");
        }
        if (str.contains("Shiva")) {
            str = str.replace("Shiva", "शिव");
        }
        if (str.contains("Sadhya")) {
            str = str.replace("Sadhya", "साध्य");
        }
        if (str.contains("Guru Astha")) {
            str = str.replace("Guru Astha", "गुरु अस्था");
        }
        if (str.contains("Marana")) {
            str = str.replace("Marana", "मरना");
        }
        if (str.contains("Amrita")) {
            str = str.replace("Amrita", "अमृता");
        }

        if (str.contains("Dakshinayana")) {
            str = str.replace("Dakshinayana", "दक्षिणायन");
        }
        if (str.contains("Uttarayana")) {
            str = str.replace("Uttarayana", "उत्तरायण");
        }
        // Must stay after the guarded month checks above, which look for the English till.
        // Replacing it earlier would make those guards pass and give nakshatra values the month
        // form.
        if (str.contains("till")) {
            str = str.replace("till", "अवधि");
        }


        // From here on, each name is replaced by its Hindi name followed by a short Hindi meaning
        // in brackets.
        if (str.contains("Ananda")) {
            str = str.replace("Ananda", "आनन्द (सिद्धि)");
        }
        if (str.contains("Kaldanda")) {
            str = str.replace("Kaldanda", "कालदण्ड (मृत्यु)");
        }
        if (str.contains("Dhumra")) {
            str = str.replace("Dhumra", "धुम्र (असुख)");
        }
        if (str.contains("Dhaatru")) {
            str = str.replace("Dhaatru", "धाता/प्रजापति (सौभाग्य)");
        }
        if (str.contains("Sowmya")) {
            str = str.replace("Sowmya", "सौम्य (बहुसुख)");
        }
        if (str.contains("Dwanksha")) {
            str = str.replace("Dwanksha", "ध्वांक्ष (धनक्षय)");
        }
        if (str.contains("Dhawaja")) {
            str = str.replace("Dhawaja", "केतु/ध्वज (सौभाग्य)");
        }
        if (str.contains("Sreevatsa")) {
            str = str.replace("Sreevatsa", "श्रीवत्स (सौख्यसम्पत्ति)");
        }
        if (str.contains("Vajra")) {
            str = str.replace("Vajra", "वज्र (क्षय)");
        }
        if (str.contains("Mudgara")) {
            str = str.replace("Mudgara", "मुद्गर (लक्ष्मीक्षय)");
        }
        if (str.contains("Chatra")) {
            str = str.replace("Chatra", "छत्र (राजसन्मान)");
        }
        if (str.contains("Mitra")) {
            str = str.replace("Mitra", "मित्र (पुष्टि)");
        }
        if (str.contains("Manasa")) {
            str = str.replace("Manasa", "मानस (सौभाग्य)");
        }
        if (str.contains("Padma")) {
            str = str.replace("Padma", "पद्म (धनागम)");
        }
        if (str.contains("Lamba")) {
            str = str.replace("Lamba", "लुम्बक (धनक्षय)");
        }
        if (str.contains("Utpatha")) {
            str = str.replace("Utpatha", "उत्पात (प्राणनाश)");
        }
        if (str.contains("Mrutyu")) {
            str = str.replace("Mrutyu", "मृत्यु (मृत्यु)");
        }
        if (str.contains("Kala")) {
            str = str.replace("Kala", "काण (क्लेश)");
        }
        if (str.contains("Siddha")) {
            str = str.replace("Siddha", "सिद्धि (कार्यसिद्धि)");
        }
        if (str.contains("Subha")) {
            str = str.replace("Subha", "शुभ (कल्याण)");
        }
        if (str.contains("Amrutha")) {
            str = str.replace("Amrutha", "अमृत (राजसन्मान)");
        }
        if (str.contains("Musala")) {
            str = str.replace("Musala", "मुसल (धनक्षय)");
        }
        if (str.contains("Gadha")) {
            str = str.replace("Gadha", "गद (भय)");
        }
        if (str.contains("Mathanga")) {
            str = str.replace("Mathanga", "मातङ्ग (कुलवृद्धि)");
        }
        if (str.contains("Rakshasa")) {
            str = str.replace("Rakshasa", "राक्षस (महाकष्ट)");
        }
        if (str.contains("Chara")) {
            str = str.replace("Chara", "चर (कार्यसिद्धि)");
        }
        if (str.contains("Sthira")) {
            str = str.replace("Sthira", "स्थिर (गृहारम्भ)");
        }
        if (str.contains("Vardaman")) {
            str = str.replace("Vardaman", "वर्धमान (विवाह)");
        }
        if (str.contains("Vilambi")) {
            str = str.replace("Vilambi", "विलंबी");
        }
        if (str.contains("Vikaari")) {
            str = str.replace("Vikaari", "विकारी");
        }
        if (str.contains("Shaarvari")) {
            str = str.replace("Shaarvari", "शर्वरी");
        }


        // Returns the fully replaced text; if no pattern matched, the input comes back as it was.
        return str;
    }

    /**
     * Translates English key labels the same way as the values. The trailing colon of each key
     * lies outside the patterns and survives, and the span offsets in displayList rely on that.
     * Compound keys are turned word by word: Vedic Ritu: translates both words, and Sunrise/Set:
     * keeps its / so displayList can split it into two labels.
     */
    private String convertHindiKey(String str) {
        if (str.contains("Sunrise")) {
            str = str.replace("Sunrise", "सूर्योदय");
        }
        // Tested after Sunrise, so in Sunrise/Set: it matches only the second word.
        if (str.contains("Set")) {
            str = str.replace("Set", "सूर्यास्त");
        }
        if (str.contains("Moonrise")) {
            str = str.replace("Moonrise", "चन्द्रोदय");
        }
        if (str.contains("Shaka")) {
            str = str.replace("Shaka", "संवत");
        }
        if (str.contains("Ayana")) {
            str = str.replace("Ayana", "अयन");
        }
        if (str.contains("Vedic")) {
            str = str.replace("Vedic", "वैदिक");
        }
        if (str.contains("Ritu")) {
            str = str.replace("Ritu", "ऋतु");
        }
        if (str.contains("Tithi")) {
            str = str.replace("Tithi", "तिथि");
        }
        if (str.contains("Nakshtra")) {
            str = str.replace("Nakshtra", "नक्षत्र");
        }
        if (str.contains("Yoga")) {
            str = str.replace("Yoga", "योग");
        }
        if (str.contains("Karana")) {
            str = str.replace("Karana", "करण");
        }
        if (str.contains("Rahukalam")) {
            str = str.replace("Rahukalam", "राहु कलाम");
        }
        if (str.contains("Yamagandam")) {
            str = str.replace("Yamagandam", "यम गण्ड");
        }
        if (str.contains("Gulikai")) {
            str = str.replace("Gulikai", "कुलिक");
        }
        if (str.contains("Durmuhurtam")) {
            str = str.replace("Durmuhurtam", "दुर्मुहूर्त");
        }
        if (str.contains("Abhijit")) {
            str = str.replace("Abhijit", "अभिजीत");
        }
        if (str.contains("Varjyam")) {
            str = str.replace("Varjyam", "वर्ज्यम्");
        }
        if (str.contains("Amritkalam")) {
            str = str.replace("Amritkalam", "वर्ज्यम्");
        }
        if (str.contains("Sun in")) {
            str = str.replace("Sun in", "सूर्या राशि");
        }
        if (str.contains("Moon in")) {
            str = str.replace("Moon in", "चंद्र राशि");
        }
        // Tamil Yoga: and Anandadi Yoga: have Yoga translated by the earlier entry and their first
        // word translated here.
        if (str.contains("Tamil")) {
            str = str.replace("Tamil", "तमिल");
        }
        if (str.contains("Anandadi")) {
            str = str.replace("Anandadi", "आनन्दादि");
        }
        return str;
    }

    /**
     * Created during construction on the main thread, so it handles its messages there; this is
     * how background results reach the views. Code 0 draws the rows; 98 and the 99 sent on errors
     * show the connection error.
     */
    private Handler data_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("Response ::", "Member Data...");
                    displayList();
                    break;
                case 98:
                case 99:
                    // Both codes show the same connection message, including failures raised while
                    // drawing in displayList.
                    DilipClass.ShowErrorToast(PanchangActivity.this, "Please Check Your Internet Connection!");
                    break;
            }
        }
    };

    /**
     * Each instance runs one fetch. onPreExecute, on the main thread, shows the progress dialog
     * and clears the merge state; doInBackground loads and parses the feed into mPanchangamData;
     * onPostExecute closes the dialog and posts code 0 so that displayList redraws. Each day
     * button press starts a new instance.
     */
    private class FetchFeedTask extends AsyncTask<Void, Void, Boolean> {
        private String urlLink;

        @Override
        protected void onPreExecute() {
            dialog.show();
            rotateLoading.start();
            // Clearing Previouskey keeps the first pair of the new day from being appended to the
            // last run of the previous day when their keys match.
            Previouskey = "";
            Displayvalue = "";
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            getPanchangamDataUsingFeed();
            // onPostExecute ignores this result and redraws in every case.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            rotateLoading.stop();
            dialog.dismiss();
            // Sent after a failed fetch too; displayList then finds only keys it does not draw, or
            // none at all.
            data_handler.sendMessage(data_handler.obtainMessage(0));
        }
    }

    /**
     * Runs on the background thread. It clears the stored pairs, asks DPServer for the feed of the
     * stored location and date, and fills mPanchangamData: an XML reply is parsed through
     * DataHandler, and any other reply is stored whole under DATA:. Failures are recorded as extra
     * pairs rather than thrown to the caller.
     */
    private void getPanchangamDataUsingFeed() {
        try {
            mPanchangamData.resetKeyValuePairs();
            String panchangamData = DPServer.getPanchangamData(mPanchangamData.getLocationKey(),
                    mPanchangamData.getYear(),
                    mPanchangamData.getMonth(),
                    mPanchangamData.getDay());
            if (panchangamData != null) {
                try {
                    // substring(0, 5) throws on a reply shorter than five characters, and the
                    // catch below records that as a parse error. The comparison ignores case, so
                    // <?XML also counts as XML.
                    if (panchangamData.substring(0, 5).equalsIgnoreCase("<?xml")) {
                        SAXParserFactory spf = SAXParserFactory.newInstance();
                        // DataHandler matches elements by localName, which only a namespace-aware
                        // parser reports on every platform.
                        spf.setNamespaceAware(true);
                        SAXParser sp = spf.newSAXParser();
                        XMLReader xr = sp.getXMLReader();
                        // External entities are never fetched; they resolve to empty content
                        xr.setEntityResolver(new EntityResolver() {
                            @Override
                            public InputSource resolveEntity(String publicId, String systemId) {
                                return new InputSource(new StringReader(""));
                            }
                        });
                        // DataHandler receives mPanchangamData, the object displayList reads
                        // later.
                        DataHandler handler = new DataHandler(mPanchangamData);
                        xr.setContentHandler(handler);
                        // The reply is turned back into bytes with the platform default charset
                        // before the parser reads it.
                        xr.parse(new InputSource(new ByteArrayInputStream(panchangamData.getBytes())));
                    } else {
                        // A non-XML reply becomes a single pair whose key matches no case in
                        // displayList, so it is stored but not drawn.
                        mPanchangamData.addKeyValuePair("DATA:", panchangamData);
                    }
                } catch (Exception e) {
                    // The error text and the raw reply are appended as two pairs; displayList
                    // draws neither key.
                    mPanchangamData.addKeyValuePair("Parse Error:", "Exception1: (" + e.toString() + ") - " + e.getMessage());
                    mPanchangamData.addKeyValuePair("Data:", panchangamData);
                }
            }
        } catch (Exception e) {
            mPanchangamData.addKeyValuePair("ERROR:", "Exception2: " + e.getMessage());
            // Sent from the background thread; data_handler delivers it on the main thread, and
            // onPostExecute still posts code 0 afterwards.
            data_handler.sendMessage(data_handler.obtainMessage(99));
        }
    }


    /**
     * Appends hindiValue to the current run after a newline, or starts the run when Displayvalue
     * is empty. Example: with Displayvalue empty and hindiValue X the result is X; a second call
     * with Y gives X, a newline, then Y.
     */
    private void EditDisplayValue() {

        if (!Displayvalue.equals("")) {
            Displayvalue = Displayvalue + "\n" + hindiValue;
        } else {
            Displayvalue = hindiValue;
        }
    }

    /**
     * Builds an untitled, non-cancelable dialog from the given layout resource id, with the dialog
     * drawable as the window background.
     */
    private Dialog getCommonDialog(int customcalendar) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(customcalendar);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are decided again on each resume, so a flag changed while the screen was in the
        // background takes effect on return.
        AdMobConsent();
    }

    /**
     * Picks the ad path from stored flags. REMOVE_ADS or a missing connection hides the ad area. A
     * user flagged EEA_USER without ADS_CONSENT_SET goes to the consent flow instead of loading
     * ads, and everyone else goes to AdsProcess.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (DilipClass.isOnline(PanchangActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        DilipClass.DoConsentProcess(this, PanchangActivity.this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    /**
     * Loads ads only when GOOGLE_PLAY_STORE_USERS_ONLY is stored as true; if the key is missing it
     * defaults to false and the ad area is hidden.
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
     * Looks up the ad container each time, because rel_ad_layout is assigned only inside these ad
     * methods.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {
        Bundle extras = new Bundle();
        // npa set to 1 is the AdMob network extra that asks for non-personalized ads; the bundle
        // is attached only when SHOW_NON_PERSONALIZE_ADS is set.
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            banner_adRequest = new AdRequest.Builder().build();
        }
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);
        final AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(DilipHelper.ad_mob_banner_id);
        adView.loadAd(banner_adRequest);
        // Old views are removed first, so repeated resumes replace the banner instead of stacking
        // another one each time.
        rel_ad_layout.removeAllViews();
        rel_ad_layout.addView(adView);
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation, sized to the screen
     * width in density-independent pixels: pixel width divided by density, truncated. Example:
     * 1080 px at density 3.0 gives 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void LoadAdMobInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            // A fresh interstitial is created and loaded on each resume that reaches this method,
            // replacing the instance held before.
            ad_mob_interstitial = new InterstitialAd(PanchangActivity.this);
            ad_mob_interstitial.setAdUnitId(DilipHelper.ad_mob_interstitial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);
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
                    // Leave the screen once the interstitial ad is closed
                    super.onAdClosed();
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back from a screen reached from home, with ads allowed, tries the interstitial; in all other
     * cases the screen closes at once. When the ad does show, the screen closes from its
     * onAdClosed callback instead.
     */
    @Override
    public void onBackPressed() {
        if (DilipHelper.is_come_from_home) {
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                ShowInterstitialAd();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Closes straight away when no interstitial was created or it has not finished loading, so
     * each back press either shows the ad or leaves the screen.
     */
    private void ShowInterstitialAd() {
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

    /**
     * Single exit point shared by the back-press paths and the interstitial's close callback.
     */
    private void BackScreen() {
        finish();
    }
}
