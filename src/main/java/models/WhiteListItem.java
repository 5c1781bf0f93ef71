/*
 * A plain holder for one entry's url and type fields.
 */
package models;

/**
 * One white-list entry from the white-list response: a URL and its type.
 */
public final class WhiteListItem {

    public String url;
    public String type;

    public WhiteListItem(int unused) {
    }
}
