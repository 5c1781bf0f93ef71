/*
 * A TicketWebFragment whose arguments and getUri both point at a fixed myticket URI, so
 * openWebView takes its saved-URL branch. Logging in reopens the web view and connectivity changes
 * are ignored. getOemParam returns the fixed portal address.
 */
package app.webview;

import android.net.Uri;
import android.os.Bundle;

import app.listener.ReloadListener;
import app.listener.SessionListener;

public class MyTicketFragment extends TicketWebFragment implements ReloadListener, SessionListener {

  @Override
  public final void initArguments() {
    Bundle args = new Bundle();
    args.putString("mUri", "myapp:///ticketsdk/myticket/sampleband");
    setArguments(args);
  }

  @Override
  public final Uri getUri() {
    return Uri.parse("myapp:///ticketsdk/myticket/sampleband");
  }

  @Override
  public final void onSessionChanged(boolean loggedIn) {
    // Only a change to logged-in reopens the page; logging out leaves the current page as it is.
    if (loggedIn) {
      openWebView();
    }
  }

  @Override
  public final void onConnectivityChanged(boolean isNetworkAvailable) {
  }

  @Override
  public final String getOemParam() {
    getActivity().getApplicationContext();
    return "https://portal.example";
  }
}
