/*
 * A static front for the game: onCreate loads the JSON config, builds the adapter class named by
 * the config's channel key through reflection, and keeps it. Every other call goes to that one
 * SingleSDK. onCreate must run before any method that reaches sdk, or those calls throw. Beside
 * the adapter it keeps two pieces of process state of its own: the session token from a successful
 * login and the raw login answer from the game server, which getPlayerInfo parses.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.ijunhai.sdk.common.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.api.IScreenCaptureCallback;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

/**
 * The game's way to its channel: makes the adapter that the config names, once per process, and
 * hands every call on to it.
 */
public final class ChannelInterface {

    /**
     * Null until the first onCreate; after that, the same adapter serves every activity for the
     * life of the process.
     */
    private static SingleSDK sdk;
    private static String token = "";
    /**
     * Null until onLoginRsp; kept as the raw string and parsed again on each getPlayerInfo.
     */
    private static String loginRsp;

    private ChannelInterface() {
    }

    public static void onCreate(Activity activity) {
        // Later activity creations skip this block and only forward onCreate, so the config is
        // read and the adapter made once.
        if (sdk == null) {
            JSONObject config = SdkInfo.getInstance().getConfig(activity);
            try {
                // The named class needs a public no-argument constructor and must extend
                // SingleSDK, or this throws and the launch fails.
                sdk = (SingleSDK) Class.forName(config.getString("channel")).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot make the channel", e);
            }
            // configJson must be set before initCfg, which reads appKey and channelId from it.
            sdk.configJson = config;
            sdk.initCfg();
        }
        sdk.onCreate(activity);
    }

    public static void init(Activity activity, boolean isPortrait, IDispatcherCb cb) {
        sdk.init(activity, isPortrait, cb);
    }

    public static void login(Activity activity, final IDispatcherCb cb,
                             final IAccountActionListener accountActionListener) {
        // The game's callback and listener are wrapped so the token matches the login state before
        // the game hears of it.
        sdk.login(activity, new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                if (retCode == 0) {
                    // A missing session_id gives an empty token, since optString returns an empty
                    // string.
                    token = data.optString("session_id");
                }
                cb.onFinished(retCode, data);
            }
        }, new IAccountActionListener() {
            @Override
            public void onAccountLogout() {
                token = "";
                accountActionListener.onAccountLogout();
            }
        });
    }

    public static void logout(Activity activity, IDispatcherCb cb) {
        // Cleared before the adapter is asked, so the token is empty even if the logout then
        // fails.
        token = "";
        sdk.logout(activity, cb);
    }

    public static void buy(Activity activity, PayParam param, IDispatcherCb cb) {
        sdk.buy(activity, param, cb);
    }

    public static void exit(Activity activity, IDispatcherCb cb) {
        sdk.exit(activity, cb);
    }

    public static void uploadUserData(Activity activity, UserUploadParam param) {
        sdk.uploadUserData(activity, param);
    }

    /**
     * Read from the loaded config, with an empty string for a missing key.
     */
    public static String getChannelID() {
        return sdk.getConfigJson().optString("channelId");
    }

    public static String getGameChannelId() {
        return sdk.getConfigJson().optString("gameChannelId");
    }

    /** The session of the last successful login, "" before any and after logout. */
    public static String getToken() {
        return token;
    }

    /** Keeps the game server's answer to the login. */
    public static void onLoginRsp(String rsp) {
        loginRsp = rsp;
    }

    public static void getPlayerInfo(Activity activity, IDispatcherCb cb) {
        JSONObject info = null;
        try {
            // No stored answer and an answer that is not a JSON object both leave info null.
            info = loginRsp == null ? null : new JSONObject(loginRsp);
        } catch (JSONException e) {
            // not JSON: answered as no player info
        }
        if (info == null) {
            // The failure carries an empty object, not null, so the game still gets a JSON answer;
            // the tests see it as {}.
            cb.onFinished(SingleSDK.FAILED, new JSONObject());
        } else {
            cb.onFinished(0, info);
        }
    }

    public static String hasUserCenter() {
        return sdk.hasUserCenter();
    }

    public static void openUserCenter(Activity activity, IDispatcherCb cb) {
        sdk.openUserCenter(activity, cb);
    }

    public static void setScreenCapturer(IScreenCaptureCallback capturer) {
        sdk.setScreenCapturer(capturer);
    }

    public static void setScreenImageBack(Bitmap bitmap) {
        sdk.setScreenImageBack(bitmap);
    }

    public static void onStart(Activity activity) {
        sdk.onStart(activity);
    }

    public static void onRestart(Activity activity) {
        sdk.onRestart(activity);
    }

    public static void onResume(Activity activity) {
        sdk.onResume(activity);
    }

    public static void onPause(Activity activity) {
        sdk.onPause(activity);
    }

    public static void onStop(Activity activity) {
        sdk.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        sdk.onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        sdk.onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        sdk.onConfigurationChanged(activity, newConfig);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        sdk.onSaveInstanceState(activity, outState);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        sdk.onWindowFocusChanged(activity, hasFocus);
    }
}
