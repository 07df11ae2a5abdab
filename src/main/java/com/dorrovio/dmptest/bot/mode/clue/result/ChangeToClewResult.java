/*
 * Holds the success flag and error message of a status-only response; errorcode is stored but has
 * no getter.
 */
package com.dorrovio.dmptest.bot.mode.clue.result;

/**
 * Result of adding a contact.
 */
public class ChangeToClewResult {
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
