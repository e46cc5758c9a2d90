/*
 * Holds one list entry: an id, a name, a colour resource id (R.color.white by default) and a
 * festival list that stays null until setFestlist is called.
 */
package com.dm.apps.hindicalender.classes;

import com.dm.apps.hindicalender.R;

import java.util.ArrayList;

public class Item {

    public int id = 0;
    public String name = "";
    public int color = R.color.white;
    public ArrayList<Festivals> festlist;

    public ArrayList<Festivals> getFestlist() {
        return festlist;
    }

    public void setFestlist(ArrayList<Festivals> festlist) {
        this.festlist = festlist;
    }
}
