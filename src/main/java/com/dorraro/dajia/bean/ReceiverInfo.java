package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * Reply target handed to the share reply screen (EXTRA_SHARE_REPLY). Its fields carry reply data:
 * receiverName the share id, address the comment id, phone the author id, remark the author's
 * nickname and zipCode the typed reply.
 */
public class ReceiverInfo implements Serializable {

    /**
     * All five fields are Strings, ids included, and start null. A screen reading this extra has
     * to check each field it uses.
     */
    private String receiverName;
    private String address;
    private String phone;
    private String remark;
    private String zipCode;

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
