/*
 * Parsed reply from the feedback endpoint; success chooses between the success and failure
 * callbacks.
 */
package com.syvirex.dmp.data.fragments.feedback;

public class FeedbackResponse {
    boolean success;
    String description;
    String details;


}
