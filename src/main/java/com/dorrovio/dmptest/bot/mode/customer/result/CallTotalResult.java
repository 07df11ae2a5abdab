/*
 * Holds one page of call totals as the server sends it: an envelope of status and error fields
 * around a response whose total and data list describe the page. Callers reach the rows through
 * getResponse, then getData.
 */
package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * Result of one page of call totals: per day, the date and the summed fee.
 */
public class CallTotalResult {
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
            /**
             * Date and fee both stay strings; the fee is not parsed here, so summing or formatting
             * it is left to the caller.
             */
            private String callDateTime;
            private String talkFee;

            public String getCallDateTime() {
                return callDateTime;
            }

            public String getTalkFee() {
                return talkFee;
            }
        }
    }
}
