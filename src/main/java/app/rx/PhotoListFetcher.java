/*
 * Holds the photo fragment and data acquirer; PhotoListObserver reads the possibly null view from
 * here.
 */
package app.rx;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

import app.home.PhotoFragment;

public final class PhotoListFetcher {

    public PhotoFragment view;
    public final EmtgDataAcquirer dataAcquirer;

    public PhotoListFetcher(final EmtgDataAcquirer dataAcquirer) {
        this.dataAcquirer = dataAcquirer;
    }
}
