/*
 * Sends feedback with user id, content and contact fields.
 */
package com.norvania.dpaysdk.e.a;

public class FeedbackRequest extends BaseRequest {

    public FeedbackRequest(int userId, String content, String contact) {
        super("feedback", "userId", userId, "content", content, "contact", contact);
    }
}
