/*
 * Mutable holder that pairs a VersionAcquirer with a SplashFragment.
 */
package app.rx;

import jp.co.jalmevel.emtgapp.model.VersionAcquirer;

import app.splash.SplashFragment;

public final class AcquirerHolder {

    public VersionAcquirer versionAcquirer;
    public SplashFragment channelStorage;
}
