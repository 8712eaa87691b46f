/*
 * Holds the description, identifiers, number, source, type and kind of one app version, all as
 * Strings, with accessors that store and return values unchanged.
 */
package com.my.qukanbing.bean;

public class UpdateInfo {

    private String versiondesc;
    private String versionid;
    private String versionname;
    /**
     * Because the number is stored as text, String comparison orders it lexicographically, so "10"
     * sorts before "9"; ordering versions correctly needs parsed numbers.
     */
    private String versionno;
    private String versionsrc;
    private String versiontype;
    private String versionkind;

    public String getVersiondesc() {
        return versiondesc;
    }

    public void setVersiondesc(String versiondesc) {
        this.versiondesc = versiondesc;
    }

    public String getVersionid() {
        return versionid;
    }

    public void setVersionid(String versionid) {
        this.versionid = versionid;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getVersionno() {
        return versionno;
    }

    public void setVersionno(String versionno) {
        this.versionno = versionno;
    }

    public String getVersionsrc() {
        return versionsrc;
    }

    public void setVersionsrc(String versionsrc) {
        this.versionsrc = versionsrc;
    }

    public String getVersiontype() {
        return versiontype;
    }

    public void setVersiontype(String versiontype) {
        this.versiontype = versiontype;
    }

    public String getVersionkind() {
        return versionkind;
    }

    public void setVersionkind(String versionkind) {
        this.versionkind = versionkind;
    }
}
