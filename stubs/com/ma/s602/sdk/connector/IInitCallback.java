// Stand-in for the channel's sign-in and billing SDK, which cannot be had here: its IInitCallback.
package com.ma.s602.sdk.connector;

import com.ma.s602.sdk.common.S6Result;

public interface IInitCallback {
    void onFinished(S6Result result);
}
