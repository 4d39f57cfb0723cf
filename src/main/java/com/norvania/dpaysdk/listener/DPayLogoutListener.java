/*
 * Callback receiving the DPayResultCode of a logout attempt.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

public interface DPayLogoutListener {

    void onLogout(DPayResultCode resultCode);
}
