/*
 * Gson model of the version-check answer. The flags stay strings, so callers compare text such as
 * "1" rather than numbers.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the version check. update_flg: "0" latest, "1" a new version exists, "2" the update
 * is forced. maintenance_flg "1": the service is restricted.
 */
public class VersionResponse {

    @SerializedName("latest_version")
    private String latestVersion;
    @SerializedName("update_flg")
    private String updateFlg;
    @SerializedName("maintenance_flg")
    private String maintenanceFlg;

    /**
     * Stands for a failed check: latest version, no maintenance.
     */
    public static VersionResponse getDefaultVersionResponse() {
        // Built by hand rather than parsed: both flags "0" mean no update and no maintenance,
        // while latestVersion stays null here.
        VersionResponse response = new VersionResponse();
        response.updateFlg = "0";
        response.maintenanceFlg = "0";
        return response;
    }

    public String getLatestVersion() { return latestVersion; }
    public String getUpdateFlg() { return updateFlg; }
    public String getMaintenanceFlg() { return maintenanceFlg; }

    @Override
    public String toString() {
        // Prints the fields under their JSON names; null fields show as "null".
        return "VersionResponse{latest_version=" + latestVersion + ", update_flg=" + updateFlg
                + ", maintenance_flg=" + maintenanceFlg + "}";
    }
}
