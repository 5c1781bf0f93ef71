/*
 * An ordered list of prefixes. AppState.getTabIndex returns the position of the first match, so
 * the order of this list is the tab index.
 */
package app.scheme;

import java.util.Arrays;
import java.util.List;

/**
 * Prefixes a push URL may carry to name the tab it opens in, by tab index; the prefix is stripped
 * before the URL is handed to MainActivity.
 */
public final class PushPrefixes {
    public static final List<String> prefixes = Arrays.asList(
            "myapp://tab/home/",
            "myapp://tab/ticket/",
            "myapp://tab/mypage/",
            "myapp://tab/menu/");
}
