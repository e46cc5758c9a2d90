/*
 * Collects text from description and title_main elements during a SAX parse and, when the document
 * ends, splits it into key/value pairs stored in the given PanchangamData. startElement picks
 * which buffer characters feeds, endElement keeps each element's text from the second occurrence
 * on, and endDocument turns the gathered description into pairs.
 */
package com.dm.apps.hindicalender.Rss;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DataHandler extends DefaultHandler {
	/**
	 * Which element's text characters is collecting; it is compared against the three state ints
	 * below.
	 */
	private int mState;
	private int mStateUnknown = 0;
	private int mDescriptionState = 1;
	private String mStrDescription = "";
	private String mStrDescriptionElement = "";
	private int mNumberOfDescription = 0;
	private static final String DEFAULT_DESCRIPTION_TAG = "description";
	
	private int mTitleState = 2;
	private String mStrTitle = "";
	private String mStrTitleElement = "";
	private int mNumberOfTitle = 0;
	private static final String DEFAULT_TITLE_TAG = "title_main";
	
	private PanchangamData mPanchangamData;

	public DataHandler(PanchangamData panchangamData) {
		mState = mStateUnknown;
		mPanchangamData = panchangamData;
	}
	
	//Called at the beginning of the document
	public void startDocument() throws SAXException {
	}
	
	//Called at the end of the document
	public void endDocument() throws SAXException {
		// The first line of the description is the date; the following
		// lines are "key: value" pairs, optionally preceded by a heading line.
	    String data1 = ""; 
	    String data = mStrDescription;
	    try {
    	  data = data.replaceAll("<br/>", "\n");
    	  data = data.replaceAll("\\<[^>]*>","");
    	  
	      // split drops trailing empty strings, so a description made only of newlines gives an
	      // empty array and takes the DATA ERROR path; the array is never null.
	      String[] arrayData = data.split("\n");
	      if (arrayData != null && arrayData.length > 0){
	    	mPanchangamData.addKeyValuePair("Date:", arrayData[0]);
	      }else{
	      	mPanchangamData.addKeyValuePair("DATA ERROR:", data);
	      	return;
	      }
	      if (mStrTitle != null && mStrTitle.length() > 0){
		    // The title text still ends with the newline endElement added.
		    mPanchangamData.addKeyValuePair("Location:", mStrTitle);
	      }
	      
	      int index = 0;    
	      for (int i=1; i<arrayData.length; i++){	
	    	String nxt = arrayData[i];
	    	// Only the first colon splits key from value, so "Start: 10:00" gives key "Start:" and
	    	// value "10:00".
	    	index = nxt.indexOf(":");
	    	if (index == -1){
	    	  // A line without a colon is held as a heading and joined with no separator to the
	    	  // next pair's value: heading "Tithi" then "Start: 10:00" stores "Tithi10:00".
	    	  data1 = nxt.trim();	
	    	}else{
	    	  if (data1.equals("")){
	        	mPanchangamData.addKeyValuePair(nxt.substring(0, index+1).trim(), 
	        			                        nxt.substring(index+1).trim());
	    	  }else{
	        	mPanchangamData.addKeyValuePair(nxt.substring(0, index+1).trim(), 
	        			                        data1 + nxt.substring(index+1).trim());
	        	data1 = "";
	    	  }
	    	}
	      }
	    }catch (Exception e){
	      // On failure the message and the partly cleaned text are stored as pairs, so errors show
	      // up as data rather than being thrown.
	      mPanchangamData.addKeyValuePair("Exception:", e.getMessage());
	      mPanchangamData.addKeyValuePair("DATA:",data);
	    }
	}
	
	//Called at the beginning of an element
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Matching uses localName, which SAX parsers fill only when namespace aware.
		if (localName.equalsIgnoreCase(DEFAULT_DESCRIPTION_TAG)) {
			mState = mDescriptionState;
			mStrDescriptionElement = "";
			mNumberOfDescription++;
		}else if (localName.equalsIgnoreCase(DEFAULT_TITLE_TAG)) {
			mState = mTitleState;
			mStrTitleElement = "";
			mNumberOfTitle++;
		}else {
			mState = mStateUnknown;
		}
	}
	
	//Called at the end of an element
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
		if (localName.equalsIgnoreCase(DEFAULT_DESCRIPTION_TAG)) {
			// The first description element's text is dropped; later ones are appended, each
			// followed by a newline.
			if (mNumberOfDescription > 1){
        		mStrDescription = mStrDescription + mStrDescriptionElement + "\n";
			}
		}else if (localName.equalsIgnoreCase(DEFAULT_TITLE_TAG)) {
			if (mNumberOfTitle > 1){
        		mStrTitle = mStrTitle + mStrTitleElement + "\n";
			}
		}
		mState = mStateUnknown;
	}
	
	//Called when text is found
	public void characters(char[] ch, int start, int length) throws SAXException	{
		// SAX can deliver one element's text in several calls, so pieces are appended rather than
		// assigned.
		String strCharacters = new String(ch, start, length);
		if (mState == mDescriptionState) {
			mStrDescriptionElement = mStrDescriptionElement + strCharacters;
		}else if (mState == mTitleState) {
			mStrTitleElement = mStrTitleElement + strCharacters;
		}
	}
}
