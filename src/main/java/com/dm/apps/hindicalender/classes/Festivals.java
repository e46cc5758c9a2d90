/*
 * Holds one festival's year, month, date, name and region as strings, empty by default.
 */
package com.dm.apps.hindicalender.classes;

public class Festivals {
    public String year = "";
    public String month = "";
    public String date = "";
    public String festival = "";
    public String region = "";
}
