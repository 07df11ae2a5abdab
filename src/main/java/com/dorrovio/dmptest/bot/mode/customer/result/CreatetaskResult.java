package com.dorrovio.dmptest.bot.mode.customer.result;

/**
 * Result of a conversion-task or crowd change (start, create, update, delete, add crowd).
 */
public class CreatetaskResult {
    private boolean status;
    private String errorcode;
    private String errormsg;

    public boolean isStatus() {
        return status;
    }

    public String getErrormsg() {
        return errormsg;
    }
}
