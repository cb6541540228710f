package com.syvirex.dmp.data.fragments.feedback;

public interface FeedbackCollback {
    public void startSend();

    public void sendFinishSecusess();

    public void sendFinishFaild(String description, String error);


}
