// Stand-in for the channel's sign-in and billing SDK, which cannot be had here. It has no screens:
// the account that the player would sign in with is chosen with setAccount, payments answer unpaid
// unless a test's own call sets nextPaymentPaid, and the exit callback is kept for the caller to
// answer as the channel's exit screen would. What it was handed is kept in public fields, and its
// lifecycle calls, which do nothing else, are listed in calls.
package com.ma.s602.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6Result;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.connector.IExitCallback;
import com.ma.s602.sdk.connector.IExitSdk;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.entiy.PayResult;
import com.ma.s602.sdk.entiy.S6User;

import java.util.ArrayList;
import java.util.List;

public class SDK602 {

    public static final int INIT_READY = 4;
    public static final int LOGIN_OK = 0;
    public static final int LOGIN_CLOSED = 2;
    public static final int LOGOUT_OK = 16;
    public static final int LOGOUT_NOT_SIGNED_IN = 17;
    public static final int PAY_PAID = 5;
    public static final int PAY_UNPAID = 7;

    private static SDK602 instance = new SDK602();

    public int initCode = INIT_READY;
    public boolean nextPaymentPaid;
    public IUserListener userListener;
    public IExitCallback exitCallback;
    public S6PayInfo payInfo;
    public S6RoleInfo roleInfo;
    /** The lifecycle calls that reached the SDK, in order. */
    public final List<String> calls = new ArrayList<>();
    private S6User chosen;
    private S6User signedIn;

    public static SDK602 getInstance() {
        return instance;
    }

    /** Starts over, as a new process would. */
    public static void reset() {
        instance = new SDK602();
    }

    /** The account that the player signs in with, in place of typing it; null closes the login. */
    public void setAccount(String userId, String token) {
        chosen = userId == null ? null : new S6User(userId, token);
    }

    public String getSDKVersion() {
        return "stand-in 1.0";
    }

    public void setUserListener(Activity activity, IUserListener listener) {
        userListener = listener;
    }

    public void onCreate(Activity activity, boolean isLandscape, IInitCallback callback) {
        callback.onFinished(new S6Result(initCode));
    }

    public void login(Activity activity) {
        signedIn = chosen;
        if (signedIn == null) {
            userListener.onLogin(LOGIN_CLOSED, null);
        } else {
            userListener.onLogin(LOGIN_OK, signedIn);
        }
    }

    public void logout(Activity activity) {
        if (signedIn == null) {
            userListener.onLogout(LOGOUT_NOT_SIGNED_IN, "not signed in");
        } else {
            signedIn = null;
            userListener.onLogout(LOGOUT_OK, "signed out");
        }
    }

    public void pay(Activity activity, S6PayInfo info) {
        payInfo = info;
        int code = nextPaymentPaid ? PAY_PAID : PAY_UNPAID;
        nextPaymentPaid = false;
        info.payCallback.onFinished(new PayResult(code, info.s6OrderId, code == PAY_PAID ? "paid" : "unpaid"));
    }

    public void onExit(Activity activity, IExitCallback callback) {
        exitCallback = callback;
        callback.onNoExiterProvide(new IExitSdk() {
        });
    }

    public void submitRoleInfo(Activity activity, S6RoleInfo info) {
        roleInfo = info;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult");
    }

    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }
}
