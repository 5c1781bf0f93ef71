/*
 * Gson fills one menu item, and every field arrives as a string, flags included, so callers
 * compare text rather than booleans.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the menu: a home tab, a main menu entry or a sub menu entry.
 */
public class EmtgMenuResponse {

    /** "tab", "main" or "sub". */
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    /**
     * is_tab, dark, show_badge and show_divider are strings as well; a key missing from the JSON
     * leaves its field null, not false.
     */
    @SerializedName("is_tab")
    private String isTab;
    @SerializedName("dark")
    private String dark;
    /** "" for everyone, "1" only when logged in, "0" only when logged out. */
    @SerializedName("login")
    private String login;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("message")
    private String message;
    @SerializedName("show_badge")
    private String showBadge;
    @SerializedName("show_divider")
    private String showDivider;

    public String getType() { return type; }
    public String getName() { return name; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getIsTab() { return isTab; }
    public String getDark() { return dark; }
    /**
     * Returns null when the JSON has no login key, a value apart from the three the field
     * documents.
     */
    public String getLogin() { return login; }
    public String getIconUrl() { return iconUrl; }
    public String getMessage() { return message; }
    public String getShowBadge() { return showBadge; }
    public String getShowDivider() { return showDivider; }
}
