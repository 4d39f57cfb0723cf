/*
 * Listener type kept in DPayManager.listeners; onUserLogout takes no arguments.
 */
package com.norvania.dpaysdk.listener;

public interface DPayOnSDKListener {

    void onUserLogout();
}
