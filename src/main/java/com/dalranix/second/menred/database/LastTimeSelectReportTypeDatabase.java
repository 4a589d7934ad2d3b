/*
 * Plain mutable holder pairing a nullable Long identifier with a device number and a report-type
 * string. The all-arguments constructor and each setter store values as given, with no checks.
 * After the no-argument constructor the identifier and report type are null and the device number
 * is 0.
 */
package com.dalranix.second.menred.database;

public class LastTimeSelectReportTypeDatabase {
    private Long LastTimeSelectReportTypeDatabaseId;
    private int device_id;
    private String report_type;

    public LastTimeSelectReportTypeDatabase() {
    }

    public LastTimeSelectReportTypeDatabase(Long LastTimeSelectReportTypeDatabaseId, int device_id, String report_type) {
        this.LastTimeSelectReportTypeDatabaseId = LastTimeSelectReportTypeDatabaseId;
        this.device_id = device_id;
        this.report_type = report_type;
    }

    public Long getLastTimeSelectReportTypeDatabaseId() {
        return this.LastTimeSelectReportTypeDatabaseId;
    }

    public void setLastTimeSelectReportTypeDatabaseId(Long LastTimeSelectReportTypeDatabaseId) {
        this.LastTimeSelectReportTypeDatabaseId = LastTimeSelectReportTypeDatabaseId;
    }

    public int getDevice_id() {
        return this.device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public String getReport_type() {
        return this.report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }
}
