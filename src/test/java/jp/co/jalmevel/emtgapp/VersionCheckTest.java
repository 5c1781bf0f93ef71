package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.result.VersionCheckResult;
import app.rx.DefaultVersionMapper;
import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

/**
 * The version check against version.json of the stand-in, as the splash runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class VersionCheckTest {

    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    private static VersionCheckResult check(String versionJson) throws Exception {
        // With null, the server's existing version.json is served, which gives the no-update
        // result.
        if (versionJson != null) {
            Files.write(StandInApplication.server.dataDir().resolve("version.json"), versionJson.getBytes(StandardCharsets.UTF_8));
        }
        EMTGApplication app = (EMTGApplication) RuntimeEnvironment.getApplication();
        VersionResponse response = app.versionAcquirer.getVersionObservable()
                .onErrorReturn(new DefaultVersionMapper(1)).blockingFirst();
        return VersionCheckResult.from(response);
    }

    @Test
    public void latestVersion() throws Exception {
        VersionCheckResult result = check(null);
        assertFalse(result.forceUpdate);
        assertFalse(result.newVersion);
        assertFalse(result.restricted);
    }

    @Test
    public void newVersion() throws Exception {
        // 1.10.0 counts as newer than a version under 1.8, so the version parts are compared as
        // numbers, not as text.
        VersionCheckResult result = check("{\"latest_version\":\"1.10.0\",\"min_version\":\"1.5.0\",\"maintenance\":\"0\"}");
        assertTrue(result.newVersion);
        assertFalse(result.forceUpdate);
    }

    @Test
    public void forceUpdateBelowMinimum() throws Exception {
        VersionCheckResult result = check("{\"latest_version\":\"2.0.0\",\"min_version\":\"1.8\",\"maintenance\":\"0\"}");
        assertTrue(result.forceUpdate);
        // newVersion stays false while forceUpdate is set, even though 2.0.0 is newer.
        assertFalse(result.newVersion);
    }

    @Test
    public void maintenanceRestricts() throws Exception {
        VersionCheckResult result = check("{\"latest_version\":\"1.7.0\",\"min_version\":\"1.5.0\",\"maintenance\":\"1\"}");
        assertTrue(result.restricted);
        // Under maintenance the result is restricted and also ready, and 1.7.0 is not newer than
        // the app.
        assertTrue(result.ready);
        assertFalse(result.newVersion);
    }
}
