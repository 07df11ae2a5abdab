package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * Result of a single-choice list (classification, communication method or person in
 * charge): each entry has a name and a value (its id); check is kept by the client only.
 */
public class ClassFollowResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String value;
            private boolean check;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public boolean isCheck() {
                return check;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
