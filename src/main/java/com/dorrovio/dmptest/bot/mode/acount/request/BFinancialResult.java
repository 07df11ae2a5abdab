/*
 * Parsed reply holding the account's financial records: a status flag and an error message for
 * when the status is false. Under response.data there is one entry per record with its settle
 * type, fee and time, all kept as strings.
 */
package com.dorrovio.dmptest.bot.mode.acount.request;

import java.util.List;

/**
 * Reply of the account's financial records: {status, errorcode, errormsg, response:{data:[{settleType,
 * fee, time}]}}.
 */
public class BFinancialResult {
    private boolean status;
    private String errormsg;
    private ResponseBean response;

    public boolean isStatus() {
        return status;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String settleType;
            /**
             * Kept as text. FinancialDetailActivity only puts a sign in front of it and does no
             * arithmetic on it.
             */
            private String fee;
            private String time;

            public String getSettleType() {
                return settleType;
            }

            public String getFee() {
                return fee;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
