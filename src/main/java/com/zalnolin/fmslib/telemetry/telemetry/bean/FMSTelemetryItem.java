/*
 * Holds a telemetry action name and its numeric id; the one-argument constructor leaves the id
 * null, and FMSTelemetryItemFactory sets it from the row id after insert.
 */
package com.zalnolin.fmslib.telemetry.telemetry.bean;

/**
 * A telemetry action, stored once by name
 */
public class FMSTelemetryItem {
    private Long id;
    private String action;

    public FMSTelemetryItem(String action) {
        this.action = action;
    }

    public FMSTelemetryItem(Long id, String action) {
        this.id = id;
        this.action = action;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
