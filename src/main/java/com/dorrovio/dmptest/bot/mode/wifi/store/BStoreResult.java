package com.dorrovio.dmptest.bot.mode.wifi.store;

import java.util.List;

/**
 * One page of stores, without the usual envelope: {total, rows:[{shop_id, shop_name, ssid}]}.
 * checked is kept on the client only.
 */
public class BStoreResult {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String shop_id;
        private String shop_name;
        private String ssid;
        private boolean checked;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getSsid() {
            return ssid;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
