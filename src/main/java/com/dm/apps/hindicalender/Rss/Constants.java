/*
 * Holds app-wide static values and lazily builds the location choice list. getIndiaStates builds
 * the array through initIndia on its first call and caches it in INDIA_STATES, which
 * PanchangamData scans by key to restore a saved selection. Each entry pairs a display label with
 * a lookup key, and several labels can share one key, such as Vadodara and Baroda both mapping to
 * Baroda-India. The remaining public fields are shared mutable values that other code reads or
 * assigns directly.
 */
package com.dm.apps.hindicalender.Rss;

import com.dm.apps.hindicalender.classes.Festivals;

import java.util.ArrayList;
import java.util.Hashtable;

public class Constants {
	/**
	 * Matches the key of the Surat entry in the list built by initIndia, so a case-insensitive key
	 * search with this value finds a row.
	 */
	public static final String DEFAULT_CITY_KEY = "Surat-India";
	/**
	 * Shared, mutable list reachable from anywhere in the app; nothing in this class fills it, so
	 * it starts empty and holds whatever callers add.
	 */
	public static ArrayList<Festivals> array_festlist = new ArrayList<Festivals>();
	/**
	 * Stays null until getIndiaStates first runs, then refers to the same array as cities.
	 */
	private static ChoiceObject[] INDIA_STATES  = null;
	private static Hashtable<String, ChoiceObject[]> CITIES_TABLE = null;
	private static ChoiceObject[] COUNTRIES = null;
	/**
	 * Name of the database file; being public and not final, any caller can reassign it, and later
	 * readers see the new name.
	 */
	public static String dict_db_name = "festival_data.db";
	/**
	 * Public flag that starts false; nothing in this class reads or writes it.
	 */
	public static boolean cal_panchnag = false;

	/**
	 * Set by initIndia and returned by it, so after the first build it and INDIA_STATES point at
	 * one array object.
	 */
	private static ChoiceObject[] cities;
    
    /**
     * Returns the cached location list, building it on the first call; callers receive the shared
     * array itself, so writing into an element slot changes what every later caller sees. Entries
     * hold city-level locations even though the method and field names say states.
     */
    public static ChoiceObject[] getIndiaStates(){
    	// The null check makes the build happen once; every later call skips initIndia and returns
    	// the existing array.
    	if (INDIA_STATES == null){
    	    INDIA_STATES = initIndia();	
    	}
    	return INDIA_STATES;
    }

