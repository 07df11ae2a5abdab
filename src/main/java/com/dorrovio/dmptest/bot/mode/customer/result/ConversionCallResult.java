/*
 * Carries the call list of a conversion task: the usual status and error envelope around a
 * response whose data list holds one row per customer to call, read through getters only.
 */
package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * The customers a conversion task has to call, each with its phone and whether it was dialled.
 */
public class ConversionCallResult {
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
            private String customerId;
            private String phone;
            /**
             * Primitive flag set once the phone was dialled; nothing here changes it, and a reply
             * that omits it reads as false.
             */
            private boolean overDial;

            public String getCustomerId() {
                return customerId;
            }

            public String getPhone() {
                return phone;
            }

            public boolean isOverDial() {
                return overDial;
            }
        }
    }
}
