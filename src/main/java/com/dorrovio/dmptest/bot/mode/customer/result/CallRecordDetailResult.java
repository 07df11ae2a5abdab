/*
 * Holds one parsed page of call records: status, errorcode and errormsg as the server sent them,
 * and a response with a total and the page's rows. Each row carries a call time, a customer id, a
 * talk time and a fee.
 */
package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * Result of one page of call records; callDateTime is "yyyy-MM-dd HH:mm:ss".
 */
public class CallRecordDetailResult {
    /**
     * status, errorcode and errormsg have no getters here, so callers reach only the payload
     * through getResponse.
     */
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
            private String callDateTime;
            private String customerId;
            /**
             * talkTime and talkFee stay strings as received, so callers must parse them before
             * doing any arithmetic.
             */
            private String talkTime;
            private String talkFee;

            public String getCallDateTime() {
                return callDateTime;
            }

            public String getCustomerId() {
                return customerId;
            }

            public String getTalkTime() {
                return talkTime;
            }

            public String getTalkFee() {
                return talkFee;
            }
        }
    }
}
