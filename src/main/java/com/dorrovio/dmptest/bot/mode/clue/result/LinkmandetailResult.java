/*
 * Data holder for one contact's full record: status and error fields, plus a ResponseBean with
 * thirteen string fields covering name, gender, duties, several contact channels, address, and
 * creator and timestamps. Both classes implement Serializable so the whole record can be put into
 * an Intent extra.
 */
package com.dorrovio.dmptest.bot.mode.clue.result;

import java.io.Serializable;

/**
 * Result of one contact's detail. The record is Serializable: the detail screen hands it to the
 * contact editor.
 */
public class LinkmandetailResult implements Serializable {
    private boolean status;
    private String errorcode;
    private String errormsg;
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    /**
     * Must stay Serializable, together with every field type added to it; a non-serializable field
     * makes passing the record fail at runtime.
     */
    public static class ResponseBean implements Serializable {
        private String linkmanId;
        private String linkman;
        private String gender;
        private String duties;
        private String phone;
        private String telephone;
        private String weChat;
        private String qq;
        private String email;
        private String address;
        private String createUser;
        /**
         * Creation and update times are plain strings as received; no date parsing happens here.
         */
        private String createTime;
        private String updateTime;

        public String getLinkmanId() {
            return linkmanId;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getGender() {
            return gender;
        }

        public String getDuties() {
            return duties;
        }

        public String getPhone() {
            return phone;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getWeChat() {
            return weChat;
        }

        public String getQq() {
            return qq;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
