/*
 * A plain holder that the game fills through setters for one order and that a channel adapter
 * reads through getters; nothing is checked or converted here.
 */
package prj.chameleon.entity;

/** One purchase, as the game orders it. */
public class PayParam {
    /**
     * An int amount; the tests pass 600, 650 and 99 and expect the SDK order's price to be 6 for
     * 650 and 0 for 99.
     */
    private int realPayMoney;
    /**
     * The game's order id; in the tests, o1 reaches the SDK order as s6OrderId.
     */
    private String orderId;
    private String roleId;
    private String roleName;
    /**
     * Only the id; the tests show the server name reaching the order from the uploaded role data
     * instead.
     */
    private String serverId;
    private String productID;
    private int productCount;
    private String productName;
    private String payInfo;
    /**
     * Kept as a plain string; nothing here parses or checks the URL.
     */
    private String notifyUrl;

    public int getRealPayMoney() {
        return realPayMoney;
    }

    public void setRealPayMoney(int realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
