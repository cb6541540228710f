/*
 * Plain holders of request fields for the server, with public fields and no logic. Field names are
 * kept exactly as written, and the ratings are plain ints with no range check here.
 */
package com.syvirex.dmp.utils.network;

/**
 * Parts of the requests sent to the server
 */
public class NetworkClass {

    public static class Application {
        public String version;
        public String build;
        public String appIdentifier;
        public String appName;
    }

    public static class Device {
        public String deviceid;
        public String language;
        public String model;
        public String name;
        public String os;
        public String osversion;
    }

    public static class Feedback {
        public int content_rating;
        public int timeliness_rating;
        public int presentation_rating;
        public String sender_email;
        public String additional_feedback;
    }
}
