/*
 * Holds a customer detail reply as a success flag, an error code and message, and one nested
 * customer record, with plain getters and setters. Both classes implement Serializable so the
 * reply can go through Java serialization, for example as an Intent extra. Neither declares
 * serialVersionUID, so the JVM derives one from each class's shape, and adding or removing fields
 * changes it.
 */
package com.dorrovio.dmptest.bot.mode.customer.result;

import java.io.Serializable;

/**
 * Serialization writes every non-transient field here, including the nested record, so the nested
 * class must stay Serializable as well.
 */
public class CrmDetailResult implements Serializable {
    private boolean status;
    private String errorcode;
    private String errormsg;
    /**
     * Null when unset; serialization writes a null reference and reads it back as null.
     */
    private ResponseBean response;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * One customer's details: names, owner, type, origin and follow-up state, each given both as
     * display text and as an id string.
     */
    public static class ResponseBean implements Serializable {

        private String customerId;
        private String charger;
        private String custType;
        private String followState;
        private String custOrigin;
        private String customerName;
        private String linkman;
        private String chargerId;
        private String description;
        private String custTypeId;
        private String followStateId;
        /**
         * Stored as a string, so a caller must parse it before comparing or counting with it.
         */
        private String followNum;
        private String custOriginId;
        /**
         * A primitive boolean, so it is false until set and can never be null.
         */
        private boolean overDial;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCharger() {
            return charger;
        }

        public void setCharger(String charger) {
            this.charger = charger;
        }

        public String getCustType() {
            return custType;
        }

        public void setCustType(String custType) {
            this.custType = custType;
        }

        public String getFollowState() {
            return followState;
        }

        public void setFollowState(String followState) {
            this.followState = followState;
        }

        public String getCustOrigin() {
            return custOrigin;
        }

        public void setCustOrigin(String custOrigin) {
            this.custOrigin = custOrigin;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getChargerId() {
            return chargerId;
        }

        public void setChargerId(String chargerId) {
            this.chargerId = chargerId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCustTypeId() {
            return custTypeId;
        }

        public void setCustTypeId(String custTypeId) {
            this.custTypeId = custTypeId;
        }

        public String getFollowStateId() {
            return followStateId;
        }

        public void setFollowStateId(String followStateId) {
            this.followStateId = followStateId;
        }

        public String getCustOriginId() {
            return custOriginId;
        }

        public void setCustOriginId(String custOriginId) {
            this.custOriginId = custOriginId;
        }

        public String getFollowNum() {
            return followNum;
        }

        public void setFollowNum(String followNum) {
            this.followNum = followNum;
        }

        public boolean isOverDial() {
            return overDial;
        }

        public void setOverDial(boolean overDial) {
            this.overDial = overDial;
        }
    }
}
