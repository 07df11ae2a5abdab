/*
 * Data holder for a page of contacts: status and error fields, plus a ResponseBean holding a total
 * count and an ArrayList of DataBean rows that give each contact's id, name, duties and phone. The
 * classes have only getters and never assign anything, so response or data stays null whenever the
 * source leaves it unset.
 */
package com.dorrovio.dmptest.bot.mode.clue.result;

import java.util.ArrayList;

/**
 * Result of one page of a customer's contacts.
 */
public class LinkmalistResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private int total;
        private ArrayList<DataBean> data;

        public int getTotal() {
            return total;
        }

        public ArrayList<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String linkmanId;
            private String linkman;
            private String duties;
            private String phone;

            public String getLinkmanId() {
                return linkmanId;
            }

            public String getLinkman() {
                return linkman;
            }

            public String getDuties() {
                return duties;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
