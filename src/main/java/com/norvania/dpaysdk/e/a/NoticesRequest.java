/*
 * Sends notices with a notice type, page number and page size as count.
 */
package com.norvania.dpaysdk.e.a;

public class NoticesRequest extends BaseRequest {

    public NoticesRequest(int type, int page, int itemCountPerPage) {
        super("notices", "type", type, "page", page, "count", itemCountPerPage);
    }
}
