/*
 * Turns a url string into navigation: an outside handler gets the first chance, and the scheme
 * type picks what happens next. initArguments lets this fragment serve as a ChildHostFragment
 * child.
 */
package app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.listener.ArgumentsInitializer;
import timber.log.Timber;
import app.scheme.SchemePrefixes;
import app.common.ApiCommonParams;
import app.util.AppState;
import app.webview.BaseWebFragment;
import app.webview.PurchaseFragment;

import java.util.ArrayList;

public abstract class UrlFragment extends SchemeFragment implements ArgumentsInitializer {
    /**
     * Gives the fragment a new empty Bundle in place of any earlier arguments; ChildHostFragment
     * calls this on each new child.
     */
    @Override
    public void initArguments() {
        Bundle args = new Bundle();
        this.setArguments(args);
    }
    /**
     * Empty urls and "#" are ignored. Outside links get the first chance, and only when it
     * declines does the scheme type pick a target.
     */
    public final void handleUrl(String url, String urlResult) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.equals("#")) {
            return;
        }

        Uri uri = Uri.parse(url);
        ArrayList routes = ApiCommonParams.instance.routes;

        // The activity, the shared routes and the parsed uri are passed; a true result ends
        // handling here.
        boolean openedOutside = PurchaseFragment.handleUri(this.getActivity(), routes, uri, 0);
        if (!openedOutside) {
            int type = AppState.getSchemeType(url);

            int schemeNum = AppState.getSchemeIndex(url);

            // Type 0 goes to AppState.openExternal; type 1 strips its prefix to get a template
            // name; type 3 passes the full url and urlResult; other types are only logged.
            if (type == 0) {
                AppState.openExternal(getContext(), url);
            } else {
                BaseFragmentWithToolbar.TransitionType transitionType = BaseFragmentWithToolbar.TransitionType.SLIDE_BOTTOM;

                if (1 == type) {
                    // Example: if the prefix for schemeNum is P, the url P + "news" gives "news".
                    // replace removes every occurrence of P, not only the leading one.
                    String templateName = url.replace(SchemePrefixes.prefixMap.get(schemeNum), "");
                    BaseWebFragment webFragment = BaseWebFragment.newInstance(templateName, null);

                    showFragment(webFragment, transitionType, false);
                } else if (3 == type) {
                    BaseWebFragment fragment = BaseWebFragment.newInstance(url, urlResult);
                    showFragment(fragment, transitionType, true);
                } else {
                    Timber.d("Url scheme only. result url:" + url);
                }
            }
        }
    }

    public void onNavigationDone() {

    }
}
