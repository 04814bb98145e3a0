// Stand-in for the channel's sign-in and billing SDK, which cannot be had here: an init result.
package com.ma.s602.sdk.common;

public class S6Result {
    private final int code;

    public S6Result(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
