/*
 * Parsed reply listing the settle types: a status flag and, under response.data, one entry per
 * type with its name and number. Only getters exist, so values arrive solely through parsing the
 * reply. FinancialActivity copies each entry into a map.
 */
package com.dorrovio.dmptest.bot.mode.acount.request;

import java.util.List;

/**
 * Reply of all settle types: {status, errorcode, errormsg, response:{data:[{typename, typenumber}]}}.
 */
public class BAllTypeResult {
    /**
     * When false, FinancialActivity builds no type maps at all.
     */
    private boolean status;
    private ResponseBean response;

    public boolean isStatus() {
        return status;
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
            private String typename;
            private String typenumber;

            public String getTypename() {
                return typename;
            }

            public String getTypenumber() {
                return typenumber;
            }
        }
    }
}
