/*
 * Pairs a display label with a lookup key; toString returns the key when the mode is 0 and the
 * label for any other mode.
 */
package com.dm.apps.hindicalender.Rss;

public class ChoiceObject {
	private String mDisplay;
	private String mKey;
    // 0 --> Return mKey
    // 1 --> Return mDisplay
	private int mToStringMode = 1;
	
	public ChoiceObject(String d, String k, int toStringMode){
		mDisplay = d;
		mKey     = k;
		mToStringMode = toStringMode;
	}

	public String getKey(){
		return mKey;
	}
	
    @Override
    public String toString(){
    	if (mToStringMode == 0){
    		return mKey;
    	}else{
    		return mDisplay;
    	}
    }
}
