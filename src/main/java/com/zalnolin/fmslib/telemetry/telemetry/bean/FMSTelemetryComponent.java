/*
 * Holds a component name and a numeric id; the one-argument constructor leaves the id null until
 * setId is called.
 */
package com.zalnolin.fmslib.telemetry.telemetry.bean;

/**
 * A component of the application, stored once by name
 */
public class FMSTelemetryComponent {
    /**
     * A nullable Long, so an unassigned id stays distinct from 0.
     */
    private Long id;
    private String component;

    public FMSTelemetryComponent(String component) {
        this.component = component;
    }

    public FMSTelemetryComponent(Long id, String component) {
        this.id = id;
        this.component = component;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }
}
