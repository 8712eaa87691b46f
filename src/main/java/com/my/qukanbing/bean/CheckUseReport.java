package com.my.qukanbing.bean;

import java.io.Serializable;

public class CheckUseReport implements Serializable {

    private String checkName;
    private String reportDate;
    private int reportStatus;
    private String contentpicsrc;

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getContentpicsrc() {
        return contentpicsrc;
    }

    public void setContentpicsrc(String contentpicsrc) {
        this.contentpicsrc = contentpicsrc;
    }
}
