/*
 * AppState.getSchemeIndex checks these in order, so the longer open prefix must stay before the
 * bare scheme prefix that it starts with.
 */
package app.scheme;

import java.util.Arrays;
import java.util.List;

/**
 * The app's custom-scheme prefixes, by scheme index. A link made of a prefix and a web URL opens
 * that URL inside the app once the prefix is stripped.
 */
public final class SchemePrefixes {
    public static final List<String> prefixMap = Arrays.asList(
            "myapp://open?url=",
            "myapp://");
}
