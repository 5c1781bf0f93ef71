/*
 * Holds the home fragment and data acquirer; TopListObserver reads the possibly null view from
 * here.
 */
package app.rx;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

import app.home.HomeFragment;

public final class TopListFetcher {

    public HomeFragment view;
    public final EmtgDataAcquirer dataAcquirer;

    public TopListFetcher(final EmtgDataAcquirer dataAcquirer) {
        this.dataAcquirer = dataAcquirer;
    }
}
