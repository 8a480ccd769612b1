package org.zenbetec.bic.model;

import java.util.regex.Pattern;

/**
 * Simple menu tab.
 */
public class Tab {
    private String display;
    private String url;
    /**
     * The pattern is stored apart from url and is not derived from it.
     */
    private Pattern pattern;

    /**
     * Construct a menu tab with display name, target url and url pattern.
     *
     * @param displayName tab label
     * @param url URL to execute if tab is selected
     * @param urlPattern url prefix to system
     */
    public Tab(String displayName, String url, Pattern urlPattern) {
        // All three values are stored as given, with no null checks.
        this.display = displayName;
        this.url = url;
	this.pattern = urlPattern; // Prefix pattern of HTTP url.
    }


    /**
     * Retrieve display string
     *
     * @return display string
     */
    public String getDisplay() {
        return this.display;
    }

    /**
     * Retrieve URL
     *
     * @return url string
     */
    public String getUrl() {
        return this.url;
    }

    public Pattern getURLPattern() {
        return this.pattern;
    }

}
