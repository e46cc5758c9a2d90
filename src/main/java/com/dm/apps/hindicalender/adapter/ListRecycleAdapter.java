/*
 * Binds Festivals entries to rows of list_item_layout that show the festival name and a date
 * label. Each bind reads the name, date, month and year fields of the entry at that position and
 * joins the last three into one label. FestivalAdapter creates one of these adapters for each
 * card's nested list.
 */
package com.dm.apps.hindicalender.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.hindicalender.R;
import com.dm.apps.hindicalender.classes.Festivals;

import java.util.ArrayList;

public class ListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Festivals> array_festivals;


    public ListRecycleAdapter(Context context, ArrayList<Festivals> array_festivals) {
        this.context = context;
        this.array_festivals = array_festivals;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;

        // The fields are read as strings and shown as given, without parsing or reformatting.
        String festivalName = array_festivals.get(i).festival;
        String date = array_festivals.get(i).date;
        String month = array_festivals.get(i).month;
        String year = array_festivals.get(i).year;

        // Icon and background are reset on every bind because holders are reused.
        holder.imageView.setImageResource(R.drawable.round_dot);
        holder.view.setBackgroundColor(Color.TRANSPARENT);
        holder.Txt_festival.setText(festivalName);
        // A space goes before the month and a comma with no space before the year, so date "5",
        // month "M" and year "Y" become "5 M,Y".
        holder.Txt_date.setText(date+" "+month+","+year);

    }

    /**
     * The row count follows the list's current size, so the list must not be null.
     */
    @Override
    public int getItemCount() {
        return array_festivals.size();
    }

    /**
     * Keeps the row view so onBindViewHolder can reset its background, and finds the icon and the
     * two text views once per row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View view;
        ImageView imageView;
        TextView Txt_festival, Txt_date;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            imageView = view.findViewById(R.id.imageView);
            Txt_festival = view.findViewById(R.id.festival);
            Txt_date = view.findViewById(R.id.date);
        }
    }
}
