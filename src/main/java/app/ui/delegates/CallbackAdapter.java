/*
 * Routes the ticket SDK's plugin-result and page-load callbacks to one of three web fragments,
 * chosen by the kind number fixed at construction and cast from the untyped target. For plugin
 * results, each branch first builds a fresh VersionChecker on the fragment from the application's
 * data and version acquirers. It then reacts to the URL path: loginFinish requests a point, and
 * outside kind 20, smsFinish opens the web view. Page loads only touch the modal fragment's
 * isModal flag and pending handler.
 */
package app.ui.delegates;

import android.net.Uri;

import app.rx.VersionChecker;
import app.webview.ModalWebFragment;
import app.webview.SimpleWebFragment;
import app.webview.TicketWebFragment;

import app.ui.callbacks.LoadCallback;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.soltara.tixpluslib.helper.SoltaraHelperInterface;

/**
 * The ticket SDK's callbacks for the app's ticket pages: kinds 12 (TicketWebFragment), 13
 * (SimpleWebFragment) and 20 (ModalWebFragment) take plugin results, kind 14 (ModalWebFragment)
 * the page loads.
 */
public final class CallbackAdapter implements
    SoltaraHelperInterface.PluginInterface,
    SoltaraHelperInterface.OnLoadInterface {
    public final int kind;
    public final Object target;

    @Override
    public void onPluginResult(String url) {
        // Any kind other than 12 and 20 falls to the default branch and casts target to
        // SimpleWebFragment, so a target of another type throws ClassCastException.
        switch (kind) {
            case 12: {
                TicketWebFragment ticketFragment = (TicketWebFragment) target;
                ticketFragment.getClass();
                String path = Uri.parse(url).getPath();
                Uri.parse(url).getQuery();
                EMTGApplication app = (EMTGApplication) ticketFragment.requireActivity().getApplication();
                // The loader is rebuilt on every callback, before the path is checked, so
                // requestAddPoint always runs on acquirers read from the current application.
                ticketFragment.urlLoader = new VersionChecker(app.getDataAcquirer(), app.versionAcquirer);

                // smsFinish is tested first, so a path containing both smsFinish and loginFinish
                // opens the web view and requests no point.
                if (path.contains("smsFinish")) {
                    ticketFragment.openWebView();
                } else if (path.contains("loginFinish")) {
                    VersionChecker loader = ticketFragment.urlLoader;
                    if (loader != null) {
                        loader.requestAddPoint();
                    }
                }

                return;
            }
            // A point for a login finished in the modal ticket page.
            case 20: {
                ModalWebFragment modalFragment = (ModalWebFragment) target;
                EMTGApplication app = (EMTGApplication) modalFragment.requireActivity().getApplication();
                modalFragment.urlLoader = new VersionChecker(app.getDataAcquirer(), app.versionAcquirer);
                // Only loginFinish is acted on here; an smsFinish path does nothing beyond
                // replacing the loader.
                if (Uri.parse(url).getPath().contains("loginFinish")) {
                    modalFragment.urlLoader.requestAddPoint();
                }
                return;
            }
            default: {
            SimpleWebFragment simpleFragment = (SimpleWebFragment) target;
            simpleFragment.getClass();
            String path = Uri.parse(url).getPath();
            Uri.parse(url).getQuery();
            EMTGApplication app = (EMTGApplication) simpleFragment.requireActivity().getApplication();
            simpleFragment.urlLoader = new VersionChecker(app.getDataAcquirer(), app.versionAcquirer);
            if (path.contains("smsFinish")) {
                simpleFragment.openWebView();
            } else if (path.contains("loginFinish")) {
                VersionChecker loader = simpleFragment.urlLoader;
                if (loader != null) {
                    loader.requestAddPoint();
                }
            }
        } }
    }

    @Override
    public void pageLoaded() {
        // Kind 16 (the ticket pages) takes no load callback.
        if (kind != 14) {
            return;
        }
        ModalWebFragment modalWebFragment = (ModalWebFragment) target;
        // onLoaded fires only while isModal is set, and pendingHandler must be a LoadCallback or
        // the cast throws. Clearing the flag afterwards means a repeat load calls nothing until
        // isModal is set again.
        if (modalWebFragment.isModal) {
            ((LoadCallback) modalWebFragment.pendingHandler).onLoaded();
        }

        modalWebFragment.isModal = false;
    }

    /**
     * The arguments come as target then kind, the reverse of the field order.
     */
    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
