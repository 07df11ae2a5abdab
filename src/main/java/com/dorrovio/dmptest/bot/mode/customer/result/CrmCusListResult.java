/*
 * Models one page of the customer or clue list: status and error fields around a response whose
 * total spans all pages and whose data holds this page's rows. Each row carries the customer's id,
 * name, type, follow state, person in charge, description, phone and dial flag.
 */
package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * Result of one page of the customer (or clue) list.
 */
public class CrmCusListResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * total does not follow data's size; a page of 20 rows may come with a total of 45.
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
            private String customerId;
            private String customerName;
            private String custType;
            private String followState;
            private String charger;
            private String description;
            private String phone;
            /**
             * Primitive, so a row without this field reads as false rather than null.
             */
            private boolean overDial;

            public String getCustomerId() {
                return customerId;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getCustType() {
                return custType;
            }

            public String getFollowState() {
                return followState;
            }

            public String getCharger() {
                return charger;
            }

            public String getDescription() {
                return description;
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
