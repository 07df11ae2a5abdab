/*
 * Models one page of a customer's follow-ups: status and error fields wrapping a response whose
 * total counts every follow-up and whose data list holds this page's rows of content, date and
 * type.
 */
package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * Result of one page of a customer's follow-ups.
 */
public class FollowResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String followContent;
            /**
             * Date and type arrive as raw strings and are neither parsed nor mapped here.
             */
            private String followDate;
            private String followType;

            public String getFollowContent() {
                return followContent;
            }

            public String getFollowDate() {
                return followDate;
            }

            public String getFollowType() {
                return followType;
            }
        }
    }
}
