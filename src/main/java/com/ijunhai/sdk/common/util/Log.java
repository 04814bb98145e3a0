/*
 * Writes debug lines through android.util.Log, always under the tag ChannelSDK.
 */
package com.ijunhai.sdk.common.util;

/** The channel layer's debug log, onto android.util.Log. */
public class Log {
    private static final String TAG = "ChannelSDK";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
