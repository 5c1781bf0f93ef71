package app.rx;

import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

import app.splash.SplashFragment;

/**
 * Holds the acquirer and a SplashFragment; channelStorage starts null until assigned.
 */
public final class ChannelFetcher {

    public SplashFragment channelStorage;
    public final EmtgDataAcquirer acquirer;

    public ChannelFetcher(final EmtgDataAcquirer dataAcquirer) {
        this.acquirer = dataAcquirer;
    }
}
