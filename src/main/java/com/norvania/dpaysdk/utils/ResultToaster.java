/*
 * Posts a short Toast to the main looper using DPayManager's stored context, so DPayManager.init
 * must have been called first.
 */
package com.norvania.dpaysdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norvania.dpaysdk.DPayManager;

public class ResultToaster {

    // 可在工作线程调用，提示在主线程显示
    public static void show(final String message) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(DPayManager.getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
