package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * One page of crowds (store-visit, WiFi or ad-click) with no envelope: {total, rows}.
 */
public class SeedList {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One crowd. "status" is the server's state flag; "check" is the picker's own selection.
     */
    public static class RowsBean {
        private String id;
        private String name;
        private int count;
        private boolean status;
        private boolean check;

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

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
