/*
 * Runs the version check and a content request against UnreachableApplication's dead url. The
 * version stream is given a DefaultVersionMapper fallback, and its result shows neither an update
 * nor a restriction. The menu request has no fallback and must fail with an IOException.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertFalse;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.result.VersionCheckResult;
import app.rx.DefaultVersionMapper;

/**
 * With no server at the saved domain, the version check falls back to its default answer and the
 * content requests end in an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UnreachableApplication.class)
public class UnreachableServerTest {

    @Test
    public void versionFallsBackToLatestWithoutMaintenance() {
        EMTGApplication app = (EMTGApplication) RuntimeEnvironment.getApplication();
        // The connection error is mapped by onErrorReturn into a default response, so
        // blockingFirst returns instead of throwing.
        VersionCheckResult result = VersionCheckResult.from(app.versionAcquirer.getVersionObservable()
                .onErrorReturn(new DefaultVersionMapper(0)).blockingFirst());
        assertFalse(result.forceUpdate);
        assertFalse(result.newVersion);
        assertFalse(result.restricted);
    }

    @Test
    public void contentRequestEndsInError() {
        EMTGApplication app = (EMTGApplication) RuntimeEnvironment.getApplication();
        // test() subscribes, and assertError requires the stream to end in an IOException.
        app.getDataAcquirer().getMenuObservable().test().assertError(IOException.class);
    }
}
