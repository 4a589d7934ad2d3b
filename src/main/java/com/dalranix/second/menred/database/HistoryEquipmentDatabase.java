/*
 * Records one device entry as flat fields: a boxed row id, the device and protocol ids, name,
 * type, sos text, an icon number, a state number, an operation time and the project's inner id.
 * Values are stored and returned exactly as given, with no checks.
 */
package com.dalranix.second.menred.database;

public class HistoryEquipmentDatabase {
    /**
     * Boxed, so it can be null before an id is assigned; the int and long fields instead start at
     * 0.
     */
    private Long HistoryEquipmentDatabaseId;
    private int device_id;
    private int protocol_id;
    private String device_name;
    private String device_type;
    private String sos;
    private int icon;
    private int device_state;
    /**
     * A plain long with no unit enforced here; it is 0 when never set.
     */
    private long operation_time;
    /**
     * A String, unlike the int device_id, so the two ids cannot be compared without a conversion.
     */
    private String project_inner_id;

    public HistoryEquipmentDatabase() {
    }

    /**
     * Positional: device_id, protocol_id, icon and device_state are all ints and several Strings
     * sit side by side, so misordered arguments still compile and land in the wrong fields.
     */
    public HistoryEquipmentDatabase(Long HistoryEquipmentDatabaseId, int device_id, int protocol_id, String device_name, String device_type, String sos, int icon, int device_state, long operation_time, String project_inner_id) {
        this.HistoryEquipmentDatabaseId = HistoryEquipmentDatabaseId;
        this.device_id = device_id;
        this.protocol_id = protocol_id;
        this.device_name = device_name;
        this.device_type = device_type;
        this.sos = sos;
        this.icon = icon;
        this.device_state = device_state;
        this.operation_time = operation_time;
        this.project_inner_id = project_inner_id;
    }

    public Long getHistoryEquipmentDatabaseId() {
        return this.HistoryEquipmentDatabaseId;
    }

    public void setHistoryEquipmentDatabaseId(Long HistoryEquipmentDatabaseId) {
        this.HistoryEquipmentDatabaseId = HistoryEquipmentDatabaseId;
    }

    public int getDevice_id() {
        return this.device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getProtocol_id() {
        return this.protocol_id;
    }

    public void setProtocol_id(int protocol_id) {
        this.protocol_id = protocol_id;
    }

    public String getDevice_name() {
        return this.device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_type() {
        return this.device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getSos() {
        return this.sos;
    }

    public void setSos(String sos) {
        this.sos = sos;
    }

    public int getIcon() {
        return this.icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getDevice_state() {
        return this.device_state;
    }

    public void setDevice_state(int device_state) {
        this.device_state = device_state;
    }

    public long getOperation_time() {
        return this.operation_time;
    }

    public void setOperation_time(long operation_time) {
        this.operation_time = operation_time;
    }

    public String getProject_inner_id() {
        return this.project_inner_id;
    }

    public void setProject_inner_id(String project_inner_id) {
        this.project_inner_id = project_inner_id;
    }
}
