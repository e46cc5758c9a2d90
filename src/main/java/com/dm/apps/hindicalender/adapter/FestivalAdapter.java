/*
 * Renders a list of Item cards, each with its own background and a nested list of festivals. For
 * each card, onBindViewHolder takes the Item at that position, applies its color as a background
 * resource and hands its festlist to a new ListRecycleAdapter on the card's inner RecyclerView.
 */
package com.dm.apps.hindicalender.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.hindicalender.R;
import com.dm.apps.hindicalender.classes.Item;

import java.util.ArrayList;

public class FestivalAdapter extends RecyclerView.Adapter<FestivalAdapter.ViewHolder>{


    private ArrayList<Item> data;
    Context mContext;

    /**
     * The list is kept, not copied, so RecyclerView sees changes to it only after the adapter is
     * notified.
     */
    public FestivalAdapter(Context context, ArrayList<Item> data){
        this.mContext = context;
        this.data = data;
    }

    @Override
    public FestivalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_festival_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // color is passed as a resource id, so it must name a drawable or color resource.
        viewHolder.main_layout.setBackgroundResource(data.get(position).color);

        // A new layout manager and inner adapter are built on every bind, so a reused card never
        // shows the festivals of the Item it held before.
        viewHolder.fest_list.setLayoutManager(new LinearLayoutManager(mContext));
        ListRecycleAdapter listAdapter = new ListRecycleAdapter(mContext, data.get(position).festlist);
        viewHolder.fest_list.setAdapter(listAdapter);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout main_layout;
        RecyclerView fest_list;
        public ViewHolder(View itemView) {
            super(itemView);
            main_layout = itemView.findViewById(R.id.fest_layout);
            fest_list = itemView.findViewById(R.id.fest_list);
        }
    }
}
