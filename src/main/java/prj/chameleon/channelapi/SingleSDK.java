/*
 * Defaults for a channel adapter: ChannelInterface sets configJson and calls initCfg once, then
 * every game call lands on these methods. Each adapter must write init, logout and exit itself.
 * buy, uploadUserData and all lifecycle hooks do nothing here, and the user centre reports none.
 * login, setScreenCapturer and setScreenImageBack only store what they receive in protected fields
 * for the adapter to use.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import org.json.JSONObject;

import prj.chameleon.api.IScreenCaptureCallback;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

/**
 * The base of a channel adapter: ChannelInterface makes the one that the config names and hands it
 * every call. An adapter overrides what its channel's SDK does; the rest stays as here.
 */
public abstract class SingleSDK {

    /** Result code of a call that the channel cannot serve. */
    public static final int FAILED = 4;

    /**
     * Settings parsed from the config for the adapter; initCfg fills appKey and leaves rate for an
     * adapter to set.
     */
    public static class Config {
        public String appKey;
        public String rate;
    }

    protected Config config = new Config();
    /**
     * The config's channelId, copied by initCfg.
     */
    protected String mChannelId;
    protected IAccountActionListener accountActionListener;
    protected IScreenCaptureCallback screenCapturer;
    protected Bitmap screenImage;
    /**
     * Package-private so ChannelInterface can set it right after making the adapter; null before
     * that.
     */
    JSONObject configJson;

    public JSONObject getConfigJson() {
        return configJson;
    }

    /**
     * Missing keys become empty strings through optString rather than failing; an override that
     * skips super leaves both values unset.
     */
    public void initCfg() {
        JSONObject jo = getConfigJson();
        config.appKey = jo.optString("appKey");
        mChannelId = jo.optString("channelId");
    }

    public abstract void init(Activity activity, boolean isPortrait, IDispatcherCb cb);

    public void login(Activity activity, IDispatcherCb loginCb,
                      IAccountActionListener accountActionListener) {
        // Only the listener is stored; an adapter that overrides login without calling super
        // leaves accountActionListener null.
        this.accountActionListener = accountActionListener;
    }

    public abstract void logout(Activity activity, IDispatcherCb logoutCb);

    public void buy(Activity activity, PayParam param, IDispatcherCb payCb) {
    }

    public abstract void exit(Activity activity, IDispatcherCb exitCb);

    public void uploadUserData(Activity activity, UserUploadParam uploadParam) {
    }

    /** The name of the channel's user centre, "" when it has none. */
    public String hasUserCenter() {
        return "";
    }

    public void openUserCenter(Activity activity, IDispatcherCb cb) {
        // In the base, answers at once with FAILED and no data, so the callback always hears back.
        cb.onFinished(FAILED, null);
    }

    public void setScreenCapturer(IScreenCaptureCallback screenCapturer) {
        this.screenCapturer = screenCapturer;
    }

    public void setScreenImageBack(Bitmap screenImage) {
        this.screenImage = screenImage;
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}
