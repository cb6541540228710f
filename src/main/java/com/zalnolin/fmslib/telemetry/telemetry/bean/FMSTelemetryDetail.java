/*
 * Holds one name/value pair of a telemetry entry plus its own numeric id; entryIdentifier names
 * the owning entry, and FMSTelemetryEntryFactory picks an entry's details by matching it.
 */
package com.zalnolin.fmslib.telemetry.telemetry.bean;

/**
 * A name and value that belongs to a telemetry entry
 */
public class FMSTelemetryDetail {
    private Long id;
    /**
     * Must equal the owner's FMSTelemetryEntry.getIdentifier(), or loadAllWithDetails will not
     * attach this detail to that entry.
     */
    private String entryIdentifier;
    /**
     * Becomes the key in the entry's JSON details object, with value as its value.
     */
    private String name;
    private String value;

    public FMSTelemetryDetail(Long id, String entryIdentifier, String name, String value) {
        this.id = id;
        this.entryIdentifier = entryIdentifier;
        this.name = name;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEntryIdentifier() {
        return entryIdentifier;
    }

    public void setEntryIdentifier(String entryIdentifier) {
        this.entryIdentifier = entryIdentifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
