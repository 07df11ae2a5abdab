package com.dorrovio.dmptest.bot.mode.clue.result;

/**
 * Result of agreeing to the consent announcement.
 */
public class AgreeResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
}
