/*
 * Keeps SDK-wide state in static fields: the application context from init, the signed-in user id
 * and a copy-on-write listener list that can be iterated while another thread adds to it.
 * LoginResponse sets the user on success and resetUser clears it.
 */
package com.norvania.dpaysdk;

import android.content.Context;

import com.norvania.dpaysdk.listener.DPayOnSDKListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DPayManager {

    public static final List<DPayOnSDKListener> listeners = new CopyOnWriteArrayList<>();

    private static Context context;
    // -1 表示没有用户登录
    private static volatile int userId = -1;

    public static void init(Context ctx) {
        // Storing the application context rather than ctx keeps no Activity referenced by this
        // static field.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isUserLoggedIn() {
        return userId != -1;
    }

    public static int getUserId() {
        return userId;
    }

    public static void setUser(int id) {
        userId = id;
    }

    public static void resetUser() {
        userId = -1;
    }
}
