/*
 * Fetches panchang feed text for one city and date over HTTP GET and returns the body as a string.
 * getPanchangamData builds the query URL and hands it to getDataFromServerUsingGet, which reads
 * the whole response.
 */
package com.dm.apps.hindicalender.Rss;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DPServer {
	private static final String PANCHANGAM_URL = "http://www.mypanchang.com/rssfeeddata.php?cityname=";
	
	public static String getPanchangamData(String city, int year, int month, int day) throws Exception {
		// The base can be replaced through the panchang.url system property; the city is appended
		// as given, and month is taken as zero-based, so month 0 with day 5 yields mn=1&dt=5.
		String url = System.getProperty("panchang.url", PANCHANGAM_URL) + city + "&yr=" + year + 
		                               "&mn=" + (month + 1) + 
		                               "&dt=" + day;
		return getDataFromServerUsingGet(url);
    }
	
    /**
     * Returns null when the status is anything but 200, throws when a 200 response has no body,
     * and otherwise returns the body text decoded with the platform default charset.
     */
    private static String getDataFromServerUsingGet(String URL) throws Exception {

        String ret = null;
        // Create a new HttpClient and GET request
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(URL);

        HttpResponse response = httpclient.execute(httpget);  
        int HttpResultCode = response.getStatusLine().getStatusCode();
        if (HttpResultCode == HttpStatus.SC_OK){
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream instream = entity.getContent();
                try {
                    // convert response to string
                    BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
                    StringBuffer str = new StringBuffer();
                    int i = 0;
                    try {
                        // Reads one char at a time until read returns -1 at end of stream.
                        while((i = reader.read()) > -1) {
                           str.append((char)i);
                        }
                    }
                    finally {
                    	instream.close();
                    }
                    httpclient.getConnectionManager().shutdown();
                    ret = str.toString();
                }catch (Exception e) {
                	// Aborting releases the request's connection; any error from abort is ignored
                	// so the original exception is the one rethrown.
                	try{ httpget.abort(); } catch (Exception e1){}
                	throw e;
                }
            }else {
            	throw new Exception("Received null response");
            }
        }
        return ret;
    }
}
