/*
 * Keeps one process-wide instance that parses the channel's JSON settings from the app's assets on
 * the first getConfig call and returns the same object on every later call.
 */
package com.ijunhai.sdk.common.util;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/** The channel's settings, read once from assets/channel.json. */
public class SdkInfo {
    private static final String CONFIG_FILE = "channel.json";
    private static final SdkInfo instance = new SdkInfo();

    private JSONObject config;

    public static SdkInfo getInstance() {
        return instance;
    }

    public JSONObject getConfig(Context context) {
        if (config == null) {
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // file throws and is reported below like a missing or malformed one.
                config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
            }
        }
        return config;
    }

    public String getGameId() {
        // config is set only by getConfig, so getConfig must have run first.
        return config.optString("gameId");
    }
}
