/*
 * The launcher screen. It builds SQLiteFestivalListCopyDB, reads every festival through
 * SQLiteDictionaryQueries into the shared static Constants.array_festlist, and groups those rows
 * into month cards. The cards go into a horizontal RecyclerView that snaps one card at a time, and
 * ItemsCountView is updated whenever scrolling settles on a different card. The calendar and
 * panchang buttons only start their activities; the panchang button also sets two static flags
 * first, which the panchang screen reads.
 */
package com.dm.apps.hindicalender;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.hindicalender.Rss.Constants;
import com.dm.apps.hindicalender.adapter.FestivalAdapter;
import com.dm.apps.hindicalender.classes.Festivals;
import com.dm.apps.hindicalender.classes.Item;
import com.dm.apps.hindicalender.classes.ItemsCountView;
import com.dm.apps.hindicalender.database.SQLiteDictionaryQueries;
import com.dm.apps.hindicalender.database.SQLiteFestivalListCopyDB;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The launcher: installs the festival database, loads every festival into
 * Constants.array_festlist, shows one card per month of festivals, and opens the calendar and
 * today's panchang.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * One Item per run of consecutive same-month rows, in the query's row order; each Item's id is
     * its index in this list.
     */
    private ArrayList<Item> array_items = new ArrayList<Item>();
    /**
     * Index of the card last reported to items_count; it starts at 0 and changes only when a
     * scroll settles on another card.
     */
    private int current_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // Initialised here, before anything reads FastSave; other screens and DilipClass read and
        // write flags through FastSave.getInstance().
        FastSave.init(this);

        try {
            // The created object is not kept. An IOException is only printed, so the query below
            // still runs against whatever database is present.
            new SQLiteFestivalListCopyDB(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SQLiteDictionaryQueries sqlite_dict_function_query = new SQLiteDictionaryQueries(this).openToRead();
        ArrayList<Festivals> festivals = sqlite_dict_function_query.getAllFestival();
        // A null result becomes an empty list, so the loop below and the screens that read this
        // shared list can always iterate it.
        Constants.array_festlist = festivals == null ? new ArrayList<Festivals>() : festivals;
        sqlite_dict_function_query.close();

        // One card per run of consecutive rows of the same month and year.
        for (Festivals fest : Constants.array_festlist) {
            // The card name is the month and year joined by a space. Only the last card's name is
            // compared, so rows are grouped only when they are adjacent: rows for Jan 2027, Jan
            // 2027, Feb 2027, Jan 2027 give three cards, and the last row starts a second January
            // card.
            String name = fest.month + " " + fest.year;
            if (array_items.isEmpty() || !array_items.get(array_items.size() - 1).name.equals(name)) {
                Item item = new Item();
                item.id = array_items.size();
                item.name = name;
                item.setFestlist(new ArrayList<Festivals>());
                array_items.add(item);
            }
            array_items.get(array_items.size() - 1).festlist.add(fest);
        }

        final ItemsCountView items_count = findViewById(R.id.items_count);
        // Passing the same position twice shows the first card out of array_items.size().
        items_count.update(current_position, current_position, array_items.size());
        RecyclerView festival_list = findViewById(R.id.festival_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        festival_list.setLayoutManager(layoutManager);
        festival_list.setAdapter(new FestivalAdapter(this, array_items));
        // Snapping keeps exactly one card settled in view, so the first completely visible
        // position is the card being shown.
        new PagerSnapHelper().attachToRecyclerView(festival_list);
        festival_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Updates happen only once scrolling is idle. NO_POSITION, meaning no card is
                // fully visible, is skipped, and so is a settle back onto the same card. The old
                // position is passed before it is overwritten.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position != RecyclerView.NO_POSITION && position != current_position) {
                    items_count.update(position, current_position, array_items.size());
                    current_position = position;
                }
            }
        });

        findViewById(R.id.btn_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, CalenderActivity.class));
            }
        });
        findViewById(R.id.btn_panchang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These flags mark today's panchang opened from the launcher: no date extra is
                // sent. The calendar instead sets cal_panchnag true and passes a selected_date.
                DilipHelper.is_come_from_home = true;
                Constants.cal_panchnag = false;
                startActivity(new Intent(HomeActivity.this, PanchangActivity.class));
            }
        });
    }
}
