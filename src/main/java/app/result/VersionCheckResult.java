/*
 * Reads the flag strings of the version answer into booleans. An update flag of "2" means a forced
 * update and "1" an optional new version. A maintenance flag of "1" sets both restricted and
 * ready.
 */
package app.result;

import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

/**
 * What the app does after a version check.
 */
public final class VersionCheckResult {

    public boolean forceUpdate;
    public boolean newVersion;
    /** The service is under maintenance. */
    public boolean restricted;
    /** The maintenance screen takes over from the splash. */
    public boolean ready;
    /** The answer this was read from. */
    public VersionResponse response;

    public static VersionCheckResult from(VersionResponse response) {
        VersionCheckResult result = new VersionCheckResult();
        // forceUpdate and newVersion exclude each other because one flag value feeds both; any
        // other value, or null, leaves both false.
        result.forceUpdate = "2".equals(response.getUpdateFlg());
        result.newVersion = "1".equals(response.getUpdateFlg());
        result.restricted = "1".equals(response.getMaintenanceFlg());
        result.ready = result.restricted;
        result.response = response;
        return result;
    }
}
