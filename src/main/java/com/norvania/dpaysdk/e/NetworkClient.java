/*
 * Sends one form-encoded POST and condenses every outcome into an ErrorInfo. The reply's numeric
 * code indexes ResultCode in declaration order, and any failure becomes NO_RESPONSE with empty
 * text, so callers never get null.
 */
package com.norvania.dpaysdk.e;

import com.norvania.dpaysdk.e.a.BaseRequest;
import com.norvania.dpaysdk.e.b.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class NetworkClient {

    /**
     * 以POST发出请求，返回结果码和应答原文，不返回null
     */
    public static ErrorInfo execute(URL url, BaseRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Ten-second connect and read limits; a timeout raises an IOException and so ends as
            // NO_RESPONSE.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBody().getBytes("UTF-8"));
            }
            String text;
            try (InputStream in = connection.getInputStream();
                 Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                text = scanner.hasNext() ? scanner.next() : "";
            }
            int code = new JSONObject(text).getInt("code");
            // For example code 1 gives values()[1], REFUSED; a code below 0 or above 5 throws
            // ArrayIndexOutOfBoundsException, caught below.
            return new ErrorInfo(ResultCode.values()[code], text);
        } catch (IOException | JSONException | ArrayIndexOutOfBoundsException e) {
            return new ErrorInfo(ResultCode.NO_RESPONSE, "");
        }
    }
}
