// Stand-in for the channel's sign-in and billing SDK, which cannot be had here: its IPayCallback.
package com.ma.s602.sdk.connector;

import com.ma.s602.sdk.entiy.PayResult;

public interface IPayCallback {
    void onFinished(PayResult payResult);
}
