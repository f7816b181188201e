/*
 * Carries one app version record: a version string, a display name, a download address, a
 * description, and booleans for latest and forced. version_name and is_force have getters but no
 * setters in this class.
 */
package com.teldelor.cbgc.data.entity;

public class VersionEntity {

    private String version;
    private String version_name;
    private String download_url;
    private String desc;
    private boolean is_latest;
    private boolean is_force;

    public String getDesc() {
        return desc;
    }

    public String getDownload_url() {
        return download_url;
    }

    public boolean getIsForce() {
        return is_force;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return version_name;
    }

    /**
     * Named after the field, without a get prefix. Returns false until setIs_latest(true) is
     * called.
     */
    public boolean is_latest() {
        return is_latest;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setIs_latest(boolean is_latest) {
        this.is_latest = is_latest;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
