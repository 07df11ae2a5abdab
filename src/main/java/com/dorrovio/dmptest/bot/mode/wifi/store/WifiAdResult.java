/*
 * Gson model of the WiFi ad list reply, filled by field name through the converter. A caller
 * checks status, shows errormsg when it is false, and otherwise reads response. JSON keys with no
 * matching field, such as errorcode and id, are dropped when the reply is parsed.
 */
package com.dorrovio.dmptest.bot.mode.wifi.store;

import java.util.List;

/**
 * Reply of the WiFi ad list: {status, errorcode, errormsg, response:{total, data:[{id, name,
 * shop_name, mode, time}]}}. The sends answer with the same envelope.
 */
public class WifiAdResult {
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
        /**
         * The server's count of matching ads, while data holds only the rows of the requested
         * page.
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String shop_name;
            private String mode;
            private String time;

            public String getName() {
                return name;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getMode() {
                return mode;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
