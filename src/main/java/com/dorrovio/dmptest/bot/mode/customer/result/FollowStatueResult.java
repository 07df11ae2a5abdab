package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * Result of the classification list of the SMS target picker; check is kept by the client.
 */
public class FollowStatueResult {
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

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
