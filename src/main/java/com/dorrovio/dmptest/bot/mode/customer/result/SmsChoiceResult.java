/*
 * Wraps a pick-one list in the usual status and error envelope; one row shape serves both
 * templates and crowds, so the caller decides which fields matter.
 */
package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * A list to pick one from: SMS templates (id, name) or crowds (id, name, segmentType).
 */
public class SmsChoiceResult {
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
            private String id;
            private String name;
            /**
             * Only crowd rows carry segmentType; for a template row the field is left unset.
             */
            private String segmentType;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSegmentType() {
                return segmentType;
            }
        }
    }
}
