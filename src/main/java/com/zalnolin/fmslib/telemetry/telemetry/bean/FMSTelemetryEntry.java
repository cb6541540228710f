/*
 * Holds one telemetry event's identifier, date, action and component as text, plus an in-memory
 * list of its details, and turns them into a JSON object. The four text fields map to the
 * TELEMETRY_ENTRY columns. The details are not stored there;
 * FMSTelemetryEntryFactory.loadAllWithDetails fills them in.
 */
package com.zalnolin.fmslib.telemetry.telemetry.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded telemetry event, with its details
 */
public class FMSTelemetryEntry {
    private String identifier;
    private String date;
    private String action;
    private String component;
    /**
     * Starts empty, and getDetails returns this list itself, so callers add or clear details
     * through it.
     */
    private List<FMSTelemetryDetail> details = new ArrayList<FMSTelemetryDetail>();

    public FMSTelemetryEntry(String identifier, String date, String action, String component) {
        this.identifier = identifier;
        this.date = date;
        this.action = action;
        this.component = component;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public List<FMSTelemetryDetail> getDetails() {
        return details;
    }

    public JSONObject dictionaryForJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("identifier", identifier);
        json.put("date", date);
        json.put("action", action);
        json.put("component", component);
        // Details become one nested object keyed by name, and a repeated name keeps the last
        // value: os=8 followed by os=9 gives {"os":"9"}.
        JSONObject detailsJSON = new JSONObject();
        for (FMSTelemetryDetail detail : details) {
            detailsJSON.put(detail.getName(), detail.getValue());
        }
        json.put("details", detailsJSON);
        return json;
    }
}
