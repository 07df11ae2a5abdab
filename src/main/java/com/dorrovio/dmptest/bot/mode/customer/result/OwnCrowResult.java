package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * One page of own crowds with no envelope: {total, rows}.
 */
public class OwnCrowResult {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One own crowd; "check" is the picker's own selection.
     */
    public static class RowsBean {
        private String entityId;
        private String name;
        private int count;
        private boolean check;

        public String getEntityId() {
            return entityId;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
