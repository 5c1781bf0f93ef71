/*
 * Turns the menu API's response list into entries and answers the screens' queries on them: which
 * entries are home tabs, and which main or sub entries to show for the current login state. Each
 * menu built from a non-null list also stores itself in a static field, so later screens can reuse
 * the latest server menu. A null list builds an empty menu and leaves that stored menu as it was.
 */
package app.result;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgMenuResponse;

/**
 * The menu: home tabs, main and sub menu entries. An empty one stands for a failed fetch.
 */
public final class MenuResult {

    /** The last menu the server sent, kept for screens that need it before their own fetch. */
    private static MenuResult last;

    private final ArrayList<Entry> entries = new ArrayList<>();

    public MenuResult(List<EmtgMenuResponse> list) {
        if (list != null) {
            for (EmtgMenuResponse response : list) {
                if (response != null) {
                    entries.add(new Entry(response));
                }
            }
            // Only a non-null list replaces the stored menu, so a failed fetch never overwrites
            // the last good one.
            last = this;
        }
    }

    /** The menu after a failed fetch: no entries. */
    public static MenuResult create() {
        return new MenuResult(null);
    }

    /** The menu used when the app starts without the network requests. */
    public static MenuResult createDefault() {
        // Unlike fetch, this falls back to an empty menu instead of null when nothing has been
        // fetched yet.
        return last != null ? last : new MenuResult(null);
    }

    /** The last menu the server sent, or null. */
    public static MenuResult fetch() {
        return last;
    }

    /** The home tabs in order. */
    public List<Entry> items() {
        ArrayList<Entry> tabs = new ArrayList<>();
        for (Entry entry : entries) {
            // Tabs are picked by the type field alone; isTab and login play no part here.
            if ("tab".equals(entry.type)) {
                tabs.add(entry);
            }
        }
        return tabs;
    }

    public ArrayList<Entry> getMainEntries(boolean loggedIn) {
        return select("main", loggedIn);
    }

    public ArrayList<Entry> getSubEntries(boolean loggedIn) {
        return select("sub", loggedIn);
    }

    private ArrayList<Entry> select(String type, boolean loggedIn) {
        ArrayList<Entry> selected = new ArrayList<>();
        for (Entry entry : entries) {
            // Keeps the server's order and keeps an entry only when its type matches and its login
            // rule allows the given state.
            if (type.equals(entry.type) && entry.isShown(loggedIn)) {
                selected.add(entry);
            }
        }
        return selected;
    }

    /**
     * One menu entry. Tab names match the home tab types once "＆" and spaces become "_".
     */
    public static final class Entry {
        public final String type;
        public final String name;
        public final String title;
        public final String url;
        public final boolean isTab;
        public final boolean dark;
        public final String login;
        public final String iconUrl;
        public final String message;
        public final boolean showBadge;
        public final boolean showDivider;

        Entry(EmtgMenuResponse response) {
            type = response.getType();
            name = response.getName();
            title = response.getTitle();
            url = response.getUrl();
            isTab = "1".equals(response.getIsTab());
            dark = "1".equals(response.getDark());
            login = response.getLogin();
            iconUrl = response.getIconUrl();
            message = response.getMessage();
            showBadge = "1".equals(response.getShowBadge());
            showDivider = "1".equals(response.getShowDivider());
        }

        boolean isShown(boolean loggedIn) {
            // An entry with no login value shows in both states. Otherwise "1" shows it only when
            // logged in, "0" only when logged out, and any other value hides it in both.
            if (login == null || login.isEmpty()) {
                return true;
            }
            return login.equals(loggedIn ? "1" : "0");
        }
    }
}
