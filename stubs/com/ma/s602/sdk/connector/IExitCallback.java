// Stand-in for the channel's sign-in and billing SDK, which cannot be had here: its IExitCallback.
package com.ma.s602.sdk.connector;

public interface IExitCallback {
    void onExit(boolean isExit);
    void onNoExiterProvide(IExitSdk exitSdk);
}
