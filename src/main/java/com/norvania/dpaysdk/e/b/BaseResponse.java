/*
 * Keeps the code and the reply's data object. When the text is empty, not JSON or lacks an object
 * named data, the empty JSONObject stays, so getData never returns null and callers can chain opt
 * calls.
 */
package com.norvania.dpaysdk.e.b;

import com.norvania.dpaysdk.e.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

    private final ResultCode resultCode;
    private JSONObject data = new JSONObject();

    public BaseResponse(ErrorInfo info) {
        resultCode = info.resultCode;
        try {
            data = new JSONObject(info.text).getJSONObject("data");
        } catch (JSONException e) {
            // 没有应答或应答不带数据
        }
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public JSONObject getData() {
        return data;
    }
}
