package com.syvirex.dmp.data.fragments.feedback;

/**
 * Receives the stages of a feedback send: start, success, or failure with description and error
 * text.
 */
public interface FeedbackCollback {
    public void startSend();

    public void sendFinishSuccess();

    public void sendFinishFailed(String description, String error);


}
