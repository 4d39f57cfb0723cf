/*
 * Looks up one key in the app's own manifest meta-data and returns its value as text, or null.
 */
package com.norvania.dpaysdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataReader {

    public static String getMetaData(Context ctx, String metaKey) {
        String metaData = null;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            //从AndroidManifest.xml的meta-data中读取信息
            if (null != appInfo && appInfo.metaData != null) {
                Object meta = appInfo.metaData.get(metaKey);
                if (meta != null) {
                    // String.valueOf turns non-string values into text, so an integer 5 becomes
                    // "5".
                    metaData = String.valueOf(meta);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays null if the key or meta-data is absent or the package lookup fails.
        return metaData;
    }

}
