/*
 * Plain holder for one feed item's title, link and description, each starting empty.
 */
package com.dm.apps.hindicalender.Rss;

public class RssFeedModel {
	
    public String title;
    public String link;
    public String description;

    // constructor
    public RssFeedModel() {
        title = "";
        link = "";
        description = "";
    }
}
