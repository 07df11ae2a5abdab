/*
 * Models one page of conversion tasks: status and error fields wrapping a response with total and
 * a data list of task rows. total counts every task the filter matches, while data holds only this
 * page, so comparing the two shows whether more pages remain.
 */
package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * One page of conversion tasks plus the total count of tasks that match the filter.
 */
public class ConversionListResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * Example: with 45 matching tasks and pages of 20, total reads 45 on every page while data
         * holds 20, 20, then 5 rows.
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One task row. The counts are strings because they go straight into setText.
         */
        public static class DataBean {
            private String taskId;
            private String name;
            /**
             * Kept as the server's raw string; no mapping to a task state happens here.
             */
            private String taskStatus;
            /**
             * The counts are strings, so any arithmetic on them needs parsing first, and a value
             * missing from the reply stays null.
             */
            private String successCount;
            private String effectiveDevCount;
            private String dupDevCount;
            private String expectedGuestCount;
            private String completedDevCount;

            public String getTaskId() {
                return taskId;
            }

            public String getName() {
                return name;
            }

            public String getTaskStatus() {
                return taskStatus;
            }

            public String getSuccessCount() {
                return successCount;
            }

            public String getEffectiveDevCount() {
                return effectiveDevCount;
            }

            public String getDupDevCount() {
                return dupDevCount;
            }

            public String getExpectedGuestCount() {
                return expectedGuestCount;
            }

            public String getCompletedDevCount() {
                return completedDevCount;
            }
        }
    }
}
