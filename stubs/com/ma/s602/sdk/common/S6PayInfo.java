// Stand-in for the channel's sign-in and billing SDK, which cannot be had here: an order to pay, kept as given.
package com.ma.s602.sdk.common;

import com.ma.s602.sdk.connector.IPayCallback;

public class S6PayInfo {
    public String channelId;
    public String coinName;
    public String coinRate;
    public String extParams;
    public String payNotifyUrl;
    public int productCount;
    public String productDesc;
    public String productName;
    public int productPrice;
    public String productId;
    public String s6OrderId;
    public String serverId;
    public String serverName;
    public String cut;
    public String sdkOrderId;
    public String extInfo;
    public IPayCallback payCallback;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setCoinRate(String coinRate) {
        this.coinRate = coinRate;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setS6OrderId(String s6OrderId) {
        this.s6OrderId = s6OrderId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setCut(String cut) {
        this.cut = cut;
    }

    public void setSDKOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setPayCallback(IPayCallback payCallback) {
        this.payCallback = payCallback;
    }
}
