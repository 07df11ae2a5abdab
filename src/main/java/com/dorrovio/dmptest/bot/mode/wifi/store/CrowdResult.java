package com.dorrovio.dmptest.bot.mode.wifi.store;

import java.util.List;

/**
 * Reply of the crowd list and of the conversion switch: {status, errorcode, errormsg,
 * response:{data:[{id, name, count, status, time, convert}]}}. status of a row is the
 * crowd's computing flag as the crowd lists send it; convert is true while it is turned into
 * customers.
 */
public class CrowdResult {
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
            private String id;
            private String name;
            private int count;
            private boolean status;
            private String time;
            private boolean convert;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }

            public boolean isStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }

            public boolean isConvert() {
                return convert;
            }
        }
    }
}
