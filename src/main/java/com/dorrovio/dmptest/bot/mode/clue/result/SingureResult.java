package com.dorrovio.dmptest.bot.mode.clue.result;

/**
 * Result of the SMS signature query.
 */
public class SingureResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
}
