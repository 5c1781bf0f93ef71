/*
 * Pairs the data acquirer, fixed at construction, with a SplashFragment reference that a caller
 * sets later; it does no fetching itself.
 */
package app.rx;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

import app.splash.SplashFragment;

/**
 * Holds the acquirer and a SplashFragment; channelStorage starts null until assigned.
 */
public final class WhiteListFetcher {

    public SplashFragment channelStorage;
    public final EmtgDataAcquirer dataAcquirer;

    public WhiteListFetcher(final EmtgDataAcquirer dataAcquirer) {
        this.dataAcquirer = dataAcquirer;
    }
}
