package com.dorrovio.dmptest.bot.mode.customer.result;

/**
 * Estimated number of customers of the chosen sources, in "obj".
 */
public class OriginalNumResult {
    private boolean status;
    private int obj;

    public int getObj() {
        return obj;
    }
}
