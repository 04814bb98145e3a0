// Stand-in for the channel's sign-in and billing SDK, which cannot be had here: its IUserListener.
package com.ma.s602.sdk.connector;

import com.ma.s602.sdk.entiy.S6User;

public interface IUserListener {
    void onLogin(int code, S6User user);
    void onLogout(int code, String msg);
}
