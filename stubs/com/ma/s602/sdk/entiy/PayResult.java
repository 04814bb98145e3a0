// Stand-in for the channel's sign-in and billing SDK, which cannot be had here: a payment's result.
package com.ma.s602.sdk.entiy;

public class PayResult {
    private final int code;
    private final String orderId;
    private final String msg;

    public PayResult(int code, String orderId, String msg) {
        this.code = code;
        this.orderId = orderId;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMsg() {
        return msg;
    }
}
