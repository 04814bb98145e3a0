// Stand-in for the channel's sign-in and billing SDK, which cannot be had here: a role's info, kept as given.
package com.ma.s602.sdk.common;

public class S6RoleInfo {
    public String balance;
    public String balanceID;
    public String balancename;
    public String createTime;
    public String partyid;
    public String partyName;
    public String partyroleName;
    public String power;
    public String professionid;
    public String professionName;
    public String roleId;
    public String roleLevel;
    public String roleName;
    public String uplevelTime;
    public String partyroleid;
    public String vipLevel;
    public String zoneId;
    public String zoneName;
    public S6SubmitType submitType;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalanceID(String balanceID) {
        this.balanceID = balanceID;
    }

    public void setBalancename(String balancename) {
        this.balancename = balancename;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyroleName(String partyroleName) {
        this.partyroleName = partyroleName;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUplevelTime(String uplevelTime) {
        this.uplevelTime = uplevelTime;
    }

    public void setPartyroleid(String partyroleid) {
        this.partyroleid = partyroleid;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setSubmitType(S6SubmitType submitType) {
        this.submitType = submitType;
    }
}
