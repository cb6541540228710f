/*
 * JSON body posted to the feedback service; FeedBackSender fills application and device, and the
 * caller supplies feedback.
 */
package com.syvirex.dmp.data.fragments.feedback;

import com.syvirex.dmp.utils.network.NetworkClass.Application;
import com.syvirex.dmp.utils.network.NetworkClass.Device;
import com.syvirex.dmp.utils.network.NetworkClass.Feedback;

public class FeedbackRequest {
    public Application application;
    public Device device;
    public Feedback feedback;


}
