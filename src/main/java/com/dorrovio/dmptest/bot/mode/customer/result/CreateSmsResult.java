package com.dorrovio.dmptest.bot.mode.customer.result;

/**
 * Status-only reply (creating a campaign, marking messages read).
 */
public class CreateSmsResult {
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
