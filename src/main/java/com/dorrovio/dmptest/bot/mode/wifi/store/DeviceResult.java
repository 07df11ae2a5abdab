/*
 * Gson model of the device-list reply, filled by field name through the Retrofit converter.
 * ChooseEquipmentActivity reads status first and walks response.data only when status is true.
 */
package com.dorrovio.dmptest.bot.mode.wifi.store;

import java.util.List;

/**
 * Reply of the device list: {status, errorcode, errormsg, response:{data:[{mac, name}]}}.
 */
public class DeviceResult {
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

        /**
         * One device row: ChooseEquipmentActivity returns mac as the chosen value and shows name
         * beside it.
         */
        public static class DataBean {
            private String mac;
            private String name;

            public String getMac() {
                return mac;
            }

            public String getName() {
                return name;
            }
        }
    }
}
