/*
 * Result of feedback, holding the inherited code and data.
 */
package com.norvania.dpaysdk.e.b;

public class FeedbackResponse extends BaseResponse {

    public FeedbackResponse(ErrorInfo info) {
        super(info);
    }
}
