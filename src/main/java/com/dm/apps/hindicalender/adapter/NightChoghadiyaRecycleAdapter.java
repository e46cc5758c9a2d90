/*
 * Shows an array of Choghadia objects as rows of list_choghadiya, setting each row's text to the
 * element's toString. The row count is the array's length, read each time the list asks, and each
 * bind indexes the array by position.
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

public class NightChoghadiyaRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    Choghadia[] array_choghadiya;
    TextDrawable.IBuilder mDrawableBuilder;


    /**
     * The array must not be null, since getItemCount reads its length. It is kept, not copied.
     */
    public NightChoghadiyaRecycleAdapter(Context context, Choghadia[] array_choghadiya) {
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
        // The cast holds because onCreateViewHolder here only creates MyViewHolder instances.
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.Txt_choghadiya.setText(array_choghadiya[i].toString());
    }

    @Override
    public int getItemCount() {
        return array_choghadiya.length;
    }

    /**
     * Finds the text view once, when the row is inflated, so binding only sets its text.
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
