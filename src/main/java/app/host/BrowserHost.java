package app.host;

import app.webview.BaseWebFragment;
import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

/** What screens ask of the activity that hosts the app's browser and splash. */
public interface BrowserHost {
    /** Opens url in a modal web page over the screens; browser is the page that asked. */
    void showModalWebView(BaseWebFragment browser, String url);

    /** Shows (true) or removes the maintenance sheet. */
    void setSlideBottomModal(boolean isShow);

    /** The splash has finished: go on to the first screen. */
    void onFirstLaunchDone();

    /** A web page closed with a result URL (the walkthrough's end, a page's selection). */
    void onTopUrlSet(String url);

    /** A version answer came: ask for an update when it says so, as the check on resume does. */
    void onVersionChecked(VersionResponse response);
}
