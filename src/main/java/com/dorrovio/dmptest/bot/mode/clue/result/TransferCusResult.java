package com.dorrovio.dmptest.bot.mode.clue.result;

/**
 * Result of the clue and contact calls that only report success or an error (update, delete,
 * changeToClew, clewToCustomer).
 */
public class TransferCusResult {
    private boolean status;
    private String errorcode;
    private String errormsg;

    public boolean isStatus() {
        return status;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }
}
