/*
 * Shows an array of Choghadia objects as a list of text rows, one row per element, each inflated
 * from list_choghadiya and filled with that element's toString text. The adapter keeps the array
 * it was given, so the array's length when the list asks sets the row count.
 */
package com.dm.apps.hindicalender.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.dm.apps.hindicalender.R;
import com.dm.apps.hindicalender.classes.Choghadia;

public class DayChoghadiyaRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    Choghadia[] array_choghadiya;
    TextDrawable.IBuilder mDrawableBuilder;


    /**
     * The array must not be null, because getItemCount reads its length.
     */
    public DayChoghadiyaRecycleAdapter(Context context, Choghadia[] array_choghadiya) {
        this.context = context;
        this.array_choghadiya = array_choghadiya;
        mDrawableBuilder = TextDrawable.builder().round();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_choghadiya, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder in this adapter only ever returns
        // MyViewHolder.
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.Txt_choghadiya.setText(array_choghadiya[i].toString());
    }

    @Override
    public int getItemCount() {
        return array_choghadiya.length;
    }

    /**
     * Finds the text view once, when the row is created, so each bind only has to set its text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View view;
        TextView Txt_choghadiya;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            Txt_choghadiya = view.findViewById(R.id.txt_choghadiya);
        }
    }
}
