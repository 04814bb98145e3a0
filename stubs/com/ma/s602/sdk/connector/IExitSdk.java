// Stand-in for the channel's sign-in and billing SDK, which cannot be had here: its IExitSdk.
package com.ma.s602.sdk.connector;

public interface IExitSdk {
}