    /**
     * Builds a fresh array of location choices, stores it in cities and returns it. Every entry is
     * created with mode 1, so toString gives the human label while getKey gives the key used for
     * matching. Entries run roughly in label order, and PanchangamData records positions in this
     * array, so inserting or moving a row changes which location a saved index points to.
     */
    private static ChoiceObject[] initIndia(){
    	// Keys are not unique: Kolkata-India, Mumbai-Maharastra-India and NewDelhi-India each
    	// appear under two rows, and Jalandhar and Jullundhur share Jullundhur. A key search that
    	// stops at the first match, as PanchangamData.initControls does, therefore picks the
    	// earlier row, for example the Kolkata row after Coimbatore rather than the one after
    	// Kolhapur. Labels are shown exactly as written, including the trailing spaces in the
    	// Delhi and Machilipatnam rows.
    	cities = 
	    	new ChoiceObject[] {
    			new ChoiceObject("Agra, UP","Agra-UP", 1),
    			new ChoiceObject("Ahemadabad, Gujarat","Ahemadabad-Gujarat", 1),
    			new ChoiceObject("Ajmer","Ajmer", 1),
    			new ChoiceObject("Aligarh, UP","Aligarh-UP", 1),
    			new ChoiceObject("Allahabad, UP","Allahabad-UP", 1),
    			new ChoiceObject("Amadavad, Gujarat","Ahemadabad-Gujarat", 1),
    			new ChoiceObject("Amaravati, Maharastra","Amaravati-Maharastra", 1),
    			new ChoiceObject("Amritsar","Amritsar", 1),
    			
    			new ChoiceObject("Anand, Gujarat","Anand-Gujarat-India", 1),
    			new ChoiceObject("Aurangabad, Maharastra","Aurangabad-Maharastra", 1),
    			new ChoiceObject("Badrinath, Uttarakhand","Badrinath-Uttarakhand", 1),
    			new ChoiceObject("Banaras","Varanasi-India", 1),
	    		new ChoiceObject("Bangalore / Bengaluru","Bangalore-India", 1),
	    		new ChoiceObject("Baroda","Baroda-India", 1),
	    		
	    		new ChoiceObject("Belgaum","Belgaum-India", 1),
	    		new ChoiceObject("Bharuch","Bharuch-India", 1),
	    		new ChoiceObject("Bhatinda, Punjab, India","Bhatinda-India", 1),
	    		new ChoiceObject("Bhavnagar, Gujarat","Bhavnagar-Gujarat-India", 1),
	    		new ChoiceObject("Bhopal, India","Bhopal-India", 1),
	    		new ChoiceObject("Bhubaneswar","Bhubaneswar-India", 1),
	    		new ChoiceObject("Bhuj","Bhuj-India", 1),
	    		new ChoiceObject("Bikaner","Bikaner", 1),
	    		
	    		new ChoiceObject("Bilaspur, Chhattisgarh","Bilaspur-Chhattisgarh-India", 1),
	    		new ChoiceObject("Mumbai, Maharastra","Mumbai-Maharastra-India", 1),
	    		new ChoiceObject("Chandigarh","Chandigarh-India", 1),
	    		new ChoiceObject("Chennai","Chennai-India", 1),
	    		new ChoiceObject("Coimbatore","Coimbatore-India", 1),
	    		new ChoiceObject("Kolkata","Kolkata-India", 1),
    			new ChoiceObject("Dakor, Kheda, Gujarat","Dakor-Kheda-Gujarat", 1),
    			new ChoiceObject("Darjiling, West Bengal","Darjiling-WestBengal", 1),
    			
    			new ChoiceObject("Dehradun","DehraDun", 1),
	    		new ChoiceObject("Delhi / New Delhi ","NewDelhi-India", 1),
	    		new ChoiceObject("Deoria, UP","Deoria-UP-India", 1),
	    		
	    		new ChoiceObject("Dharmapuri, AP","Dharmapuri", 1),
	    		new ChoiceObject("Dharwad, Karnataka","Dharwar-India", 1),
	    		new ChoiceObject("Dwarka","Dwarka-India", 1),
	    		new ChoiceObject("Ernakulam","Ernakulam-India", 1),
	    		
	    		new ChoiceObject("Gangotri, Uttarakhand","Gangotri-Uttarakhand", 1),
	    		new ChoiceObject("Gauhati","Gauhati-India", 1),
	    		new ChoiceObject("Gaya, Bihar","Gaya(HolyGayaJi)-Bihar", 1),
	    		new ChoiceObject("Ghaziabad, UP","Ghaziabad-UP", 1),
	    		
	    		new ChoiceObject("Godhra, Gujarat","Godhra-Gujarat", 1),
	    		new ChoiceObject("Guntur, Andra Pradesh","Guntur-AndraPradesh-India", 1),
	    		new ChoiceObject("Gurgaon, Haryana","Gurgaon-Haryana", 1),
	    		
	    		new ChoiceObject("Haridwar, Uttarakhand","Haridwar-Uttarakhand", 1),
	    		new ChoiceObject("Himatnagar, Gujarat","Himatnagar-Gujarat", 1),
	    		new ChoiceObject("Hubli","Hubli-India", 1),
	    		new ChoiceObject("Hyderabad, AP","Hyderabad-AP-India", 1),
	    		
	    		new ChoiceObject("Idar, Gujarat","Idar-Gujarat", 1),
	    		new ChoiceObject("Indore, MP","Indore-India", 1),
	    		new ChoiceObject("Jaipur","Jaipur", 1),
	    		new ChoiceObject("Jaisalmer","Jaisalmer", 1),
	    		new ChoiceObject("Jalandhar, Punjab","Jullundhur", 1),
	    		new ChoiceObject("Jammu, Kashmir","Jammu-Kashmir-India", 1),
	    		new ChoiceObject("Jamnagar","Jamnagar-India", 1),
	    		new ChoiceObject("Jamshedpur","Jamshedpur", 1),
	    		new ChoiceObject("Jhansi, UP","Jhansi-UP", 1),
	    		new ChoiceObject("Jodhpur","Jodhpur", 1),
	    		new ChoiceObject("Jullundhur, Punjab","Jullundhur", 1),
	    		new ChoiceObject("Kakinada, AP","Kakinada-AP-India", 1),
	    		new ChoiceObject("Kalyan, India","Kalyan-India", 1),
	    		new ChoiceObject("Kallakkurichchi, Viluppuram, India","Kallakkurichchi-India", 1),
	    		
	    		new ChoiceObject("Kanchipuram, India","Kanchipuram-India", 1),
	    		new ChoiceObject("Kanpur, UP","Kanpur-UP", 1),
	    		
	    		new ChoiceObject("Kedarnath, Uttarakhand","Kedarnath-Uttarakhand", 1),
	    		new ChoiceObject("Khedabrahma, Gujarat","Khedabrahma-Sabarkantha-Gujarat", 1),
	    		new ChoiceObject("Kolhapur, Maharastra","Kolhapur-Maharastra", 1),
	    		new ChoiceObject("Kolkata","Kolkata-India", 1),
	    		new ChoiceObject("Kota, Rajasthan","Kota-Rajasthan", 1),
	    		new ChoiceObject("Kumbakonam","Kumbakonam-India", 1),
	    		new ChoiceObject("Kurukshetra","Kurukshetra-India", 1),
	    		new ChoiceObject("Lucknow","Lucknow-India", 1),
	    		new ChoiceObject("Ludhiana","Ludhiana-India", 1),
	    		new ChoiceObject("Machilipatnam, AP ","Machilipatnam-AP-India", 1),
	    		new ChoiceObject("Madurai","Madurai-India", 1),
	    		new ChoiceObject("Manali, Himachal Pradesh","Manali-HimachalPradesh-India", 1),
	    		new ChoiceObject("Mandi, Himachal Pradesh","Mandi-HimachalPradesh-India", 1),
	    		new ChoiceObject("Mangalore, Karnataka","Mangalore-Karnataka-India", 1),
	    		new ChoiceObject("Mathura, UP","Mathura-UP", 1),
	    		new ChoiceObject("Meerut, UP","Meerut-UP", 1),
	    		new ChoiceObject("Mehsana","Mehsana-India", 1),
	    		new ChoiceObject("Mumbai, Maharastra","Mumbai-Maharastra-India", 1),
	    		new ChoiceObject("Mysore, Karnataka, India","Mysore-Karnataka-India", 1),
	    		new ChoiceObject("Nagpur, Maharastra","Nagpur-Maharastra", 1),
	    		new ChoiceObject("Nasik, Maharastra","Nasik-Maharastra", 1),
	    		new ChoiceObject("Nainital, Uttarakhand","Nainital-Uttarakhand", 1),
	    		new ChoiceObject("Nathdwara (Lord Srinathji Temple)","Nathdwara(LordSrinathjiTemple)-India", 1),
	    		new ChoiceObject("Nellore","Nellore-India", 1),
	    		new ChoiceObject("New Delhi","NewDelhi-India", 1),
	    		new ChoiceObject("Noida, UP","Noida-UP", 1),
	    		new ChoiceObject("Palakkad(Palghat), Kerala","Palakkad(Palghat)-Kerala", 1),
	    		new ChoiceObject("Panaji (Panjim), Goa","Panaji(Panjim)-Goa", 1),
	    		new ChoiceObject("Pandharpur, Maharastra","Pandharpur-Maharastra", 1),
	    		new ChoiceObject("Patan, Gujarat","Patan-Gujarat", 1),
	    		new ChoiceObject("Patiala, Punjab, India","Patiala-Punjab-India", 1),
	    		new ChoiceObject("Patna, Bihar","Patna-Bihar-India", 1),
	    		new ChoiceObject("Pondicherry","Pondicherry-India", 1),
	    		new ChoiceObject("Proddatur, Andhra Pradesh","Proddatur-AndhraPradesh-India", 1),
	    		new ChoiceObject("Pune, Maharastra","Pune-Maharastra-India", 1),
	    		new ChoiceObject("Puri (Jagganath Puri)","Puri(CityofLordJaggnath)-India", 1),
	    		new ChoiceObject("Puttur (Near Mangalore)","PutturnearMangalore", 1),
	    		new ChoiceObject("Raipur, Chhattisgarh","Raipur-Chhattisgarh", 1),
	    		new ChoiceObject("Rajahmundry","Rajahmundry-India", 1),
	    		new ChoiceObject("Rajkot","Rajkot-India", 1),
	    		new ChoiceObject("Ranchi, Jharkhand","Ranchi-Jharkhand", 1),
	    		new ChoiceObject("Rishikesh, Uttarakhand","Rishikesh-Uttarakhand", 1),
	    		new ChoiceObject("Rohtak, Hariyana","Rohtak-Hariyana", 1),
	    		new ChoiceObject("Roorkee","Roorkee-India", 1),
	    		new ChoiceObject("Saharanpur, UP","Saharanpur-UP", 1),
	    		new ChoiceObject("Sangli, Maharastra","Sangli-Maharastra", 1),
	    		new ChoiceObject("Satara, Maharastra","Satara-Maharastra", 1),
	    		new ChoiceObject("Secunderabad, Andra Pradesh","Secunderabad-AndraPradesh-India", 1),
	    		new ChoiceObject("Shimla, Himachal Pradesh","Shimla-HimachalPradesh", 1),
	    		new ChoiceObject("Shiradi (Saibaba Temple)","Shiradi(SaibabaTemple)-Maharastra", 1),
	    		new ChoiceObject("Srirangam, Tamilnadu","Srirangam(Thiruvarangam)-India", 1),
	    		new ChoiceObject("Surat","Surat-India", 1),
	    		new ChoiceObject("Thiruvananthapuram, Kerala","Thiruvananthapuram-Kerala", 1),
	    		new ChoiceObject("Thiruvarangam, Tamilnadu","Srirangam(Thiruvarangam)-India", 1),
	    		
	    		new ChoiceObject("Tirumala, AP","Tirumala-AP-India", 1),
	    		new ChoiceObject("Udaipur","Udaipur", 1),
	    		new ChoiceObject("Udipi, Karnataka, India","Udipi-Karnataka-India", 1),
	    		new ChoiceObject("Ujjain","Ujjain-India", 1),
	    		
	    		new ChoiceObject("Uttarkashi, Uttarakhand","Uttarkashi-Uttarakhand", 1),
	    		new ChoiceObject("Vadodara","Baroda-India", 1),
	    		new ChoiceObject("Varanasi","Varanasi-India", 1),
	    		new ChoiceObject("Vijayawada","Vijayawada-India", 1),
	    		new ChoiceObject("Vishakhapatnam","Vishakhapatnam-India", 1),
	    		new ChoiceObject("Zirapur, Rajgarh, MP","Zirapur-Rajgarh-MP", 1),
            };
    	// The returned array is the same object now held in cities; getIndiaStates also caches it,
    	// so no second build happens through that path.
    	return cities;
    }
}
