/*
 * Holds a country, state and city key in memory, starting from fixed defaults set in the
 * constructor and replaced all together by setCountrySataeCityKeys; each getter returns the value
 * last stored.
 */
package com.dm.apps.hindicalender.Rss;

import android.content.Context;

public class UserPreferences {

    private String mCountryKey;
    private String mStateKey;
    private String mCityKey;
    private String mFestivalsTimeZoneCode;

    private Context mContext;

    public UserPreferences(Context context) {
        mContext = context;
        initControls();
    }

    /**
     * Runs from the constructor, so the getters return the defaults until the setter is called,
     * and they return null only if null is passed in.
     */
    private void initControls() {
        mCountryKey = "India";
        mStateKey = "Surat";
        mCityKey = "Surat-India";
    }

    public void setCountrySataeCityKeys(String countryKey, String stateKey, String cityKey) {
        mCountryKey = countryKey;
        mStateKey = stateKey;
        mCityKey = cityKey;
    }

    public String getCountryKey() {
        return mCountryKey;
    }

    public String getStateKey() {
        return mStateKey;
    }

    public String getCityKey(){
        return mCityKey;
    }
}
