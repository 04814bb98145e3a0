// Stand-in for the channel's sign-in and billing SDK, which cannot be had here: the signed-in account.
// No real-name check is made here, so every account reads as not verified.
package com.ma.s602.sdk.entiy;

public class S6User {
    private final String userId;
    private final String token;

    public S6User(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean getIsRealName() {
        return false;
    }

    public String getRealNameInfor() {
        return "";
    }
}
