/*
 * Entity for one row of the area table: a province, city or district with its parent id, type,
 * level, code, name and address, all as strings. It is a plain mutable holder with a no-argument
 * constructor and a full constructor taking the columns in field order, and each of its seven
 * fields has a getter and setter.
 */
package com.evvator.djx.database.deography.area.info;

/**
 * Entity of table "AREA_INFO": one province, city or district; pid is the id of the area above it
 * ("0" for a province).
 */
public class AreaInfo {
    private String id;
    /**
     * Held as a string, so the province marker is the text "0", not the number.
     */
    private String pid;
    private String type;
    private String level;
    private String code;
    private String name;
    private String address;

    /**
     * Leaves every field null until the setters run.
     */
    public AreaInfo() {
    }

    /**
     * Order is id, pid, type, level, code, name, address; all are strings, so swapping two
     * compiles but stores values in the wrong columns.
     */
    public AreaInfo(String id, String pid, String type, String level, String code, String name, String address) {
        this.id = id;
        this.pid = pid;
        this.type = type;
        this.level = level;
        this.code = code;
        this.name = name;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
