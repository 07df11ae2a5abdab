/*
 * Models one page of SMS campaigns: status and error fields wrapping total, the count over all
 * pages, and data, this page's campaign rows in the order the server sends them.
 */
package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * One page of SMS campaigns, newest first.
 */
public class SmsListResult {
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

        /**
         * One campaign; type 0 短信, 1 彩信, 2 闪信; count is the number of recipients.
         */
        public static class DataBean {
            private String activityName;
            /**
             * type is a numeric code, not a label: 0, 1 and 2 stand for the three message kinds
             * named above, and turning it into text is left to the caller.
             */
            private int type;
            private String smsName;
            /**
             * Primitive like type, so a row that omits it reads as 0.
             */
            private int count;
            private String createTime;

            public String getActivityName() {
                return activityName;
            }

            public int getType() {
                return type;
            }

            public String getSmsName() {
                return smsName;
            }

            public int getCount() {
                return count;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
