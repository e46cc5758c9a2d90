/*
 * Holds the search date, the chosen location and an ordered list of key/value pairs for display.
 * The constructor restores the location key and state index from UserPreferences; DataHandler
 * fills pairs through addKeyValuePair. The date must be set with setSearchDate before any date
 * method is called, since the Calendar starts null.
 */
package com.dm.apps.hindicalender.Rss;

import java.util.ArrayList;
import java.util.Calendar;

public class PanchangamData {
	private Calendar mSearchDate;

	private String mLocationKey;
	private ArrayList<String> mKeys      = new ArrayList<String>();
	private ArrayList<String> mValues    = new ArrayList<String>();
	
	private UserPreferences mUserPreferences = null; 
	
	private int mCountryIndex = 0;
	private int mStateIndex = 0;
	private int mCityIndex = 0;
	
	public PanchangamData(UserPreferences userPreferences){
		mUserPreferences = userPreferences;
		initControls();
	}
	
	private void initControls(){
    	//  STEP 1: Get last selected location
    	mLocationKey  = mUserPreferences.getCityKey();
    	mUserPreferences.getCountryKey();
    	String state         = mUserPreferences.getStateKey();
    	mUserPreferences.getCityKey();
    	
        //  STEP 2: Restore the state
	    ChoiceObject[] states = Constants.getIndiaStates();
	    for (int i=0; i<states.length; i++){
	    	// Takes the first entry whose key matches ignoring case; with no match the index stays
	    	// 0.
	    	if (states[i].getKey().equalsIgnoreCase(state)){
	    		mStateIndex = i;
	    		break;
	    	}
	    }
	}
    
	public void setSearchDate(Calendar pCalendar){
		mSearchDate = pCalendar;
	}
	
	public void addOneDay(){
		// Calendar.add carries across month and year ends, so the last day of a month plus one
		// gives the first day of the next.
		mSearchDate.add(Calendar.DAY_OF_MONTH, 1);
	}

	public void minusOneDay(){
		mSearchDate.add(Calendar.DAY_OF_MONTH, -1);
	}
	
	public int getDay(){
		return mSearchDate.get(Calendar.DAY_OF_MONTH);
	}
	
	public int getMonth(){
		// Zero-based, as Calendar.MONTH is; DPServer adds one when building its query.
		return mSearchDate.get(Calendar.MONTH);
	}
	
	public int getYear(){
		return mSearchDate.get(Calendar.YEAR);
	}
	
	public long getTime(){
		return mSearchDate.getTimeInMillis();
	}
	
	/**
	 * Returns the live Calendar, so changes by the caller move this object's date too.
	 */
	public Calendar getSearchDate(){
		return mSearchDate;
	}
	
	public void setSelection(String locationKey, int countryIndex, int stateIndex, int cityIndex){
		mLocationKey = locationKey;
		mCountryIndex = countryIndex;
		mStateIndex = stateIndex;
		mCityIndex = cityIndex;
	}
	
	public String getLocationKey(){
		return mLocationKey;
	}
	
	public Object[] getKeys(){
		return mKeys.toArray();
	}
	
	public Object[] getValues(){
		return mValues.toArray();
	}
	
	/**
	 * Keys and values are kept in two parallel lists; each pair sits at the same index in both.
	 */
	public void addKeyValuePair(String key, String value){
		mKeys.add(key);
		mValues.add(value);
	}
	
	public void resetKeyValuePairs(){
		mKeys = new ArrayList<String>();
		mValues = new ArrayList<String>();
	}
	
	public int getCountryIndex(){
		return mCountryIndex;
	}

	public int getStateIndex(){
		return mStateIndex;
	}
	
	public int getCityIndex(){
		return mCityIndex;
	}
}
