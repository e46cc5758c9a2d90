/*
 * Static holder, shared across the app, for the chosen map location and the PanchangActivity. Util
 * and ChoghadiyaUtil read both. With a null location, Util falls back to fixed 6:00 and 18:00 sun
 * times. setMainActivity has to run before ChoghadiyaUtil or Util.initializePreferences, because
 * both get SharedPreferences through getMainActivity.
 */
package com.dm.apps.hindicalender.classes;

import com.dm.apps.hindicalender.PanchangActivity;
import com.google.android.gms.maps.model.LatLng;

public class InfoHolder {

    private static int counter;

    private static Choghadia staticChoghadia[];

    private static LatLng location;

    private static PanchangActivity panchnagActivity;

    public static LatLng getLocation() {
        return location;
    }

    public static void setLocation(LatLng location) {
        InfoHolder.location = location;
    }

    public static PanchangActivity getMainActivity() {
        return panchnagActivity;
    }

    public static void setMainActivity(PanchangActivity activity) {
        panchnagActivity = activity;

    }

    static public int getCounter() {
        return counter;
    }

    static public Choghadia[] getStaticChoghadia() {

        return staticChoghadia;
    }

    static public void setCounter(int counter) {

    }

    static public void setStaticChoghadia(Choghadia choghadias[]) {

    }
}
